/*
 * Immutable value handed to ICompressImageCallback.onSuccess: the constructor sets both fields and
 * only getters follow, so a result cannot change after delivery.
 */
package com.wellevia.activity.bean.open;

/**
 * A compressed image: its path and size in bytes.
 */
public class CompressImageResult {
    private String compressedImagePath;
    /**
     * A long, so sizes above 2 GB still fit.
     */
    private long fileSize;

    public CompressImageResult(String compressedImagePath, long fileSize) {
        this.compressedImagePath = compressedImagePath;
        this.fileSize = fileSize;
    }

    public String getCompressedImagePath() {
        return compressedImagePath;
    }

    public long getFileSize() {
        return fileSize;
    }
}
