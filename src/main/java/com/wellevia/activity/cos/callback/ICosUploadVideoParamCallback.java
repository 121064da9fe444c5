/*
 * Video upload outcome as in ICosUploadVideoCallback, plus an extra string passed on success.
 */
package com.wellevia.activity.cos.callback;

public interface ICosUploadVideoParamCallback {
    void onFail(String fileId, int code, String message);
    void onSuccess(String strFileId, String strUrl, String strVideoUrl, String extra);
}
