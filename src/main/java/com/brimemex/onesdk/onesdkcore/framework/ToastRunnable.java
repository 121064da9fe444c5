/*
 * Posted to the UI thread by CancellationManager.showToast. It shows the message through ToastUtil
 * unless the activity has started finishing.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

class ToastRunnable implements Runnable {
    final CancellationManager manager;
    final Activity activity;
    final String message;

    ToastRunnable(CancellationManager manager, Activity activity, String message) {
        this.manager = manager;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Checked again because the activity may have begun finishing between posting and running.
        if (!activity.isFinishing()) {
            ToastUtil.makeToast(activity, message, false);
        }
    }
}
