/*
 * Groups the callback types of the push API. Most report either onSuccess, with an optional value,
 * or onFail with a code and a message.
 */
package com.wellevia.push;

import com.wellevia.push.message.WPMessage;
import com.wellevia.push.utils.Proguard;

/**
 * 推送对外回调
 */
@Proguard
public interface IPushCallBack {

    interface OnPushCallBack {
        void onSuccess();

        void onFail(int code, String msg);
    }

    interface OnStartCallBack {
        void onSuccess(String deviceId, String token);

        void onFail(int code, String msg);
    }

    interface OnPushValueCallBack<T> {
        void onSuccess(T t);

        void onFail(int code, String msg);
    }

    interface OnPushStatusChangedCallBack {
        void onSuccess();

        void onFail(int code, String msg);
    }

    interface OnPermissionResultCallback {
        void onPermissionResult(boolean granted);
    }

    /**
     * 返回 true 表示消息已处理，不再派发跳转
     */
    interface OnReceiveMsgListener {
        /**
         * MsgListenerRegistry combines the answers of all listeners with OR, so one true is enough
         * to stop the jump.
         */
        boolean onReceiveMsg(WPMessage message);
    }
}
