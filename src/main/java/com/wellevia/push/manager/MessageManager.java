/*
 * Singleton that turns PushApi calls into the public callbacks. Each request gets a Relay, which
 * splits the server's StandardBaseResult into a result payload on success, or a code and message
 * on failure. The helpers relay and relayValue cover the plain and the value callbacks and do
 * nothing when the callback is null. The other methods add side effects, such as storing
 * credentials or the app switch. fetchChannelConfig chains two requests: the credential mapping
 * must succeed and be stored before the channel config is requested.
 */
package com.wellevia.push.manager;

import android.content.Context;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.bean.ChannelConfig;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.StandardBaseResult;
import com.wellevia.push.bean.WMPushKey;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WMPushTypeResult;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.network.NetworkCallback;
import com.wellevia.push.network.PushApi;
import com.wellevia.push.network.ResultCallback;
import com.wellevia.push.utils.Log2;

import java.util.List;

/**
 * 推送服务端接口与对外回调之间的转换
 */
public class MessageManager {

    private static class InstanceHolder {
        private static final MessageManager instance = new MessageManager();
    }

    public static MessageManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 服务端失败时把 code 和 message 交给 onFail，成功时交给 onResult
     */
    private abstract static class Relay<T> implements ResultCallback<T> {
        abstract void onResult(T result);

        abstract void onFail(int code, String message);

        @Override
        public void onSuccess(StandardBaseResult<T> result) {
            onResult(result.getResult());
        }

        @Override
        public void onFailure(StandardBaseResult<T> result) {
            onFail(result.getCode(), result.getMessage());
        }
    }

    /**
     * Reports success without the payload, for callers that need no value; a null callback makes
     * both outcomes no-ops.
     */
    private static <T> Relay<T> relay(final IPushCallBack.OnPushCallBack callBack) {
        return new Relay<T>() {
            @Override
            void onResult(T result) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            void onFail(int code, String message) {
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        };
    }

    /**
     * Passes the server payload unchanged to the value callback; a null callback is ignored.
     */
    private static <T> Relay<T> relayValue(final IPushCallBack.OnPushValueCallBack<T> callBack) {
        return new Relay<T>() {
            @Override
            void onResult(T result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            void onFail(int code, String message) {
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        };
    }

    /**
     * 点击的消息上报服务端
     */
    public void onMessage(Context context, WPMessage message) {
        // The outcome is only logged; no caller is told whether the click report succeeded.
        PushApi.getInstance(context).reportClick(message.getMessageId(), new Relay<Boolean>() {
            @Override
            void onResult(Boolean result) {
                Log2.debug("reportClick success " + message.getMessageId());
            }

            @Override
            void onFail(int code, String msg) {
                Log2.warn("reportClick fail " + code + " " + msg);
            }
        });
    }

    /**
     * 先用 OneSDK 的 appId/appKey 换取推送 clientId/clientSecret，再取各通道配置
     */
    public void fetchChannelConfig(final Context context, final IPushCallBack.OnPushValueCallBack<ChannelConfig> callBack) {
        final PushApi api = PushApi.getInstance(context);
        // The mapping request reads the in-memory OneSDK appId, so setOneKey must have been called
        // earlier in this process.
        api.getMappingApp(CoreInfoManager.getInstance().getOneAppId(), new Relay<WMPushKey>() {
            @Override
            void onResult(WMPushKey key) {
                // The mapped credentials are stored with this app's package name before the second
                // request starts. From then on ClientInfoManager.getAppInfo returns them instead
                // of null.
                CoreInfoManager.getInstance().setAppInfo(context, key.getClientId(), key.getClientSecret(), context.getPackageName());
                // Both outcomes of the channel config request go straight to the caller through
                // relayValue.
                api.getChannelConfig(relayValue(callBack));
            }

            @Override
            void onFail(int code, String message) {
                // A failed mapping ends the chain and goes to the caller directly. callBack must
                // be non-null here, because it is called without a check.
                callBack.onFail(code, message);
            }
        });
    }

    /**
     * callback must be non-null, since both outcomes call it without a check.
     */
    public void bindUserId(Context context, String userId, String userName, String userToken, final NetworkCallback callback) {
        PushApi.getInstance(context).bindUser(userId, userName, userToken, new Relay<Boolean>() {
            @Override
            void onResult(Boolean result) {
                callback.onSuccess();
            }

            @Override
            void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    public void unbindUserId(Context context, IPushCallBack.OnPushValueCallBack<Boolean> callBack) {
        PushApi.getInstance(context).unbindUser(relayValue(callBack));
    }

    /**
     * Registering and unregistering the listener switch the in-app push option on and off on the
     * server; the callback hears only the outcome.
     */
    public void registerPushStatusListener(Context context, IPushCallBack.OnPushStatusChangedCallBack callBack) {
        updatePushOption(context, true, callBack);
    }

    public void unregisterPushStatusListener(Context context, IPushCallBack.OnPushStatusChangedCallBack callBack) {
        updatePushOption(context, false, callBack);
    }

    /**
     * 应用内推送开关：服务端确认后才改本地状态
     */
    private void updatePushOption(final Context context, final boolean open, final IPushCallBack.OnPushStatusChangedCallBack callBack) {
        // The switch is sent as 1 for on and 0 for off.
        PushApi.getInstance(context).updatePushOption(open ? 1 : 0, new Relay<Boolean>() {
            @Override
            void onResult(Boolean result) {
                // Local state changes only after server success, so a failed request leaves
                // getPushStatus as it was.
                CoreInfoManager.getInstance().setAppOpen(context, open);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            void onFail(int code, String message) {
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        });
    }

    public void getPushTypeInfoList(Context context, final IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> callBack) {
        PushApi.getInstance(context).getPushTypeList(new Relay<WMPushTypeResult>() {
            @Override
            void onResult(WMPushTypeResult result) {
                if (callBack != null) {
                    // A null payload is reported as a null list rather than throwing.
                    callBack.onSuccess(result == null ? null : result.getPushTypeList());
                }
            }

            @Override
            void onFail(int code, String message) {
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        });
    }

    public void updatePushTypeList(Context context, List<WMPushTypeInfo> infoList, IPushCallBack.OnPushCallBack callBack) {
        // The server's payload is dropped, because relay reports only success or failure.
        PushApi.getInstance(context).reportPushTypes(infoList, relay(callBack));
    }

    public void getPushNotDisturbInfo(Context context, IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> callBack) {
        PushApi.getInstance(context).getNotDisturb(relayValue(callBack));
    }

    public void updatePushNotDisturb(Context context, PushNotDisturbInfo info, IPushCallBack.OnPushCallBack callBack) {
        PushApi.getInstance(context).setNotDisturb(info, relay(callBack));
    }
}
