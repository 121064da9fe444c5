/*
 * Reports a download count and a code per instance, plus ctx.
 */
package com.sdk.mxsdk.im.core;

/**
 * Progress of a full history sync.
 */
public interface MXSyncHistoryMessageProgress {
    void onProgress(int instanceId, int download, int code, Object ctx);
}
