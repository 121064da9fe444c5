/*
 * Holds a width and height under keys of the same names. Unlike the other answer beans, it has a
 * public constructor, so it can be built locally as well as parsed from JSON.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Size of an image file.
 */
public class IMImageInfo {
    @SerializedName("width")
    @Expose
    private int width;

    @SerializedName("height")
    @Expose
    private int height;

    public IMImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
