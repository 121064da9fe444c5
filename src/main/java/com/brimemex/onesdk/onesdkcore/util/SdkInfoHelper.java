/*
 * Reads SDK settings from the optional SDKInfoSyncAPI library, probing for it with Class.forName
 * first so that a missing library becomes a caught exception rather than a crash. Each getter
 * returns a default (null, 0 or "") on any failure.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;

import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

public class SdkInfoHelper {

    public static String[] getCoreDomainParams(Context context) {
        String[] strArr = null;
        try {
            Class.forName("com.wellevia.sdkinfosync.SDKInfoSyncAPI");
            strArr = SDKInfoSyncAPI.ConfigFile.getSDKParamArray(context, "oneSdk", "coreDomain");
        } catch (Exception | Error e) {
            strArr = null;
        }
        return strArr;
    }

    public static int getAppId(Context context) {
        try {
            Class.forName("com.wellevia.sdkinfosync.SDKInfoSyncAPI");
            // A null or non-numeric app id throws NumberFormatException and also yields 0, so 0
            // means the id is absent or unparsable.
            return Integer.parseInt(SDKInfoSyncAPI.getAppId(context));

        } catch (Exception e) {
            return 0;
        } catch (Error e2) {
            return 0;
        }
    }

    public static String getAppKey(Context context) {
        try {
            Class.forName("com.wellevia.sdkinfosync.SDKInfoSyncAPI");
            return SDKInfoSyncAPI.getAppKey(context);
        } catch (Exception e) {
            return "";
        } catch (Error e2) {
            return "";
        }
    }

}
