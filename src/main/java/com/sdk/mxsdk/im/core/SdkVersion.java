/*
 * Returns a fixed constant; change VERSION to change what callers are shown.
 */
package com.sdk.mxsdk.im.core;

/**
 * Version of the IM SDK shown to callers.
 */
public class SdkVersion {
    private static final String VERSION = "2.3.25.0";

    public static String getShowVersionInfo() {
        return VERSION;
    }
}
