/*
 * Video body built from a video path, a type string, a snapshot path and a duration. The
 * constructor reads each file's name and size from the file system once. Snapshot width and height
 * and both uuids are never assigned here, so they stay 0 or null unless Gson fills them from JSON.
 */
package com.sdk.mxsdk.bean.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.File;

/**
 * Video body and its snapshot.
 */
public class MXVideoMsg {
    @SerializedName("videoPath")
    @Expose
    private String videoPath;

    @SerializedName("videoFileName")
    @Expose
    private String videoFileName;

    @SerializedName("videoType")
    @Expose
    private String videoType;

    @SerializedName("videoUuid")
    @Expose
    private String videoUuid;

    @SerializedName("videoSize")
    @Expose
    private long videoSize;

    @SerializedName("duration")
    @Expose
    private int duration;

    @SerializedName("snapshotPath")
    @Expose
    private String snapshotPath;

    @SerializedName("snapshotFileName")
    @Expose
    private String snapshotFileName;

    @SerializedName("snapshotSize")
    @Expose
    private long snapshotSize;

    @SerializedName("snapshotWidth")
    @Expose
    private int snapshotWidth;

    @SerializedName("snapshotHeight")
    @Expose
    private int snapshotHeight;

    @SerializedName("snapshotUuid")
    @Expose
    private String snapshotUuid;

    public MXVideoMsg(String videoPath, String videoType, String snapshotPath, int duration) {
        this.videoPath = videoPath;
        this.videoType = videoType;
        // A null path becomes an empty one so File can be built; the file name is then empty and
        // length() is 0. A missing file also gives length 0, so a video at /data/v.mp4 that no
        // longer exists gives videoFileName v.mp4 and videoSize 0.
        File video = new File(videoPath == null ? "" : videoPath);
        this.videoFileName = video.getName();
        this.videoSize = video.length();
        this.snapshotPath = snapshotPath;
        // The snapshot is handled on its own in the same way, so a null or missing snapshot does
        // not stop the video fields from being set.
        File snapshot = new File(snapshotPath == null ? "" : snapshotPath);
        this.snapshotFileName = snapshot.getName();
        this.snapshotSize = snapshot.length();
        this.duration = duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoUuid() {
        return videoUuid;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getDuration() {
        return duration;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public String getSnapshotFileName() {
        return snapshotFileName;
    }

    public long getSnapshotSize() {
        return snapshotSize;
    }

    public int getSnapshotWidth() {
        return snapshotWidth;
    }

    public int getSnapshotHeight() {
        return snapshotHeight;
    }

    public String getSnapshotUuid() {
        return snapshotUuid;
    }
}
