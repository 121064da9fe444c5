/*
 * Base class of session beans with the display name, top and do-not-disturb flags, app ext and
 * update time, mapped by Gson through @SerializedName keys. The flags are primitives, so they read
 * false when the JSON omits them.
 */
package com.sdk.mxsdk.bean.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields shared by session beans.
 */
public class MXBaseSession {
    @SerializedName("showName")
    @Expose
    protected String showName;

    @SerializedName("top")
    @Expose
    protected boolean top;

    @SerializedName("notDisturb")
    @Expose
    protected boolean notDisturb;

    @SerializedName("appExt")
    @Expose
    protected String appExt;

    @SerializedName("updateTime")
    @Expose
    protected long updateTime;

    public String getShowName() {
        return showName;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public String getAppExt() {
        return appExt;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
