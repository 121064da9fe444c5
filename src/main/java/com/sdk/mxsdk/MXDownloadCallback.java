/*
 * Extends MXCallBack with progress reports carried as MXProgressInfo.
 */
package com.sdk.mxsdk;

import com.sdk.mxsdk.bean.MXProgressInfo;

/**
 * Download result with progress on the way.
 */
public interface MXDownloadCallback extends MXCallBack {
    void onProgress(MXProgressInfo progressInfo);
}
