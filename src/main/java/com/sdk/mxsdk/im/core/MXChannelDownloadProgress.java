/*
 * Reports download against total for one channel resource key, plus ctx.
 */
package com.sdk.mxsdk.im.core;

/**
 * Progress of a channel file download.
 */
public interface MXChannelDownloadProgress {
    void onProgress(int instanceId, String cid, int resType, String key, int download, int total, Object ctx);
}
