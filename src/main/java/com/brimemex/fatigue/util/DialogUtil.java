/*
 * Factory for the module's dialogs: a spinner loading dialog built on ProgressDialog, and one- or
 * two-button alerts built through a shared builder() and create() pair. All button handlers go
 * through listener(), which dismisses the dialog and then calls the given View.OnClickListener
 * with a null View, so callers must not use that argument. Each method only creates the dialog;
 * the caller decides when to show it.
 */
package com.brimemex.fatigue.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * 通用对话框：加载框、单按钮和双按钮提示框。按钮回调的View参数为null
 */
public class DialogUtil {

    /**
     * @param closeListener   显示关闭按钮时的点击回调
     * @param showClose       是否显示关闭按钮
     * @param cancelable      返回键能否取消
     * @param touchOutside    点击外部能否取消
     */
    public static Dialog createLoadingDialog(Context context, String message, final View.OnClickListener closeListener,
                                             boolean showClose, boolean cancelable, boolean touchOutside,
                                             DialogInterface.OnCancelListener cancelListener) {
        // The flag order here is cancelable, then touchOutside, which is the reverse of the two
        // alert methods.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        if (showClose) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "关闭", listener(closeListener));
        }
        dialog.setCancelable(cancelable);
        // On the platform Dialog, true here also switches cancelable on, so touchOutside true
        // overrides cancelable false and the back key then cancels too.
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /**
     * The left text maps to the negative button and the right text to the positive one; the
     * parameter order is touchOutside, then cancelable.
     */
    public static Dialog createTwoButtonDialog(Context context, String title, String message, String leftText,
                                               String rightText, View.OnClickListener leftListener,
                                               View.OnClickListener rightListener, boolean touchOutside,
                                               boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return create(builder(context, title, message, cancelable, cancelListener)
                .setNegativeButton(leftText, listener(leftListener))
                .setPositiveButton(rightText, listener(rightListener)), touchOutside);
    }

    public static Dialog createOntButtonDialog(Context context, String title, String message, String buttonText,
                                               View.OnClickListener listener, boolean touchOutside,
                                               boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return create(builder(context, title, message, cancelable, cancelListener)
                .setPositiveButton(buttonText, listener(listener)), touchOutside);
    }

    /**
     * A null or empty title leaves no title set on the builder.
     */
    private static AlertDialog.Builder builder(Context context, String title, String message, boolean cancelable,
                                               DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }

    private static Dialog create(AlertDialog.Builder builder, boolean touchOutside) {
        AlertDialog dialog = builder.create();
        // The same rule applies as in the loading dialog: true here also makes the dialog
        // cancelable.
        dialog.setCanceledOnTouchOutside(touchOutside);
        return dialog;
    }

    /** 按钮点击后关闭对话框，再回调 */
    private static DialogInterface.OnClickListener listener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first closes the dialog even if the callback throws or opens another
                // dialog; a null listener is allowed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }
}
