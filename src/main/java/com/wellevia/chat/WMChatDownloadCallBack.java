/*
 * Download listener: onProgress reports total and current amounts, alongside final success with a
 * path or failure with code and message.
 */
package com.wellevia.chat;

/**
 * Progress and result of a resource download; onSuccess carries the local file path.
 */
public interface WMChatDownloadCallBack {
    void onProgress(long total, long current);

    void onSuccess(String path);

    void onFail(int code, String msg);
}
