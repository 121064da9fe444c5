/*
 * Receives the outcome of one share for a platform id: success, failure with or without an error
 * code, cancellation, or an exception.
 */
package com.brimemex.oneshare.open;

/**
 * 分享结果回调，platformId 为 ShareAction 中的平台编号
 */
public interface IOneShareCallback {
    void onShareSucceed(int platformId);

    void onShareFailed(int platformId, String errorMessage);

    void onShareFailedWithCode(int platformId, int errorCode, String errorMessage);

    void onShareCancelled(int platformId);

    void handleShareException(Exception e);
}
