/*
 * Forwards system screen broadcasts to the shared OnePixelManager instance and ignores every other
 * action; Android delivers screen on and off broadcasts only to receivers registered at runtime.
 */
package com.wellevia.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the one-pixel activity while the screen is off and closes it when the screen comes on.
 */
class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch calls equals on the constant, so a null action matches neither branch.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            OnePixelManager.getInstance().startOnePixelActivity(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            OnePixelManager.getInstance().finishOnePixelActivity();
        }
    }
}
