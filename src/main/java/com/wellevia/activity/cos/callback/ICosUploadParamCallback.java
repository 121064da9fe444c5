/*
 * Works like ICosUploadCallback, except that success also carries an extra string.
 */
package com.wellevia.activity.cos.callback;

public interface ICosUploadParamCallback {
    void onFail(String fileId, int code, String message);
    void onSuccess(String fileId, String fileUrl, String extra);
}
