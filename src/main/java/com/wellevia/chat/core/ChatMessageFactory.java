/*
 * Creates outgoing chat messages by having the IM SDK's factory build each message and then
 * copying it into the chat bean through a Gson round trip. The copy works because both beans use
 * the same field names, and Gson silently drops fields that have no match on the other side. The
 * toMXMessage methods run the same copy the other way before a message goes back to the IM SDK.
 * buildExtParams wraps the game's ext inside the IM ext JSON, and toGameExt unwraps it.
 */
package com.wellevia.chat.core;

import android.text.TextUtils;

import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.wellevia.chat.message.ChatBaseMessage;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.util.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds chat messages through the IM SDK's factories and converts between chat and IM messages.
 * Both kinds share their JSON field names, so a conversion is a JSON round trip.
 */
public final class ChatMessageFactory {
    // 消息来自游戏
    private static final String ORIGIN_GAME = "game";

    public static ChatMessage createTextMessage(String text) {
        return convert(MXSdk.createTextMessage(text));
    }

    public static ChatMessage createImageMessage(String path) {
        return convert(MXSdk.createImageMessage(path));
    }

    public static ChatMessage createSoundMessage(String path, int duration, byte[] passData, String text) {
        // The IM factory gets null for its last two arguments. The attached text is set only on
        // the converted copy, so the IM message built here never holds it.
        ChatMessage message = convert(MXSdk.createSoundMessage(path, duration, passData, null, null));
        message.getSoundMsg().setAttachText(text);
        return message;
    }

    public static ChatMessage createFaceMessage(int selectKey, byte[] customData) {
        return convert(MXSdk.createFaceMessage(selectKey, customData));
    }

    public static ChatMessage createLocationMessage(String desc, String longitude, String latitude) {
        // The IM factory takes latitude first and the description last, the reverse of this
        // method's parameter order.
        return convert(MXSdk.createLocationMessage(latitude, longitude, desc));
    }

    public static ChatMessage createVideoMessage(String videoFile, String thumbFile, String videoType, int duration) {
        // Duration moves ahead of videoType to match the IM factory's argument order.
        return convert(MXSdk.createVideoMessage(videoFile, thumbFile, duration, videoType));
    }

    public static ChatMessage createFileMessage(String path, String fileName) {
        return convert(MXSdk.createFileMessage(path, fileName));
    }

    public static ChatMessage createPassMessage(byte[] customData) {
        return convert(MXSdk.createPassMessage(customData));
    }

    public static ChatMessage createCustomMessage(byte[] customData) {
        return convert(MXSdk.createCustomMessage(customData));
    }

    public static ChatChannelMessage createChannelTextMessage(String text) {
        return convert(MXSdk.createChannelTextMessage(text));
    }

    public static ChatChannelMessage createChannelImageMessage(String path) {
        return convert(MXSdk.createChannelImageMessage(path));
    }

    public static ChatChannelMessage createChannelSoundMessage(String path, int duration, byte[] passData, String text) {
        ChatChannelMessage message = convert(MXSdk.createChannelSoundMessage(path, duration, passData, null, null));
        message.getSoundMsg().setAttachText(text);
        return message;
    }

    public static ChatChannelMessage createChannelFaceMessage(int selectKey, byte[] customData) {
        return convert(MXSdk.createChannelFaceMessage(selectKey, customData));
    }

    public static ChatChannelMessage createChannelLocationMessage(String desc, String longitude, String latitude) {
        return convert(MXSdk.createChannelLocationMessage(latitude, longitude, desc));
    }

    public static ChatChannelMessage createChannelVideoMessage(String videoFile, String thumbFile, String videoType, int duration) {
        return convert(MXSdk.createChannelVideoMessage(videoFile, thumbFile, duration, videoType));
    }

    public static ChatChannelMessage createChannelFileMessage(String path, String fileName) {
        return convert(MXSdk.createChannelFileMessage(path, fileName));
    }

    public static ChatChannelMessage createChannelPassMessage(byte[] customData) {
        return convert(MXSdk.createChannelPassMessage(customData));
    }

    public static ChatChannelMessage createChannelCustomMessage(byte[] customData) {
        return convert(MXSdk.createChannelCustomMessage(customData));
    }

    /** A null IM message gives null. */
    public static ChatMessage convert(MXMessage message) {
        // Serializing and then parsing makes an independent copy. If the JSON can't be read into
        // ChatMessage, GsonUtil.fromJson logs the failure and the result is null too.
        return message == null ? null : GsonUtil.fromJson(GsonUtil.toJson(message), ChatMessage.class);
    }

    public static ChatChannelMessage convert(MXChannelMessage message) {
        return message == null ? null : GsonUtil.fromJson(GsonUtil.toJson(message), ChatChannelMessage.class);
    }

    public static MXMessage toMXMessage(ChatMessage message) {
        // A null message needs no special case here: Gson writes null as "null", which parses back
        // to null.
        return GsonUtil.fromJson(GsonUtil.toJson(message), MXMessage.class);
    }

    public static MXChannelMessage toMXMessage(ChatChannelMessage message) {
        return GsonUtil.fromJson(GsonUtil.toJson(message), MXChannelMessage.class);
    }

    /**
     * The IM ext of a message the game sends: {"origin":"game","gameExt":…,"notifyContent":…}.
     * A receiver gives the game only gameExt back (MxChatDelegate.shouldGiveGame).
     */
    public static String buildExtParams(ChatBaseMessage message, String notifyContent) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("origin", ORIGIN_GAME);
            // org.json's put removes the key when the value is null. A message without ext
            // therefore yields JSON with no gameExt at all, and a null notifyContent is left out
            // the same way.
            ext.put("gameExt", message.getExt());
            ext.put("notifyContent", notifyContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ext.toString();
    }

    /**
     * The game's part of an IM ext: its "gameExt" when ext is JSON that has one, else ext as is.
     */
    public static String toGameExt(String ext) {
        // Null and empty input come back unchanged, without any parse.
        if (TextUtils.isEmpty(ext)) {
            return ext;
        }
        try {
            JSONObject json = new JSONObject(ext);
            // optString turns a non-string gameExt into its text, e.g. {"gameExt":5} gives "5",
            // and {"origin":"game","gameExt":"lv=3"} gives "lv=3".
            return json.has("gameExt") ? json.optString("gameExt") : ext;
        } catch (JSONException e) {
            // Text that isn't a JSON object, such as plain "hello", is taken as the game's ext
            // itself.
            return ext;
        }
    }
}
