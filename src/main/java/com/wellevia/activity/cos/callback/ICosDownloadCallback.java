/*
 * Download outcome keyed by fileId: a path and bytes on success, or a code and message on failure.
 */
package com.wellevia.activity.cos.callback;

public interface ICosDownloadCallback {
    void onFail(String fileId, int code, String message);
    void onSuccess(String fileId, String path, byte[] data);
}
