/*
 * Read-only holder of an offline push's title, description and ext; with no setters, its fields
 * stay null unless filled by reflection.
 */
package com.sdk.mxsdk.bean;

/**
 * What an offline push shows.
 */
public class MXOfflinePushInfo {
    private String title;

    private String desc;

    private String ext;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getExt() {
        return ext;
    }
}
