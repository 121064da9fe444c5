// Stand-in for the Global SDK's UI platform (the maker's SDK is not served by any registry): no screens, no
// network; plain sign-in, unpaid pay, and the accounts and roles it was given kept for the queries.
package com.wellevia.global.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.LocaleList;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.gateway.core.bean.Product;
import com.wellevia.global.core.bean.RoleBean;
import com.wellevia.global.core.bean.UserInfo;
import com.wellevia.global.share.factory.ShareObj;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * A login succeeds for the account the caller gave, or for one made here, and the accounts, the current user and
 * his roles are kept for the queries. Pay answers unpaid unless a test calls setPaid; activation and redeem codes
 * are never accepted.
 */
public class GlobalSDKUIPlatform {
    private static final String TAG = "GlobalSDKUIPlatform";
    private static final String VERSION = "stand-in-1";
    /** Login type of a guest account. */
    static final String GUEST = "ge";
    private static final GlobalSDKUIPlatform INSTANCE = new GlobalSDKUIPlatform();

    /** An account that signed in here, with the roles the game reported for it. */
    private static final class Account {
        final String uid;
        final String type;
        final boolean madeHere;
        String token;
        long lastLoginTime;
        int loginCount;
        final Map<String, RoleBean> roles = new LinkedHashMap<>();

        Account(String uid, String token, String type, boolean madeHere) {
            this.uid = uid;
            this.token = token;
            this.type = type;
            this.madeHere = madeHere;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Random random = new Random();
    private final WeakHashMap<Activity, Float> brightnessBefore = new WeakHashMap<>();
    private Account current;
    private IGlobalSdkAPICallback.ILoginCallback loginCallback;
    private IGlobalSdkAPICallback.ILogoutCallback logoutCallback;
    private boolean debug;
    private boolean paid;
    private boolean analyticsEnabled = true;
    private boolean pushEnabled = true;
    private String configAppId = "";
    private String serverTimezone;
    private Locale language;
    private String pushUserId;
    private String pushChannelId;

    public static GlobalSDKUIPlatform getInstance() {
        return INSTANCE;
    }

    // ---- init, sign-in, user --------------------------------------------------------------------------------------

    /** Keeps the login and logout callbacks and finishes at once. */
    public void initSdk(Activity activity, IGlobalSdkAPICallback.IInitCallback initCallback,
                        IGlobalSdkAPICallback.ILoginCallback loginCallback,
                        IGlobalSdkAPICallback.ILogoutCallback logoutCallback) {
        synchronized (this) {
            this.loginCallback = loginCallback;
            this.logoutCallback = logoutCallback;
        }
        if (initCallback != null) {
            initCallback.finish();
        }
    }

    /** With no login screen, the view signs in the current account again, or the guest account. */
    public void loginBySdkView(Activity activity) {
        Account account;
        synchronized (this) {
            account = current;
        }
        if (account != null) {
            signIn(account.uid, account.token, account.type);
        } else {
            signIn(null, null, GUEST);
        }
    }

    /** Signs the current account out; the account stays kept for a later login. */
    public void uiSwitchAccount(Activity activity) {
        IGlobalSdkAPICallback.ILogoutCallback callback;
        String uid = null;
        synchronized (this) {
            callback = logoutCallback;
            if (current != null) {
                uid = current.uid;
                current = null;
            }
        }
        if (callback == null) {
            return;
        }
        if (uid == null) {
            callback.onLogoutFail(-1, "no user is signed in");
        } else {
            callback.onLogoutSuccess(uid);
        }
    }

    /** The signed-in user, or null. */
    public synchronized UserInfo getUserInfo(Context context) {
        return current == null ? null : toUserInfo(current);
    }

    /**
     * Signs in the account with this uid (kept with the given token), or, without a uid, the account of this login
     * type made earlier here, or a new one. Tells the login callback given to initSdk.
     */
    void signIn(String uid, String token, String type) {
        Account account;
        String signedToken;
        IGlobalSdkAPICallback.ILoginCallback callback;
        synchronized (this) {
            callback = loginCallback;
            if (!TextUtils.isEmpty(uid)) {
                account = accounts.get(uid);
                if (account == null) {
                    account = new Account(uid, token, type, false);
                    accounts.put(uid, account);
                } else if (!TextUtils.isEmpty(token)) {
                    account.token = token;
                }
            } else {
                account = null;
                for (Account kept : accounts.values()) {
                    if (kept.madeHere && TextUtils.equals(kept.type, type)) {
                        account = kept;
                    }
                }
                if (account == null) {
                    account = new Account(newUid(), UUID.randomUUID().toString(), type, true);
                    accounts.put(account.uid, account);
                }
            }
            account.loginCount++;
            account.lastLoginTime = System.currentTimeMillis();
            current = account;
            signedToken = account.token;
        }
        if (callback != null) {
            callback.onLoginSuccess(account.uid, signedToken, account.type);
        }
    }

    /** Tells the login callback that a login could not start. */
    void loginFailed(int code, String msg, String type) {
        IGlobalSdkAPICallback.ILoginCallback callback;
        synchronized (this) {
            callback = loginCallback;
        }
        if (callback != null) {
            callback.onLoginFail(code, msg, type);
        }
    }

    /** The accounts that signed in here, oldest first. */
    synchronized List<com.wellevia.global.core.bean.DeviceToken> deviceTokens() {
        List<com.wellevia.global.core.bean.DeviceToken> tokens = new ArrayList<>();
        for (Account a : accounts.values()) {
            tokens.add(new com.wellevia.global.core.bean.DeviceToken(a.uid, null, a.token, null, a.lastLoginTime,
                    a.loginCount, a.type, a.type));
        }
        return tokens;
    }

    synchronized boolean isSignedIn() {
        return current != null;
    }

    /** Keeps a role that the game reported for the signed-in user; a login of the role sets its last login. */
    synchronized void keepRole(String roleId, String serverId, String level, boolean login) {
        if (current == null || TextUtils.isEmpty(roleId)) {
            return;
        }
        String key = serverId + "/" + roleId;
        RoleBean old = current.roles.get(key);
        String lastLogin = login ? String.valueOf(System.currentTimeMillis()) : old == null ? null : old.getLastLogin();
        current.roles.put(key, new RoleBean(current.uid, roleId, null, null, level, null, lastLogin, serverId, null));
    }

    synchronized boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    private UserInfo toUserInfo(Account a) {
        List<UserInfo.ThirdUser> thirdUsers = new ArrayList<>();
        if (!a.type.equals(GUEST)) {
            thirdUsers.add(new UserInfo.ThirdUser(a.uid, a.type, a.uid));
        }
        // The account counts as new only on its first login.
        return new UserInfo(a.uid, null, a.token, a.type, a.type, a.madeHere && a.loginCount == 1,
                Locale.getDefault().getCountry(), thirdUsers);
    }

    private String newUid() {
        String uid;
        do {
            uid = String.valueOf(100000000L + (random.nextLong() & Long.MAX_VALUE) % 900000000L);
        } while (accounts.containsKey(uid));
        return uid;
    }

    public synchronized boolean isDebugMode() {
        return debug;
    }

    public synchronized void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Ends the app's process (under Robolectric the kill is only recorded). */
    public void killProcess() {
        Process.killProcess(Process.myPid());
    }

    // ---- ids and config -------------------------------------------------------------------------------------------

    /** The app id given to setUpConfigAppID, or "". */
    public synchronized String getAppID(Activity activity) {
        return configAppId;
    }

    public synchronized void setUpConfigAppID(Activity activity, String appId) {
        configAppId = appId == null ? "" : appId;
    }

    /** No pay channel is configured in the stand-in: 0. */
    public int getPayChannelId(Context context) {
        return 0;
    }

    /** No media channel is configured in the stand-in: 0. */
    public int getMediaId(Context context) {
        return 0;
    }

    /** The stand-in has no platform service to ask, so the query fails. */
    public void getPlatForm(Activity activity, IGlobalSdkAPICallback.ICommonCallBack<String> callback) {
        if (callback != null) {
            callback.onFail(-1, "no platform service");
        }
    }

    /** No review (examine) mode without a server: false. */
    public boolean examinStatus(Context context) {
        return false;
    }

    /** The install's device id, under the key "udid". */
    public Map<String, String> getDFUniqueIDs(Context context) {
        Map<String, String> ids = new HashMap<>();
        ids.put("udid", DeviceUtils.getDfgaUdid(context));
        return ids;
    }

    /** The languages of the device's configuration, in its order. */
    public List<Locale> getLocalLanguages(Context context) {
        List<Locale> locales = new ArrayList<>();
        LocaleList list = context.getResources().getConfiguration().getLocales();
        for (int i = 0; i < list.size(); i++) {
            locales.add(list.get(i));
        }
        return locales;
    }

    public synchronized void setLanguage(Activity activity, Locale locale) {
        language = locale;
    }

    public synchronized void setGameServerTimezone(Activity activity, String timezone, String channel) {
        serverTimezone = timezone;
    }

    public synchronized void setAnalyticsCollectionEnabled(Context context, boolean enabled) {
        analyticsEnabled = enabled;
    }

    public String sdkVersion() {
        return VERSION;
    }

    /** The file "render_config" in the activity's files folder when there is one, else "". */
    public String getRenderConfigFilePath(Activity activity) {
        File file = new File(activity.getFilesDir(), "render_config");
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /**
     * The country and its code from the device's locale, and the ip when one is given. Without a location service
     * there is no city or province.
     */
    public void getUserLocationInfo(Context context, String ip, IGlobalSdkAPICallback.IGetUserLocationInfoCallback callback) {
        if (callback == null) {
            return;
        }
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        HashMap<String, String> info = new HashMap<>();
        info.put("country", locale.getDisplayCountry(Locale.ENGLISH));
        info.put("countryAbbr", locale.getCountry());
        if (ip != null) {
            info.put("ip", ip);
        }
        callback.onFinish(info);
    }

    public void getUserLocationInfo(Activity activity, IGlobalSdkAPICallback.IGetUserLocationInfoCallback callback) {
        getUserLocationInfo(activity, null, callback);
    }

    // ---- account screens ------------------------------------------------------------------------------------------

    /** Nothing can be bound without a bind screen: the view closes with the user unchanged. */
    public void showBindView(Activity activity, IGlobalSdkAPICallback.IBindClose callback, int bindType) {
        if (callback == null) {
            return;
        }
        UserInfo user = getUserInfo(activity);
        if (user == null) {
            callback.onBindFail(-1, "no user is signed in");
        } else {
            callback.onBindClose(user);
        }
    }

    /** The user center is that of the signed-in user; without one it cannot open. */
    public void openUserCenterBySdkView(Activity activity, IGlobalSdkAPICallback.IOpenUserCenterCallback callback) {
        if (callback == null) {
            return;
        }
        if (isSignedIn()) {
            callback.onOpenSuccess();
        } else {
            callback.onOpenFail();
        }
    }

    /** No camera screen in the stand-in: nothing is scanned. */
    public void scanCodeLogin(Activity activity) {
        Log.i(TAG, "scanCodeLogin: no scan screen");
    }

    /** No code can be typed in without the dialog: the dialog is cancelled. */
    public void loginByCDKey(Activity activity, String langCode, IGlobalSdkAPICallback.IActivateCodeCallback callback) {
        if (callback != null) {
            callback.cancel();
        }
    }

    /** Redeem codes are never accepted here. */
    public void redeemCodeVerifyWithRoleId(Activity activity, String serverId, String timestamp, String roleId,
                                           String appId, String code, String attachJson,
                                           IGlobalSdkAPICallback.ICommonCallBack<Object> callback) {
        if (callback == null) {
            return;
        }
        if (!isSignedIn()) {
            callback.onFail(-1, "no user is signed in");
        } else if (TextUtils.isEmpty(code)) {
            callback.onFail(-2, "empty code");
        } else {
            callback.onFail(-3, "code " + code + " is not accepted");
        }
    }

    // ---- products and pay -----------------------------------------------------------------------------------------

    /** One product per distinct requested id; no store is asked, so only the id is known. */
    public void getProductList(Context context, ArrayList<String> productIds,
                               IGlobalSdkAPICallback.IGetProductsCallback callback) {
        if (callback == null) {
            return;
        }
        if (productIds == null || productIds.isEmpty()) {
            callback.onQueryFail();
            return;
        }
        List<Product> products = new ArrayList<>();
        for (String id : new LinkedHashSet<>(productIds)) {
            if (!TextUtils.isEmpty(id)) {
                products.add(new Product(id, null, null, null, null, null));
            }
        }
        callback.onQuerySuccess(products);
    }

    /** Answers unpaid: there is no billing here. Only a test's own setPaid(true) lets an order succeed. */
    public void gameAddCash(Activity activity, String productId, String orderId, String roleId, String serverId,
                            String callbackUrl, String ext, IGlobalSdkAPICallback.IPayCallback callback) {
        if (callback == null) {
            return;
        }
        boolean orderPaid;
        synchronized (this) {
            orderPaid = paid;
        }
        if (!isSignedIn()) {
            callback.onPayFail(-1, "no user is signed in");
        } else if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(orderId)) {
            callback.onPayFail(-2, "product id or order id is empty");
        } else if (!orderPaid) {
            callback.onPayFail(-3, "order " + orderId + " is unpaid");
        } else {
            callback.onPaySuccess();
        }
    }

    /** For tests only: whether gameAddCash reports orders as paid. Nothing in the SDK calls it. */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    // ---- roles ----------------------------------------------------------------------------------------------------

    /** The roles the game reported for the signed-in user on this server (all of them for an empty server id). */
    public void getRolesWithServerId(Activity activity, String serverId,
                                     IGlobalSdkAPICallback.ICommonCallBack<List<RoleBean>> callback) {
        if (callback == null) {
            return;
        }
        List<RoleBean> roles = new ArrayList<>();
        synchronized (this) {
            if (current != null) {
                for (RoleBean role : current.roles.values()) {
                    if (TextUtils.isEmpty(serverId) || serverId.equals(role.getServerId())) {
                        roles.add(role);
                    }
                }
            }
        }
        if (!isSignedIn()) {
            callback.onFail(-1, "no user is signed in");
        } else {
            callback.onSuccess(roles);
        }
    }

    // ---- push -----------------------------------------------------------------------------------------------------

    public synchronized void registerSdkPush(Activity activity, String userId, String channelId) {
        pushUserId = userId;
        pushChannelId = channelId;
    }

    /** Enabled when the system lets the app notify and the switch below is on. */
    public void getPushNotificationEnabledWithCompletion(Activity activity,
                                                         IGlobalSdkAPICallback.ICommonCallBack<Boolean> callback) {
        if (callback == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean system = nm != null && nm.areNotificationsEnabled();
        boolean enabled;
        synchronized (this) {
            enabled = pushEnabled;
        }
        callback.onSuccess(system && enabled);
    }

    public void setPushNotificationEnabled(Activity activity, boolean enabled,
                                           IGlobalSdkAPICallback.ICommonCallBack<Object> callback) {
        synchronized (this) {
            pushEnabled = enabled;
        }
        if (callback != null) {
            callback.onSuccess(enabled);
        }
    }

    // ---- share, store, help, translate ----------------------------------------------------------------------------

    /** Opens the system share sheet with the object's intent; no sheet to open is a failure. */
    public void shareOtherPlatforms(Context context, ShareObj shareObj, IGlobalSdkAPICallback.IShareCallback callback) {
        if (context == null || shareObj == null) {
            if (callback != null) {
                callback.onShareFail();
            }
            return;
        }
        boolean started = start(context, Intent.createChooser(shareObj, null));
        if (callback != null) {
            if (started) {
                callback.onShareSuccess();
            } else {
                callback.onShareFail();
            }
        }
    }

    /** Opens the app's store page. */
    public void requestStoreReview(Activity activity) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /** No in-app review service in the stand-in. */
    public void inAppRequestStoreReview(Activity activity, IGlobalSdkAPICallback.ICommonCallBack<Object> callback) {
        if (callback != null) {
            callback.onFail(-1, "no in-app review service");
        }
    }

    /** No customer service screens in the stand-in. */
    public void openAIHelpElva(Activity activity, String appId, String userId, String serverId,
                               IGlobalSdkAPICallback.IOpenAIHelpCallback callback) {
        if (callback != null) {
            callback.onOpenFail();
        }
    }

    public void openAIHelpFAQS(Activity activity, String appId, String userId, String serverId,
                               IGlobalSdkAPICallback.IOpenAIHelpCallback callback) {
        if (callback != null) {
            callback.onOpenFail();
        }
    }

    public void openCustomerService(Activity activity, String appId, String userId, String serverId, boolean needReport) {
        Log.i(TAG, "openCustomerService: no customer service screen");
    }

    /** No translation service in the stand-in. */
    public void translateBySdk(Activity activity, String text, IGlobalSdkAPICallback.ITranslateCallback callback) {
        if (callback != null) {
            callback.onFail(TextUtils.isEmpty(text) ? "empty text" : "no translation service");
        }
    }

    // ---- screen brightness ----------------------------------------------------------------------------------------

    /** The activity window's brightness, 0..1, or -1 when it follows the system. */
    public float getScreenBrightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    /** The first change on an activity remembers its brightness for recoverScreenBrightness. */
    public void setScreenBrightness(Activity activity, float value) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        synchronized (this) {
            if (!brightnessBefore.containsKey(activity)) {
                brightnessBefore.put(activity, params.screenBrightness);
            }
        }
        params.screenBrightness = value;
        activity.getWindow().setAttributes(params);
    }

    public void recoverScreenBrightness(Activity activity) {
        Float before;
        synchronized (this) {
            before = brightnessBefore.remove(activity);
        }
        if (before != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = before;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Keeps the screen on while the state is true. */
    public void switchScreenPermanentBrightnessState(Activity activity, boolean state) {
        if (state) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // ---- lifecycle: no screens of its own to drive ----------------------------------------------------------------

    public void onCreate(Activity activity, Intent intent) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        synchronized (this) {
            brightnessBefore.remove(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Starts an activity, from a non-activity context in a new task; false when nothing can handle it. */
    static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.i(TAG, "no activity for " + intent);
            return false;
        }
    }
}
