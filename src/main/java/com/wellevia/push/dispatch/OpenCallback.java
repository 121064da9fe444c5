/*
 * Outcome of PushClient.openPush: success, or an error code with a message.
 */
package com.wellevia.push.dispatch;

public interface OpenCallback {
    void onSuccess();

    void onFail(int errorCode, String errorMsg);
}
