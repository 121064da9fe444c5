// Stand-in for the maker's VIP customer-service (Kefu) SDK, which can't be had. Built on the IM SDK's
// message types, with no service desk behind it: a role's service is the one the service side assigned
// with assignService (none: an offline, empty service); a login is plain and kept; the player's messages
// go into the conversation with the service, with client ids, sequence numbers and times, and are
// accepted only while a chat is started and, once the game has named its supported types, of those
// types; a failed message can be sent again; files sent can be downloaded again by file name. Replies
// reach the message listener when the service side calls reply. Results are posted to the main looper.
package com.tortatix.vipimsdk;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.bean.body.MXFileMsg;
import com.sdk.mxsdk.bean.body.MXImageMsg;
import com.tortatix.vipimsdk.core.d;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WMKefuSDK {
    public static final int ERR_NOT_LOGGED_IN = 3001;
    public static final int ERR_CHAT_NOT_STARTED = 3002;
    public static final int ERR_TYPE_NOT_SUPPORTED = 3003;
    public static final int ERR_NO_MESSAGE = 3004;
    public static final int ERR_NO_FILE = 3005;
    private static final WMKefuSDK INSTANCE = new WMKefuSDK();
    private static final WMKefuServiceInfo NO_SERVICE = new WMKefuServiceInfo(false, "", "", "", "", "", 0, 0);

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, WMKefuServiceInfo> services = new HashMap<>();
    private final List<MXMessage> messages = new ArrayList<>();
    private final Map<String, String> files = new HashMap<>();
    private List<MsgType> supported = new ArrayList<>();
    private GameRoleInfo role;
    private boolean chatting;
    private long nextMsgId = 1;
    private SingleMessageListener messageListener;
    private WMKefuCusStateChangeListener stateListener;

    public static WMKefuSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        d.r.a(context);
    }

    public void setMessageTypeArray(MsgType[] types) {
        supported = new ArrayList<>(Arrays.asList(types));
    }

    public void setSingleMessageListener(SingleMessageListener listener) {
        messageListener = listener;
    }

    public void setVipCusStateChangedListener(WMKefuCusStateChangeListener listener) {
        stateListener = listener;
    }

    /** The service side assigns a role its service; the logged-in role's listener hears the online state. */
    public synchronized void assignService(String roleId, WMKefuServiceInfo info) {
        services.put(roleId, info);
        if (role != null && role.roleId.equals(roleId) && stateListener != null) {
            WMKefuCusStateChangeListener listener = stateListener;
            main.post(() -> listener.onStateChanged(info.isOnline()));
        }
    }

    /** The service answers with a text message, which reaches the message listener. */
    public synchronized void reply(String text) {
        MXMessage message = newMessage(MXSdk.createTextMessage(text));
        message.setFrom(getWMKefuServiceInfo().getServiceGsImId());
        if (messageListener != null) {
            SingleMessageListener listener = messageListener;
            main.post(() -> listener.onRecNewSingleMessage(message));
        }
    }

    public synchronized void queryAccountInfo(GameRoleInfo role, WMKefuValueCallback<WMKefuServiceInfo> callback) {
        if (d.r.e() == null) {
            main.post(() -> callback.onFail(-1, "please init first"));
            return;
        }
        this.role = role;
        WMKefuServiceInfo info = getWMKefuServiceInfo();
        main.post(() -> callback.onSuccess(info));
    }

    /** The logged-in role's service; an offline, empty one when none is assigned or nobody is logged in. */
    public synchronized WMKefuServiceInfo getWMKefuServiceInfo() {
        WMKefuServiceInfo info = role == null ? null : services.get(role.roleId);
        return info == null ? NO_SERVICE : info;
    }

    public synchronized void logout(MXCallBack callback) {
        role = null;
        chatting = false;
        messages.clear();
        main.post(callback::onSuccess);
    }

    public synchronized void onStartChat(WMKefuCallback callback) {
        if (role == null) {
            main.post(() -> callback.onFail(ERR_NOT_LOGGED_IN, "please login first"));
            return;
        }
        chatting = true;
        main.post(callback::onSuccess);
    }

    public synchronized void onStopChat() {
        chatting = false;
    }

    /** Sends a player's message to the service; the result comes at once, the outcome later. */
    public synchronized MXMessageResult sendMessage(MXMessage message, String ext, MXValueCallBack<MXMessageCallbackResult> callback) {
        message.setExt(ext);
        message.setFromMe(true);
        newMessage(message);
        deliver(message, callback);
        return result(message);
    }

    public synchronized MXMessageResult resendMessage(String clientMsgId, MXValueCallBack<MXMessageCallbackResult> callback) {
        for (MXMessage message : messages) {
            if (message.getClientMsgId().equals(clientMsgId)) {
                deliver(message, callback);
                return result(message);
            }
        }
        main.post(() -> callback.onError(ERR_NO_MESSAGE, "no such message " + clientMsgId));
        MXMessageResult result = new MXMessageResult();
        result.setClientMsgId(clientMsgId);
        return result;
    }

    /** Up to count messages before msgSeq (the latest ones when msgSeq is empty), oldest first. */
    public synchronized void getLocalSingleMessageList(String msgSeq, int count, MXValueCallBack<List<MXMessage>> callback) {
        long before = msgSeq == null || msgSeq.isEmpty() ? Long.MAX_VALUE : Long.parseLong(msgSeq);
        List<MXMessage> list = new ArrayList<>();
        for (MXMessage message : messages) {
            if (Long.parseLong(message.getMsgSeq()) < before) {
                list.add(message);
            }
        }
        List<MXMessage> page = new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size()));
        main.post(() -> callback.onSuccess(page));
    }

    /** Copies a file sent in this conversation into files/kefu/download, with one progress report. */
    public synchronized void downloadCOSResource(String fileName, int type, WMKefuDownloadCallback callback) {
        String source = files.get(fileName);
        main.post(() -> {
            if (source == null || !new File(source).exists()) {
                callback.onError(ERR_NO_FILE, "no such file " + fileName);
                return;
            }
            File target = new File(d.r.e().getFilesDir(), "kefu/download/" + type + "/" + fileName);
            target.getParentFile().mkdirs();
            try {
                Files.copy(new File(source).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                callback.onError(ERR_NO_FILE, e.getMessage());
                return;
            }
            int size = (int) target.length();
            callback.onProgress(new MXProgressInfo(size, size));
            callback.onSuccess(target.getAbsolutePath());
        });
    }

    /** Answers the newest image in the device's gallery, or "" when there is none. */
    public void selectImagePath(Activity activity, WMKefuSelectCallback<String> callback) {
        String path = "";
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        String selected = path;
        main.post(() -> callback.onFinish(selected));
    }

    private MXMessage newMessage(MXMessage message) {
        message.setClientMsgId(UUID.randomUUID().toString());
        message.setMsgSeq(String.valueOf(messages.size() + 1));
        message.setMsgTime(System.currentTimeMillis());
        messages.add(message);
        MXImageMsg image = message.getImageMsg();
        MXFileMsg file = message.getFileMsg();
        String path = image != null ? image.getPath() : file != null ? file.getPath() : null;
        if (path != null) {
            files.put(new File(path).getName(), path);
        }
        return message;
    }

    private void deliver(MXMessage message, MXValueCallBack<MXMessageCallbackResult> callback) {
        int code = role == null ? ERR_NOT_LOGGED_IN : !chatting ? ERR_CHAT_NOT_STARTED
                : !supported.isEmpty() && !supported.contains(MsgType.of(message.getMsgType())) ? ERR_TYPE_NOT_SUPPORTED : 0;
        if (code != 0) {
            main.post(() -> callback.onError(code, code == ERR_TYPE_NOT_SUPPORTED ? "message type not supported"
                    : code == ERR_CHAT_NOT_STARTED ? "chat not started" : "please login first"));
            return;
        }
        if (message.getMsgId() == 0) {
            message.setMsgId(nextMsgId++);
        }
        MXMessageCallbackResult result = new MXMessageCallbackResult();
        result.setClientMsgId(message.getClientMsgId());
        result.setMsgId(message.getMsgId());
        main.post(() -> callback.onSuccess(result));
    }

    private static MXMessageResult result(MXMessage message) {
        MXMessageResult result = new MXMessageResult();
        result.setClientMsgId(message.getClientMsgId());
        result.setMsgSeq(message.getMsgSeq());
        result.setMsgTime(message.getMsgTime());
        return result;
    }
}
