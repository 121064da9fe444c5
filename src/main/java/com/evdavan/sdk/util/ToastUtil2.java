/*
 * Shows a short toast, silently skipping a null context or a null or empty message.
 */
package com.evdavan.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil2 {

    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
