/*
 * Hands back the content's MD5 and length together with the content bytes, or an error code and
 * message.
 */
package com.wellevia.activity.cos.callback;

public interface ICosGetEncryptContentWithDataCallback {
    void onSuccess(String contentMd5, long contentLength, byte[] content);
    void onFail(int code, String message);
}
