// Stand-in for the TapTap SDK core entry (not served by any registry): init keeps the app context for the other
// TapTap modules and logs the options when asked to; no account, network or analytics service starts.
package com.taptap.sdk.core;

import android.app.Activity;
import android.util.Log;

import com.taptap.sdk.kit.internal.TapTapKit;

public class TapTapSdk {
    public static void init(Activity activity, TapTapSdkOptions options) {
        TapTapKit.context = activity.getApplicationContext();
        if (options.isEnableLog()) {
            Log.i("TapTapSdk", "init clientId=" + options.getClientId() + " region=" + options.getRegion());
        }
    }
}
