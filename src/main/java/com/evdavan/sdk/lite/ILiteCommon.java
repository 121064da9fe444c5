/*
 * The contract of the lite account service, which also inherits every ISecurityLock call. Results
 * come back only through callbacks: EvdavanResponseCallback for most calls, the listener set by
 * setOnLoginStateListener for login, OnSendCaptchaStateListener for sendAuthCode and
 * GenTokenListener for the two carrier calls. Only the history, country-code and removal calls
 * return their answer directly.
 */
package com.evdavan.sdk.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmic.gen.sdk.auth.GenTokenListener;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.common.CaptchaType;

import java.util.List;

/**
 * The lite account service: captcha, login, account history, profile, phone binding, carrier
 * one-key login, self-freeze and devices; with the security-lock calls of ISecurityLock.
 */
public interface ILiteCommon extends ISecurityLock {

    List<CountryCode> getCountryCodeList(Context context);

    void sendAuthCode(Context context, String countryId, String content, CaptchaType captchaType, OnSendCaptchaStateListener onSendCaptchaStateListener);

    void updateConfigs(Context context);

    /**
     * Returns nothing: the outcome reaches only the listener registered with
     * setOnLoginStateListener, so register it before calling.
     */
    void login(Activity activity, EvdavanLoginActionLite loginAction);

    void setOnLoginStateListener(OnLiteLoginStateListener onStateListener);

    List<Account> getAccountHistory(Context context);

    boolean removeAccount(Context context, Account account);

    Account getLastLoginAccount(Context context);

    void updateNickName(Context context, String nickName, boolean isSdkShowLoading, EvdavanPlatform.OnAccountInfoUpdateListener OnAccountInfoUpdateListener);

    void updateAvatarImg(Context context, String avatarImgPath, boolean isSdkShowLoading, EvdavanPlatform.OnAccountInfoUpdateListener OnAccountInfoUpdateListener);

    void checkUsername(Context context, String username, EvdavanResponseCallback<Object> listener);

    void sendPhoneCaptcha(Context context, int verifyType, EvdavanResponseCallback<Object> listener);

    /**
     * This overload adds a new phone number and its area code id; the one above takes only
     * verifyType.
     */
    void sendPhoneCaptcha(Context context, String newCellphone, String newCellphoneAreaCodeId, int verifyType, EvdavanResponseCallback<Object> listener);

    void checkPhoneCaptchaAndChangeBind(Context context, String cellphone, String areaCodeId, String authCode, EvdavanResponseCallback<Object> listener);

    void checkPhoneCaptchaAndBind(Context context, String cellphone, String areaCodeId, String authCode, EvdavanResponseCallback<Object> listener);

    void checkPhoneCaptcha(Context context, String auth_code, EvdavanResponseCallback<Object> listener);

    void addContactInfo(Context context, String cellphone, String areaCodeId, String authCode, EvdavanResponseCallback<Object> listener);

    /**
     * Has the same parameters as Activity.onActivityResult, so a host activity can pass its own
     * results through.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Both carrier calls answer through the GenTokenListener rather than an
     * EvdavanResponseCallback, with timeOutInMils as the wait limit.
     */
    void getAuthPhoneInfo(Context context, GenTokenListener genTokenListener, int timeOutInMils);

    void startLoginAuth(Context context, GenTokenListener genTokenListener, int timeOutInMils);

    void getUserInfo(Context mContext, EvdavanResponseCallback<Account> listener);

    void selfFreezeCheck(Context context, EvdavanResponseCallback<Void> listener);

    void selfFreezeDo(Context context, String authCode, int days, EvdavanResponseCallback<String> listener);

    /**
     * This overload also takes a cellphone; the other selfFreezeDo takes only authCode and days.
     */
    void selfFreezeDo(Context context, String cellphone, String authCode, int days, EvdavanResponseCallback<String> listener);

    /**
     * gameId is a String here, while the ISecurityLock calls take a long gameId.
     */
    void getOnlineDevices(Context context, String gameId, EvdavanResponseCallback<List<OnlineDevice>> listener);

    void offLineOneDevice(Context context, String gameId, String offLineDeviceId, EvdavanResponseCallback<Void> listener);
}
