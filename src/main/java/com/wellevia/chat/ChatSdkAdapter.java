/*
 * Bridges a native layer to the WMChatSDK chat client through static methods. Each public method
 * turns JSON string arguments into SDK objects and calls the WMChatSDK.getDefault() singleton. It
 * then reports the outcome back through a matching static native method, passing the caller's
 * handle unchanged. Results are serialized with GsonUtil, and failure paths send placeholders such
 * as "[]", "{}", "" or 0 where data would go. init installs a listener that pushes login,
 * connection, group, channel, session and new-message events to native code before it starts the
 * SDK. The three send methods also return a JSON string right away, besides the later native
 * result callback.
 */
package com.wellevia.chat;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.chat.bean.ChannelMemberResult;
import com.wellevia.chat.bean.ChatChannelInfo;
import com.wellevia.chat.bean.ChatGroupInfo;
import com.wellevia.chat.bean.ChatGroupMember;
import com.wellevia.chat.bean.ChatMessageCallbackResult;
import com.wellevia.chat.bean.ChatMessageResult;
import com.wellevia.chat.bean.ChatSession;
import com.wellevia.chat.bean.ChatUserInfo;
import com.wellevia.chat.bean.ChatUserOnlineStatus;
import com.wellevia.chat.bean.ChatUserSilence;
import com.wellevia.chat.bean.GroupMemberResult;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.bean.LoginRoleInfo;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.message.ChatNotificationMessage;
import com.wellevia.chat.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; all chat state lives in the WMChatSDK singleton, so every method
 * here is a stateless translation between native arguments, SDK calls and native callbacks.
 */
public class ChatSdkAdapter {

    //************native methods********************/**************************/
    public static native void OnNativeLoginEvent(int loginEvent);
    /**
     * Event callbacks pass the SDK's event code and its JSON payload straight through; they carry
     * no handle because they are not replies to a specific request.
     */
    public static native void OnNativeGroupEvent(int groupEvent, String data);
    public static native void OnNativeChannelEvent(int channelEvent, String data);
    public static native void OnNativeSessionEvent(int sessionEvent, String data);
    /**
     * connectEvent is 0 for connecting, 1 for connected and 2 for failed, as set in initListener;
     * code and message are only meaningful for the failed case.
     */
    public static native void OnNativeConnectListenerResult(int connectEvent, int code, String message);

    /**
     * Each receives one incoming message already serialized to JSON by GsonUtil.
     */
    public static native void OnRevNewSingleMsg(String message);
    public static native void OnRevNewGroupMsg(String message);
    public static native void OnRevNewChannelMsg(String message);
    public static native void OnRevNewNotifyMsg(String message);


    /**
     * Shared reply for every request that returns no data: success flag, error code (0 on
     * success), error message ("" on success) and the handle given with the request.
     */
    public static native void OnNativeGeneralResult(boolean success, int code, String message, long handle);
    public static native void OnNativeGetJoinedGroupList(boolean success, String data, int code, String message, long handle);
    public static native void OnNativeGetJoinedChannelResult(boolean success, String channels, int code, String message, long handle);
    /**
     * Note the order nextFromId then hasMore here, while OnGetChannelMemberList takes hasMore then
     * nextFromId; callers below follow each signature.
     */
    public static native void OnNativeGetGroupMemberList(boolean success, int code, String message, long nextFromId, boolean hasMore, String userList, long handle);
    public static native void OnGetChannelMemberList(boolean success, int code, String message,boolean hasMore, long nextFromId, String userList, long handle);
    public static native void OnNativeQueryUserIsOnline(boolean success, boolean isOnline, int code, String message, long handle);
    public static native void OnQueryUserOnlineStatus(boolean success, String data, int code, String message, long handle);
    public static native void OnNativeGetUserInfoResult(boolean success, String userInfo, int code, String message, long handle);
    public static native void OnNativeGetSilenceListResult(boolean success, String data, int code, String message, long handle);
    public static native void OnNativeGetMsgList(boolean success, String list, int code, String message, long handle);
    public static native void OnNativeGetChannelMsgList(boolean success, String list, int code, String message, long handle);
    public static native void OnGetNotifyMsgList(boolean success, String list, int code, String message, long handle);
    public static native void OnGetNotifyMsgUnreadCount(boolean success, int count, int code, String message, long handle);
    public static native void OnNativeGetTotalUnReadCountResult(boolean success, int count, int code, String message, long handle);

    /**
     * Delivers the server outcome of a send: clientMsgId and msgId identify the message,
     * suggestion and replaceContent come from the callback result, and type carries the antispam
     * types as text such as "[1, 3]".
     */
    public static native void OnNativeSendMsgResult(boolean success, int code, String message, String clientMsgId, long msgId, int suggestion, String type, String replaceContent, long handle);
    public static native void OnNativeDownloadResult(boolean success, String downloadFile, int code, String message, long handle);
    /**
     * Reports download progress as current bytes then total bytes, under its own handle separate
     * from the final download result.
     */
    public static native void OnNativeDownloadProgress(long curBytes, long total, long handle);

    public static native void OnNativeQuerySessionList(boolean success, String data, int code, String message, long handle);
    public static native void OnNativeQuerySessionInfo(boolean success, String data, int code, String message, long handle);

    /**
     * channels and failedList are JSON arrays; both are "[]" on failure.
     */
    public static native void OnNativeJoinChannel(boolean success, String channels, String failedList, int code, String message, long handle);
    //************native methods********************end**************************/

    //******************method for call*****************/



    /**
     * 加入群聊
     */
    public static void joinGroup(String gameId, String roleId, int type, long handle) {
        // The SDK callback's outcome is returned to native code through the general result with
        // the same handle; this pattern repeats in every no-data request below.
        WMChatSDK.getDefault().joinGroup(gameId, roleId, type, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0, "", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }


    /**
     * 退出群聊
     */
    public static void exitGroup(String gameId, String roleIdsJsonStr, boolean removeFromServer, long handle) {
        // Parses the JSON array of role ids; an empty, null or malformed string yields an empty
        // list.
        List<String> roleIds = convert2StrList(roleIdsJsonStr);
        if (roleIds == null) {
            OnNativeGeneralResult(true,-1, "roleIds is empty", handle);
            return;
        }
        // Copies the list into a String[] because the SDK's exitGroup takes an array; for
        // ["a","b"] the array is {"a","b"}.
        String[] array = new String[roleIds.size()];
        for (int i = 0; i < roleIds.size(); i++) {
            array[i] = roleIds.get(i);
        }
        WMChatSDK.getDefault().exitGroup(gameId, array, removeFromServer, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {

                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    /**
     * 解散群聊
     */
    public static void dismissGroup(String gameId, long handle) {
        WMChatSDK.getDefault().dismissGroup(gameId, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    /**
     * 修改群名
     */
    public static void changeGroupName(String gameId, String groupName, long handle) {
        WMChatSDK.getDefault().changeGroupName(gameId, groupName, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    /**
     * 群主转让
     */
    public static void changeGroupOwner(String gameId, String roleId, long handle) {
        WMChatSDK.getDefault().changeGroupOwner(gameId, roleId, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    /**
     * 获取已加入的群列表
     */
    public static void getJoinedGroupList(int offset, int count, long handle) {
        WMChatSDK.getDefault().getJoinedGroupList(offset, count, new WMChatValueCallBack<List<ChatGroupInfo>>() {
            @Override
            public void onSuccess(List<ChatGroupInfo> groupInfos) {
                if (groupInfos != null) {
                    // Serializes the group list to a JSON array; a null list from the SDK is
                    // reported as "[]" so native code always gets an array.
                    OnNativeGetJoinedGroupList(true, GsonUtil.toJson(groupInfos), 0, "", handle);
                } else {
                    OnNativeGetJoinedGroupList(true, "[]", 0, "", handle);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetJoinedGroupList(false, "[]", errorCode, msg, handle);
            }
        });
    }

    /**
     * 获取群成员列表
     *
     * @param type 0、1、2 原样传递，其他值按 -1 处理
     */
    public static void getGroupMemberList(String gameId, int type, long fromId, int count, long handle) {
        // Normalizes the member type: 0, 1 and 2 pass through, and any other value, such as 5, is
        // sent to the SDK as -1.
        if (type != 0 && type != 1 && type != 2) {
            type = -1;
        }
        WMChatSDK.getDefault().getGroupMemberList(gameId, type, fromId, count, new WMChatValueCallBack<GroupMemberResult>() {
            @Override
            public void onSuccess(GroupMemberResult groupMemberResult) {
                // Forwards the paging cursor and hasMore flag with the members so the caller can
                // request the next page starting at nextFromId.
                OnNativeGetGroupMemberList(true,0,"", groupMemberResult.getNextFromId(), groupMemberResult.isHasMore(), GsonUtil.toJson(groupMemberResult.getUserList()), handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // On failure the cursor is 0, hasMore is false and the user list is an empty
                // string rather than "[]".
                OnNativeGetGroupMemberList(false,errorCode, msg, (long) 0, false, "", handle);
            }
        });
    }

    /**
     * 加入频道
     */
    public static void joinChannel(String channelIdsStr, long handle) {
        // Converts the JSON array of channel ids to a list, which is empty when the string is
        // empty, null or malformed.
        List<String> channelIds = convert2StrList(channelIdsStr);
        WMChatSDK.getDefault().joinChannel(channelIds, new WMChatValueCallBack<JoinChannelResult>() {
            @Override
            public void onSuccess(JoinChannelResult result) {
                // Joined and failed channels are serialized separately; either null list becomes
                // "[]", so a partial join reports both which channels succeeded and which did not.
                String channels = result.getChannelList()!= null?GsonUtil.toJson(result.getChannelList()):"[]";
                String failedList = result.getFailedList()!= null?GsonUtil.toJson(result.getFailedList()):"[]";
                OnNativeJoinChannel(true, channels, failedList, 0, "",handle);
            }
            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeJoinChannel(false, "[]", "[]",errorCode, msg, handle);
            }
        });
    }

    /**
     * 退出频道
     */
    public static void quitChannel(String channelId, long handle) {
        WMChatSDK.getDefault().quitChannel(channelId, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    /**
     * 获取频道成员列表
     *
     * @param channelId 频道id
     */
    public static void getChannelMemberList(String channelId, long fromId, int count, long handle) {
        WMChatSDK.getDefault().getChannelMemberList(channelId, fromId, count, new WMChatValueCallBack<ChannelMemberResult>() {
            @Override
            public void onSuccess(ChannelMemberResult result) {
                // Arguments follow OnGetChannelMemberList's order, hasMore before nextFromId,
                // which differs from the group member callback.
                OnGetChannelMemberList(true, 0, "", result.isHasMore(), result.getNextFromId(), GsonUtil.toJson(result.getUserList()), handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Failure sends hasMore false, cursor 0 and an empty string for the user list.
                OnGetChannelMemberList(false, errorCode, msg, false, 0, "", handle);
            }
        });
    }

    /**
     * 获取已加入的频道列表
     */
    public static void getJoinedChannelList(int offset, int count, long handle) {
        WMChatSDK.getDefault().getJoinedChannelList(offset, count, new WMChatValueCallBack<List<ChatChannelInfo>>() {
            @Override
            public void onSuccess(List<ChatChannelInfo> channelInfos) {
                if (channelInfos != null) {
                    // A null channel list from the SDK is reported as "[]".
                    OnNativeGetJoinedChannelResult(true, GsonUtil.toJson(channelInfos), 0, "", handle);
                } else {
                    OnNativeGetJoinedChannelResult(true, "[]", 0, "", handle);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetJoinedChannelResult(false, "[]", errorCode, msg, handle);
            }
        });
    }

    /**
     * 删除好友
     */
    public static void removeFriend(String roleId, long handle) {
        WMChatSDK.getDefault().removeFriend(roleId, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    /**
     * 获取沉默列表
     *
     * @param type           传给 SDK 前减一
     * @param roleIdsJsonStr roleId 的 JSON 数组，为空时传空列表
     */
    public static void getUserSilenceList(int type, String roleIdsJsonStr, long handle) {
        // Starts with an empty list so an empty or null string sends no role ids instead of
        // failing.
        final List<String> roleIds = new ArrayList<>();
        if (!TextUtils.isEmpty(roleIdsJsonStr)) {
            try {
                // optString turns each element into text, so a numeric id 123 becomes "123"; a
                // malformed string is logged and leaves whatever ids were added before the error.
                JSONArray array = new JSONArray(roleIdsJsonStr);
                for(int i = 0;i < array.length();i ++) {
                    roleIds.add(array.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The type is shifted down by one before reaching the SDK, so a native value of 1 becomes
        // 0 and 2 becomes 1.
        WMChatSDK.getDefault().getUserSilenceList(type - 1, roleIds, new WMChatValueCallBack<List<ChatUserSilence>>() {
            @Override
            public void onSuccess(List<ChatUserSilence> chatUserSilences) {
                OnNativeGetSilenceListResult(true,GsonUtil.toJson(chatUserSilences),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // On failure the data is an empty string rather than "[]".
                OnNativeGetSilenceListResult(false,"",errorCode,msg, handle);
            }
        });
    }

    /**
     * 获取成员信息
     */
    public static void queryUserInfo(String roleId, long handle) {

        WMChatSDK.getDefault().queryUserInfo(roleId, new WMChatValueCallBack<ChatUserInfo>() {
            @Override
            public void onSuccess(ChatUserInfo chatUserInfo) {
                // The user info object is serialized to a JSON object; failure sends "{}".
                OnNativeGetUserInfoResult(true, GsonUtil.toJson(chatUserInfo),0, "", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetUserInfoResult(false, "{}",errorCode, msg, handle);
            }
        });
    }

    /**
     * 查询用户在线状态
     *
     * @param roleId
     */
    public static void queryUserIsOnline(String roleId, long handle) {

        WMChatSDK.getDefault().queryUserIsOnline(roleId, new WMChatValueCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isOnline) {
                // The Boolean from the SDK is unboxed into the native boolean; on failure the
                // online flag is false.
                OnNativeQueryUserIsOnline(true,isOnline, 0, "",handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeQueryUserIsOnline(false,false, errorCode, msg, handle);
            }
        });
    }

    /**
     * 查询用户在线状态列表
     *
     * @param roleIdsJsonStr
     */
    public static void queryUserOnlineStatus(String roleIdsJsonStr, long handle) {
        // No empty-string check here, unlike getUserSilenceList; a malformed string is logged and
        // the query runs with an empty list.
        final List<String> roleIds = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(roleIdsJsonStr);
            for(int i = 0;i < array.length();i ++) {
                roleIds.add(array.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WMChatSDK.getDefault().queryUserIsOnlineList(roleIds, new WMChatValueCallBack<List<ChatUserOnlineStatus>>() {
            @Override
            public void onSuccess(List<ChatUserOnlineStatus> userStatusList) {
                // Failure sends "[]" for the status list.
                OnQueryUserOnlineStatus(true,GsonUtil.toJson(userStatusList), 0, "", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnQueryUserOnlineStatus(false,"[]", errorCode, msg, handle);
            }
        });
    }

    /**
     * 发送单聊消息
     */
    public static String sendSingleMessage(String roleId, String msgJsonStr, String pushContent, long handle) {
        // Builds the SDK message from its JSON form through MsgUtils.
        ChatMessage chatMessage = MsgUtils.convert2ChatMsg(msgJsonStr);
        // The SDK returns a ChatMessageResult at once and reports the server outcome later through
        // the callback; both feed back to native code.
        ChatMessageResult result = WMChatSDK.getDefault().sendSingleMessage(roleId, chatMessage, pushContent, new WMChatValueCallBack<ChatMessageCallbackResult>() {

            @Override
            public void onSuccess(ChatMessageCallbackResult messageCallbackResult) {
                // Arrays.toString on null would give "null", so a missing antispam array is
                // replaced with an empty one, which prints as "[]".
                if (messageCallbackResult.getAntispamType() == null) { // antispamType 为空时给空数组
                    messageCallbackResult.setAntispamType(new int[0]);
                }
                OnNativeSendMsgResult(true, 0,"", messageCallbackResult.getClientMsgId(), messageCallbackResult.getMsgId(), messageCallbackResult.getSuggestion(), Arrays.toString(messageCallbackResult.getAntispamType()), messageCallbackResult.getReplaceContent(), handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // The failure report still carries the message's clientMsgId so native code can
                // match it to the send it tracked from the return value.
                OnNativeSendMsgResult(false, errorCode,msg, chatMessage.getClientMsgId(), 0, 0, "", "", handle);
            }
        });
        // Stores the SDK-assigned clientMsgId on the message object, which is the one the failure
        // callback reads.
        chatMessage.setClientMsgId(result.getClientMsgId());
        // Builds the immediate return value from the SDK result: timestamp from msgTime, msgSeq
        // and clientMsgId. A JSON error is only logged, so the string can hold fewer keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timestamp", result.getMsgTime());
            jsonObject.put("msgSeq", result.getMsgSeq());
            jsonObject.put("clientMsgId", result.getClientMsgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 发送群消息
     */
    public static String sendGroupMessage(String inputOptJson, boolean disableSensitword, String roleIdsJsonStr, String msgJsonStr, String pushContent, long handle) {
        // Role ids are optional; an empty, null or malformed string yields an empty list, not
        // null.
        List<String> roleIds = convert2StrList(roleIdsJsonStr);
        ChatMessage chatMessage = MsgUtils.convert2ChatMsg(msgJsonStr);
        // inputOptJson and disableSensitword are passed to the SDK as given.
        ChatMessageResult result = WMChatSDK.getDefault().sendGroupMessage(inputOptJson, disableSensitword, roleIds, chatMessage, pushContent, new WMChatValueCallBack<ChatMessageCallbackResult>() {

            @Override
            public void onSuccess(ChatMessageCallbackResult messageCallbackResult) {
                // Replaced with an empty array so the type text becomes "[]" instead of "null".
                if (messageCallbackResult.getAntispamType() == null) { // antispamType 为空时给空数组
                    messageCallbackResult.setAntispamType(new int[0]);
                }
                OnNativeSendMsgResult(true, 0,"", messageCallbackResult.getClientMsgId(), messageCallbackResult.getMsgId(), messageCallbackResult.getSuggestion(), Arrays.toString(messageCallbackResult.getAntispamType()), messageCallbackResult.getReplaceContent(), handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeSendMsgResult(false, errorCode,msg, chatMessage.getClientMsgId(), 0, 0, "", "", handle);
            }
        });
        // Records the assigned clientMsgId on the message used by the failure callback.
        chatMessage.setClientMsgId(result.getClientMsgId());
        // Same immediate reply as sendSingleMessage: a JSON object with timestamp, msgSeq and
        // clientMsgId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timestamp", result.getMsgTime());
            jsonObject.put("msgSeq", result.getMsgSeq());
            jsonObject.put("clientMsgId", result.getClientMsgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 发送频道消息
     */
    public static String sendChannelMessage(String channelId, boolean disableSensitword, String roleIdsJsonStr, String msgJsonStr, String pushContent, long handle) {
        List<String> roleIds = convert2StrList(roleIdsJsonStr);
        // Channel messages use their own type and converter, unlike single and group messages.
        ChatChannelMessage channelMessage = MsgUtils.convert2ChannelMsg(msgJsonStr);
        ChatMessageResult result = WMChatSDK.getDefault().sendChannelMessage(channelId, channelMessage, disableSensitword, roleIds, pushContent, new WMChatValueCallBack<ChatMessageCallbackResult>() {
            @Override
            public void onSuccess(ChatMessageCallbackResult messageCallbackResult) {
                // A missing antispam array is treated as empty, giving "[]".
                if (messageCallbackResult.getAntispamType() == null) { // antispamType 为空时给空数组
                    messageCallbackResult.setAntispamType(new int[0]);
                }
                OnNativeSendMsgResult(true, 0,"",messageCallbackResult.getClientMsgId(), messageCallbackResult.getMsgId(), messageCallbackResult.getSuggestion(), Arrays.toString(messageCallbackResult.getAntispamType()), messageCallbackResult.getReplaceContent(), handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeSendMsgResult(false, errorCode,msg,channelMessage.getClientMsgId(), 0, 0, "", "", handle);

            }
        });

        // Sets the assigned clientMsgId on the channel message read by the failure callback.
        channelMessage.setClientMsgId(result.getClientMsgId());
        // Returns the same three keys as the other send methods: timestamp, msgSeq and
        // clientMsgId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timestamp", result.getMsgTime());
            jsonObject.put("msgSeq", result.getMsgSeq());
            jsonObject.put("clientMsgId", result.getClientMsgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 获取最近联系人列表
     */
    public static void querySessionList(long time, int direction, boolean isAsc, long handle) {
        // time, direction and isAsc are passed through to the SDK as the query window and sort
        // order.
        WMChatSDK.getDefault().querySessionList(time, direction, isAsc, new WMChatValueCallBack<List<ChatSession>>() {
            @Override
            public void onSuccess(List<ChatSession> chatSessions) {
                // The session list goes to native code as JSON; failure sends "[]".
                OnNativeQuerySessionList(true,GsonUtil.toJson(chatSessions),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeQuerySessionList(false,"[]",errorCode,msg, handle);
            }
        });
    }

    /**
     * 获取最近联系人信息
     */
    public static void querySessionInfo(int sessionType, String id, long handle) {
        WMChatSDK.getDefault().querySessionInfo(sessionType, id, new WMChatValueCallBack<ChatSession>() {
            @Override
            public void onSuccess(ChatSession chatSession) {
                // Failure sends "{}" since the result is a single session object.
                OnNativeQuerySessionInfo(true, GsonUtil.toJson(chatSession),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeQuerySessionInfo(false, "{}", errorCode, msg, handle);
            }
        });
    }

    /**
     * 删除最近联系人
     */
    public static void deleteSession(int sessionType, String id, boolean deleteLocal, boolean deleteMsg, long handle) {
        // deleteLocal and deleteMsg are forwarded unchanged.
        WMChatSDK.getDefault().deleteSession(sessionType, id, deleteLocal, deleteMsg, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    /**
     * 清除本地指定会话消息
     */
    public static void clearLocalSessionMessage(int sessionType, String id, long handle) {
        WMChatSDK.getDefault().clearLocalSessionMessage(sessionType, id, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }


    /**
     * 获取消息历史
     */
    public static void getHistorySingleMessageList(int count, String lastMessageId, long handle) {
        WMChatSDK.getDefault().getHistorySingleMessageList(count, lastMessageId, new WMChatValueCallBack<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> chatMessages) {
                // Single and group history share OnNativeGetMsgList, so native code can tell the
                // replies apart only by handle.
                OnNativeGetMsgList(true, GsonUtil.toJson(chatMessages),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetMsgList(false, "[]",errorCode,msg, handle);
            }
        });
    }

    /**
     * 获取群历史
     */
    public static void getHistoryGroupMessageList(int count, String lastMessageId, long handle) {
        WMChatSDK.getDefault().getHistoryGroupMessageList(count, lastMessageId, new WMChatValueCallBack<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> chatMessages) {
                OnNativeGetMsgList(true, GsonUtil.toJson(chatMessages),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetMsgList(false, "[]",errorCode,msg, handle);
            }
        });
    }

    /**
     * 获取频道历史
     */
    public static void getHistoryChannelMessageList(int count, String lastMessageId, long handle) {
        WMChatSDK.getDefault().getHistoryChannelMessageList(count, lastMessageId, new WMChatValueCallBack<List<ChatChannelMessage>>() {
            @Override
            public void onSuccess(List<ChatChannelMessage> chatChannelMessages) {
                // Channel history has its own callback because it returns channel messages.
                OnNativeGetChannelMsgList(true, GsonUtil.toJson(chatChannelMessages),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetChannelMsgList(false, "[]",errorCode,msg, handle);
            }
        });
    }


    /**
     * 获取本地历史
     */
    public static void getLocalSingleMessageList(String startMessageId, int count, String roleId, long handle) {
        WMChatSDK.getDefault().getLocalSingleMessageList(startMessageId, count, roleId, new WMChatValueCallBack<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> chatMessages) {
                // Local single, local group and server history all report through
                // OnNativeGetMsgList, with "[]" on failure.
                OnNativeGetMsgList(true, GsonUtil.toJson(chatMessages),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetMsgList(false, "[]",errorCode,msg, handle);
            }
        });
    }

    /**
     * 获群本地历史
     */
    public static void getLocalGroupMessageList(String startMessageId, int count, String gameId, long handle) {
        WMChatSDK.getDefault().getLocalGroupMessageList(startMessageId, count, gameId, new WMChatValueCallBack<List<ChatMessage>>() {
            @Override
            public void onSuccess(List<ChatMessage> chatMessages) {
                OnNativeGetMsgList(true, GsonUtil.toJson(chatMessages),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetMsgList(false, "[]",errorCode,msg, handle);
            }
        });
    }

    /**
     * 获取频道本地历史
     */
    public static void getLocalChannelMessageList(String startMessageId, int count, String channelId, long handle) {
        WMChatSDK.getDefault().getLocalChannelMessageList(startMessageId, count, channelId, new WMChatValueCallBack<List<ChatChannelMessage>>() {
            @Override
            public void onSuccess(List<ChatChannelMessage> chatChannelMessages) {
                // Local channel history shares the channel-message callback with server channel
                // history.
                OnNativeGetChannelMsgList(true, GsonUtil.toJson(chatChannelMessages),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetChannelMsgList(false, "[]",errorCode,msg, handle);
            }
        });
    }

    /**
     * 获取本地系统消息
     */
    public static void getLocalNotifyMsgList(String gameId, String lastMsgId, int count, long handle) {
        WMChatSDK.getDefault().getLocalNotificationMessageList(gameId, lastMsgId, count, new WMChatValueCallBack<List<ChatNotificationMessage>>() {
            @Override
            public void onSuccess(List<ChatNotificationMessage> notificationMessages) {
                // Notification messages are serialized to a JSON array; failure sends "[]".
                OnGetNotifyMsgList(true, GsonUtil.toJson(notificationMessages),0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnGetNotifyMsgList(false, "[]",errorCode,msg, handle);
            }
        });
    }

    /**
     * 标记已读
     */
    public static void markMessageAsRead(int sessionType, String id, long handle) {
        WMChatSDK.getDefault().markMessageAsRead(sessionType,id, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }


    /**
     * 标记全部系统消息已读
     */
    public static void markAllNotifyMsgAsRead(long handle) {
        WMChatSDK.getDefault().markAllNotificationMessageAsRead(new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    /**
     * 获取本地未读系统消息数量
     */
    public static void getTotalUnReadNotifyMsgCount(long handle) {
        WMChatSDK.getDefault().getTotalUnReadNotificationMessageCount(new WMChatValueCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // The Integer count is unboxed into the native int; failure sends 0.
                OnGetNotifyMsgUnreadCount(true, integer, 0, "", handle);
            }

            @Override
            public void onFail(int i, String s) {
                OnGetNotifyMsgUnreadCount(false, 0, i,s,handle);
            }
        });
    }

    /**
     * 获取本地所有未读消息数量
     */
    public static void getTotalUnReadMessageCount(long handle) {
        WMChatSDK.getDefault().getTotalUnReadMessageCount(new WMChatValueCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Same pattern as the notification count: the count on success, 0 with the error
                // on failure.
                OnNativeGetTotalUnReadCountResult(true,integer,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGetTotalUnReadCountResult(false,0,errorCode,msg, handle);
            }
        });
    }

    /**
     * 标记会话的全部消息已读
     */
    public static void markAllMessageAsRead(long handle) {
        WMChatSDK.getDefault().markAllMessageAsRead(new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    /**
     * 下载资源消息附件
     *
     * @param gameId
     * @param resourceUrl
     * @param type        资源类型
     * @param fileType    资源附件类型
     */
    public static void downloadRes(String gameId, String resourceUrl, int type, int fileType, long progressHandle, long downloadHandle) {
        // Progress and completion go to two different handles, so native code can route them to
        // separate listeners.
        WMChatSDK.getDefault().downloadRes(gameId, resourceUrl, type, fileType, new WMChatDownloadCallBack() {
            @Override
            public void onProgress(long total, long curBytes) {
                // The SDK passes total before curBytes, while the native method takes curBytes
                // first, so the order is swapped here; for 40 of 100 bytes native code receives
                // (40, 100).
                OnNativeDownloadProgress(curBytes, total, progressHandle);
            }

            @Override
            public void onSuccess(String inputPath) {
                // Success passes the path the SDK reports for the downloaded file; failure passes
                // an empty path.
                OnNativeDownloadResult(true,inputPath,0,"", downloadHandle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeDownloadResult(false, "", errorCode,msg, downloadHandle);
            }
        });
    }

    /**
     * 下载频道资源
     *
     * @param channelId
     * @param resourceUrl
     * @param type        资源类型
     */
    public static void downloadChannelRes(String channelId, String resourceUrl, int type, long progressHandle, long downloadHandle) {
        WMChatSDK.getDefault().downloadChannelRes(channelId, resourceUrl, type, new WMChatDownloadCallBack() {
            @Override
            public void onProgress(long total, long curBytes) {
                // Same argument swap as downloadRes: native code receives current bytes first,
                // then total.
                OnNativeDownloadProgress(curBytes, total, progressHandle);
            }

            @Override
            public void onSuccess(String inputPath) {
                OnNativeDownloadResult(true,inputPath,0,"", downloadHandle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeDownloadResult(false, "", errorCode,msg, downloadHandle);
            }
        });
    }

    /**
     * 清除缓存
     *
     * @param context
     */
    public static void clearCache(Context context) {
        // The only call here with no native callback; it runs the SDK's cache clear with the given
        // Context.
        WMChatSDK.getDefault().clearCache(context);
    }

    /**
     * 登出
     */
    public static void logout(long handle) {
        WMChatSDK.getDefault().logout(new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);

            }

            @Override
            public void onFail(int errorCode, String s) {
                // The general result reports the logout outcome with the handle.
                OnNativeGeneralResult(false, errorCode,s, handle);
            }
        });
    }

    public static void init( Context context, String appId, String appKey,int regionCode, long handle) {
        // Installs the event listener before starting the SDK, so events raised during or right
        // after init reach native code.
        initListener();
        // Maps the native region number: 1 gives HongKongMacauTaiwan, 2 gives Global, and 0 or any
        // other value stays Mainland.
        ReginCode reginCode = ReginCode.Mainland;
        if (regionCode == 1) {
            reginCode = ReginCode.HongKongMacauTaiwan;
        }
        else if(regionCode == 2) {
            reginCode = ReginCode.Global;
        }
        // The init outcome is reported through the general result with the caller's handle.
        WMChatSDK.getDefault().init(context, appId, appKey, reginCode, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    private static void initListener() {
        // The listener forwards every SDK event to its native counterpart and turns message
        // objects into JSON with GsonUtil.
        WMChatSDK.getDefault().setChatListener(new WMChatListener() {
            @Override
            public void onLoginEvent(int i) {
                OnNativeLoginEvent(i);
            }

            @Override
            public void onGroupEvent(int i, String json) {
                OnNativeGroupEvent(i,json);
            }

            @Override
            public void onChannelEvent(int i, String json) {
                OnNativeChannelEvent(i,json);
            }

            @Override
            public void onSessionEvent(int i, String s) {
                OnNativeSessionEvent(i,s);
            }


            // 连接状态：0 连接中，1 连接成功，2 连接失败
            @Override
            public void onConnectSuccess(){
                // Connected is reported as state 1 with code 0 and an empty message.
                OnNativeConnectListenerResult(1,0, "");
            };

            @Override
            public void onConnecting(){
                // Connecting is reported as state 0 with no error details.
                OnNativeConnectListenerResult(0,0, "");
            };

            @Override
            public void onConnectFailed(int i,String s){
                // Failure is state 2 and carries the SDK's error code and message.
                OnNativeConnectListenerResult(2, i, s);
            }
            @Override
            public void onRevNewSingleMessage(ChatMessage chatMessage) {
                // Incoming single, group, channel and notification messages each go to their own
                // native method.
                OnRevNewSingleMsg(GsonUtil.toJson(chatMessage));
            }

            @Override
            public void onRevNewGroupMessage(ChatMessage chatMessage) {
                OnRevNewGroupMsg(GsonUtil.toJson(chatMessage));
            }

            @Override
            public void onRevNewChannelMessage(ChatChannelMessage chatChannelMessage) {
                OnRevNewChannelMsg(GsonUtil.toJson(chatChannelMessage));
            }

            @Override
            public void onRevNewNotificationMessage(ChatNotificationMessage chatNotificationMessage) {
                OnRevNewNotifyMsg(GsonUtil.toJson(chatNotificationMessage));
            }
        });
    }

    public static void login( String roleJsonStr, long handle) {
        // Starts from an empty role object so a malformed JSON string still leads to a login call
        // after the error is logged.
        final LoginRoleInfo roleInfo = new LoginRoleInfo();
        try {
            // optString fills missing keys with an empty string, so a role JSON with only roleId
            // sends empty name, avatar, serverId and gameExt.
            JSONObject roleJson = new JSONObject(roleJsonStr);
            roleInfo.setRoleId(roleJson.optString("roleId"));
            roleInfo.setRoleName(roleJson.optString("roleName"));
            roleInfo.setAvatar(roleJson.optString("avatar"));
            roleInfo.setServerId(roleJson.optString("serverId"));
            roleInfo.setGameExt(roleJson.optString("gameExt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The login outcome is reported through the general result.
        WMChatSDK.getDefault().login(roleInfo, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    public static void inviteToGroup(String inputOptJson, String inviterRoleId, String memberJsonStr, long handle) {
        // memberJsonStr 为成员 JSON 数组，逐项转换为 ChatGroupMember
        ArrayList<ChatGroupMember> members = new ArrayList<>();
        try {
            // Each element is read with optString and parsed again, so an element may be a JSON
            // object or a string holding one. A parse error stops the loop, and members added
            // before it are still invited.
            JSONArray memberArray = new JSONArray(memberJsonStr);
            for (int i = 0; i < memberArray.length(); ++i) {
                JSONObject memberJson = new JSONObject(memberArray.optString(i));
                // Missing keys become "" for the strings and 0 for type, following optString and
                // optInt.
                ChatGroupMember tempMember = new ChatGroupMember(memberJson.optString("roleId"), memberJson.optString("nickname"), memberJson.optInt("type"), memberJson.optString("gameExt"));
                members.add(tempMember);
             }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // inputOptJson is forwarded unchanged along with the inviter and the parsed members.
        WMChatSDK.getDefault().inviteToGroup(inputOptJson, inviterRoleId, members, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    public static void updateUserInfo(String roleId, String nickname, String avatar, String playerExt, long handle) {
        // Calls the SDK's updateGameRoleInfo with the same four values and reports through the
        // general result.
        WMChatSDK.getDefault().updateGameRoleInfo(roleId, nickname, avatar, playerExt, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                OnNativeGeneralResult(true,0,"", handle);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                OnNativeGeneralResult(false,errorCode, msg, handle);
            }
        });
    }

    //********************utils************//
    private static List<String> convert2StrList(String srcJsonStr) {
        // Always returns a list, never null: empty or null input gives an empty list, and a
        // malformed string is logged and also gives an empty list.
        List<String> destList = new ArrayList<>();
        if (!TextUtils.isEmpty(srcJsonStr)) {
            try {
                JSONArray arr = new JSONArray(srcJsonStr);
                for (int i = 0; i < arr.length(); ++i) {
                    // toString turns each element into text, so [1,"a"] becomes ["1","a"], and a
                    // JSON null element becomes the string "null".
                    destList.add(arr.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return destList;
    }
}
