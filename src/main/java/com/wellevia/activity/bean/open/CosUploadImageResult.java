/*
 * Public-field holder, one per image, that ICosUploadImageListCallback.onResult receives in a
 * list; each entry carries its own code and message, so outcomes are read per image.
 */
package com.wellevia.activity.bean.open;

/**
 * The outcome of one image of a list upload, as the engine reads it (JSON).
 */
public class CosUploadImageResult {
    public String fileId;
    public String url;
    public int code;
    public String message;

    public CosUploadImageResult(String fileId, String url, int code, String message) {
        this.fileId = fileId;
        this.url = url;
        this.code = code;
        this.message = message;
    }
}
