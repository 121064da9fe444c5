/*
 * Single-pick outcome: one SingleMediaInfo on success, or a code and error text.
 */
package com.wellevia.activity.open.callback;

import com.wellevia.activity.bean.open.SingleMediaInfo;

public interface IOpenAlbumSingleCallback {
    void onFail(int code, String error);
    void onSuccess(SingleMediaInfo singleMediaInfo);
}
