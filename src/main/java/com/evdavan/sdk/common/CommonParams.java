/*
 * Builds the form parameters that ApiClient sends. getBaseParams fills app_id, device_id,
 * device_name and os_type, which is always 2 here; fromUserId adds user_id, and getParams merges
 * both for the account that AccountManager currently holds. Each call returns a fresh map, so
 * callers can add keys without touching another request.
 */
package com.evdavan.sdk.common;

import android.content.Context;
import android.os.Build;

import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.a;
import com.evdavan.sdk.bean.Account;
import com.wellevia.framework.base.device.DeviceUtils;

import java.util.HashMap;

/**
 * Parameters that every request and tracked event carries: the app, the device and the account.
 */
public class CommonParams {

    public static HashMap<String, String> getBaseParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", String.valueOf(a.a().e(context)));
        params.put("device_id", DeviceUtils.getDeviceUUID(context));
        params.put("device_name", Build.MODEL);
        params.put("os_type", "2");
        return params;
    }

    /** The user id, or "" without an account. */
    public static HashMap<String, String> getAccountParams(Account account) {
        return fromUserId(account == null ? 0 : account.getUserId());
    }

    public static HashMap<String, String> fromUserId(long userId) {
        HashMap<String, String> params = new HashMap<>();
        // An id of 0 stands for no account and becomes an empty string, so user_id is always
        // present; for example, 42 becomes "42".
        params.put("user_id", userId == 0 ? "" : String.valueOf(userId));
        return params;
    }

    /** The base parameters with the current account's. */
    public static HashMap<String, String> getParams(Context context) {
        HashMap<String, String> params = getBaseParams(context);
        params.putAll(getAccountParams(AccountManager.getInstance().getCurrentAccount(context)));
        return params;
    }
}
