/*
 * Stand-in for the QQ open SDK's result listener (com.tencent.tauth.IUiListener); the SDK is not served by a
 * registry. Only the members that the project calls.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
