/*
 * Timer task scheduled 3 seconds after the splash is shown. On the UI thread it dismisses the
 * splash dialog and marks the SDK init part done.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.InitState.FAIL;
import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.gameActivity;

import android.app.Dialog;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final OneSDKCoreManager manager;
    final Dialog splashDialog;

    SplashTimerTask(OneSDKCoreManager manager, Dialog splashDialog) {
        this.manager = manager;
        this.splashDialog = splashDialog;
    }

    @Override
    public void run() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if the activity is finishing, and sdkInitState then stays
                // PROCESSING.
                if (!gameActivity.isFinishing()) {
                    splashDialog.dismiss();
                    // After a channel failure, the SDK part is not marked; the failure has already
                    // been reported through checkInitComplete.
                    if (manager.channelInitState != FAIL) {
                        manager.markSplashDone();
                    }
                }
            }
        });
    }

}
