/*
 * Logs a user in with channel credentials and turns the server reply into stored account state and
 * channel callbacks. buildRequestCommon sends the channel token and uid, plus an extras map with
 * channel ids, the channel version and the local IP. onResult stores the reported user IP for
 * every reply code. On code 0 it stores the new-user flag, previous login time, uid and token,
 * then passes the extras as JSON to the success callback. Other codes lead to a failure callback,
 * possibly after a toast or a cancellation check. Transport errors report code -10 and text
 * replies report code -1000.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestLogin;
import com.brimemex.onesdk.onesdkcore.bean.ResponseLogin;
import com.brimemex.onesdk.onesdkcore.framework.CancellationManager;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.util.LocalIpUtil;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseRequest<ResponseLogin> {

    private BaseLoginParams loginParams;

    /**
     * This receives exactly one success or failure call for each outcome path below.
     */
    IOneSDKChannelLogin channelLogin;

    public LoginRequest(Activity activity, BaseLoginParams loginParams, IOneSDKChannelLogin channelLogin) {
        super(activity, DownloadParams.getLoginUrl(), ResponseLogin.class, OneSDKLocalConfig.getInstance().CORE_CHECK);
        this.loginParams = loginParams;
        this.channelLogin = channelLogin;
    }

    /**
     * This runs only when extraOne is a Map. The flag value 1.0 makes the user new and logs an
     * analytics event; any other number makes the user not new.
     */
    private void saveLoginExtras(ResponseLogin responseLogin) {
        try {
            if (null != responseLogin.getExtraOne() && responseLogin.getExtraOne() instanceof Map) {
                Map<String, Object> extraOne = (Map<String, Object>) responseLogin.getExtraOne();

                boolean newUserLogined = false;
                // If the key is missing, unboxing null throws. If it holds a non-Double, the cast
                // throws. Either way the catch at the end stops the method, so no account fields
                // are set.
                if (((Double) extraOne.get("oneNewUserFlag")) == 1.0) {
                    newUserLogined = true;
                }

                if (newUserLogined) {
                    InnerAnalyticsAPI.getInstance().logNewUserLoginSDK();
                }
                OneSDKCoreManager.getInstance().getAccount().setNewUser(newUserLogined);

                // If only this key is missing, the new-user flag is already saved and only the
                // login time is skipped. The value is truncated, so 1500.9 becomes 1500.
                long prevLoginTime = ((Double) extraOne.get("prevLoginTime")).longValue();
                OneSDKCoreManager.getInstance().getAccount().setPrevLoginTime(prevLoginTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This runs before the code check, so a failed login still records the IP. A null IP leaves
     * the stored one unchanged, and a non-String value is caught.
     */
    private void saveUserIp(Object extraOne) {
        try {
            if (extraOne instanceof Map) {
                String ip = (String)((Map) extraOne).get("userIp");
                if (null != ip) {
                    OneSDKCoreManager.getInstance().getAccount().setIP(ip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onError(final VolleyError exception) {
        // Toasts must be shown on the main thread, so both the toast and the callback are posted
        // there. The failure code is fixed at -10 and the exception's class name is the message.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeToastOneSDK(activity, OneSDKLocalConfig.getInstance().CORE_LOGIN);
                channelLogin.onOneSDKChannelLoginFailed(-10, exception.getClass().getCanonicalName());
            }
        });
    }

    @Override
    protected void onResult(ResponseLogin responseLogin) {
        final int code = responseLogin.getCode();
        final String msg = responseLogin.getMsg();
        saveUserIp(responseLogin.getExtraOne());
        // Branch order matters. Success comes first, then a finishing activity fails at once with
        // no toast or dialog, before code 9009 or the generic path can touch the UI.
        if (code == 0) {
            saveLoginExtras(responseLogin);
            OneSDKCoreManager.getInstance().getAccount().setUserId(responseLogin.getUid());
            OneSDKCoreManager.getInstance().getAccount().setToken(responseLogin.getToken());

            //传出extra扩展信息给游戏方
            String extra = null;
            if (responseLogin.getExtraOne() != null) {
                // Game code receives null when the server sent no extras, and otherwise the extras
                // serialized as JSON.
                extra = new Gson().toJson(responseLogin.getExtraOne());
            }

            channelLogin.onOneSDKChannelLoginSucceed(extra);

        } else if (activity.isFinishing()) {
            channelLogin.onOneSDKChannelLoginFailed(code, msg);
        } else if (code == 9009) {
            // Code 9009 passes the uid, the "oneTempToken" extra (null if the extras are not a
            // Map) and the message to CancellationManager. Its cancelRequest callback reports
            // failure with the same code and message. Any exception, such as a non-String token,
            // reports that failure right away.
            try {
                String templateToken = null;
                if (null != responseLogin.getExtraOne() && responseLogin.getExtraOne() instanceof Map) {
                    Map<String, Object> extraOne = (Map<String, Object>) responseLogin.getExtraOne();
                    templateToken = (String)extraOne.get("oneTempToken");
                }
                CancellationManager.getInstance().checkCancellation(activity, responseLogin.getUid(), templateToken, msg, new CancellationManager.CompletionCallback() {
                    @Override
                    public void cancelRequest() {
                        channelLogin.onOneSDKChannelLoginFailed(code, msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                channelLogin.onOneSDKChannelLoginFailed(code, msg);
            }
        } else {
            //如果是包括登陆未成功错误码在内的服务器未知错误，通知客户端.
            if (code < 10000 && code >= 9000 && !TextUtils.isEmpty(msg)) {
                // The toast appears only for codes 9000 to 9999 with a non-empty message. For
                // example, 9100 with text shows a toast, while 10001 or an empty message shows
                // none. The failure callback below runs in every case.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeToast(activity, msg, false);
                    }
                });
            }

            channelLogin.onOneSDKChannelLoginFailed(code, msg);
        }
    }

    @Override
    protected void onText(String message) {
        // A text reply is always reported as code -1000, with the text passed through as the
        // message.
        channelLogin.onOneSDKChannelLoginFailed(-1000, message);
    }

    @Override
    public RequestCommon buildRequestCommon() {
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setChannelToken(loginParams.getChannelToken());
        requestLogin.setChannelUid(loginParams.getChannelUid());

        // When the params carry no map, a new one is created. Otherwise the returned map itself is
        // written into, and the keys below replace any caller values with the same names.
        HashMap<String, String> extra = loginParams.getExtraParams();
        if (null == extra) {
            extra = new HashMap<String, String>(2);
        }
        extra.put("mainChannelId", String.valueOf(OneSDKCoreManager.getInstance().getMainChannelId()));
        extra.put("subchannelId", String.valueOf(OneSDKCoreManager.getInstance().getAppVersionCode()));
        extra.put("channelVersion", String.valueOf(OneSDKCoreManager.getInstance().getChannelVersion()));
        // The IP is sent only when it is non-empty. The server may echo it back as "userIp", which
        // saveUserIp stores.
        String localIp = LocalIpUtil.getLocalIp();
        if (!TextUtils.isEmpty(localIp)) {
            extra.put("userIp", localIp);
        }
        requestLogin.setExtraJson(extra);
        requestLogin.setVersion(OneSDKCoreManager.getInstance().getLoginSchemeVersion());

        return requestLogin;
    }
}
