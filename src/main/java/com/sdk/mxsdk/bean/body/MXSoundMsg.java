/*
 * Voice body that takes the duration, recorded bytes, file path, format and speech-recognition
 * language in its constructor, and derives the file name and size from the path. The bytes go
 * through setData as Base64 text. uuid and attachText are never set here, so they are non-null
 * only when filled from JSON.
 */
package com.sdk.mxsdk.bean.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseMessageData;
import java.io.File;

/**
 * Voice body: duration, the recorded bytes, and what speech-to-text gives.
 */
public class MXSoundMsg extends MXBaseMessageData {
    @SerializedName("duration")
    @Expose
    private int duration;

    @SerializedName("path")
    @Expose
    private String path;

    @SerializedName("fileName")
    @Expose
    private String fileName;

    @SerializedName("size")
    @Expose
    private long size;

    @SerializedName("uuid")
    @Expose
    private String uuid;

    @SerializedName("format")
    @Expose
    private String format;

    @SerializedName("asrLang")
    @Expose
    private String asrLang;

    @SerializedName("attachText")
    @Expose
    private String attachText;

    public MXSoundMsg(int duration, byte[] data, String path, String asrEncode, String asrLang) {
        this.duration = duration;
        setData(data);
        this.path = path;
        // A null path becomes an empty one, giving an empty file name and size 0; a missing file
        // also gives size 0.
        File file = new File(path == null ? "" : path);
        this.fileName = file.getName();
        this.size = file.length();
        // The constructor parameter asrEncode is stored in the format field, so it travels under
        // the JSON key format.
        this.format = asrEncode;
        this.asrLang = asrLang;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFormat() {
        return format;
    }

    public String getAsrLang() {
        return asrLang;
    }

    public String getAttachText() {
        return attachText;
    }
}
