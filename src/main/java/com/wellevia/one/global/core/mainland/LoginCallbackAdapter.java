/*
 * Forwards core SDK login events to the game's current login callback. On success it saves the uid
 * and token in the shared user role info. On failure it turns the core SDK's failure text into a
 * numeric code and a message.
 */
package com.wellevia.one.global.core.mainland;

import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.wellevia.one.global.core.GlobalSdkManager;
import com.wellevia.one.global.core.SdkLogger;

class LoginCallbackAdapter implements IOneSDKAPICallback.ILoginCallback {

    final InitTask initTask;

    LoginCallbackAdapter(InitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onLoginCancelled() {
        SdkLogger.info("login cancel");
        if (initTask.adapter.loginCallback != null) {
            initTask.adapter.loginCallback.onLoginCancelled();
        }
    }

    @Override
    public void onLoginFailed(String msg) {
        SdkLogger.info("login failed");
        if (initTask.adapter.loginCallback != null) {
            // The code stays -1 when msg is empty or cannot be parsed.
            int errorCode = -1;
            try {
                // 格式：msg = ...\terrorCode = ...
                if (!TextUtils.isEmpty(msg)) {
                    // Example: "msg = Timeout\terrorCode = 12" gives errorCode 12 and msg
                    // "Timeout"; if the code parses but the message cut then throws, the code is
                    // kept with the full original text.
                    errorCode = Integer.parseInt(msg.substring(
                                    msg.indexOf("errorCode = ") + "errorCode = ".length()));
                    msg = msg.substring(msg.indexOf("msg = ") + "msg = ".length(),
                            msg.indexOf("\terrorCode = "));
                }
            } catch (Exception e) {
                // empty
            }
            initTask.adapter.loginCallback.onLoginFailed(errorCode, msg);
        }
    }

    @Override
    public void onLoginSucceed(String loginUid, String token) {
        SdkLogger.info("login success");
        // Saved before the callback so that getUserInfo can fall back to them when the core SDK
        // returns an empty uid or token.
        GlobalSdkManager.getInstance().getUserRoleInfo().setUid(loginUid);
        GlobalSdkManager.getInstance().getUserRoleInfo().setToken(token);

        // 获取绑定Phone
        initTask.adapter.fetchBoundPhone();
        if (initTask.adapter.loginCallback != null) {
            initTask.adapter.loginCallback.onLoginSucceed(loginUid, token);
        }
    }
}
