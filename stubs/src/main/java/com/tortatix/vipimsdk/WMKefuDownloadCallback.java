// Part of the stand-in for the maker's VIP customer-service (Kefu) SDK, which can't be had; see WMKefuSDK.
package com.tortatix.vipimsdk;

import com.sdk.mxsdk.bean.MXProgressInfo;

public interface WMKefuDownloadCallback {
    void onProgress(MXProgressInfo progressInfo);

    void onSuccess(String filePath);

    void onError(int code, String msg);
}
