/*
 * Same shape as MXDownloadCallback, extending MXCallBack with onProgress, but a separate type.
 */
package com.sdk.mxsdk;

import com.sdk.mxsdk.bean.MXProgressInfo;

/**
 * Result of a long-running call with progress on the way.
 */
public interface MXProgressCallback extends MXCallBack {
    void onProgress(MXProgressInfo progressInfo);
}
