/*
 * Result callback without a value, as used by MessageManager.bindUserId.
 */
package com.wellevia.push.network;

public interface NetworkCallback {
    void onSuccess();

    void onFail(int errorCode, String errorMsg);
}
