/*
 * Mutable bean for one push type and its switch. open defaults to false and pushType to 0, and
 * nothing here limits which type numbers are valid.
 */
package com.wellevia.push.bean;

import com.wellevia.push.utils.Proguard;

/**
 * 推送类型及其开关
 */
@Proguard
public class WMPushTypeInfo {
    private int pushType;
    private String name;
    private boolean open;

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
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
