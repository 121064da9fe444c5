/*
 * Upload outcome keyed by fileId: the file's URL on success, or a code and message on failure.
 */
package com.wellevia.activity.cos.callback;

public interface ICosUploadCallback {
    void onFail(String fileId, int code, String message);
    void onSuccess(String fileId, String fileUrl);
}
