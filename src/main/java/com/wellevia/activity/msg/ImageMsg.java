/*
 * Image body of a ChatMsg with three renditions: original, big and thumbnail. Each has its own
 * filename, UUID and pixel width and height. Only the original also records a byte size.
 */
package com.wellevia.activity.msg;

/**
 * An image body: local path, and name, id, size of the original, big and thumbnail images.
 */
public class ImageMsg {
    public String Path;
    public String OriginalImgFilename;
    public String OriginalImgUUID;
    public int OriginalImgWidth;
    public int OriginalImgHeight;
    public long OriginalByteSize;
    public String BigImgFilename;
    public String BigImgUUID;
    public int BigImgWidth;
    public int BigImgHeight;
    public String ThumbnailFilename;
    public String ThumbnailUUID;
    public int ThumbnailWidth;
    public int ThumbnailHeight;
}
