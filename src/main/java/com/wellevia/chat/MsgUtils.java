/*
 * Rebuilds message objects from a JSON description. Each of the two static methods parses the
 * string, reads the numeric msgType and hands that type's fields to the matching create method on
 * WMChatSDK.getDefault(), except type 8, whose message is built directly. convert2ChatMsg produces
 * ChatMessage for single and group chat, and convert2ChannelMsg applies the same mapping with the
 * channel factories to produce ChatChannelMessage. Binary payloads arrive as Base64 strings and
 * are decoded before the factory call, and logInfo is copied onto every message produced. Both
 * return null when the JSON cannot be parsed, lacks msgType or carries a type with no case.
 */
package com.wellevia.chat;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields; each call works solely on its argument and on the object
 * WMChatSDK.getDefault() returns.
 */
public class MsgUtils {
    /**
     * 将json转换为ChatMsg
     *
     * @param message
     * @return
     */
    public static ChatMessage convert2ChatMsg(String message) {
        // Stays null unless a case runs; every case returns at once, so the null at the end is
        // reached only through the catch or an unmatched msgType.
        ChatMessage chatMsg = null;
        try {
            // Throws JSONException, caught below, when the string is not a JSON object.
            JSONObject jsonObject = new JSONObject(message);
            // getInt is the only required read: a missing or non-numeric msgType throws
            // JSONException and the method returns null, while every other field uses opt* and
            // falls back to an empty string or 0.
            int messageType = jsonObject.getInt("msgType");
            // An absent logInfo becomes the empty string, which is still set on the message.
            String logInfo = jsonObject.optString("logInfo");
            // Declared once for all cases; each case that uses it assigns null first, so the
            // factory gets null when the Base64 string is empty.
            byte[] data;

            // 根据消息类型，创建消息体
            switch (messageType) {
                case 1:     //文本
                    chatMsg = WMChatSDK.getDefault().createTextMessage(jsonObject.optString("text"));
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
                case 2:   // 表情
                    // The face payload is optional: an empty or absent data string leaves data
                    // null and only the index is passed on.
                    String base64str = jsonObject.optString("data");
                    int index = jsonObject.optInt("index");
                    data = null;
                    if (!TextUtils.isEmpty(base64str)) {
                        // Malformed Base64 makes Base64.decode throw IllegalArgumentException,
                        // which the JSONException catch does not take, so it reaches the caller.
                        data = Base64.decode(base64str, Base64.NO_WRAP);
                    }
                    chatMsg = WMChatSDK.getDefault().createFaceMessage(index, data);
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
                case 3:    // 图片
                    // Image paths come from the key path, while files read filePath and video
                    // reads videoPath; the key differs per type.
                    String filePath = jsonObject.optString("path");
                    chatMsg = WMChatSDK.getDefault().createImageMessage(filePath);
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
                case 7:      // 文件
                    String filePath1 = jsonObject.optString("filePath");
                    String fileName = jsonObject.optString("fileName");
                    chatMsg = WMChatSDK.getDefault().createFileMessage(filePath1, fileName);
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
                case 4:   // 位置
                    // The coordinates stay strings as read; the factory takes desc first, then
                    // longitude, then latitude.
                    String longitude = jsonObject.optString("longitude");
                    String latitude = jsonObject.optString("latitude");
                    String desc = jsonObject.optString("desc");
                    chatMsg = WMChatSDK.getDefault().createLocationMessage(desc, longitude, latitude);
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
                case 5:      // 语音
                    String path = jsonObject.optString("path");
                    // The voice message's attached text is read from attachText and passed as the
                    // factory's last argument.
                    String text = jsonObject.optString("attachText");
                    String soundData = jsonObject.optString("data");
                    // An absent duration becomes 0. Example:
                    // {"msgType":5,"path":"a.amr","duration":3000} leaves data null and attachText
                    // empty, giving createSoundMessage("a.amr", 3000, null, "").
                    int duration = jsonObject.optInt("duration");
                    data = null;
                    if (!TextUtils.isEmpty(soundData)) {
                        data = Base64.decode(soundData, Base64.NO_WRAP);
                    }
                    chatMsg = WMChatSDK.getDefault().createSoundMessage(path, duration, data, text);
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
                case 6:         // 视频
                    String videoPath = jsonObject.optString("videoPath");
                    // The cover path is read from snapshotPath and becomes the factory's coverPath
                    // argument.
                    String coverPath = jsonObject.optString("snapshotPath");
                    String videoType = jsonObject.optString("videoType");
                    int duration1 = jsonObject.optInt("duration");
                    chatMsg = WMChatSDK.getDefault().createVideoMessage(videoPath, coverPath, videoType, duration1);
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
                case 100:     // 定制消息
                    String base64StrCus = jsonObject.optString("data");
                    data = null;
                    if (!TextUtils.isEmpty(base64StrCus)) {
                        data = Base64.decode(base64StrCus, Base64.NO_WRAP);
                    }
                    chatMsg = WMChatSDK.getDefault().createCustomMessage(data);
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
                case 9:     // 透传
                    String base64Str = jsonObject.optString("data");
                    data = null;
                    if (!TextUtils.isEmpty(base64Str)) {
                        data = Base64.decode(base64Str, Base64.NO_WRAP);
                    }
                    chatMsg = WMChatSDK.getDefault().createPassMessage(data);
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
                case 8:   //事件
                    // Event messages bypass the SDK factories: a bare ChatMessage is built and
                    // only its eventMsg and logInfo are filled.
                    chatMsg = new ChatMessage();
                    String eventMsg = jsonObject.optString("eventMsg");
                    chatMsg.setEventMsg(eventMsg);
                    chatMsg.setLogInfo(logInfo);
                    return chatMsg;
            }
        } catch (JSONException e) {
            // Only JSON errors land here; the caller sees just the null returned below.
            Log.e("ChatMessage", "convert2ChatMsg:数据转换异常 " + e.getMessage());
        }
        return null;
    }

    /**
     * 将json转换为ChatChannelMessage
     *
     * @param message
     * @return
     */
    public static ChatChannelMessage convert2ChannelMsg(String message) {
        // Same flow as convert2ChatMsg, with identical msgType numbers and JSON keys, but every
        // case calls a createChannel factory and the result is a ChatChannelMessage.
        ChatChannelMessage chatChannelMessage = null;
        try {
            JSONObject jsonObject = new JSONObject(message);
            // A missing or non-numeric msgType again ends in JSONException and a null result.
            int messageType = jsonObject.getInt("msgType");
            String logInfo = jsonObject.optString("logInfo");
            byte[] data;

            // 根据消息类型，创建消息体
            switch (messageType) {
                case 1:     //文本
                    chatChannelMessage = WMChatSDK.getDefault().createChannelTextMessage(jsonObject.optString("text"));
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
                case 2:   // 表情
                    String base64str = jsonObject.optString("data");
                    int index = jsonObject.optInt("index");
                    data = null;
                    if (!TextUtils.isEmpty(base64str)) {
                        data = Base64.decode(base64str, Base64.NO_WRAP);
                    }
                    chatChannelMessage = WMChatSDK.getDefault().createChannelFaceMessage(index, data);
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
                case 3:    // 图片
                    String filePath = jsonObject.optString("path");
                    chatChannelMessage = WMChatSDK.getDefault().createChannelImageMessage(filePath);
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
                case 7:      // 文件
                    String filePath1 = jsonObject.optString("filePath");
                    String fileName = jsonObject.optString("fileName");
                    chatChannelMessage = WMChatSDK.getDefault().createChannelFileMessage(filePath1, fileName);
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
                case 4:   // 位置
                    String longitude = jsonObject.optString("longitude");
                    String latitude = jsonObject.optString("latitude");
                    String desc = jsonObject.optString("desc");
                    chatChannelMessage = WMChatSDK.getDefault().createChannelLocationMessage(desc, longitude, latitude);
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
                case 5:      // 语音
                    String path = jsonObject.optString("path");
                    String text = jsonObject.optString("attachText");
                    String soundData = jsonObject.optString("data");
                    int duration = jsonObject.optInt("duration");
                    data = null;
                    if (!TextUtils.isEmpty(soundData)) {
                        // As above, malformed Base64 throws IllegalArgumentException past the
                        // JSONException catch.
                        data = Base64.decode(soundData, Base64.NO_WRAP);
                    }
                    chatChannelMessage = WMChatSDK.getDefault().createChannelSoundMessage(path, duration, data, text);
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
                case 6:         // 视频
                    String videoPath = jsonObject.optString("videoPath");
                    String coverPath = jsonObject.optString("snapshotPath");
                    String videoType = jsonObject.optString("videoType");
                    int duration1 = jsonObject.optInt("duration");
                    chatChannelMessage = WMChatSDK.getDefault().createChannelVideoMessage(videoPath, coverPath, videoType, duration1);
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
                case 100:     // 定制消息
                    String base64StrCus = jsonObject.optString("data");
                    data = null;
                    if (!TextUtils.isEmpty(base64StrCus)) {
                        data = Base64.decode(base64StrCus, Base64.NO_WRAP);
                    }
                    chatChannelMessage = WMChatSDK.getDefault().createChannelCustomMessage(data);
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
                case 9:     // 透传
                    String base64Str = jsonObject.optString("data");
                    data = null;
                    if (!TextUtils.isEmpty(base64Str)) {
                        data = Base64.decode(base64Str, Base64.NO_WRAP);
                    }
                    chatChannelMessage = WMChatSDK.getDefault().createChannelPassMessage(data);
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
                case 8:   //事件
                    // Type 8 again builds the message directly instead of through a factory,
                    // filling only eventMsg and logInfo.
                    chatChannelMessage = new ChatChannelMessage();
                    String eventMsg = jsonObject.optString("eventMsg");
                    chatChannelMessage.setEventMsg(eventMsg);
                    chatChannelMessage.setLogInfo(logInfo);
                    return chatChannelMessage;
            }
        } catch (JSONException e) {
            // Logs under the ChatChannelMessage tag, unlike the ChatMessage tag used by the chat
            // variant.
            Log.e("ChatChannelMessage", "convert2ChatMsg:数据转换异常 " + e.getMessage());
        }
        return null;
    }
}
