/*
 * Holds the text parsed from a speech-to-text reply. If the key is absent, the text stays null.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Speech-to-text answer.
 */
public class IMSoundMessageToText {
    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }
}
