/*
 * Video body of a ChatMsg: the video's path, type, id, size and name, plus a snapshot image with
 * its own path, id, size and pixel dimensions.
 */
package com.wellevia.activity.msg;

/**
 * A video body with its snapshot.
 */
public class VideoMsg {
    public int Duration;
    public String VideoPath;
    public String VideoType;
    public String VideoUUID;
    public long VideoByteSize;
    public String VideoFilename;
    public String SnapshotFilename;
    public long SnapshotByteSize;
    public int SnapshotHeight;
    public String SnapshotPath;
    public int SnapshotWidth;
    public String SnapshotUUID;
}
