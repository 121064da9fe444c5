/*
 * A static facade in which every method passes its arguments to SdkInfoReader and returns that
 * answer unchanged. Values, defaults and any caching therefore come from the reader. Most lookups
 * need a Context, but getChannelName does not.
 */
package com.wellevia.sdkinfosync;

import android.content.Context;

import com.wellevia.sdkinfosync.internal.SdkInfoReader;

/**
 * The SDK's shared facts (app, channel, user and config) for the other modules, read through SdkInfoReader.
 */
public abstract class SDKInfoSyncAPI {
    public enum Area {
        UNKNOWN, MAINLAND, OVERSEAS
    }

    public static String getAppId(Context context) {
        return SdkInfoReader.getAppId(context);
    }

    public static String getAppKey(Context context) {
        return SdkInfoReader.getAppKey(context);
    }

    public static Area getArea(Context context) {
        return SdkInfoReader.getArea(context);
    }

    public static int getChannelId(Context context) {
        return SdkInfoReader.getChannelId(context);
    }

    public static String getChannelName() {
        return SdkInfoReader.getChannelName();
    }

    public static int getSubchannelId(Context context) {
        return SdkInfoReader.getSubchannelId(context);
    }

    public static String getUserId(Context context) {
        return SdkInfoReader.getUserId(context);
    }

    /**
     * The name differs here: getUserToken reads SdkInfoReader.getToken.
     */
    public static String getUserToken(Context context) {
        return SdkInfoReader.getToken(context);
    }

    public static SISEmulatorInfo getEmulatorInfo(Context context) {
        return SdkInfoReader.getEmulatorInfo(context);
    }

    public static class ConfigFile {
        /**
         * Reads one config entry as a string array, addressed first by section and then by key,
         * through the same reader as the other lookups.
         */
        public static String[] getSDKParamArray(Context context, String section, String key) {
            return SdkInfoReader.getConfigArray(context, section, key);
        }
    }
}
