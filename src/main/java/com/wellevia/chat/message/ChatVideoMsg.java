/*
 * Video body bean filled through JSON. The clip and its snapshot each keep a local path, file
 * name, size and download uuid, and the snapshot also keeps its pixel size.
 */
package com.wellevia.chat.message;

/**
 * Video body with its snapshot; each has the id to download it by.
 */
public class ChatVideoMsg {
    private String videoPath;
    private String videoFileName;
    private String videoType;
    private String videoUuid;
    private long videoSize;
    private int duration;
    private String snapshotPath;
    private String snapshotFileName;
    private long snapshotSize;
    private int snapshotWidth;
    private int snapshotHeight;
    private String snapshotUuid;
}
