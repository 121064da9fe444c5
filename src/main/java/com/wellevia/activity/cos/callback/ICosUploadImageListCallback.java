/*
 * Receives every result of a list upload in one call, one CosUploadImageResult per image; there is
 * no separate failure method.
 */
package com.wellevia.activity.cos.callback;

import com.wellevia.activity.bean.open.CosUploadImageResult;
import java.util.List;

public interface ICosUploadImageListCallback {
    void onResult(List<CosUploadImageResult> results);
}
