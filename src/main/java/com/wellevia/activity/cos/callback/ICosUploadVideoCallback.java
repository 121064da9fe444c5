/*
 * Video upload outcome; success carries a file id and two URLs, one of them the video's.
 */
package com.wellevia.activity.cos.callback;

public interface ICosUploadVideoCallback {
    void onFail(String fileId, int code, String message);
    void onSuccess(String strFileId, String strUrl, String strVideoUrl);
}
