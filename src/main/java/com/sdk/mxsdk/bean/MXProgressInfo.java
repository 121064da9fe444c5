/*
 * Immutable snapshot of bytes done and total bytes, set once in the constructor; as ints, both
 * range up to Integer.MAX_VALUE.
 */
package com.sdk.mxsdk.bean;

/**
 * Progress of a download in bytes.
 */
public class MXProgressInfo {
    private int currentSize;

    private int totalSize;

    public MXProgressInfo(int currentSize, int totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
