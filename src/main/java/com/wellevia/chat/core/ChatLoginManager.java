/*
 * Runs IM login in two stages. First a token is fetched through ChatApi; then the SDK is created
 * and a login task is queued on TaskDispatcher. Both stages report their outcome to the caller's
 * callback and to EventReporter. The loggedIn flag, set on success, decides whether logout calls
 * the SDK or just reports success.
 */
package com.wellevia.chat.core;

import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.ChatToken;
import com.wellevia.chat.core.im.MxChatDelegate;
import com.wellevia.chat.dfga.EventReporter;
import com.wellevia.chat.task.ImLoginTask;
import com.wellevia.chat.task.TaskDispatcher;
import com.wellevia.chat.util.ChatLogUtils;

/**
 * IM login manager
 */
public class ChatLoginManager {
    /**
     * Set true only when the login task succeeds, and cleared at the start of logout. A failed
     * login leaves it unchanged.
     */
    private boolean loggedIn = false;

    /**
     * Login
     *
     * @param callback the callback to login, receives the failure or the login success
     */
    public void login(final WMChatCallBack callback) {
        // 获取token信息
        ChatApi.getImToken(new WMChatValueCallBack<ChatToken>() {
            @Override
            public void onSuccess(ChatToken chatToken) {
                EventReporter.reportGetTokenSuccess();
                // The token argument is not used here; the second login stage starts only once the
                // fetch has succeeded.
                loginIm(callback);
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
                EventReporter.reportGetTokenField();
            }
        });
    }

    /**
     * Whether the im is in the login state 是否处于登录状态
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Login im 登录im
     */
    private void loginIm(final WMChatCallBack callback) {
        // The SDK is created on every login attempt, before the login task is queued.
        MxChatDelegate.getDefault().createMxSdk();
        TaskDispatcher.getInstance().addTask(new ImLoginTask(new WMChatCallBack() {
            @Override
            public void onFail(int code, String message) {
                ChatLogUtils.info("IM SDK login failed, code = %d, msg = %s", code, message);
                if (callback != null) {
                    callback.onFail(code, message);
                }
                EventReporter.reportLoginImFailed();
            }

            @Override
            public void onSuccess() {
                // Set before the caller's callback runs, so isLoggedIn already returns true inside
                // onSuccess.
                loggedIn = true;
                ChatLogUtils.debug("IM SDK login success");
                if (callback != null) {
                    callback.onSuccess();
                }
                EventReporter.reportLoginImSuccess();
            }
        }));
    }


    /**
     * Logout 登出im
     */
    public void logout(WMChatCallBack callback) {
        // Logging out while not logged in is reported as success without calling the SDK.
        if (!loggedIn) {
            if (callback != null) {
                callback.onSuccess();
            }
            ChatLogUtils.debug("未登录 直接返回登录成功");
            return;
        }

        // Cleared before the SDK call, whatever that call's outcome turns out to be.
        loggedIn = false;
        MxChatDelegate.getDefault().logout(callback);
    }

}
