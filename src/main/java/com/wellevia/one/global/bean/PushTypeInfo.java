/*
 * Mutable holder pairing a push type code with a display name and an on or off flag.
 */
package com.wellevia.one.global.bean;

/**
 * 推送类型
 */
public class PushTypeInfo {
    private int pushType;
    private String name;
    /**
     * The getter is isOpen and the setter setOpen, which is JavaBean naming for a boolean property
     * named open.
     */
    private boolean isOpen;

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }
}
