/*
 * An Activity whose window is shrunk to one pixel at the top-left corner, so it is on screen while
 * effectively invisible. onCreate hands it to OnePixelManager, which keeps a weak reference and
 * finishes it when KeepAliveManager leaves foreground mode; the other callbacks only log.
 */
package com.wellevia.keepalive;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.wellevia.component.notification.utils.NotificationLogger;

public class OnePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        // The changed attributes must be written back with setAttributes for the size and position
        // to take effect.
        window.setAttributes(params);
        // Registered after the window is set up so finishOnePixelActivity can close this instance
        // later.
        OnePixelManager.getInstance().setActivity(this);
        NotificationLogger.debug("onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationLogger.debug("onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationLogger.debug("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationLogger.debug("onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        NotificationLogger.debug("onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotificationLogger.debug("onStop");
    }



}
