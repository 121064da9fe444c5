/*
 * FaceContractRequester calls onStart on the calling thread, then onSuccess or onError on the main
 * thread; it does not call onCancel itself.
 */
package com.evdavan.sdk.auth;

/**
 * The face contract flow: onSuccess with the signed contract and the sync data the page returned.
 */
public interface FaceContractCallback {
    void onStart();

    void onSuccess(String faceContract, byte[] faceSyncResponse);

    void onError(int code, String errMsg);

    void onCancel();
}
