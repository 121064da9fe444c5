// Stand-in for the voice SDK's logger that the face tracker wrappers call (the SDK is not served by any registry).
package com.lorriria.av.utils;

import android.util.Log;

public class QLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
