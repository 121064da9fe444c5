// Stand-in for the TapTap SDK kit state (not served by any registry): the app context that TapTapSdk.init
// keeps, and the TapTap API host, which this stand-in points at the local backend stand-in.
package com.taptap.sdk.kit.internal;

import android.content.Context;

import localbackend.LocalBackend;

public class TapTapKit {
    public static Context context;
    public static String apiHost = "http://127.0.0.1:" + LocalBackend.PORT + "/";
}
