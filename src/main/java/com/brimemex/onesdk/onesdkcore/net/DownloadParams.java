/*
 * Builds each server URL as the current domain plus a fixed path. getDomain reads the domain list
 * from SdkInfoHelper on every call and picks one by sDomainIndex, which switchDomain raises. Both
 * methods are synchronized on the class, so a switch and a read never interleave.
 */
package com.brimemex.onesdk.onesdkcore.net;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.util.SdkInfoHelper;

/**
 * The OneSDK server's URLs. The online mainland domains come from the SDK config; a network
 * failure moves on to the next domain.
 */
public final class DownloadParams {
    public enum NetMode {
        MAINLAND_ONLINE
    }

    private static NetMode sNetMode = NetMode.MAINLAND_ONLINE;
    /**
     * Starts at 0 and only grows; the modulo in getDomain wraps it around the list.
     */
    private static int sDomainIndex;

    public static void setNetMode(NetMode netMode) {
        sNetMode = netMode;
    }

    public static synchronized void switchDomain() {
        sDomainIndex++;
    }

    /**
     * "" when the config names no domain.
     */
    private static synchronized String getDomain() {
        String[] domains = SdkInfoHelper.getCoreDomainParams(OneSDKContext.getGameActivity());
        if (domains == null || domains.length == 0) {
            // With no domain, every URL is just its path, such as "/sdkapi/login".
            return "";
        }
        // With three domains and sDomainIndex 4, 4 % 3 = 1 picks the second domain; after one more
        // switchDomain, 5 % 3 = 2 picks the third.
        return domains[sDomainIndex % domains.length];
    }

    public static String getLoginUrl() {
        return getDomain() + "/sdkapi/login";
    }

    public static String getPayUrl() {
        return getDomain() + "/sdkapi/order";
    }

    public static String getUserInfoUrl() {
        return getDomain() + "/sdkapi/channelUserInfo";
    }

    public static String getMinorTipsUrl() {
        return getDomain() + "/newapi/order/minorTips";
    }

    public static String getCancelCheckUrl() {
        return getDomain() + "/newapi/cancellation/check";
    }

    public static String getWithdrawCancelUrl() {
        return getDomain() + "/newapi/cancellation/withdraw";
    }
}
