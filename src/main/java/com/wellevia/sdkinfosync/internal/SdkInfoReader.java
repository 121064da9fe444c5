/*
 * Gives the rest of the SDK one place to read channel, account, emulator and app-config values.
 * Channel, user and token calls ask ChannelDetector which platform to use, then call into OneSDK
 * or the global SDK. Config calls read encrypted strings from the OneSDK JSON asset or, when that
 * is not loaded, from string resources named by buildConfigKey, and decrypt them through
 * CryptoUtil. Every public method catches Exception and Error, so a missing class or failed lookup
 * returns "", 0, an empty array or SISEmulatorInfo.EMPTY instead of throwing.
 */
package com.wellevia.sdkinfosync.internal;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.bean.EmulatorInfo;
import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.global.core.bean.UserInfo;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;
import com.wellevia.sdkinfosync.SISEmulatorInfo;

import org.json.JSONObject;

public abstract class SdkInfoReader {
    /**
     * This method calls OneSDK without asking ChannelDetector; when those classes are absent, the
     * resulting Error is caught and "" comes back.
     */
    public static String getChannelName() {
        try {
            return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelName();
        } catch (Exception | Error ignored) {
            return "";
        }
    }

    /**
     * With the asset loaded, section names a top-level field whose value is parsed as a JSON
     * object holding the encrypted key. Without the asset, the resource oneSDKConfig_section_key
     * holds the encrypted value. For example, section "sdk" with key "url" reads config.sdk then
     * its url, or else the string resource oneSDKConfig_sdk_url.
     */
    public static String getNestedConfigValue(Context context, String section, String key) {
        try {
            // A null context stays null; the config and resource helpers then report nothing
            // loaded or found, so the result is "".
            if (context != null) {
                context = context.getApplicationContext();
            }

            if (ChannelDetector.isConfigLoaded(context)) {
                String result = OneSdkConfig.getConfig().getString(section);

                return TextUtils.isEmpty(result) ? "" : CryptoUtil.transform(new JSONObject(result).getString(key), false);
            } else {
                String result = ResourceLookup.getStringResource(context, buildConfigKey(context, section, key));
                return TextUtils.isEmpty(result) ? "" : CryptoUtil.transform(result, false);
            }
        } catch (Exception | Error ignored) {
            return "";
        }
    }

    /**
     * With the asset loaded the key is just "area"; otherwise the resource oneSDKConfig_area is
     * read. Either value is decrypted by getConfigValue.
     */
    public static String getAreaCode(Context context) {
        return getConfigValue(context, buildConfigKey(context, "area"));
    }

    /**
     * Without OneSDK, the id is the global SDK's media id; a missing class or any failure yields
     * 0.
     */
    public static synchronized int getChannelId(Context context) {
        try {
            if (context != null) {
                context = context.getApplicationContext();
            }

            if (ChannelDetector.useOneSdk(context)) {
                return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId();
            } else {
                return GlobalSDKUIPlatform.getInstance().getMediaId(context);
            }
        } catch (Exception | Error ignored) {
            return 0;
        }
    }

    /**
     * Only the OneSDK path has a subchannel. When ChannelDetector picks the global SDK the result
     * is 0, the same value a failure gives.
     */
    public static synchronized int getSubchannelId(Context context) {
        try {
            if (context != null) {
                context = context.getApplicationContext();
            }

            if (ChannelDetector.useOneSdk(context)) {
                return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetSubchannelId();
            }
        } catch (Exception | Error ignored) {
            return 0;
        }

        return 0;
    }

    /**
     * A null UserInfo from the global SDK gives "", as does any throw on either path.
     */
    public static String getUserId(Context context) {
        try {
            if (context != null) {
                context = context.getApplicationContext();
            }

            if (ChannelDetector.useOneSdk(context)) {
                return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetUserId();
            } else {
                UserInfo info = GlobalSDKUIPlatform.getInstance().getUserInfo(context);
                return info != null ? info.getUid() : "";
            }
        } catch (Exception | Error ignored) {
            return "";
        }
    }

    public static String getToken(Context context) {
        try {
            if (context != null) {
                context = context.getApplicationContext();
            }

            if (ChannelDetector.useOneSdk(context)) {
                return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetToken();
            } else {
                UserInfo info = GlobalSDKUIPlatform.getInstance().getUserInfo(context);
                return info != null ? info.getToken() : "";
            }
        } catch (Exception | Error ignored) {
            return "";
        }
    }

    /**
     * Emulator detection goes through DfgaPlatform whatever the channel. A null info makes the
     * constructor call throw, so EMPTY is returned.
     */
    public static synchronized SISEmulatorInfo getEmulatorInfo(Context context) {
        try {
            if (context != null) {
                context = context.getApplicationContext();
            }

            EmulatorInfo info = DfgaPlatform.getInstance().identifyAndroidEmulator(context);
            return new SISEmulatorInfo(info.getType(), info.getExtInfo());
        } catch (Exception | Error ignored) {
            return SISEmulatorInfo.EMPTY;
        }
    }

    public static SDKInfoSyncAPI.Area getArea(Context context) {
        String area = getAreaCode(context);

        if (TextUtils.isEmpty(area)) {
            return SDKInfoSyncAPI.Area.UNKNOWN;
        }
        // Only the exact code "evdavan" is MAINLAND; any other non-empty code is OVERSEAS. A failed
        // decrypt gives "" and so UNKNOWN.
        if ("evdavan".equals(area)) {
            return SDKInfoSyncAPI.Area.MAINLAND;
        }
        return SDKInfoSyncAPI.Area.OVERSEAS;
    }

    /**
     * Unlike getNestedConfigValue, this method passes even an empty lookup result straight to
     * CryptoUtil. With the asset loaded, a missing key makes getString throw and the catch returns
     * "".
     */
    public static String getConfigValue(Context context, String key) {
        try {
            if (context != null) {
                context = context.getApplicationContext();
            }

            if (ChannelDetector.isConfigLoaded(context)) {
                return CryptoUtil.transform(OneSdkConfig.getConfig().getString(key), false);
            } else {
                return CryptoUtil.transform(ResourceLookup.getStringResource(context, key), false);
            }
        } catch (Exception | Error ignored) {
            return "";
        }
    }

    /**
     * Uses the same two sources as getNestedConfigValue, but the value is a JSON array or
     * string-array resource whose entries are decrypted one by one. The array keeps its length
     * even when single entries fail.
     */
    public static String[] getConfigArray(Context context, String section, String key) {
        try {
            if (context != null) {
                context = context.getApplicationContext();
            }

            if (ChannelDetector.isConfigLoaded(context)) {
                String result = OneSdkConfig.getConfig().getString(section);

                return TextUtils.isEmpty(result) ? new String[0]
                        : JsonStringArrays.decryptAll(JsonStringArrays.toStringArray(new JSONObject(result).getJSONArray(key)));
            } else {
                String[] result = ResourceLookup.getStringArrayResource(context, buildConfigKey(context, section, key));
                return result.length > 0 ? JsonStringArrays.decryptAll(result) : new String[0];
            }
        } catch (Exception | Error ignored) {
            return new String[0];
        }
    }

    public static String getAppKey(Context context) {
        return getConfigValue(context, buildConfigKey(context, "appKey"));
    }

    public static String getAppId(Context context) {
        return getConfigValue(context, buildConfigKey(context, "appId"));
    }

    /**
     * With the JSON asset loaded, only the first segment is returned, because nested keys are then
     * read through JSON lookups. Otherwise the segments join into a resource name: (ctx, "sdk",
     * "url") gives oneSDKConfig_sdk_url and (ctx, "appId") gives oneSDKConfig_appId.
     */
    private static String buildConfigKey(Context context, String... keys) {
        if (keys == null || keys.length == 0) {
            return "";
        }

        if (ChannelDetector.isConfigLoaded(context)) {
            return keys[0];
        }

        StringBuilder key = new StringBuilder("oneSDKConfig");
        for (String segment : keys) {
            key.append("_").append(segment);
        }

        return key.toString();
    }
}
