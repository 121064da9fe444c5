/*
 * Set only through its three setters; it travels as the extraInfo part of CrashInfoData in the
 * attach body.
 */
package com.wellevia.android.library.crashsdk.net.json;

/**
 * The extra file's stored path and state, and the game's extra info.
 */
public class ExtraInfoData implements JsonModel {
    String extraFilePath;
    String extraFileStatus;
    String extraInfo;

    public void setExtraFilePath(String extraFilePath) {
        this.extraFilePath = extraFilePath;
    }

    public void setExtraFileStatus(String extraFileStatus) {
        this.extraFileStatus = extraFileStatus;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
