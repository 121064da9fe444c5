/*
 * Same as the data variant, except that success returns a file path instead of bytes.
 */
package com.wellevia.activity.cos.callback;

public interface ICosGetEncryptContentWithFilePathCallback {
    void onFail(int code, String message);
    void onSuccess(String contentMd5, long contentLength, String path);
}
