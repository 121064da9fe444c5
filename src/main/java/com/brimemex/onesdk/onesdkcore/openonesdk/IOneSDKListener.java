/*
 * Single-method callback that common functions use to report a code and a message.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * The result of a common function: 0 for success, the function's message as text.
 */
public interface IOneSDKListener extends IProguard {
    void onOneSDKListenerCallBack(int code, String msg);
}
