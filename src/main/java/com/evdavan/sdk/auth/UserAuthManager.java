/*
 * Coordinates mobile and identity verification for the current account, reports each outcome to an
 * OnAuthListener and tracks events along the way. startAuthWithConfig takes the auth configuration
 * from ConfigManager, or fetches it when none is cached. It copies the mobile methods into a queue
 * and dispatches by AuthType. Mobile verification polls that queue and falls through to the next
 * method whenever a prerequisite is missing; once the queue is empty, the last error is reported.
 * Identity verification needs a real name and rotates through the configured identity methods
 * across calls, running either a contract-based face flow or the Tencent cloud face flow. The
 * singleton holds the queue, the rotation index and the listener published by the QR flow, so
 * every caller shares them.
 */
package com.evdavan.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AuthConfig;
import com.evdavan.sdk.bean.CloudFaceInfo;
import com.evdavan.sdk.bean.FaceAuthInfo;
import com.evdavan.sdk.bean.OneKeyLoginInfo;
import com.evdavan.sdk.callback.ResultCallback;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.lite.params.AuthType;
import com.evdavan.sdk.ui.auth.AuthRequests;
import com.evdavan.sdk.ui.auth.QrCodeAuthPage;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.util.Logger2;
import com.evdavan.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class UserAuthManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands every thread a fully
     * constructed instance.
     */
    private static volatile UserAuthManager instance;

    /**
     * Assigned only in the fetch path of startAuthWithConfig; identityIndex indexes into it.
     */
    private List<AuthConfig.AuthMethod> identityConfigs;
    /**
     * A working copy of the configured mobile methods. tryNextMobileAuth consumes it with poll(),
     * so startAuthWithConfig rebuilds it from the config whenever the config's list is non-null.
     */
    private Queue<AuthConfig.AuthMethod> pendingAuths;

    /**
     * Holds the last listener given to setAuthListener; authMobileQueue replaces it with a wrapper
     * around the caller's listener.
     */
    private EvdavanPlatform.OnAuthListener authListener;

    /**
     * Position of the identity method the next identity call uses; advanceIdentityIndex wraps it
     * back to 0 past the end of the list.
     */
    private int identityIndex = 0;

    private UserAuthManager() {
    }

    /**
     * The unsynchronised check skips the lock once the instance exists. The second check, inside
     * the lock, stops two threads that both saw null from creating two instances.
     */
    public static UserAuthManager getInstance() {
        if (instance == null) {
            synchronized (UserAuthManager.class) {
                if (instance == null) {
                    instance = new UserAuthManager();
                }
            }
        }
        return instance;
    }

    public void setAuthListener(EvdavanPlatform.OnAuthListener listener) {
        authListener = listener;
    }

    public EvdavanPlatform.OnAuthListener getAuthListener() {
        return authListener;
    }

    /**
     * Same as startAuthWithConfig with a null config string, which reaches the QR page as a null
     * "qr_value" and the submit requests as null.
     */
    public void startAuth(Context context, AuthType type, EvdavanPlatform.OnAuthListener listener) {
        startAuthWithConfig(context, type, null, listener);
    }

    /**
     * When the config has to be fetched, the result arrives asynchronously. A null config body or
     * a failed request ends the call with onAuthFail, and nothing is dispatched.
     */
    public void startAuthWithConfig(Context context, AuthType type, String authConfig, EvdavanPlatform.OnAuthListener listener) {
        AuthConfig bean = ConfigManager.getInstance().getAuthConfig();
        if (bean == null) {
            // The account is read once, so all the config events below carry the same account
            // params.
            final Account account = AccountManager.getInstance().getCurrentAccount(context);
            HashMap<String, String> params = CommonParams.getAccountParams(account);
            // getAuthConfigBegin is tracked only when a fetch is needed; the cached branch goes
            // straight to dispatch.
            EventTracker.getInstance().trackEvent(context, "getAuthConfigBegin", params);
            AuthRequests.loadAuthConfig(context, new ResultCallback<AuthConfig>() {
                @Override
                public void onSuccess(AuthConfig bean) {
                    if (bean != null) {
                        HashMap<String, String> params = CommonParams.getAccountParams(account);
                        EventTracker.getInstance().trackEvent(context, "getAuthConfigSuccess", params);
                        ConfigManager.getInstance().setAuthConfig(bean);
                        // A null mobileAuths list leaves pendingAuths as it was.
                        List<AuthConfig.AuthMethod> list = bean.data.mobileAuths;
                        if (list != null) {
                            pendingAuths = new LinkedList<>(list);
                        }
                        identityConfigs = bean.data.identityAuths;
                        dispatchAuth(context, authConfig, type, listener);
                    } else {
                        HashMap<String, String> params = CommonParams.getAccountParams(account);
                        params.put("error", "auth init Config is null");
                        EventTracker.getInstance().trackEvent(context, "getAuthConfigFail", params);
                        if (listener != null) {
                            // -1 is a local code for an empty config response.
                            listener.onAuthFail(type, -1, "auth init Config is null");
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    HashMap<String, String> params = CommonParams.getAccountParams(account);
                    params.put("error", s);
                    EventTracker.getInstance().trackEvent(context, "getAuthConfigFail", params);
                    if (listener != null) {
                        listener.onAuthFail(type, i, s);
                    }
                }
            });
        } else {
            List<AuthConfig.AuthMethod> list = bean.data.mobileAuths;
            if (list != null) {
                pendingAuths = new LinkedList<>(list);
            }
            dispatchAuth(context, authConfig, type, listener);
        }
    }

    /**
     * Any AuthType other than MOBILE or IDENTITY falls through without calling the listener.
     */
    private void dispatchAuth(Context context, @Nullable String authConfig, AuthType type, EvdavanPlatform.OnAuthListener listener) {
        switch (type) {
            case MOBILE:
                authMobile(context, authConfig, listener);
                break;
            case IDENTITY:
                authIdentity(context, authConfig, listener);
                break;
            default:
                break;
        }
    }

    private void authMobile(Context context, @Nullable String authConfig, EvdavanPlatform.OnAuthListener listener) {
        Account account = AccountManager.getInstance().getCurrentAccount(context);
        // A bound phone is required before any method is tried. The event records the head of the
        // queue via peek(), which does not remove it.
        if (TextUtils.isEmpty(account.getPhone())) {
            HashMap<String, String> params = CommonParams.getAccountParams(account);
            params.put("type", String.valueOf(pendingAuths != null && pendingAuths.peek() != null
                    ? pendingAuths.peek().type : 0));
            params.put("error", "未绑定手机");
            EventTracker.getInstance().trackEvent(context, "mobileAuthFail", params);
            if (listener != null) {
                listener.onAuthFail(AuthType.MOBILE, 9002, "未绑定手机");
            }
            return;
        }
        // The walk starts with code 0 and no message. If every method is skipped without recording
        // an error, the listener receives onAuthFail(MOBILE, 0, "").
        int size = pendingAuths != null ? pendingAuths.size() : 0;
        if (size > 0) {
            tryNextMobileAuth(context, authConfig, pendingAuths, listener, 0, null);
        }
    }

    /**
     * A recursive walk over the shared queue. Each call removes one method, and
     * errorCode/errorMessage carry the most recent prerequisite failure forward. Example: with a
     * queue of [101] on a device with no SIM, 101 is polled, checkMobileAuthPrerequisites recurses
     * with 8001, the next poll returns null, and the listener gets onAuthFail(MOBILE, 8001,
     * "当前设备未插SIM卡").
     */
    private void tryNextMobileAuth(Context context, @Nullable String authConfig, Queue<AuthConfig.AuthMethod> auths, EvdavanPlatform.OnAuthListener listener, int errorCode, String errorMessage) {
        // 取一种验证方式，尝试验证，认证失败则继续下一种验证方式
        AuthConfig.AuthMethod method = auths.poll();
        if (method != null) {
            if (method.type == 101 || method.type == 103) {               // 短信一键登录认证
                // Checked here so that checkMobileAuthPrerequisites, which reads the same info
                // again and dereferences it, is entered only when the info is non-null.
                OneKeyLoginInfo bean = ConfigManager.getInstance().getOneKeyLoginInfo(context);
                Logger2.info("UserAuthManager", "authMobile: oneKeySmsLoginInfo = " + bean);
                if (bean != null) {
                    checkMobileAuthPrerequisites(context, method.type, authConfig, auths, listener);
                } else {
                    // 未获取到一键登录配置，尝试下一种手机认证方式
                    tryNextMobileAuth(context, authConfig, auths, listener, errorCode, errorMessage);
                }
            } else if (method.type == 102) { // 二维码扫码认证
                // The QR-code method hands over to authMobileQueue, and the methods still left in
                // auths are not polled further on this path.
                authMobileQueue(context, authConfig, auths, listener);
            } else {
                // An unknown type is skipped and the walk moves on to the next method.
                Logger2.w("UserAuthManager", "authPhone: unknown auth type: " + method.type);
                tryNextMobileAuth(context, authConfig, auths, listener, errorCode, errorMessage);
            }
        } else {
            // 所有认证方式都已尝试，返回最后一次的错误
            if (listener != null) {
                listener.onAuthFail(AuthType.MOBILE, errorCode, errorMessage != null ? errorMessage : "");
            }
        }
    }

    /**
     * 一键认证条件检查
     */
    private void checkMobileAuthPrerequisites(Context context, int type, @Nullable String authConfig, Queue<AuthConfig.AuthMethod> auths, EvdavanPlatform.OnAuthListener listener) {
        // Read again here; the caller has already checked that it is non-null, which the parameter
        // checks below rely on.
        OneKeyLoginInfo bean = ConfigManager.getInstance().getOneKeyLoginInfo(context);
        // check has simCard in this device
        if (DeviceUtil.getSimState(context) == -1) {
            // 当前设备未插SIM卡，尝试下一种手机认证方式
            tryNextMobileAuth(context, authConfig, auths, listener, 8001, "当前设备未插SIM卡");
        } else {
            // Type 103 needs the secondary parameter and every other type reaching here needs the
            // primary one. If the needed value is empty, the walk moves on with code -2.
            if (type == 103) {
                if (TextUtils.isEmpty(bean.getSecondaryAuthParam())) {
                    // 一键认证参数未配置，尝试下一种手机认证方式
                    tryNextMobileAuth(context, authConfig, auths, listener, -2, "一键认证参数未配置");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(bean.getPrimaryAuthParam())) {
                    // 一键认证参数未配置，尝试下一种手机认证方式
                    tryNextMobileAuth(context, authConfig, auths, listener, -2, "一键认证参数未配置");
                    return;
                }
            }
            // With all checks passed, the begin event records the method type.
            final Account account = AccountManager.getInstance().getCurrentAccount(context);
            HashMap<String, String> params = CommonParams.getAccountParams(account);
            params.put("type", String.valueOf(type));
            EventTracker.getInstance().trackEvent(context, "mobileAuthBegin", params);
        }
    }

    /**
     * The wrapper is published through setAuthListener rather than passed to the page, so the
     * caller hears the outcome only when something calls the listener that getAuthListener
     * returns. Only success is tracked here, with the fixed type 102. A later call replaces the
     * wrapper, since there is one listener slot.
     */
    public void authMobileQueue(final Context context, @Nullable String authConfig, final Queue<AuthConfig.AuthMethod> auths, final EvdavanPlatform.OnAuthListener listener) {
        final Account account = AccountManager.getInstance().getCurrentAccount(context);
        setAuthListener(new EvdavanPlatform.OnAuthListener() {
            @Override
            public void onAuthSuccess(AuthType authType) {
                HashMap<String, String> params = CommonParams.getAccountParams(account);
                params.put("type", String.valueOf(102));
                EventTracker.getInstance().trackEvent(context, "mobileAuthSuccess", params);
                if (listener != null) {
                    listener.onAuthSuccess(authType);
                }
            }

            @Override
            public void onAuthFail(AuthType authType, int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onAuthFail(authType, errorCode, errorMessage);
                }
            }

            @Override
            public void onAuthCancel(AuthType authType) {
                if (listener != null) {
                    listener.onAuthCancel(authType);
                }
            }
        });
        HashMap<String, String> params = CommonParams.getAccountParams(account);
        params.put("type", String.valueOf(102));
        EventTracker.getInstance().trackEvent(context, "mobileAuthBegin", params);

        Bundle args = new Bundle();
        // authConfig is passed to the QR page as "qr_value" and may be null.
        args.putString("qr_value", authConfig);
        ActivityAuthCode.start(context, QrCodeAuthPage.class, args);
    }

    private void authIdentity(Context context, @Nullable String authConfig, EvdavanPlatform.OnAuthListener listener) {
        Account account = AccountManager.getInstance().getCurrentAccount(context);
        // Both the identification object and a non-empty real name are required. Without them the
        // call fails with 9001 and no method runs.
        if (account.getIdentification() != null && !StringUtil.isEmpty(account.getIdentification().getRealName())) {
            // 人脸认证需要用户已实名认证
            int size = identityConfigs != null ? identityConfigs.size() : 0;
            if (size > 0) {
                // Uses the current rotation slot. runIdentityAuth advances it, so repeated calls
                // take the methods in configured order and wrap around.
                runIdentityAuth(context, authConfig, identityConfigs.get(identityIndex), listener);
            }
        } else {
            HashMap<String, String> params = CommonParams.getAccountParams(account);
            // The event's type is the method that would have run, or 0 when no identity methods
            // are configured.
            params.put("type", String.valueOf(identityConfigs != null && !identityConfigs.isEmpty()
                    ? identityConfigs.get(identityIndex).type : 0));
            params.put("error", "未实名认证");
            EventTracker.getInstance().trackEvent(context, "mobileAuthFail", params);
            if (listener != null) {
                listener.onAuthFail(AuthType.IDENTITY, 9001, "未实名认证");
            }
        }
    }

    /**
     * Wraps the caller's listener so that success and failure are tracked with the method's type
     * before they are forwarded; cancels are forwarded without tracking.
     */
    private void runIdentityAuth(final Context context, @Nullable String authConfig, final AuthConfig.AuthMethod item, final EvdavanPlatform.OnAuthListener listener) {
        final Account account = AccountManager.getInstance().getCurrentAccount(context);
        EvdavanPlatform.OnAuthListener accountListener = new EvdavanPlatform.OnAuthListener() {
            @Override
            public void onAuthSuccess(AuthType authType) {
                HashMap<String, String> params = CommonParams.getAccountParams(account);
                params.put("type", String.valueOf(item.type));
                EventTracker.getInstance().trackEvent(context, "identityAuthSuccess", params);
                if (listener != null) {
                    listener.onAuthSuccess(authType);
                }
            }

            @Override
            public void onAuthFail(AuthType authType, int errorCode, String errorMessage) {
                HashMap<String, String> params = CommonParams.getAccountParams(account);
                params.put("type", String.valueOf(item.type));
                params.put("error", errorMessage);
                EventTracker.getInstance().trackEvent(context, "identityAuthFail", params);
                if (listener != null) {
                    listener.onAuthFail(authType, errorCode, errorMessage);
                }
            }

            @Override
            public void onAuthCancel(AuthType authType) {
                if (listener != null) {
                    listener.onAuthCancel(authType);
                }
            }
        };
        HashMap<String, String> params = CommonParams.getAccountParams(account);
        params.put("type", String.valueOf(item.type));
        EventTracker.getInstance().trackEvent(context, "identityAuthBegin", params);
        if (item.type == 201) {
            startFaceAuth(context, authConfig, accountListener);
            // The index moves as soon as a flow starts, not on its result, so the next call uses
            // the next method whatever happens. Unknown types advance too, so the next call moves
            // past them.
            advanceIdentityIndex();
        } else if (item.type == 202) {
            startCloudFaceAuth(context, authConfig, accountListener);
            advanceIdentityIndex();
        } else {
            Logger2.w("UserAuthManager", "authIdentity: unknown auth type: " + item.type);
            advanceIdentityIndex();
        }
    }

    /*
     * 保持下次调用身份认证时始终使用下个身份认证方式
     */
    private void advanceIdentityIndex() {
        // Example with three methods: 0 → 1 → 2 → 0. With one method the index stays at 0. A null
        // list leaves the index untouched.
        if (identityConfigs != null) {
            if (identityConfigs.size() > (identityIndex + 1)) {
                identityIndex++;
            } else {
                identityIndex = 0;
            }
        }
    }

    /**
     * A two-step flow: a face-auth token is requested for the account, then runFaceAuth uses it. A
     * failed token request ends with onAuthFail carrying the request's code.
     */
    public void startFaceAuth(Context context, @Nullable final String authConfig, final EvdavanPlatform.OnAuthListener listener) {
        final Account account = AccountManager.getInstance().getCurrentAccount(context);
        AuthRequests.requestFaceAuthInfo(context, account, new ResultCallback<FaceAuthInfo>() {
            @Override
            public void onSuccess(FaceAuthInfo bean) {
                runFaceAuth(context, authConfig, bean, account, listener);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                if (listener != null) {
                    listener.onAuthFail(AuthType.IDENTITY, code, errMsg);
                }
            }
        });
    }

    private void runFaceAuth(final Context context, @Nullable final String authConfig, final FaceAuthInfo bean, final Account account, final EvdavanPlatform.OnAuthListener listener) {
        // The contract request uses bean.token. On success, the contract and the raw sync response
        // are submitted together with the token and authConfig, and only the submit's result
        // decides between success and failure.
        FaceContractRequester.getInstance().requestContract(context,
                "https://auth-static.example/facial/facecontract.html", bean.token, false, new FaceContractCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String faceContract, byte[] faceSyncResponse) {
                // Cleared as soon as a contract arrives, before the submit runs, whatever the
                // submit's result turns out to be.
                FaceContractStore.getInstance().clear();
                AuthRequests.submitFaceAuth(context, account, authConfig, bean.token, faceContract, faceSyncResponse,
                        new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (listener != null) {
                            listener.onAuthSuccess(AuthType.IDENTITY);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        if (listener != null) {
                            listener.onAuthFail(AuthType.IDENTITY, i, s);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String errMsg) {
                if (listener != null) {
                    listener.onAuthFail(AuthType.IDENTITY, code, errMsg);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onAuthCancel(AuthType.IDENTITY);
                }
            }
        });
    }

    /**
     * Same shape as startFaceAuth: the cloud face parameters are fetched for the account, then
     * authWithCloudFace runs the Tencent verifier with them.
     */
    public void startCloudFaceAuth(final Context context, @Nullable final String authConfig, final EvdavanPlatform.OnAuthListener listener) {
        final Account account = AccountManager.getInstance().getCurrentAccount(context);
        AuthRequests.requestCloudFaceInfo(context, account, new ResultCallback<CloudFaceInfo>() {
            @Override
            public void onSuccess(CloudFaceInfo info) {
                authWithCloudFace(context, info, authConfig, listener);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                if (listener != null) {
                    listener.onAuthFail(AuthType.IDENTITY, code, errMsg);
                }
            }
        });
    }

    /**
     * A passing local verification is not final; the server submit decides whether the listener
     * sees success or failure.
     */
    public void authWithCloudFace(final Context context, final CloudFaceInfo info, final String authConfig, final EvdavanPlatform.OnAuthListener listener) {
        TencentFaceVerifier.startFaceVerify(context, info, new TencentFaceVerifier.FaceVerifyCallback() {
            @Override
            public void onSuccess() {
                // The account is read again here, at success time, rather than being captured when
                // the flow started.
                Account account = AccountManager.getInstance().getCurrentAccount(context);
                AuthRequests.submitCloudFaceAuth(context, account, info, authConfig,
                        new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (listener != null) {
                            listener.onAuthSuccess(AuthType.IDENTITY);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        if (listener != null) {
                            listener.onAuthFail(AuthType.IDENTITY, i, s);
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                // The verifier reports codes as strings, so they are parsed to int; for example
                // "-1002" becomes -1002. A non-numeric code falls back to -1 after its stack trace
                // is printed.
                int iCode = -1;
                try {
                    iCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onAuthFail(AuthType.IDENTITY, iCode, error);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onAuthCancel(AuthType.IDENTITY);
                }
            }
        });
    }
}
