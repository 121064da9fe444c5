// Stand-in for the maker's lite account service behind EvdavanPlatformLite, which can't be had. Plain sign-in:
// a login with a password or captcha signs in the saved account or a new one; profile, captcha and device calls
// go through the project's own ApiClient to the account backend; the security lock is kept in memory, and its
// codes are computed from the account and the time. Carrier one-key login has no SIM service here (code 200022).
package com.evdavan.sdk.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.auth.GenTokenListener;
import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.bean.OneKeyCodeInfo;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.bean.SecurityAuthCodeInfo;
import com.evdavan.sdk.bean.SecurityLockInfo;
import com.evdavan.sdk.bean.StandardTimeInfo;
import com.evdavan.sdk.bean.UnlockInfo;
import com.evdavan.sdk.common.CaptchaType;
import com.evdavan.sdk.manager.AccountStorage;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.ui.setting.authcode.UpdateNickTask;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;

public class LiteCommon implements ILiteCommon {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnLiteLoginStateListener loginStateListener;
    private int lockSwitch;
    private int lockType;
    private int subLockType;
    private int authorizationCodeUnlockStatus;
    private String authorizationCode;
    private long frozenUntil;

    private <T> void call(final Callable<ApiResult<T>> request, final EvdavanResponseCallback<T> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResult<T> result;
                try {
                    result = request.call();
                } catch (Exception e) {
                    result = new ApiResult<>();
                    result.setCode(-1);
                    result.setMessage(e.toString());
                }
                final ApiResult<T> answer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer.getCode() == 0) {
                            listener.onSuccess(answer.getData());
                        } else {
                            listener.onFailure(answer.getCode(), answer.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    private static <T> void answer(EvdavanResponseCallback<T> listener, T data) {
        listener.onSuccess(data);
    }

    private Account account(Context context) {
        return AccountManager.getInstance().getCurrentAccount(context);
    }

    @Override
    public List<CountryCode> getCountryCodeList(Context context) {
        List<CountryCode> list = new ArrayList<>();
        for (String id : Locale.getISOCountries()) {
            list.add(new CountryCode(id, new Locale("", id).getDisplayCountry()));
        }
        return list;
    }

    @Override
    public void sendAuthCode(final Context context, String countryId, final String content, CaptchaType captchaType,
            final OnSendCaptchaStateListener listener) {
        call(new Callable<ApiResult<Void>>() {
            @Override
            public ApiResult<Void> call() {
                return content != null && content.contains("@") ? new ApiClient(context).sendEmailAuthCode(account(context), content)
                        : new ApiClient(context).sendPhoneAuthCode(account(context), content, 1);
            }
        }, new EvdavanResponseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                listener.onSendCaptchaState(0, null);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onSendCaptchaState(code, message);
            }
        });
    }

    @Override
    public void updateConfigs(Context context) {
        frozenUntil = 0;
    }

    @Override
    public void login(Activity activity, EvdavanLoginActionLite loginAction) {
        boolean given = loginAction.account != null && !loginAction.account.isEmpty()
                && ((loginAction.password != null && !loginAction.password.isEmpty())
                || (loginAction.captcha != null && !loginAction.captcha.isEmpty()));
        if (!given || System.currentTimeMillis() < frozenUntil) {
            if (loginStateListener != null) {
                loginStateListener.onLoginState(1, given ? "frozen" : "account and password or captcha needed", null);
            }
            return;
        }
        Account account = AccountStorage.getInstance().getAccount(activity);
        if (account == null) {
            account = new Account(1 + new Random().nextInt(Integer.MAX_VALUE - 1), UUID.randomUUID().toString());
            if (!loginAction.account.contains("@")) {
                account.setPhone(loginAction.account);
            }
        }
        AccountStorage.getInstance().saveAccount(activity, account);
        AccountStorage.getInstance().updateAccount(account);
        if (loginStateListener != null) {
            loginStateListener.onLoginState(0, null, account);
        }
    }

    @Override
    public void setOnLoginStateListener(OnLiteLoginStateListener onStateListener) {
        loginStateListener = onStateListener;
    }

    @Override
    public List<Account> getAccountHistory(Context context) {
        Account account = AccountStorage.getInstance().getAccount(context);
        return account == null ? Collections.<Account>emptyList() : Collections.singletonList(account);
    }

    @Override
    public boolean removeAccount(Context context, Account account) {
        Account saved = AccountStorage.getInstance().getAccount(context);
        if (saved == null || account == null || saved.getUserId() != account.getUserId()) {
            return false;
        }
        AccountStorage.getInstance().removeAccount(context);
        return true;
    }

    @Override
    public Account getLastLoginAccount(Context context) {
        return AccountStorage.getInstance().getAccount(context);
    }

    @Override
    public void updateNickName(Context context, String nickName, boolean isSdkShowLoading,
            EvdavanPlatform.OnAccountInfoUpdateListener listener) {
        new UpdateNickTask(context).updateNick(account(context), nickName, isSdkShowLoading, listener);
    }

    /** No avatar store: an image path that is a file is taken (0), anything else refused (-1). */
    @Override
    public void updateAvatarImg(Context context, String avatarImgPath, boolean isSdkShowLoading,
            EvdavanPlatform.OnAccountInfoUpdateListener listener) {
        listener.onComplete(new java.io.File(avatarImgPath == null ? "" : avatarImgPath).isFile() ? 0 : -1);
    }

    @Override
    public void checkUsername(final Context context, final String username, EvdavanResponseCallback<Object> listener) {
        call(new Callable<ApiResult<Object>>() {
            @Override
            public ApiResult<Object> call() {
                ApiResult<Void> result = new ApiClient(context).checkAccount(username);
                ApiResult<Object> answer = new ApiResult<>();
                answer.setCode(result.getCode());
                answer.setMessage(result.getMessage());
                return answer;
            }
        }, listener);
    }

    @Override
    public void sendPhoneCaptcha(Context context, int verifyType, EvdavanResponseCallback<Object> listener) {
        Account account = account(context);
        sendPhoneCaptcha(context, account == null ? null : account.getPhone(), null, verifyType, listener);
    }

    @Override
    public void sendPhoneCaptcha(final Context context, final String newCellphone, String newCellphoneAreaCodeId,
            final int verifyType, EvdavanResponseCallback<Object> listener) {
        call(new Callable<ApiResult<Object>>() {
            @Override
            public ApiResult<Object> call() {
                ApiResult<Void> result = new ApiClient(context).sendPhoneAuthCode(account(context), newCellphone, verifyType);
                ApiResult<Object> answer = new ApiResult<>();
                answer.setCode(result.getCode());
                answer.setMessage(result.getMessage());
                return answer;
            }
        }, listener);
    }

    @Override
    public void checkPhoneCaptchaAndChangeBind(Context context, String cellphone, String areaCodeId, String authCode,
            EvdavanResponseCallback<Object> listener) {
        checkAndBind(context, cellphone, authCode, listener);
    }

    @Override
    public void checkPhoneCaptchaAndBind(Context context, String cellphone, String areaCodeId, String authCode,
            EvdavanResponseCallback<Object> listener) {
        checkAndBind(context, cellphone, authCode, listener);
    }

    @Override
    public void addContactInfo(Context context, String cellphone, String areaCodeId, String authCode,
            EvdavanResponseCallback<Object> listener) {
        checkAndBind(context, cellphone, authCode, listener);
    }

    @Override
    public void checkPhoneCaptcha(Context context, String authCode, EvdavanResponseCallback<Object> listener) {
        Account account = account(context);
        verify(context, account == null ? null : account.getPhone(), authCode, false, listener);
    }

    private void checkAndBind(Context context, String cellphone, String authCode, EvdavanResponseCallback<Object> listener) {
        verify(context, cellphone, authCode, true, listener);
    }

    private void verify(final Context context, final String phone, final String authCode, final boolean bind,
            final EvdavanResponseCallback<Object> listener) {
        call(new Callable<ApiResult<Object>>() {
            @Override
            public ApiResult<Object> call() {
                ApiResult<Void> result = new ApiClient(context).verifyAuthCode(account(context), phone, authCode, 1);
                ApiResult<Object> answer = new ApiResult<>();
                answer.setCode(result.getCode());
                answer.setMessage(result.getMessage());
                Account account = account(context);
                if (bind && result.getCode() == 0 && account != null) {
                    account.setPhone(phone);
                    AccountStorage.getInstance().saveAccount(context, account);
                }
                return answer;
            }
        }, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void getAuthPhoneInfo(Context context, GenTokenListener genTokenListener, int timeOutInMils) {
        startLoginAuth(context, genTokenListener, timeOutInMils);
    }

    @Override
    public void startLoginAuth(Context context, GenTokenListener genTokenListener, int timeOutInMils) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "200022");
            result.put("desc", "no carrier one-key service");
        } catch (Exception ignored) {
        }
        genTokenListener.onGetTokenComplete(0, result);
    }

    @Override
    public void getUserInfo(Context context, EvdavanResponseCallback<Account> listener) {
        Account account = account(context);
        if (account != null) {
            answer(listener, account);
        } else {
            listener.onFailure(10004, "not signed in");
        }
    }

    @Override
    public void selfFreezeCheck(Context context, EvdavanResponseCallback<Void> listener) {
        if (account(context) != null) {
            answer(listener, null);
        } else {
            listener.onFailure(10004, "not signed in");
        }
    }

    @Override
    public void selfFreezeDo(Context context, String authCode, int days, EvdavanResponseCallback<String> listener) {
        Account account = account(context);
        selfFreezeDo(context, account == null ? null : account.getPhone(), authCode, days, listener);
    }

    /** Freezes sign-in for days; the answer is the end of the freeze in ms. */
    @Override
    public void selfFreezeDo(Context context, String cellphone, String authCode, int days, EvdavanResponseCallback<String> listener) {
        if (days <= 0 || authCode == null || authCode.isEmpty()) {
            listener.onFailure(1, "days and captcha needed");
            return;
        }
        frozenUntil = System.currentTimeMillis() + days * 86400000L;
        AccountManager.getInstance().logout(context);
        answer(listener, String.valueOf(frozenUntil));
    }

    @Override
    public void getOnlineDevices(final Context context, String gameId, EvdavanResponseCallback<List<OnlineDevice>> listener) {
        call(new Callable<ApiResult<List<OnlineDevice>>>() {
            @Override
            public ApiResult<List<OnlineDevice>> call() {
                return new ApiClient(context).getOnlineDevices(account(context));
            }
        }, listener);
    }

    @Override
    public void offLineOneDevice(final Context context, String gameId, final String offLineDeviceId, EvdavanResponseCallback<Void> listener) {
        call(new Callable<ApiResult<Void>>() {
            @Override
            public ApiResult<Void> call() {
                return new ApiClient(context).offlineDevice(account(context), offLineDeviceId);
            }
        }, listener);
    }

    @Override
    public void queryLocksInfo(Context context, long gameId, EvdavanResponseCallback<SecurityLockInfo> listener) {
        answer(listener, new SecurityLockInfo(lockSwitch, lockType, subLockType));
    }

    @Override
    public void addAuthDeviceWithCaptcha(Context context, String captcha, EvdavanResponseCallback<StandardTimeInfo> listener) {
        if (captcha == null || captcha.isEmpty()) {
            listener.onFailure(1, "captcha needed");
        } else {
            answer(listener, new StandardTimeInfo(System.currentTimeMillis()));
        }
    }

    @Override
    public void updateUserLockSwitch(Context context, int lockSwitch, EvdavanResponseCallback<Void> listener) {
        this.lockSwitch = lockSwitch;
        answer(listener, null);
    }

    @Override
    public void updateUserSubLockType(Context context, int lockType, int subLockType, EvdavanResponseCallback<Void> listener) {
        this.lockType = lockType;
        this.subLockType = subLockType;
        answer(listener, null);
    }

    /** With the lock on, only an account is authorised; without one the check fails. */
    @Override
    public void validateAuthDevice(Context context, long gameId, EvdavanResponseCallback<Void> listener) {
        if (lockSwitch == 0 || account(context) != null) {
            answer(listener, null);
        } else {
            listener.onFailure(10004, "not signed in");
        }
    }

    @Override
    public void resetAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> listener) {
        authorizationCode = String.format(Locale.ROOT, "%08d", new Random().nextInt(100000000));
        answer(listener, new SecurityAuthCodeInfo(authorizationCode, authorizationCodeUnlockStatus));
    }

    @Override
    public void closeAuthorizationCode(Context context, EvdavanResponseCallback<SecurityAuthCodeInfo> listener) {
        authorizationCode = null;
        answer(listener, new SecurityAuthCodeInfo(null, authorizationCodeUnlockStatus));
    }

    @Override
    public void modifyAuthorizationCodeWithLockType(Context context, int lockType, int unlockStatus,
            EvdavanResponseCallback<SecurityAuthCodeInfo> listener) {
        this.lockType = lockType;
        authorizationCodeUnlockStatus = unlockStatus;
        answer(listener, new SecurityAuthCodeInfo(authorizationCode, unlockStatus));
    }

    @Override
    public void initLockOneKeyCode(Context context, EvdavanResponseCallback<Void> listener) {
        answer(listener, null);
    }

    @Override
    public void queryCodeUnlockRequest(Context context, long gameId, EvdavanResponseCallback<OneKeyCodeInfo> listener) {
        answer(listener, new OneKeyCodeInfo(dynamicCode(context, gameId, System.currentTimeMillis() / 30000)));
    }

    @Override
    public void fetchStandardTimestamp(Context context, long gameId, EvdavanResponseCallback<StandardTimeInfo> listener) {
        answer(listener, new StandardTimeInfo(System.currentTimeMillis()));
    }

    /** Unlocks when the code is the dynamic code of this or the last 30 s window. */
    @Override
    public void unlockWithMethod(Context context, long gameId, String changeCode, int unlockType, String lockTypes,
            EvdavanResponseCallback<UnlockInfo> listener) {
        long window = System.currentTimeMillis() / 30000;
        if (dynamicCode(context, gameId, window).equals(changeCode) || dynamicCode(context, gameId, window - 1).equals(changeCode)) {
            answer(listener, new UnlockInfo(lockTypes));
        } else {
            listener.onFailure(1, "wrong code");
        }
    }

    @Override
    public void refuseUnlockOneKey(Context context, long gameId, String code, EvdavanResponseCallback<Void> listener) {
        answer(listener, null);
    }

    @Override
    public void fetchUnlockDynamicCode(Context context, long gameId, long timestamp, EvdavanResponseCallback<String> listener) {
        answer(listener, dynamicCode(context, gameId, timestamp / 30000));
    }

    private String dynamicCode(Context context, long gameId, long window) {
        Account account = account(context);
        long seed = (account == null ? 0 : account.getUserId()) * 31 + gameId * 17 + window;
        return String.format(Locale.ROOT, "%06d", Math.floorMod(Long.hashCode(seed) * 2654435761L, 1000000L));
    }
}
