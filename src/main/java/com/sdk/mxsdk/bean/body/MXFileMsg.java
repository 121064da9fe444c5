/*
 * File body built from a local path and a display name, and getName and getFileName both return
 * that name. The constructor reads the file's length once. uuid is never assigned in this class.
 */
package com.sdk.mxsdk.bean.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.File;

/**
 * File body.
 */
public class MXFileMsg {
    @SerializedName("path")
    @Expose
    private String path;

    @SerializedName("fileName")
    @Expose
    private String fileName;

    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("size")
    @Expose
    private long size;

    public MXFileMsg(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
        // A null path becomes an empty one so File can be built. File.length() is 0 for an empty
        // path or a missing file, so size 0 may mean the file was absent.
        this.size = new File(path == null ? "" : path).length();
    }

    public String getName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return size;
    }
}
