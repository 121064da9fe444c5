/*
 * Decides once per process whether channel and account data should come from the OneSDK layer. It
 * probes with Class.forName for which SDK classes are present and, in one case, scans the
 * installed APK for a marker entry. The answer is cached in a static field, so later calls skip
 * every probe. It also forwards the config-loaded check to OneSdkConfig under the same class lock.
 */
package com.wellevia.sdkinfosync.internal;

import android.content.Context;

import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class ChannelDetector {
    /**
     * Null means not yet decided; once set it is never reset, so the first call decides for the
     * rest of the process.
     */
    private static AtomicBoolean onesdkAvailable;

    /**
     * Decision order: no core class gives false; core plus the channel class gives true; core plus
     * the global SDK class depends on the marker file in the APK; core alone gives true. For
     * example, an app shipping the core and the global SDK but no marker entry gets false.
     */
    synchronized static boolean useOneSdk(Context context) {
        if (onesdkAvailable == null) {
            onesdkAvailable = new AtomicBoolean(false);

            // check existence of onesdk core
            if (!hasOneSdkCore()) {
                onesdkAvailable.set(false);
            }
            // check existence of onesdk channel
            else if (hasOneSdkChannel()) {
                onesdkAvailable.set(true);
            }
            // check existence of global sdk
            else if (hasGlobalSdk()) {
                // check existence of onesdk channel file in apk
                if (hasChannelFile(context)) {
                    onesdkAvailable.set(true);
                } else {
                    onesdkAvailable.set(false);
                }
            } else {
                onesdkAvailable.set(true);
            }
        }

        return onesdkAvailable.get();
    }

    synchronized static boolean isConfigLoaded(Context context) {
        return OneSdkConfig.loadConfig(context);
    }

    private static boolean hasOneSdkCore() {
        try {
            Class.forName("com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasOneSdkChannel() {
        try {
            Class.forName("com.brimemex.onesdk.onesdkcommon.onesdkchannel.OneSDKChannel");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the APK at publicSourceDir as a zip and compares each entry name with the marker path;
     * a failure to open or read it counts as absent.
     */
    private static boolean hasChannelFile(Context context) {
        try {
            Enumeration<? extends ZipEntry> entries = new ZipFile(context.getApplicationInfo().publicSourceDir).entries();
            while (entries.hasMoreElements()) {
                if (entries.nextElement().toString().equals("wellevia/sdk/ver_onesdk_channel.txt")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    private static boolean hasGlobalSdk() {
        try {
            Class.forName("com.wellevia.global.core.GlobalSDKUIPlatform");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
