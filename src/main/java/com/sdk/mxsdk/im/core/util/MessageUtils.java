/*
 * Converts message bodies to and from JSON, using the msgType code to pick which body of an
 * MXBaseMessage applies. body maps a code to its getter for serialization, and jsonToMessageBody
 * mirrors the same code table with the matching setter and bean class. Both share one Gson
 * instance, and both treat codes outside 1 to 9 and 100 as having no body.
 */
package com.sdk.mxsdk.im.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.mxsdk.bean.base.MXBaseMessage;
import com.sdk.mxsdk.bean.body.MXAnnouncementMsg;
import com.sdk.mxsdk.bean.body.MXCustomMsg;
import com.sdk.mxsdk.bean.body.MXFaceMsg;
import com.sdk.mxsdk.bean.body.MXFileMsg;
import com.sdk.mxsdk.bean.body.MXImageMsg;
import com.sdk.mxsdk.bean.body.MXLocationMsg;
import com.sdk.mxsdk.bean.body.MXPassMsg;
import com.sdk.mxsdk.bean.body.MXSoundMsg;
import com.sdk.mxsdk.bean.body.MXTextMsg;
import com.sdk.mxsdk.bean.body.MXVideoMsg;

/**
 * Message bodies travel as JSON of the body bean that their msgType selects.
 */
public class MessageUtils {
    /**
     * Gson keeps no per-call state, so one static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * Picks the body for a type code; for example 3 yields getImageMsg, and any other code, such
     * as 10, yields null.
     */
    private static Object body(MXBaseMessage message, int msgType) {
        switch (msgType) {
            case 1:
                return message.getTextMsg();
            case 2:
                return message.getFaceMsg();
            case 3:
                return message.getImageMsg();
            case 4:
                return message.getLocationMsg();
            case 5:
                return message.getSoundMsg();
            case 6:
                return message.getVideoMsg();
            case 7:
                return message.getFileMsg();
            case 8:
                return message.getAnnouncementMsg();
            case 9:
                return message.getPassMsg();
            case 100:
                return message.getCustomMsg();
            default:
                return null;
        }
    }

    public static String messageBodyToJson(MXBaseMessage message, int msgType) {
        Object body = body(message, msgType);
        // An unknown code or an absent body gives an empty string rather than the JSON text null.
        return body == null ? "" : GSON.toJson(body);
    }

    public static <T extends MXBaseMessage> T jsonToMessageBody(T message, String bodyJson, int msgType) {
        // Null or empty JSON returns the message untouched, so its existing body is kept.
        if (bodyJson == null || bodyJson.isEmpty()) {
            return message;
        }
        try {
            // The message passed in is changed in place and returned; only the body field for
            // msgType is set.
            switch (msgType) {
                case 1:
                    message.setTextMsg(GSON.fromJson(bodyJson, MXTextMsg.class));
                    break;
                case 2:
                    message.setFaceMsg(GSON.fromJson(bodyJson, MXFaceMsg.class));
                    break;
                case 3:
                    message.setImageMsg(GSON.fromJson(bodyJson, MXImageMsg.class));
                    break;
                case 4:
                    message.setLocationMsg(GSON.fromJson(bodyJson, MXLocationMsg.class));
                    break;
                case 5:
                    message.setSoundMsg(GSON.fromJson(bodyJson, MXSoundMsg.class));
                    break;
                case 6:
                    message.setVideoMsg(GSON.fromJson(bodyJson, MXVideoMsg.class));
                    break;
                case 7:
                    message.setFileMsg(GSON.fromJson(bodyJson, MXFileMsg.class));
                    break;
                case 8:
                    message.setAnnouncementMsg(GSON.fromJson(bodyJson, MXAnnouncementMsg.class));
                    break;
                case 9:
                    message.setPassMsg(GSON.fromJson(bodyJson, MXPassMsg.class));
                    break;
                case 100:
                    message.setCustomMsg(GSON.fromJson(bodyJson, MXCustomMsg.class));
                    break;
                default:
                    // An unknown type is logged and the message comes back unchanged.
                    Logger.e("MessageUtils", "unknown msgType " + msgType);
                    break;
            }
        } catch (JsonSyntaxException e) {
            Logger.e("MessageUtils", "bad body " + bodyJson);
        }
        return message;
    }
}
