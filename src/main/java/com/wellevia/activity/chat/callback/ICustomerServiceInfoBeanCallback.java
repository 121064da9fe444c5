/*
 * Delivers either the customer-service info found or an error code and message.
 */
package com.wellevia.activity.chat.callback;

import com.tortatix.vipimsdk.WMKefuServiceInfo;

public interface ICustomerServiceInfoBeanCallback {
    void onSuccess(WMKefuServiceInfo wmKefuServiceInfo);
    void onFail(int code, String msg);
}
