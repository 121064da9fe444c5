// Part of the stand-in for the maker's VIP customer-service (Kefu) SDK, which can't be had; see WMKefuSDK.
package com.tortatix.vipimsdk;

public interface WMKefuCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
