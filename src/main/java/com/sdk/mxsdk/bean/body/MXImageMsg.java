/*
 * Image body built from a local path. The constructor takes the original's size and file name from
 * the file system, and the caller sets the original's width and height through the two setters.
 * The big-image and thumbnail fields and all uuids are never assigned in this class, so they hold
 * values only when Gson fills them from JSON.
 */
package com.sdk.mxsdk.bean.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.File;

/**
 * Image body: the original, a big and a thumbnail copy.
 */
public class MXImageMsg {
    @SerializedName("path")
    @Expose
    private String path;

    /**
     * Size in bytes from File.length() at construction; it does not follow later changes to the
     * file.
     */
    @SerializedName("originSize")
    @Expose
    private long originSize;

    @SerializedName("originImgWidth")
    @Expose
    private int originImgWidth;

    @SerializedName("originImgHeight")
    @Expose
    private int originImgHeight;

    @SerializedName("originImgFileName")
    @Expose
    private String originImgFileName;

    @SerializedName("originImgUuid")
    @Expose
    private String originImgUuid;

    @SerializedName("bigImgFileName")
    @Expose
    private String bigImgFileName;

    @SerializedName("bigImgUuid")
    @Expose
    private String bigImgUuid;

    @SerializedName("bigImgWidth")
    @Expose
    private int bigImgWidth;

    @SerializedName("bigImgHeight")
    @Expose
    private int bigImgHeight;

    @SerializedName("thumbnailFileName")
    @Expose
    private String thumbnailFileName;

    @SerializedName("thumbnailUuid")
    @Expose
    private String thumbnailUuid;

    @SerializedName("thumbnailWidth")
    @Expose
    private int thumbnailWidth;

    @SerializedName("thumbnailHeight")
    @Expose
    private int thumbnailHeight;

    public MXImageMsg(String path) {
        this.path = path;
        // A null path becomes an empty one, so File is never given null. For a missing file or an
        // empty path, length() is 0. getName() gives the last path segment, for example photo.jpg
        // from /sdcard/DCIM/photo.jpg, or an empty string for an empty path.
        File file = new File(path == null ? "" : path);
        this.originSize = file.length();
        this.originImgFileName = file.getName();
    }

    public String getPath() {
        return path;
    }

    public long getOriginSize() {
        return originSize;
    }

    public int getOriginImgWidth() {
        return originImgWidth;
    }

    public int getOriginImgHeight() {
        return originImgHeight;
    }

    public String getOriginImgFileName() {
        return originImgFileName;
    }

    public String getOriginImgUuid() {
        return originImgUuid;
    }

    public String getBigImgFileName() {
        return bigImgFileName;
    }

    public String getBigImgUuid() {
        return bigImgUuid;
    }

    public int getBigImgWidth() {
        return bigImgWidth;
    }

    public int getBigImgHeight() {
        return bigImgHeight;
    }

    public String getThumbnailFileName() {
        return thumbnailFileName;
    }

    public String getThumbnailUuid() {
        return thumbnailUuid;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    /**
     * Width and height are never read from the image, so they stay 0 unless set through these two
     * setters.
     */
    public void setOriginImgWidth(int originImgWidth) {
        this.originImgWidth = originImgWidth;
    }

    public void setOriginImgHeight(int originImgHeight) {
        this.originImgHeight = originImgHeight;
    }
}
