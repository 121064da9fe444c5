/*
 * Shows short or long toasts on an activity. All variants funnel into one method, which skips a
 * null activity or an empty message.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtil {

    public static void makeToast(Activity activity, String msg) {
        makeToast(activity, msg, false);
    }

    /**
     * Long shows the text for Toast.LENGTH_LONG.
     */
    public static void makeToast(Activity activity, String msg, boolean isLong) {
        if (activity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(activity, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void makeToastOneSDK(Activity activity, String msg) {
        makeToast(activity, msg, false);
    }

    /**
     * Prefixes the channel's name, e.g. "evdavan: 支付失败".
     */
    public static void makeToastChannelSDK(Activity activity, String channelName, String msg) {
        // The prefix makes the text non-empty, so a channel toast shows even for an empty message,
        // e.g. "name: ".
        makeToast(activity, channelName + ": " + msg, false);
    }
}
