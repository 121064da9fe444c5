/*
 * Connects a native C++ caller to the WMKefuSDK customer-service chat SDK. Each public static
 * method forwards a request to the SDK and reports the outcome through one of the native methods
 * at the bottom, passing back the caller's handle so the native side can match a reply to its
 * request. Role data, service info and messages cross the bridge as JSON strings built with
 * org.json or Gson. init sets up the SDK with the application context and is the only place the
 * listeners are registered; those listeners push incoming messages and agent online-state changes
 * to the native side without a handle. getKefuInfo, sendMessage and reSendMessage return a JSON
 * string directly, while send outcomes arrive later through the callback.
 */
package com.wellevia.chat;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.tortatix.vipimsdk.GameRoleInfo;
import com.tortatix.vipimsdk.MsgType;
import com.tortatix.vipimsdk.SingleMessageListener;
import com.tortatix.vipimsdk.WMKefuCallback;
import com.tortatix.vipimsdk.WMKefuCusStateChangeListener;
import com.tortatix.vipimsdk.WMKefuDownloadCallback;
import com.tortatix.vipimsdk.WMKefuSDK;
import com.tortatix.vipimsdk.WMKefuSelectCallback;
import com.tortatix.vipimsdk.WMKefuServiceInfo;
import com.tortatix.vipimsdk.WMKefuValueCallback;
import com.tortatix.vipimsdk.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KefuSdkAdapter {

    //对外接口
    public static void init(Context context, final long handle) {
        // checkContextInvalid returns true when the context is usable, despite its name. On a null
        // context or a finishing Activity, init returns without calling any native callback, so
        // this handle gets no reply.
        if (!checkContextInvalid(context)) {
            return;
        }
        // The application context outlives any Activity, so the SDK is not tied to the one passed
        // in.
        WMKefuSDK.getInstance().init(context.getApplicationContext());

        // Listeners are set only after the SDK has been initialised.
        initKefuListener();

        //通知成功
        OnGeneralCallbackResult(true, 0, "", handle);
    }

    // 设置支持的消息类型
    public static void setSupportMsgTypes(List<Integer> msgType) {
        List<MsgType> msgTypeList = new ArrayList<>();
        // Each integer is mapped through MsgType.of in list order; a null list throws here.
        for (Integer type : msgType) {
            msgTypeList.add(MsgType.of(type));
        }
        // The zero-length array argument makes toArray return a MsgType array sized to the list.
        WMKefuSDK.getInstance().setMessageTypeArray(msgTypeList.toArray(new MsgType[0]));
    }


    /** 用户登录接口*/
    public static void login(String roleInfo, final long handle) {
        log("大客户---->登录: " + roleInfo);
        // obj stays null if parsing fails, because the exception is only printed.
        JSONObject obj = null;
        try {
            obj = new JSONObject(roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unparsable role data is reported through the login callback with code -1 instead of
        // throwing to the caller.
        if (obj == null) {
            OnNativeKefuLoginResult(false, "", -1, "登录的角色数据异常,无法解析为json数据", handle);
            return;
        }

        // optString returns "" for a missing key and turns other values into text, so
        // {"roleLevel":30} gives "30" and absent fields become empty strings.
        String roleId = obj.optString("roleId");
        String roleName = obj.optString("roleName");
        String serverId = obj.optString("serverId");
        String serverName = obj.optString("serverName");
        String avatar = obj.optString("avatar");
        String vipLevel = obj.optString("vipLevel");
        String roleLevel = obj.optString("roleLevel");
        // The constructor's argument order differs from the extraction order above: id, serverId,
        // name, serverName, roleLevel, vipLevel, avatar.
        GameRoleInfo gameRoleInfo = new GameRoleInfo(roleId, serverId, roleName, serverName, roleLevel, vipLevel, avatar);
        WMKefuSDK.getInstance().queryAccountInfo(gameRoleInfo, new WMKefuValueCallback<WMKefuServiceInfo>(){
            @Override
            public void onFail(int code, String msg) {
                OnNativeKefuLoginResult(false, "", code, msg, handle);
            }

            @Override
            public void onSuccess(WMKefuServiceInfo wmKefuServiceInfo) {
                // Uses the same keys getKefuInfo writes, so both paths give the native side one
                // shape.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("IsOnline", wmKefuServiceInfo.isOnline());
                    obj.put("ServiceLevel", wmKefuServiceInfo.getServiceLevel());
                    obj.put("ServiceName", wmKefuServiceInfo.getServiceName());
                    obj.put("ServiceMood", wmKefuServiceInfo.getServiceMood());
                    obj.put("ServiceAvatar", wmKefuServiceInfo.getServiceAvatar());
                    obj.put("ServiceGsImId", wmKefuServiceInfo.getServiceGsImId());
                    obj.put("ExperienceStartTime", wmKefuServiceInfo.getExperienceStartTime());
                    obj.put("ExperienceEndTime", wmKefuServiceInfo.getExperienceEndTime());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The string is sent even if a put failed; it then holds only the fields added
                // before the failure.
                OnNativeKefuLoginResult(true, obj.toString(), 0, "获取成功", handle);
            }
        });
    }

    /** 用户登出接口*/
    public static void logout(final long handle) {
       WMKefuSDK.getInstance().logout(new MXCallBack(){
           @Override
           public void onSuccess() {
               OnGeneralCallbackResult(true, 0, "", handle);
           }

           @Override
           public void onError(int code, String msg) {
               OnGeneralCallbackResult(false, code, msg, handle);
           }
       });
    }

    /** 获取客服信息接口*/
    public static String getKefuInfo() {
        // Reads whatever getWMKefuServiceInfo holds now and returns it directly rather than
        // through a callback.
        WMKefuServiceInfo  wmKefuServiceInfo = WMKefuSDK.getInstance().getWMKefuServiceInfo();
        JSONObject obj = new JSONObject();
        try {
            obj.put("IsOnline", wmKefuServiceInfo.isOnline());
            obj.put("ServiceLevel", wmKefuServiceInfo.getServiceLevel());
            obj.put("ServiceName", wmKefuServiceInfo.getServiceName());
            obj.put("ServiceMood", wmKefuServiceInfo.getServiceMood());
            obj.put("ServiceAvatar", wmKefuServiceInfo.getServiceAvatar());
            obj.put("ServiceGsImId", wmKefuServiceInfo.getServiceGsImId());
            obj.put("ExperienceStartTime", wmKefuServiceInfo.getExperienceStartTime());
            obj.put("ExperienceEndTime", wmKefuServiceInfo.getExperienceEndTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /** 开始聊天接口*/
    public static void startChat(final long handle) {
        WMKefuSDK.getInstance().onStartChat(new WMKefuCallback(){
            @Override
            public void onFail(int code, String msg) {
                OnGeneralCallbackResult(false, code, msg, handle);
            }

            @Override
            public void onSuccess() {
                OnGeneralCallbackResult(true, 0, "", handle);
            }
        });
    }

    /** 停止聊天接口*/
    public static void stopChat() {
        // Takes no handle and reports nothing back.
        WMKefuSDK.getInstance().onStopChat();
    }

    /** 初始化监听*/
    private static void initKefuListener() {
        /**消息接收，包含客服发送给用户的消息*/
        WMKefuSDK.getInstance().setSingleMessageListener(new SingleMessageListener() {
            @Override
            public void onRecNewSingleMessage(MXMessage mxMessage) {
                // A fresh Gson serialises the whole MXMessage by its fields for each incoming
                // message.
                String msg = new Gson().toJson(mxMessage);
                OnNativeRevMsg(msg);
            }
        });
        /**中心客服在线状态变化监听*/
        WMKefuSDK.getInstance().setVipCusStateChangedListener(new WMKefuCusStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOnline) {
                // No handle is passed, because these pushes are not tied to any request.
                OnNativeKefuOnlineStatus(isOnline);
            }
        });
    }


    /** 发送消息接口*/
    public static String sendMessage(String kefuMsg, String ext, final long handle) {
        log("发送消息： " + kefuMsg);
        // kefuMsg is a message in the JSON form that OnNativeRevMsg and the history pass out. The
        // result and its report follow reSendMessage.
        final MXMessage message = new Gson().fromJson(kefuMsg, MXMessage.class);
        MXMessageResult msgResult = WMKefuSDK.getInstance().sendMessage(message, ext, new MXValueCallBack<MXMessageCallbackResult>() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                // msgId is 0 on failure, because no server id exists.
                OnNativeSendMsgResult(false, errorCode, errorInfo, message.getClientMsgId(), 0, handle);
            }

            @Override
            public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                OnNativeSendMsgResult(true, 0, "", mxMessageCallbackResult.getClientMsgId(), mxMessageCallbackResult.getMsgId(), handle);
            }
        });
        // Built right after the SDK call returns, without waiting for the callback, so the native
        // side gets the time, sequence and client id at once.
        JSONObject obj = new JSONObject();
        try {
            obj.put("Timestamp", msgResult.getMsgTime());
            obj.put("MsgSeq", msgResult.getMsgSeq());
            obj.put("ClientMsgId", msgResult.getClientMsgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    //重发消息接口
    public static String reSendMessage(final String lastMsgId, final long handle) {
        MXMessageResult msgResult = WMKefuSDK.getInstance().resendMessage(lastMsgId, new MXValueCallBack<MXMessageCallbackResult>() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                // On error the id passed in is reported back; on success the client id comes from
                // the SDK result.
                OnNativeSendMsgResult(false, errorCode, errorInfo, lastMsgId, 0, handle);
            }

            @Override
            public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                OnNativeSendMsgResult(true, 0, "", mxMessageCallbackResult.getClientMsgId(), mxMessageCallbackResult.getMsgId(), handle);
            }
        });

        // The returned ClientMsgId lets the native side match this call to the later
        // OnNativeSendMsgResult.
        JSONObject obj = new JSONObject();
        try {
            obj.put("Timestamp", msgResult.getMsgTime());
            obj.put("MsgSeq", msgResult.getMsgSeq());
            obj.put("ClientMsgId", msgResult.getClientMsgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    // 加载历史消息接口
    public static void loadHistoryMsg(String msgSeq, int count, final long handle) {
        // msgSeq and count go straight to the SDK's local message query.
        WMKefuSDK.getInstance().getLocalSingleMessageList(msgSeq, count, new MXValueCallBack<List<MXMessage>>() {

            @Override
            public void	onError(int errorCode, String errorInfo) {
                // msgs is null on failure.
                OnNativeFetchHistoryMsg(false, null, errorCode, errorInfo, handle);
            }

            @Override
            public void	onSuccess(List<MXMessage> mxMessages) {
                // The list becomes a JSON array string that is then stored as a string value, so
                // the native side receives {"list":"[...]"} and must parse "list" a second time.
                String msgStr = new Gson().toJson(mxMessages);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("list", msgStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OnNativeFetchHistoryMsg(true, obj.toString(), 0, "", handle);
            }
        });
    }

    // 资源下载接口
    public static void downloadResource(String fileName, int attachmentType, final long progressHandle, final long handle) {
        // Progress goes to progressHandle, possibly many times, and the final outcome goes to
        // handle.
        WMKefuSDK.getInstance().downloadCOSResource(fileName, attachmentType, new WMKefuDownloadCallback() {

            @Override
            public void onProgress(MXProgressInfo mxProgressInfo) {
                // Total size is passed before current size, matching the native signature.
                OnNativeLoadResProgressResult(mxProgressInfo.getTotalSize(), mxProgressInfo.getCurrentSize(), progressHandle);
            }

            @Override
            public void onSuccess(String filePath) {
                OnNativeLoadResResult(true, filePath, 0, "", handle);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                // On error errorInfo fills both the file path and the error text slots.
                OnNativeLoadResResult(false, errorInfo, errorCode, errorInfo, handle);
            }
        });
    }

    // 打开系统相册
    public static void selectImage(final Activity activity, final long handle) {
        WMKefuSDK.getInstance().selectImagePath(activity, new WMKefuSelectCallback<String>() {
            @Override
            public void onFinish(String string) {
                // The selected string is forwarded as it is; there is no separate failure path.
                OnGetSelectImageResult(string, handle);
            }
        });
    }

    /** 辅助方法*/
    private static boolean checkContextInvalid(Context context) {
        // Returns false for unusable contexts, the opposite of what the name suggests.
        if (context == null) {
            log("Context 校验失败");
            return false;
        }
        // Only an Activity can be finishing; any other non-null context passes.
        if ((context instanceof  Activity)) {
            Activity act = (Activity) context;
            if (act.isFinishing()) {
                log("Context 校验失败");
                return false;
            }
        }
        return true;
    }
    private static void log(String sth) {
        // A fixed "%s" format keeps any % in the text from being read as a format specifier.
        Logger.info("%s", sth);
    }


    /** 通信接口*/
    //java-------------(handle)-------->C++
    public static native void OnGeneralCallbackResult(boolean flag, int errorCode, String errorInfo, long handle);
    /**
     * kefuInfo is the service-info JSON on success and "" on failure.
     */
    public static native void OnNativeKefuLoginResult(boolean flag, String kefuInfo, int errorCode, String errorInfo, long handle);
    public static native void OnNativeKefuOnlineStatus(boolean flag);
    /**
     * lastMsgId carries the client message id; msgId is 0 on failure.
     */
    public static native void OnNativeSendMsgResult(boolean flag, int errorCode, String errorInfo, String lastMsgId, long msgId, long handle);
    /**
     * progress is the current size reported by the SDK.
     */
    public static native void OnNativeLoadResProgressResult(long totalSize, long progress, long handle);
    public static native void OnNativeLoadResResult(boolean flag, String filepath, int errorCode, String errorInfo, long handle);
    public static native void OnNativeRevMsg(String msg);
    /**
     * msgs holds the {"list": ...} JSON on success and null on failure.
     */
    public static native void OnNativeFetchHistoryMsg(boolean flag, String msgs, int errorCode, String errorInfo, long handle);
    public static native void OnGetSelectImageResult(String fileinfo, long handle);
}
