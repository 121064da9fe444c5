/*
 * Holds an int type and an extra-info string as a mutable pair; type reads 0 and extraInfo null
 * until their setters run.
 */
package com.wellevia.one.global.bean;

public class EmulatorData {

    /**
     * 额外信息
     */
    private String extraInfo;
    /**
     * 设备类型
     */
    private int type;


    public String getExtraInfo() {
        return extraInfo;
    }

    public int getType() {
        return type;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
