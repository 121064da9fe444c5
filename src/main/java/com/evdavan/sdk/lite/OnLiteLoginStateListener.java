/*
 * Registered through ILiteCommon.setOnLoginStateListener to receive the outcome of
 * ILiteCommon.login.
 */
package com.evdavan.sdk.lite;

import com.evdavan.sdk.bean.Account;

/** code 0: signed in as account; otherwise the reason, with a null account. */
public interface OnLiteLoginStateListener {
    void onLoginState(int code, String message, Account account);
}
