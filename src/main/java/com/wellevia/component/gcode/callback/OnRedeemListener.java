/*
 * Receives the outcome of a redeem verification: a failure code and message, or success.
 */
package com.wellevia.component.gcode.callback;

/**
 * Result of a redeem code verification.
 */
public interface OnRedeemListener {
    void onFail(int code, String msg);

    void onSuccess();
}
