/*
 * Bridges customer-service chat events from the chat API to native callbacks. loginKefu first
 * registers the incoming-message and online-status listeners, then asks for the service user's
 * info. It reports the outcome through OnNativeLoginKefuResult, passing the caller's handle back
 * unchanged so the native side can match the reply to its request.
 */
package com.wellevia.activity;

import com.sdk.mxsdk.bean.MXMessage;
import com.tortatix.vipimsdk.WMKefuServiceInfo;
import com.wellevia.activity.chat.callback.ICustomerServiceInfoBeanCallback;
import com.wellevia.activity.chat.callback.ICustomerServiceOnlineListener;
import com.wellevia.activity.chat.callback.ICustomerServiceReceiveMsgListener;
import com.wellevia.activity.msg.MsgUtils;
import com.wellevia.chat.util.GsonUtil;

public class KefuSDKAdapter {
    /**
     * 登录客服
     */
    public static void loginKefu(final long handle) {
        initKefu();
        ActivitySDK.getInstance().chatAPI().getServiceUserInfoWithSuccess(new ICustomerServiceInfoBeanCallback() {
            @Override
            public void onSuccess(WMKefuServiceInfo wmKefuServiceInfo) {
                // Success always reports error code 0 and an empty message; the info object goes
                // across as JSON.
                OnNativeLoginKefuResult(true,GsonUtil.toJson(wmKefuServiceInfo),0,"",handle);
            }

            @Override
            public void onFail(int code,String msg) {
                // Failure sends an empty info string along with the SDK's code and message.
                OnNativeLoginKefuResult(false,"",code,msg,handle);
            }
        });
    }

    private static void initKefu(){
        //监听客服消息.
        ActivitySDK.getInstance().chatAPI().receiveServiceSingleMessage(new ICustomerServiceReceiveMsgListener<MXMessage>() {
            @Override
            public void onReceiveMsg(int msgType, int unreadCount, MXMessage msg) {
                // Each message is turned into a ChatMsg and serialised to JSON before crossing to
                // native code.
                OnNativeRevNewKefuMsg(msgType,unreadCount, GsonUtil.toJson(MsgUtils.convert2ChatMsg(msg)));
            }
        });
        //客服在线状态
        ActivitySDK.getInstance().chatAPI().serviceOnlineStatusUpdateHandler(new ICustomerServiceOnlineListener() {
            @Override
            public void onStatus(boolean isOnline) {
                OnNativeKefuOnlineStateChange(isOnline);
            }
        });
    }

    /**
     * 登录客服回调
     * @param state 状态,true登录客服成功,false登录失败
     * @param strKefuInfo 客服相关信息,json字符串
     * @param strErrMsg 错误信息
     */
    public static native void OnNativeLoginKefuResult(boolean state,String strKefuInfo,int errCode,String strErrMsg,long handle);

    //收到新的客服消息
    public static native void OnNativeRevNewKefuMsg(int msgType, int unreadCount, String strKefuMsg);

    //客服在线状态改变
    public static native void OnNativeKefuOnlineStateChange(boolean isOnline);

}
