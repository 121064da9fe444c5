/*
 * Provides the SDK's version name from BuildConfig, the same value that EnvJson stores as
 * sdkVersion.
 */
package com.wellevia.android.library.crashsdk.net.json;

import com.wellevia.android.library.crashsdk.BuildConfig;

public class SDKInfoData implements JsonModel {
    String sdkVersion;

    public static SDKInfoData generate() {
        SDKInfoData data = new SDKInfoData();
        data.sdkVersion = BuildConfig.VERSION_NAME;
        return data;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
