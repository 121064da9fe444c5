// Stand-in for the maker's account and pay platform SDK (its facade EvdavanPlatform), which can't be had.
// Plain sign-in: init keeps the app id and key, a login succeeds for the saved account or a newly made one,
// and the account lives in the project's own AccountManager/AccountStorage. The account home, real-name and
// passport calls open the project's own screens; no float view, scanner or web pages are drawn, their settings
// are kept. Payment is billing: it answers unpaid unless a test sets paid.
package com.evdavan.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.u;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.floatwindow.AbstractFloatView;
import com.evdavan.sdk.lite.params.AuthType;
import com.evdavan.sdk.manager.AccountStorage;
import com.evdavan.sdk.manager.RealNameManager;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.setting.AccountSettingFragment;
import com.evdavan.sdk.ui.setting.CancelBindFragment;
import com.evdavan.sdk.ui.setting.CheckUserIdentificationFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class EvdavanPlatform {

    public interface OnInitListener { void initFinished(int code); }

    /** 1 login ok, 2 failed, 3 cancelled, 4 hidden, 5 logout, 6 switched account. */
    public interface OnLoginListener { void finishLoginProgress(int status); }

    public interface OnPayProcessListener { void finishPayProcess(int code); }

    public interface OnAuthListener {
        void onAuthSuccess(AuthType type);
        void onAuthFail(AuthType type, int code, String message);
        void onAuthCancel(AuthType type);
    }

    public interface OnAccountInfoUpdateListener { void onComplete(int code); }

    public interface OnBindWmPassportListener {
        void onSuccess(String wmPassport);
        void onFail(int errorCode, String errorMessage);
        void onCancel();
    }

    public interface OnBindPhoneListener {
        void onSuccess(String phone);
        void onFail(int errorCode, String errorMessage);
        void onCancel();
    }

    public interface OnIdentificationStateListener { void onIdentificationFinished(int status); }

    public interface OnIdentificationListener { void identificationFinished(); }

    public interface OnBigRQueryStateListener { void onQueryComplete(int status, String role); }

    private static final EvdavanPlatform INSTANCE = new EvdavanPlatform();

    private boolean initialised;
    private OnLoginListener loginListener;
    private final Map<String, Object> settings = new HashMap<>();

    public static EvdavanPlatform getInstance() {
        return INSTANCE;
    }

    public static void registerReceiver(Activity activity, BroadcastReceiver receiver, String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    public static void unRegisterReceiver(Activity activity, BroadcastReceiver receiver) {
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
            // onDestroy and onRelease both unregister
        }
    }

    /** The settings and lifecycle marks that calls left here, by name. */
    public Object getSetting(String name) {
        return settings.get(name);
    }

    public void setDebugMode(Activity activity, boolean debug) { settings.put("debug", debug); }

    public void setDirection(AbstractFloatView.Direction direction) { settings.put("direction", direction); }

    public void setCanAdsorbMove(boolean canAdsorbMove) { settings.put("canAdsorbMove", canAdsorbMove); }

    public void setFullScreen(Activity activity, boolean fullScreen) { settings.put("fullScreen", fullScreen); }

    public void setDirectionY(float directionY) { settings.put("directionY", directionY); }

    public void setUseSmallFloatView(boolean small) { settings.put("useSmallFloatView", small); }

    public void setFloatViewMenuHorizontal(Activity activity, boolean horizontal) { settings.put("menuHorizontal", horizontal); }

    public void setHideFloatView(Activity activity, String mark, boolean hide) { settings.put("hideFloatView:" + mark, hide); }

    public void setOpenWifiPowerLock(Activity activity, boolean open) { settings.put("wifiLock", open); }

    public void setRoleAndServer(Activity activity, String roleId, String roleName, int serverId, String serverName) {
        settings.put("role", roleId + "/" + roleName + "@" + serverId + "/" + serverName);
    }

    public void onCreate(String mark) { settings.put("lifecycle:" + mark, "create"); }

    public void onResume(Activity activity, String mark) { settings.put("lifecycle:" + mark, "resume"); }

    public void onRestart(Activity activity, String mark) { settings.put("lifecycle:" + mark, "restart"); }

    public void onAttachedToWindow(Activity activity, String mark) { settings.put("lifecycle:" + mark, "attached"); }

    public void onPause(Activity activity, String mark) { settings.put("lifecycle:" + mark, "pause"); }

    public void onDestroy(String mark) { settings.put("lifecycle:" + mark, "destroy"); }

    /** Code 0 for an app id above 0 with a key, else -1. */
    public void initAppInfo(Activity activity, int appId, String appKey, OnInitListener listener) {
        initialised = appId > 0 && appKey != null && !appKey.isEmpty();
        settings.put("appId", appId);
        if (initialised) {
            a.a().a(activity, appId, appKey);
            int id = activity.getResources().getIdentifier("evdavan_wechat_app_id", "string", activity.getPackageName());
            c.a().a(new u(id == 0 ? null : activity.getString(id)));
        }
        listener.initFinished(initialised ? 0 : -1);
    }

    public void loginForGame(Activity activity, OnLoginListener listener) {
        login(activity, listener);
    }

    public void doEvdavanLogin(Activity activity, OnLoginListener listener) {
        login(activity, listener);
    }

    public void doThirdLogin(Activity activity, ThirdPlatform platform, OnLoginListener listener) {
        login(activity, listener);
    }

    /** The saved account signs in again; without one a new account is made. Fails before init. */
    private void login(Activity activity, OnLoginListener listener) {
        loginListener = listener;
        if (!initialised) {
            listener.finishLoginProgress(2);
            return;
        }
        Account account = AccountStorage.getInstance().getAccount(activity);
        if (account == null) {
            account = new Account(1 + new Random().nextInt(Integer.MAX_VALUE - 1), UUID.randomUUID().toString());
            AccountStorage.getInstance().saveAccount(activity, account);
        }
        AccountStorage.getInstance().updateAccount(account);
        listener.finishLoginProgress(1);
    }

    public void getLoginStatus(Activity activity) {
        if (loginListener != null) {
            loginListener.finishLoginProgress(getCurrentAccount(activity) != null ? 1 : 2);
        }
    }

    public void logoutAccount(Activity activity) {
        AccountManager.getInstance().logout(activity);
        if (loginListener != null) {
            loginListener.finishLoginProgress(5);
        }
    }

    public Account getCurrentAccount(Context context) {
        return AccountManager.getInstance().getCurrentAccount(context);
    }

    private int qrCodeAccountPlatform;

    /** 3 is the PC simulator (QR) platform, whose payments go through the pay screens; a test's own call sets it. */
    public void setQRCodeAccountPlatform(int platform) { qrCodeAccountPlatform = platform; }

    /** 0, a device that signs in directly, unless a test set another platform. */
    public int getQRCodeAccountPlatform(Context context) {
        return qrCodeAccountPlatform;
    }

    public boolean isHasIdentification(Context context) {
        Account account = getCurrentAccount(context);
        return account != null && account.getIdentification() != null
                && account.getIdentification().getRealName() != null
                && !account.getIdentification().getRealName().isEmpty();
    }

    /** 0 when the account has a real name, else the real-name form opens: 0 once it is done, 1 when left. */
    public void identification(Activity activity, boolean forceRealName, final OnIdentificationStateListener listener) {
        if (isHasIdentification(activity)) {
            listener.onIdentificationFinished(0);
            return;
        }
        RealNameManager.getInstance().setOnRealNameResultListener(new RealNameManager.OnRealNameResultListener() {
            @Override
            public void onResult(int code) {
                listener.onIdentificationFinished(code == 0 ? 0 : 1);
            }
        });
        ActivityAuthCode.start(activity, CheckUserIdentificationFragment.class, null);
    }

    public void identification(Activity activity, final OnIdentificationListener listener) {
        identification(activity, false, new OnIdentificationStateListener() {
            @Override
            public void onIdentificationFinished(int status) {
                listener.identificationFinished();
            }
        });
    }

    public void startBindPhone(Activity activity, OnBindPhoneListener listener) {
        Account account = getCurrentAccount(activity);
        if (account != null && account.getPhone() != null) {
            listener.onSuccess(account.getPhone());
        } else {
            listener.onFail(9002, "未绑定手机");
        }
    }

    /** Plain passport sign-in: the signed-in account links a passport named after it, then the confirm screen opens. */
    public void gameBindWmPassport(Activity activity, OnBindWmPassportListener listener) {
        Account account = getCurrentAccount(activity);
        if (account == null) {
            listener.onFail(10004, "not signed in");
            return;
        }
        String passport = AccountManager.getInstance().getWmPassportAccount();
        if (passport == null) {
            passport = "wm" + account.getUserId();
            AccountManager.getInstance().setWmPassportAccount(passport);
        }
        AccountManager.getInstance().setBindWmPassportListener(listener);
        Bundle args = new Bundle();
        args.putShort("extra_cancel_bind_type", (short) 2);
        args.putBoolean("bindInfoState", true);
        args.putString("show_account", passport);
        args.putShort("wm_passport_from", (short) 2);
        ActivityAuthCode.start(activity, CancelBindFragment.class, args, true);
    }

    /** Status 1 marks a big-R (VIP service) account; the stand-in has none. */
    public void loadBigRState(Activity activity, OnBigRQueryStateListener listener) {
        listener.onQueryComplete(0, null);
    }

    public void startScanCode(Activity activity) { settings.put("screen", "scanCode"); }

    public void startAccountHome(Activity activity) {
        ActivityAuthCode.start(activity, AccountSettingFragment.class, null);
    }

    public void startAccountForum(Activity activity) { settings.put("screen", "accountForum"); }

    public void startCustomerForum(Activity activity) { settings.put("screen", "customerForum"); }

    public void startCustomer(Activity activity) { settings.put("screen", "customer"); }

    // What the OneSDK channel's support functions and pay call.

    /** The Evdavan app id this game was initialised with. */
    public String getChannelId(Context context) { return String.valueOf(settings.get("appId")); }

    /** When the last payment started, in milliseconds; 0 before any. */
    public long getTradeTime(Context context) { return lastOrderTime; }

    public boolean isAdult(Context context) {
        Account account = getCurrentAccount(context);
        return account != null && account.getRealNameAge() >= 18;
    }

    public void setFloatViewSupportCutout(Activity activity, boolean support) { settings.put("supportCutout", support); }

    public void showBigRService(Activity activity) { settings.put("screen", "bigRService"); }

    public void setSimulatorLogin(Activity activity, boolean on) { settings.put("simulatorLogin", on); }

    public boolean isSimulatorLogin(Context context) { return Boolean.TRUE.equals(settings.get("simulatorLogin")); }

    public void setQRCodePayMode(Activity activity, boolean on) { settings.put("qrCodePayMode", on); }

    public void setCustomUIThemeEnable(Activity activity, boolean enable) { settings.put("customUITheme", enable); }

    /** Answers by the BIND_OR_VERIFY_PHONE broadcast: 2 when the account has a phone, else 3. */
    public void verifyPhoneState(Activity activity) {
        Account account = getCurrentAccount(activity);
        activity.sendBroadcast(new Intent("evdavan.intent.action.BIND_OR_VERIFY_PHONE").setPackage(activity.getPackageName())
                .putExtra("bind_or_verify_phone", account != null && account.getPhone() != null ? 2 : 3));
    }

    public String getShowCellphone(Context context) {
        Account account = getCurrentAccount(context);
        return account == null ? "" : account.getShowCellphone();
    }

    public String getShowWmPassport(Context context) { return AccountManager.getInstance().getWmPassportAccount(); }

    public boolean validateQrCode(Activity activity, String qrCode) { return qrCode != null && !qrCode.isEmpty(); }

    private boolean paid;
    private EvdavanOrder lastOrder;
    private long lastOrderTime;

    /** Billing: a payment ends unpaid (-1, cancelled) unless a test's own call set paid (2). */
    public void setPaid(boolean paid) { this.paid = paid; }

    /** The last order handed to payment. */
    public EvdavanOrder getLastOrder() { return lastOrder; }

    public void payment(Activity activity, EvdavanOrder order, OnPayProcessListener listener) {
        lastOrder = order;
        lastOrderTime = System.currentTimeMillis();
        if (getQRCodeAccountPlatform(activity) == 3) {
            PayManager.getInstance(activity).startPay(activity, order, listener);
            return;
        }
        listener.finishPayProcess(paid ? 2 : -1);
    }
}
