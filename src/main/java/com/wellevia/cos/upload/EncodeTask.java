/*
 * Computes the info of a file or of given bytes inside a Task on one executor and reports the
 * EncodeResult, or a failure, to the callback on another executor.
 */
package com.wellevia.cos.upload;

import android.content.Context;

import com.wellevia.cos.api.CosEncodeCallBack;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.util.CryptoUtils;
import com.wellevia.cos.util.FileUtils;

import bolts.Task;

/**
 * A file's info: md5 and length, and its content in Base64 for images, else its path (bytes always give content).
 */
public class EncodeTask<T> {
    private final Context context;
    private final String filePath;
    private final byte[] data;
    private final CosEncodeCallBack<T> callback;

    public EncodeTask(Context context, String filePath, CosEncodeCallBack<T> callback) {
        this(context, filePath, null, callback);
    }

    public EncodeTask(Context context, byte[] data, CosEncodeCallBack<T> callback) {
        this(context, null, data, callback);
    }

    private EncodeTask(Context context, String filePath, byte[] data, CosEncodeCallBack<T> callback) {
        this.context = context;
        this.filePath = filePath;
        this.data = data;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void encode(UploadRequestParam requestParam, final boolean isImage) {
        Task.call(() -> {
            // Bytes given at construction are used as they are, so no file is read. A file that
            // can't be read gives null from FileUtils.readBytes, which becomes failure code 7008.
            byte[] bytes = data != null ? data : FileUtils.readBytes(filePath);
            if (bytes == null) {
                return null;
            }
            EncodeResult result = new EncodeResult();
            result.md5 = CryptoUtils.md5(bytes);
            result.length = bytes.length;
            // Byte input always yields Base64 content, since its filePath is null. File input
            // yields content only for images, so other files are passed on by path and never
            // encoded.
            if (isImage || data != null) {
                result.content = CryptoUtils.encodeToString(bytes);
            } else {
                result.path = filePath;
            }
            return result;
        }, com.wellevia.qcloud.a.e.c.a).continueWith(task -> {
            if (task.getResult() == null) {
                callback.onFail(7008, "WP_COS: can not read " + filePath);
            } else {
                // The unchecked cast assumes that this callback's T is EncodeResult.
                callback.onSuccess((T) task.getResult());
            }
            return null;
        }, com.wellevia.qcloud.a.e.d.a);
    }
}
