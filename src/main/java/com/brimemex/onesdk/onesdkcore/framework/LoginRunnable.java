/*
 * Starts a channel login on the UI thread once the LOGIN throttle and the init check pass, and
 * translates the channel's callbacks into the game's login callback. Each callback that reports to
 * the game posts its work to the UI thread. The common-channel success only logs, because login
 * counts as done only when onOneSDKLoginSucceed arrives. Failures from either stage go to
 * onLoginFailed with the message and error code appended.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.TAG;
import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.channel;
import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.gameActivity;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.analytics.MonitorEvents;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

class LoginRunnable implements Runnable {

    final OneSDKCoreManager manager;

    LoginRunnable(OneSDKCoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The throttle runs first and records the attempt even when checkInitialized then fails,
        // so a retry within 2 seconds is ignored; a throttled call shows no not-initialized toast.
        if (manager.checkInterval(OneSDKCoreManager.ApiAction.LOGIN) && manager.checkInitialized()) {
            InnerAnalyticsAPI.getInstance().logLoginBeginSDK();
            MonitorEvents.logLoginBegin();
            // The channel reports through this listener in two stages: its own channel login, then
            // the OneSDK login.
            channel.onLoginImpl(new IChannelLogin() {
                @Override
                public void onCommonChannelLoginCancelled() {
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "onCommonChannelLoginCancelled");
                            MonitorEvents.logLoginCancel();
                            manager.loginCallback.onLoginCancelled();
                        }
                    });
                }

                @Override
                public void onCommonChannelLoginFail(final int errorCode, final String msg) {
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "onCommonChannelLoginFail errorCode :" + errorCode + "\tmsg :" + msg);
                            // Only the channel-stage failure shows a toast, naming the channel;
                            // the OneSDK-stage failure below reports without one.
                            ToastUtil.makeToastChannelSDK(gameActivity, manager.getChannelDisplayName(),
                                    OneSDKLocalConfig.getInstance().CORE_LOGIN);
                            MonitorEvents.logLoginError(errorCode, msg);
                            // Example: code 3 with msg "x" yields "CommonChannelLoginFail：msg =
                            // x", a tab, then "errorCode = 3".
                            manager.loginCallback.onLoginFailed("CommonChannelLoginFail：" + "msg = " + msg + "\terrorCode = " + errorCode);
                        }
                    });
                }

                @Override
                public void onCommonChannelLoginSucceed() {
                    // Not forwarded to the game; the game hears about success only from
                    // onOneSDKLoginSucceed.
                    LogUtil.d(TAG, "onCommonChannelLoginSucceed");
                }

                @Override
                public void onOneSDKLoginFail(final int errorCode, final String msg) {
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "onOneSDKLoginFail errorCode :" + errorCode + "\tmsg :" + msg);
                            MonitorEvents.logLoginError(errorCode, msg);
                            // Same message layout as the channel-stage failure, but with the
                            // OneSDKChannelLoginFail prefix and no toast.
                            manager.loginCallback.onLoginFailed("OneSDKChannelLoginFail：" + "msg = " + msg + "\terrorCode = " + errorCode);
                        }
                    });
                }

                @Override
                public void onOneSDKLoginSucceed() {
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "onOneSDKLoginSucceed");
                            InnerAnalyticsAPI.getInstance().logLoginSuccessSDK();
                            // Role info from a previous account is dropped before the game is told
                            // about the new login.
                            OneSDKCoreManager.roleInfo = null;
                            // Set before onLoginSucceed, so pay or logout called from inside that
                            // callback passes checkLoggedIn.
                            manager.loggedIn = true;
                            MonitorEvents.logLoginSuccess();
                            // The user id and token come from getAccount, which returns an empty
                            // account if nothing has filled one.
                            manager.loginCallback.onLoginSucceed(manager.getAccount().getUserId(), manager.getAccount().getToken());
                            // The float view is shown only after the game callback returns.
                            manager.showFloatView();
                        }
                    });
                }

            });
        }
    }

}
