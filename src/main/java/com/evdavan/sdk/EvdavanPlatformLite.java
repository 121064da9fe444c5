/*
 * Offers the lite login, account and security-lock API as one process-wide singleton that forwards
 * each call unchanged to a single LiteCommon, created lazily and reached through a reflective
 * proxy. Every method goes through getLiteCommon(), so state set by one call, such as the
 * login-state listener, goes to the same delegate that later calls like login and onActivityResult
 * use. No method here checks arguments or changes results; nulls, timeouts and error reporting are
 * left to the delegate.
 */
package com.evdavan.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmic.gen.sdk.auth.GenTokenListener;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.bean.OneKeyCodeInfo;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.bean.SecurityAuthCodeInfo;
import com.evdavan.sdk.bean.SecurityLockInfo;
import com.evdavan.sdk.bean.StandardTimeInfo;
import com.evdavan.sdk.bean.UnlockInfo;
import com.evdavan.sdk.common.CaptchaType;
import com.evdavan.sdk.lite.ILiteCommon;
import com.evdavan.sdk.lite.ISecurityLock;
import com.evdavan.sdk.lite.EvdavanLoginActionLite;
import com.evdavan.sdk.lite.EvdavanResponseCallback;
import com.evdavan.sdk.lite.LiteCommon;
import com.evdavan.sdk.lite.OnLiteLoginStateListener;
import com.evdavan.sdk.lite.OnSendCaptchaStateListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class EvdavanPlatformLite implements Proguard, ILiteCommon, ISecurityLock {

    /**
     * Volatile so that the double-checked lock in getInstance() cannot hand a partly built
     * instance to another thread.
     */
    private static volatile EvdavanPlatformLite mInstance;

    /**
     * Holds the proxy, not the LiteCommon itself; it is created on first use and never replaced.
     */
    private ILiteCommon mLoginAction;

    private EvdavanPlatformLite() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static EvdavanPlatformLite getInstance() {
        if (mInstance == null) {
            synchronized (EvdavanPlatformLite.class) {
                if (mInstance == null) {
                    mInstance = new EvdavanPlatformLite();
                }
            }
        }
        return mInstance;
    }

    /**
     * The proxy implements only the interfaces that the target's own class declares, because
     * Class.getInterfaces leaves out those inherited from superclasses. Its handler forwards every
     * call, including toString, equals and hashCode, to the target. Method.invoke wraps anything
     * the target throws in InvocationTargetException, and the proxy wraps that again unless the
     * interface method declares it.
     */
    private Object initProxy(final Object target){
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),
                target.getClass().getInterfaces(),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        return method.invoke(target, args);
                    }
                });
    }
    /**
     * Synchronized so that concurrent first calls build only one delegate. The cast holds only if
     * LiteCommon's own class declares ILiteCommon; otherwise the first call fails with
     * ClassCastException.
     */
    private synchronized ILiteCommon getLiteCommon(){
        if (mLoginAction == null) {
            mLoginAction = (ILiteCommon)initProxy(new LiteCommon());
        }
        return mLoginAction;
    }

    /**
     * Every method below is a one-line forward through getLiteCommon(), so the first call to any
     * of them creates the delegate.
     */
    @Override
    public List<CountryCode> getCountryCodeList(Context context) {
        return getLiteCommon().getCountryCodeList(context);
    }

    /**
     * The country id, content and captcha type pass through untouched. This method returns
     * nothing, so any outcome comes back through the given listener.
     */
    @Override
    public void sendAuthCode(Context context, String countryId, String content, CaptchaType captchaType,
                             OnSendCaptchaStateListener onSendCaptchaStateListener) {
        getLiteCommon().sendAuthCode(context, countryId, content, captchaType, onSendCaptchaStateListener);
    }
    @Override
    public void updateConfigs(Context context) {
        getLiteCommon().updateConfigs(context);
    }

    @Override
    public void login(Activity activity, EvdavanLoginActionLite loginAction) {
        getLiteCommon().login(activity, loginAction);
    }

    /**
     * Goes to the same cached delegate that login() uses, so a listener it keeps applies to logins
     * started through this singleton.
     */
    @Override
    public void setOnLoginStateListener(OnLiteLoginStateListener onStateListener) {
        getLiteCommon().setOnLoginStateListener(onStateListener);
    }

    @Override
    public List<Account> getAccountHistory(Context context) {
        return getLiteCommon().getAccountHistory(context);
    }

    /**
     * The boolean comes straight from the delegate; this class gives it no meaning of its own.
     */
    @Override
    public boolean removeAccount(Context context, Account account) {
        return getLiteCommon().removeAccount(context, account);
    }

    @Override
    public Account getLastLoginAccount(Context context) {
        return getLiteCommon().getLastLoginAccount(context);
    }

    /**
     * isSdkShowLoading is passed on unchanged; this class draws no UI itself.
     */
    @Override
    public void updateNickName(Context context, String nickName, boolean isSdkShowLoading, EvdavanPlatform.OnAccountInfoUpdateListener OnAccountInfoUpdateListener) {
        getLiteCommon().updateNickName(context, nickName, isSdkShowLoading, OnAccountInfoUpdateListener);
    }

    @Override
    public void updateAvatarImg(Context context, String avatarImgPath, boolean isSdkShowLoading, EvdavanPlatform.OnAccountInfoUpdateListener OnAccountInfoUpdateListener) {
        getLiteCommon().updateAvatarImg(context, avatarImgPath, isSdkShowLoading, OnAccountInfoUpdateListener);
    }

    @Override
    public void checkUsername(Context context, String username, EvdavanResponseCallback<Object> listener) {
        getLiteCommon().checkUsername(context, username, listener);
    }

    /**
     * Two overloads: this one takes only a verify type, while the next also carries a new phone
     * number and its area code id. Both return nothing and report through the callback.
     */
    @Override
    public void sendPhoneCaptcha(Context context, int verifyType, EvdavanResponseCallback<Object> listener) {
        getLiteCommon().sendPhoneCaptcha(context, verifyType, listener);
    }

    @Override
    public void sendPhoneCaptcha(Context context, String newCellphone, String newCellphoneAreaCodeId, int verifyType, EvdavanResponseCallback<Object> listener) {
        getLiteCommon().sendPhoneCaptcha(context, newCellphone, newCellphoneAreaCodeId, verifyType, listener);
    }

    /**
     * ChangeBind and Bind take the same arguments and differ only in which delegate method they
     * call.
     */
    @Override
    public void checkPhoneCaptchaAndChangeBind(Context context, String cellphone, String areaCodeId, String authCode,
                                               EvdavanResponseCallback<Object> listener) {
        getLiteCommon().checkPhoneCaptchaAndChangeBind(context, cellphone, areaCodeId, authCode, listener);
    }

    @Override
    public void checkPhoneCaptchaAndBind(Context context, String cellphone, String areaCodeId, String authCode, EvdavanResponseCallback<Object> listener) {
        getLiteCommon().checkPhoneCaptchaAndBind(context, cellphone, areaCodeId, authCode, listener);
    }

    @Override
    public void checkPhoneCaptcha(Context context, String auth_code, EvdavanResponseCallback<Object> listener) {
        getLiteCommon().checkPhoneCaptcha(context, auth_code, listener);
    }

    @Override
    public void addContactInfo(Context context, String cellphone, String areaCodeId, String authCode, EvdavanResponseCallback<Object> listener) {
        getLiteCommon().addContactInfo(context, cellphone, areaCodeId, authCode, listener);
    }

    /**
     * Reaches the same cached delegate that served login(); no request code is filtered here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getLiteCommon().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * timeOutInMils is forwarded without range checks, so zero or negative values are left to the
     * delegate, as in startLoginAuth below.
     */
    @Override
    public void getAuthPhoneInfo(Context context, GenTokenListener genTokenListener, int timeOutInMils) {
        getLiteCommon().getAuthPhoneInfo(context, genTokenListener, timeOutInMils);
    }

    @Override
    public void startLoginAuth(Context context, GenTokenListener genTokenListener, int timeOutInMils) {
        getLiteCommon().startLoginAuth(context, genTokenListener, timeOutInMils);
    }

    @Override
    public void getUserInfo(Context mContext, EvdavanResponseCallback<Account> listener) {
        getLiteCommon().getUserInfo(mContext, listener);
    }

    @Override
    public void selfFreezeCheck(Context context, EvdavanResponseCallback<Void> listener) {
        getLiteCommon().selfFreezeCheck(context, listener);
    }

    /**
     * Two overloads: one sends only the auth code and the day count, the other also sends a
     * cellphone. days is not range-checked here.
     */
    @Override
    public void selfFreezeDo(Context context, String authCode, int days, EvdavanResponseCallback<String> listener) {
        getLiteCommon().selfFreezeDo(context, authCode, days, listener);
    }

    @Override
    public void selfFreezeDo(Context context, String cellphone, String authCode, int days, EvdavanResponseCallback<String> listener) {
        getLiteCommon().selfFreezeDo(context, cellphone, authCode, days, listener);
    }

    /**
     * The device methods take gameId as a String, while the lock methods below take a long; no
     * conversion happens in this class.
     */
    @Override
    public void getOnlineDevices(Context context, String gameId, EvdavanResponseCallback<List<OnlineDevice>> listener) {
        getLiteCommon().getOnlineDevices(context, gameId, listener);
    }

    @Override
    public void offLineOneDevice(Context context, String gameId, String offLineDeviceId, EvdavanResponseCallback<Void> listener) {
        getLiteCommon().offLineOneDevice(context, gameId, offLineDeviceId, listener);
    }

    /**
     * These lock methods are called on the ILiteCommon reference, so that interface declares them,
     * whether or not they also come from ISecurityLock.
     */
    @Override
    public void queryLocksInfo(Context context, long gameId, EvdavanResponseCallback<SecurityLockInfo> listener) {
        getLiteCommon().queryLocksInfo(context, gameId, listener);
    }

    @Override
    public void addAuthDeviceWithCaptcha(Context context, String captcha, EvdavanResponseCallback<StandardTimeInfo> listener) {
        getLiteCommon().addAuthDeviceWithCaptcha(context, captcha, listener);
    }

    /**
     * lockSwitch and the lock-type ints below are passed as they are; their meaning lies with the
     * delegate.
     */
    @Override
    public void updateUserLockSwitch(Context context, int lockSwitch, EvdavanResponseCallback<Void> listener) {
        getLiteCommon().updateUserLockSwitch(context, lockSwitch, listener);
    }

    @Override
    public void updateUserSubLockType(Context context, int lockType, int subLockType, EvdavanResponseCallback<Void> listener) {
        getLiteCommon().updateUserSubLockType(context, lockType, subLockType, listener);
    }

    @Override
    public void validateAuthDevice(Context context, long gameId, EvdavanResponseCallback<Void> listener) {
        getLiteCommon().validateAuthDevice(context, gameId, listener);
    }

    @Override
    public void resetAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> listener) {
        getLiteCommon().resetAuthorizationCode(context, listener);
    }

    @Override
    public void closeAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> listener) {
        getLiteCommon().closeAuthorizationCode(context, listener);
    }

    /**
     * lockType and authorizationCodeUnlockStatus are forwarded without checks.
     */
    @Override
    public void modifyAuthorizationCodeWithLockType(Context context, int lockType, int authorizationCodeUnlockStatus, EvdavanResponseCallback<SecurityAuthCodeInfo> listener) {
        getLiteCommon().modifyAuthorizationCodeWithLockType(context, lockType, authorizationCodeUnlockStatus, listener);
    }

    @Override
    public void initLockOneKeyCode(Context context, EvdavanResponseCallback<Void> listener) {
        getLiteCommon().initLockOneKeyCode(context, listener);
    }

    @Override
    public void queryCodeUnlockRequest(Context context, long gameId, EvdavanResponseCallback<OneKeyCodeInfo> listener) {
        getLiteCommon().queryCodeUnlockRequest(context, gameId, listener);
    }

    @Override
    public void fetchStandardTimestamp(Context context, long gameId, EvdavanResponseCallback<StandardTimeInfo> listener) {
        getLiteCommon().fetchStandardTimestamp(context, gameId, listener);
    }

    /**
     * lockTypes is a String here, while lockType elsewhere is an int; both reach the delegate
     * unchanged.
     */
    @Override
    public void unlockWithMethod(Context context, long gameId, String changeCode, int unlockType, String lockTypes, EvdavanResponseCallback<UnlockInfo> listener) {
        getLiteCommon().unlockWithMethod(context, gameId, changeCode, unlockType, lockTypes, listener);
    }

    @Override
    public void refuseUnlockOneKey(Context context, long gameId, String code, EvdavanResponseCallback<Void> listener) {
        getLiteCommon().refuseUnlockOneKey(context, gameId, code, listener);
    }

    /**
     * timestamp is a caller-supplied long, forwarded as is together with gameId.
     */
    @Override
    public void fetchUnlockDynamicCode(Context context, long gameId, long timestamp, EvdavanResponseCallback<String> listener) {
        getLiteCommon().fetchUnlockDynamicCode(context, gameId, timestamp, listener);
    }

}
