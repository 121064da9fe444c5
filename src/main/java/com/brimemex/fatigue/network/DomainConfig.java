/*
 * Holds, as static state, the endpoint URLs the SDK calls. Each URL is built by appending a fixed
 * path to a base domain, in four groups: fatigue, ace, extension and gmapi. The init methods take
 * base domains from RemoteConfig, falling back to the built-in lists or defaults. The switch
 * methods rotate the fatigue or ace base to the next list entry. Each getter returns null until
 * the matching init has run, so initFatigueDomain and initAceDomain must be called before any URL
 * is read.
 */
package com.brimemex.fatigue.network;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.fatigue.session.SessionManager;
import com.brimemex.fatigue.util.DomainIndexStore;
import com.brimemex.fatigue.util.LogUtil2;
import com.brimemex.fatigue.util.RemoteConfig;

public class DomainConfig {
    /**
     * Built-in fatigue bases. A non-empty remote list in initFatigueDomain replaces the whole
     * array.
     */
    private static String[] fatigueDomains = {
            "https://antifatigue.gamehub.example",
            "https://antifatigue.playworld.example",
            "https://prevent.gamehub.example"
    };

    /**
     * Counter that switchFatigueDomain keeps incrementing; it is reduced modulo the list length
     * only when an entry is read.
     */
    private static int fatigueDomainIndex = 0;

    private static String preLoginUrl;

    private static String roleLoginUrl;

    private static String  heartbeatUrl;

    private static String saveUserIdentificationUrl;

    private static String aceUrl;

    /**
     * Built-in ace bases. A non-empty remote list in initAceDomain replaces the whole array.
     */
    private static String[] aceDomains = {
            "https://apidev.gamehub.example",
            "https://apidev.playworld.example",
            "https://sdevapi.gamehub.example"
    };
    /**
     * Holds either the stored index read in initAceDomain or a counter grown by switchAceDomain.
     * The value switchAceDomain saves to DomainIndexStore is reduced modulo the list length.
     */
    private static int aceDomainIndex = 0;

    private static String preQueryUrl;
    private static String actCodeQueryUrl;
    private static String exchangeUrl;
    private static String ipInfoUrl;


    private static String sdkCheckQrUrl;
    private static String bindLoginQrUrl;

    private static String tipsCheckUrl;
    private static String tipsAgreeUrl;

    private static String redeemCodeVerifyUrl;
    private static String rolesUrl;
    private static String validateTokenUrl;


    public static void initFatigueDomain(Context context) {
        String[] domains = RemoteConfig.getFatigueDomains(context);
        // A null or empty remote list keeps the current array, which is the built-in one on the
        // first call.
        if (domains != null && domains.length > 0) {
            for (int i = 0; i < domains.length; i++) {
                String domain = domains[i];
                LogUtil2.log("FatiguePlatform", "[initFatigueDomain] " + "domainConfig[" + i + "]=" + domain);
            }
            fatigueDomains = domains;
        }

        // The index is reset on every init, so a fatigue domain picked by switchFatigueDomain does
        // not survive a re-init, unlike the persisted ace index.
        fatigueDomainIndex = 0;
        configFatigueDomain(fatigueDomains[fatigueDomainIndex]);

        // Extension and gmapi each take one base domain, not a list, and have no switch method. An
        // empty or null remote value falls back to the built-in default.
        String extensionDomain = RemoteConfig.getExtensionDomain(context);
        if (TextUtils.isEmpty(extensionDomain)) {
            extensionDomain = "https://apidev.gamehub.example";
        }
        configExtensionDomain(extensionDomain);

        String gmapiDomain = RemoteConfig.getGmapiDomain(context);
        if (TextUtils.isEmpty(gmapiDomain)) {
            gmapiDomain = "https://gmapi.gamehub.example";
        }
        configGmapiDomain(gmapiDomain);
    }


    public static void initAceDomain(Context context) {
        String[] domains = RemoteConfig.getAceDomains(context);
        if (domains != null && domains.length > 0) {
            for (int i = 0; i < domains.length; i++) {
                String domain = domains[i];
                LogUtil2.log("FatiguePlatform", "[initAceDomain] " + "domainConfig[" + i + "]=" + domain);
            }
            aceDomains = domains;
        }

        // With a context, the method resumes from the persisted index. A stored index at or beyond
        // the list length, for example 4 with three domains, builds the URL from entry 0 while the
        // field still holds 4.
        if (context != null) {
            int aceDomainIndex = DomainIndexStore.getAceDomainIndex(context);
            DomainConfig.aceDomainIndex = aceDomainIndex;
            String domain = aceDomainIndex < aceDomains.length ? aceDomains[aceDomainIndex] : aceDomains[0];
            configAceDomain(domain);
        } else {
            aceDomainIndex = 0;
            configAceDomain(aceDomains[aceDomainIndex]);
        }
    }

    public static void switchAceDomain(Context context) {
        // Pre-increment then modulo. With three domains and the counter at 2, it becomes 3 and
        // selects index 3 % 3 = 0, wrapping back to the first domain.
        aceDomainIndex = ++aceDomainIndex;
        int index = aceDomainIndex % aceDomains.length;
        String domain = aceDomains[index];
        configAceDomain(domain);
        // Remember the chosen domain so the next initAceDomain starts from it
        DomainIndexStore.saveAceDomainIndex(context, aceDomainIndex % aceDomains.length);
        // Called after aceUrl and the stored index are updated, so anything it reads from this
        // class already reflects the new domain.
        SessionManager.INSTANCE.refresh(context);
    }

    public static void switchFatigueDomain() {
        // Wraps the same way as switchAceDomain, but the new index is not persisted and no session
        // refresh follows.
        fatigueDomainIndex = ++fatigueDomainIndex;
        int index = fatigueDomainIndex % fatigueDomains.length;
        String domain = fatigueDomains[index];
        configFatigueDomain(domain);
    }


    /**
     * Overwrites all eight extension URLs from one base. Each path starts with a slash, so a base
     * ending in a slash gives a double slash.
     */
    private static void configExtensionDomain(String domain) {
        preQueryUrl = domain + "/newapi/actcode/preQuery";
        actCodeQueryUrl = domain + "/newapi/actcode/query";
        exchangeUrl = domain + "/newapi/actcode/exchange";
        ipInfoUrl = domain + "/newapi/user/getIpInfo";
        sdkCheckQrUrl = domain + "/newapi/qr/sdkCheckQR";
        bindLoginQrUrl = domain + "/newapi/qr/sdkBindLoginQR";
        tipsCheckUrl = domain + "/newapi/tips/check";
        tipsAgreeUrl = domain + "/newapi/tips/agree";
        LogUtil2.log("FatiguePlatform", "[configExtensionDomain] currentDomain=" + domain);
    }

    private static void configGmapiDomain(String domain) {
        redeemCodeVerifyUrl = domain + "/c/api/redeemCode/verify";
        rolesUrl = domain + "/c/api/get/roles";
        validateTokenUrl = domain + "/c/api/validate/token";
        LogUtil2.log("FatiguePlatform", "[configGmapiDomain] currentDomain=" + domain);
    }


    /**
     * The four fatigue URLs are rewritten together, so they always share one base domain.
     */
    private static void configFatigueDomain(String domain) {
        preLoginUrl = domain + "/sdkapi/preLogin";
        roleLoginUrl = domain + "/sdkapi/roleLogin";
        heartbeatUrl = domain + "/sdkapi/heartbeat";
        saveUserIdentificationUrl = domain + "/sdkapi/saveUserIdentification";
        LogUtil2.log("FatiguePlatform", "[configFatigueDomain] currentDomain=" + domain);
    }

    private static void configAceDomain(String domain) {
        aceUrl = domain + "/newapi/config/ace";
        LogUtil2.log("FatiguePlatform", "[configAceDomain] currentDomain=" + domain);
    }


    /**
     * Each getter returns the last value built by a config method, or null before the matching
     * init.
     */
    public static String getPreLoginUrl() {
        return preLoginUrl;
    }

    public static String getRoleLoginUrl() {
        return roleLoginUrl;
    }

    public static String getHeartbeatUrl() {
        return heartbeatUrl;
    }

    public static String getSaveUserIdentificationUrl() {
        return saveUserIdentificationUrl;
    }

    public static String getAceUrl() {
        return aceUrl;
    }

    public static String getPreQueryUrl() {
        return preQueryUrl;
    }

    public static String getActCodeQueryUrl() {
        return actCodeQueryUrl;
    }

    public static String getExchangeUrl() {
        return exchangeUrl;
    }

    public static String getIpInfoUrl() {
        return ipInfoUrl;
    }

    public static String getSdkCheckQrUrl() {
        return sdkCheckQrUrl;
    }

    public static String getBindLoginQrUrl() {
        return bindLoginQrUrl;
    }

    public static String getRedeemCodeVerifyUrl() {
        return redeemCodeVerifyUrl;
    }

    public static String getRolesUrl() {
        return rolesUrl;
    }

    public static String getTipsCheckUrl() {
        return tipsCheckUrl;
    }

    public static String getTipsAgreeUrl() {
        return tipsAgreeUrl;
    }

    public static String getValidateTokenUrl() {
        return validateTokenUrl;
    }
}
