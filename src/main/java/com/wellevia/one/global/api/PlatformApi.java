/*
 * Declares platform-specific extras: a named-function dispatcher, channel and network identity
 * reads, emulator detection, phone verification and an exit dialog. callCommonFunction takes a
 * function name and a loose argument map, and isSupportedCommonFunction lets a caller check a name
 * before calling it.
 */
package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.wellevia.one.global.IOneGlobalSDKCallback;

import java.util.HashMap;

public interface PlatformApi {

    /**
     * extMsg values are typed Object, so the compiler does not check the argument shape each
     * function expects.
     */
    void callCommonFunction(String commonFuncName,
                            HashMap<String, Object> extMsg,
                            IOneGlobalSDKCallback.ICallFunctionCallback callback);

    boolean isSupportedCommonFunction(String commonFuncName);

    int getSubChannelId();

    String getUserIP();

    String getBIName();

    void identifyAndroidEmulator(Context context, IOneGlobalSDKCallback.OnGetEmulatorInfoCallback callback);

    void verifyPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback);

    void getBoundPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback);

    /**
     * Takes the host's listeners for both buttons, so the dialog's outcome goes to the caller's
     * own handlers.
     */
    void showExitDialog(
        Activity activity,
        View.OnClickListener confirmListener,
        View.OnClickListener cancelCancelListener);

    void showWmPassport(IOneGlobalSDKCallback.ICallFunctionCallback callback);
}
