/*
 * Click handler for the confirm button. It reads the dialog's listener at click time, so a
 * listener set after construction still applies, and forwards to onConfirmClick.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.view.View;

class CancellationDialog$ConfirmClickListener
        implements View.OnClickListener {
    final CancellationDialog dialog;

    CancellationDialog$ConfirmClickListener(CancellationDialog paramOnButtonClickListener) {
        dialog = paramOnButtonClickListener;
    }

    @Override
    public void onClick(View paramView) {
        if (dialog.mOnButtonClickListener != null) {
            dialog.mOnButtonClickListener.onConfirmClick(dialog);
        }
    }
}
