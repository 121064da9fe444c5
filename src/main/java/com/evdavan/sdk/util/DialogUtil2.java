/*
 * Builds a loading dialog from a style and layout found by name, without showing it.
 */
package com.evdavan.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class DialogUtil2 {

    /** A loading dialog with the message and a button that calls retry. */
    public static Dialog createLoadingDialog(Context context, String message, View.OnClickListener retry) {
        Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "LibDialog"));
        dialog.setContentView(ResourceUtil.getLayoutId(context, "lib_dialog_loading"));
        ((TextView) dialog.findViewById(ResourceUtil.getViewId(context, "lib_loading_message"))).setText(message);
        dialog.findViewById(ResourceUtil.getViewId(context, "lib_loading_retry")).setOnClickListener(retry);
        // Back presses and outside taps cannot close it, so the caller has to dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
