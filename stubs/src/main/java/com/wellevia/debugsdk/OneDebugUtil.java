// Stand-in for the maker's debug switch SDK (not served by any registry): debug is on when the log level of
// the tag "OneDebugUtil" is DEBUG or lower (on a device: adb shell setprop log.tag.OneDebugUtil DEBUG).
package com.wellevia.debugsdk;

import android.util.Log;

public class OneDebugUtil {
    private static final String TAG = "OneDebugUtil";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
