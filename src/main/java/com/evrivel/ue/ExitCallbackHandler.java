/*
 * Back-key exit handler that OneSDKNativeActivity passes to OneGlobalSDK.onKeyDown. When the
 * channel has its own exit view, the native onExit runs at once. Otherwise the game is asked
 * whether it shows its own dialog, and if it does not, the SDK exit dialog is shown, and that
 * dialog's second listener runs onExit. Whenever onExit hits an UnsatisfiedLinkError, the
 * activity's process is ended through killProcess.
 */
package com.evrivel.ue;

import android.util.Log;
import android.view.View;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.OneGlobalSDK;
import com.wellevia.one.global.bridge.OneGlobalBridge;

class ExitCallbackHandler implements IOneGlobalSDKCallback.IExitCallback {
    final OneSDKNativeActivity activity;

    ExitCallbackHandler(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelHasExitView() {
        try {
            OneGlobalBridge.getDefault().onExit();
        } catch (UnsatisfiedLinkError e) {
            Log.e("Error", "onChannelHasExitView jni linked error");
            OneGlobalBridge.getDefault().killProcess(activity);
        }
    }

    @Override
    public void onGameHasExitView() {
        boolean isGameHasExitDialog;
        try {
            isGameHasExitDialog = OneGlobalBridge.getDefault().isGameHasExitDialog();
            if (isGameHasExitDialog) {
                return;
            }
        } catch (UnsatisfiedLinkError e) {
            // A link error here is only logged, and control falls through to showing the SDK exit
            // dialog.
            Log.e("Error", "onGameHasExitView jni linked error");
        }
        OneGlobalSDK.getDefault().showExitDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    OneGlobalBridge.getDefault().onExit();
                } catch (UnsatisfiedLinkError e) {
                    OneGlobalBridge.getDefault().killProcess(activity);
                    Log.e("Error", "onGameHasExitView jni linked error");
                }
            }
        });
    }
}
