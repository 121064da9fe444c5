/*
 * Reports download against total for one file key, with bucket and resource types.
 */
package com.sdk.mxsdk.im.core;

/**
 * Progress of a file download.
 */
public interface MXHttpProgress {
    void onProgress(int instanceId, String file, int bucketType, int resType, String key, int download, int total, Object ctx);
}
