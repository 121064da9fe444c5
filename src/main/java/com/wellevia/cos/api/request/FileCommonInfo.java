/*
 * Single-value holder that UploadRequestParam carries. CosUploader's authInfo array pairs
 * signResult with this fileBase64 for presigned puts.
 */
package com.wellevia.cos.api.request;

/**
 * Presigned uploads: the file's Base64 digest that goes with the signResult.
 */
public class FileCommonInfo {
    private String fileBase64;

    public String getFileBase64() {
        return fileBase64;
    }

    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }
}
