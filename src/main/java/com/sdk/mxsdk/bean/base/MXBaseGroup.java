/*
 * Base class holding the gid and the create and update times that group beans inherit. The fields
 * are protected so subclasses can reach them. Gson also maps superclass fields when it parses a
 * subclass.
 */
package com.sdk.mxsdk.bean.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields shared by group beans.
 */
public class MXBaseGroup {
    @SerializedName("gid")
    @Expose
    protected String gid;

    @SerializedName("createTime")
    @Expose
    protected long createTime;

    @SerializedName("updateTime")
    @Expose
    protected long updateTime;

    public String getGid() {
        return gid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
