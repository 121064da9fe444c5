/*
 * Both values are the app's version code read through AppNameUtil, so either one is 0 when the
 * package can't be read.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;

/**
 * The app's version code; OneSDK reports it as the sub-channel and the media id.
 */
public final class AppVersionUtil {

    public static int getVersionCode(Context context) {
        return AppNameUtil.getVersionCode(context);
    }

    public static int getMediaId(Context context) {
        return getVersionCode(context);
    }
}
