/*
 * Compression outcome: a CompressImageResult on success, or an error code and text on failure.
 */
package com.wellevia.activity.open.callback;

import com.wellevia.activity.bean.open.CompressImageResult;

public interface ICompressImageCallback {
    void onFail(int code, String error);
    void onSuccess(CompressImageResult result);
}
