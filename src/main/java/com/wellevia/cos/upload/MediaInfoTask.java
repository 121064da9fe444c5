/*
 * Ends an image upload by logging the URL and posting the given UploadResult, unchanged, to the
 * callback through MainThreadExecutor.
 */
package com.wellevia.cos.upload;

import android.content.Context;

import com.one.networksdk.utils.Logger;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.util.MainThreadExecutor;

/**
 * The media info step after an image upload. The result has no fields for it, so the result goes on as it is.
 */
public class MediaInfoTask<T> {
    private final Context context;
    private final CosTaskCallBack<T> callback;

    public MediaInfoTask(Context context, CosTaskCallBack<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void requestMediaInfo(final UploadResult result, String url, UploadRequestParam requestParam) {
        Logger.d("--minfo--", "media info of " + url);
        // The cast assumes T is UploadResult. Posting makes onSuccess run on the main thread,
        // whichever thread calls this.
        MainThreadExecutor.post(() -> callback.onSuccess((T) result));
    }
}
