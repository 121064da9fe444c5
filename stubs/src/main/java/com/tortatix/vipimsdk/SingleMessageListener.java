// Part of the stand-in for the maker's VIP customer-service (Kefu) SDK, which can't be had; see WMKefuSDK.
package com.tortatix.vipimsdk;

import com.sdk.mxsdk.bean.MXMessage;

public interface SingleMessageListener {
    void onRecNewSingleMessage(MXMessage message);
}
