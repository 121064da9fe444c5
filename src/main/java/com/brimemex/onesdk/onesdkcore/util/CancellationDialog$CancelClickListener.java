/*
 * Click handler for the dialog's outlined cancel area. It reads the dialog's listener at click
 * time and, when one is set, forwards the dialog to onCancelClick.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.view.View;

class CancellationDialog$CancelClickListener
        implements View.OnClickListener {
    final CancellationDialog dialog;

    CancellationDialog$CancelClickListener(CancellationDialog paramOnButtonClickListener) {
        dialog = paramOnButtonClickListener;
    }

    @Override
    public void onClick(View paramView) {
        if (dialog.mOnButtonClickListener != null) {
            dialog.mOnButtonClickListener.onCancelClick(dialog);
        }
    }
}
