// Part of the stand-in for the maker's activity SDK; see com.wellevia.activity.ActivitySDK.
package com.wellevia.activity.open.sub;

import com.sdk.mxsdk.bean.MXMessage;
import com.tortatix.vipimsdk.GameRoleInfo;
import com.tortatix.vipimsdk.WMKefuSDK;
import com.tortatix.vipimsdk.WMKefuServiceInfo;
import com.tortatix.vipimsdk.WMKefuValueCallback;
import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.chat.callback.ICustomerServiceInfoBeanCallback;
import com.wellevia.activity.chat.callback.ICustomerServiceOnlineListener;
import com.wellevia.activity.chat.callback.ICustomerServiceReceiveMsgListener;
import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.models.GameUserInfoHolder;

/**
 * Customer service over the Kefu SDK: the service of the game user's role, its messages (counted
 * as unread) and its online state.
 */
public class ChatAPI {
    private static final ChatAPI INSTANCE = new ChatAPI();
    private int unread;

    public static ChatAPI getInstance() {
        return INSTANCE;
    }

    public void getServiceUserInfoWithSuccess(ICustomerServiceInfoBeanCallback callback) {
        GameUserInfo user = GameUserInfoHolder.getInstance().getGameUserInfoBean(ActivitySDK.getInstance().getContext());
        WMKefuSDK.getInstance().queryAccountInfo(new GameRoleInfo(user.getRoleId(), user.getServiceId(), null, null,
                user.getRoleLevel(), user.getRoleVip(), null), new WMKefuValueCallback<WMKefuServiceInfo>() {
            public void onSuccess(WMKefuServiceInfo info) {
                callback.onSuccess(info);
            }

            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    public void receiveServiceSingleMessage(ICustomerServiceReceiveMsgListener<MXMessage> listener) {
        WMKefuSDK.getInstance().setSingleMessageListener(message -> listener.onReceiveMsg(message.getMsgType(), ++unread, message));
    }

    public void serviceOnlineStatusUpdateHandler(ICustomerServiceOnlineListener listener) {
        WMKefuSDK.getInstance().setVipCusStateChangedListener(listener::onStatus);
    }
}
