/*
 * Derives the cover's object name from the video's name and starts a separate upload for the
 * cover, using a copy of the video's request param.
 */
package com.wellevia.cos.upload;

import android.content.Context;

import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.UploadRequestParam;

/**
 * Uploads a video's cover beside it as <name>_1.jpg; the upload then reports the video with its cover.
 */
public class CoverUploadTask<T> {
    private final Context context;
    private final CosTaskCallBack<T> callback;

    public CoverUploadTask(Context context, CosTaskCallBack<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void uploadCover(String coverPath, UploadRequestParam requestParam, String videoUniFileName) {
        int dot = videoUniFileName.lastIndexOf('.');
        // Only the last dot counts and, without one, the whole name is kept: "clip.mp4" and "clip"
        // both give "clip_1.jpg", and "a.b.mp4" gives "a.b_1.jpg".
        String coverName = videoUniFileName.substring(0, dot != -1 ? dot : videoUniFileName.length()) + "_1.jpg";
        UploadRequestParam coverParam = new UploadRequestParam.Builder(requestParam).setUniFileName(coverName).build();
        new UploadTask<>(context, coverPath, callback).start(coverParam, false);
    }
}
