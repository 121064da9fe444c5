/*
 * Shows toasts on the given context: errors stay up for the long duration, and tips for the short
 * one.
 */
package com.brimemex.fatigue.certify.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showError(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showTip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
