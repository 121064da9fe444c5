/*
 * Turns a chat SDK message into the app's ChatMsg shape. convert2ChatMsg copies the header fields
 * shared by every message type. mxMsg2ChatMsg then switches on the message type and fills exactly
 * one body object for that type, leaving the other body fields unset. getMxMsgDataStr supplies a
 * text form of the raw payload for the face, sound, pass-through and custom bodies.
 */
package com.wellevia.activity.msg;

import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.base.MXBaseMessageData;
import com.sdk.mxsdk.bean.body.MXFileMsg;
import com.sdk.mxsdk.bean.body.MXImageMsg;
import com.sdk.mxsdk.bean.body.MXSoundMsg;
import com.sdk.mxsdk.bean.body.MXVideoMsg;

import java.lang.reflect.Field;

public class MsgUtils {

    /**
     * MsgType is copied here and then set again by the body step to the same value it switched on,
     * so a caller sees the SDK's type even for unknown types.
     */
    public static ChatMsg convert2ChatMsg(MXMessage mxMessage) {
        ChatMsg kefuMsg = new ChatMsg();
        kefuMsg.MsgId = mxMessage.getMsgId();
        kefuMsg.AtUserList = mxMessage.getAtUserList();
        kefuMsg.ClientMsgId = mxMessage.getClientMsgId();
        kefuMsg.AtAll = mxMessage.isAtAll();
        kefuMsg.AtMe = mxMessage.isAtMe();
        kefuMsg.IsFromMe = mxMessage.isFromMe();
        kefuMsg.Ext = mxMessage.getExt();
        kefuMsg.LocalExt = mxMessage.getLocalExt();
        kefuMsg.EventMsg = mxMessage.getEventMsg();
        kefuMsg.From = mxMessage.getFrom();
        kefuMsg.IsCancel = mxMessage.isCancel();
        kefuMsg.GId = mxMessage.getGid();
        kefuMsg.To = mxMessage.getTo();
        kefuMsg.MsgSeq = mxMessage.getMsgSeq();
        kefuMsg.Type = mxMessage.getType();
        kefuMsg.IsRead = mxMessage.isRead();
        kefuMsg.MsgTime = mxMessage.getMsgTime();
        kefuMsg.SendStatus = mxMessage.getSendStatus();
        kefuMsg.MsgType = mxMessage.getMsgType();
        kefuMsg.bIsAuditFailed = mxMessage.isAuditFailed();

        mxMsg2ChatMsg(mxMessage, kefuMsg);
        return kefuMsg;
    }

    /**
     * Only types 1 to 7, 9 and 100 are handled; any other value, such as 8, matches no case and
     * the ChatMsg keeps only its header. Each case assumes the body getter for that type returns
     * an object, since a null body throws out of convert2ChatMsg with nothing to catch it.
     */
    private static void mxMsg2ChatMsg(MXMessage mxMsg, ChatMsg kefuMsg) {
        switch (mxMsg.getMsgType()) {
            case 1: // text
                TextMsg textMsg = new TextMsg();
                textMsg.Text = mxMsg.getTextMsg().getText();
                kefuMsg.TxtMsg = textMsg;
                kefuMsg.MsgType = 1;
                break;
            case 2: // face
                EmojiMsg emojiMsg = new EmojiMsg();
                emojiMsg.Index = mxMsg.getFaceMsg().getIndex();
                // DataStr is set only when the face data exists, so it stays null rather than
                // empty when there is none.
                if (mxMsg.getFaceMsg().getData() != null) {
                    emojiMsg.DataStr = getMxMsgDataStr(mxMsg.getFaceMsg());
                }
                kefuMsg.FaceMsg = emojiMsg;
                kefuMsg.MsgType = 2;
                break;
            case 3: // image
                ImageMsg imageMsg = new ImageMsg();
                // Image fields come in three sizes, big, original and thumbnail, each with its own
                // file name, UUID and pixel size, plus one Path.
                MXImageMsg mxImageMsg = mxMsg.getImageMsg();
                imageMsg.Path = mxImageMsg.getPath();
                imageMsg.BigImgFilename = mxImageMsg.getBigImgFileName();
                imageMsg.BigImgHeight = mxImageMsg.getBigImgHeight();
                imageMsg.BigImgWidth = mxImageMsg.getBigImgWidth();
                imageMsg.BigImgUUID = mxImageMsg.getBigImgUuid();
                imageMsg.OriginalByteSize = mxImageMsg.getOriginSize();
                imageMsg.OriginalImgFilename = mxImageMsg.getOriginImgFileName();
                imageMsg.OriginalImgHeight = mxImageMsg.getOriginImgHeight();
                imageMsg.OriginalImgUUID = mxImageMsg.getOriginImgUuid();
                imageMsg.OriginalImgWidth = mxImageMsg.getOriginImgWidth();
                imageMsg.OriginalByteSize = mxImageMsg.getOriginSize();
                imageMsg.ThumbnailFilename = mxImageMsg.getThumbnailFileName();
                imageMsg.ThumbnailUUID = mxImageMsg.getThumbnailUuid();
                imageMsg.ThumbnailHeight = mxImageMsg.getThumbnailHeight();
                imageMsg.ThumbnailWidth = mxImageMsg.getThumbnailWidth();
                kefuMsg.ImageMsg = imageMsg;
                kefuMsg.MsgType = 3;
                break;
            case 4: // location
                LocationMsg locationMsg = new LocationMsg();
                locationMsg.Desc = mxMsg.getLocationMsg().getDesc();
                locationMsg.Latitude = mxMsg.getLocationMsg().getLatitude();
                locationMsg.Longitude = mxMsg.getLocationMsg().getLongitude();
                kefuMsg.LocationMsg = locationMsg;
                kefuMsg.MsgType = 4;
                break;
            case 5: // sound
                AudioMsg audioMsg = new AudioMsg();
                MXSoundMsg mxSoundMsg = mxMsg.getSoundMsg();
                // Same rule as faces: no sound data leaves DataStr null, while the duration, file
                // and format fields are copied either way.
                if (mxSoundMsg.getData() != null) {
                    audioMsg.DataStr = getMxMsgDataStr(mxSoundMsg);
                }
                audioMsg.Duration = mxSoundMsg.getDuration();
                audioMsg.Filename = mxSoundMsg.getFileName();
                audioMsg.Path = mxSoundMsg.getPath();
                audioMsg.ByteSize = mxSoundMsg.getSize();
                audioMsg.UUID = mxSoundMsg.getUuid();
                audioMsg.Format = mxSoundMsg.getFormat();
                audioMsg.AttachText = mxSoundMsg.getAttachText();
                kefuMsg.AudioMsg = audioMsg;
                kefuMsg.MsgType = 5;
                break;
            case 6: // video
                VideoMsg videoMsg = new VideoMsg();
                // Video bodies carry two files, the video itself and its snapshot, each with its
                // own path, name, size and UUID; only the snapshot has width and height.
                MXVideoMsg mxVideoMsg = mxMsg.getVideoMsg();
                videoMsg.Duration = mxVideoMsg.getDuration();
                videoMsg.VideoPath = mxVideoMsg.getVideoPath();
                videoMsg.VideoType = mxVideoMsg.getVideoType();
                videoMsg.VideoUUID = mxVideoMsg.getVideoUuid();
                videoMsg.VideoByteSize = mxVideoMsg.getVideoSize();
                videoMsg.VideoFilename = mxVideoMsg.getVideoFileName();
                videoMsg.SnapshotFilename = mxVideoMsg.getSnapshotFileName();
                videoMsg.SnapshotByteSize = mxVideoMsg.getSnapshotSize();
                videoMsg.SnapshotHeight = mxVideoMsg.getSnapshotHeight();
                videoMsg.SnapshotPath = mxVideoMsg.getSnapshotPath();
                videoMsg.SnapshotWidth = mxVideoMsg.getSnapshotWidth();
                videoMsg.SnapshotUUID = mxVideoMsg.getSnapshotUuid();
                kefuMsg.VideoMsg = videoMsg;
                kefuMsg.MsgType = 6;
                break;
            case 7: // file
                FileMsg fileMsg = new FileMsg();
                MXFileMsg mxFileMsg = mxMsg.getFileMsg();
                fileMsg.Filename = mxFileMsg.getFileName();
                fileMsg.Name = mxFileMsg.getName();
                fileMsg.Path = mxFileMsg.getPath();
                fileMsg.Filename = mxFileMsg.getFileName();
                fileMsg.UUID = mxFileMsg.getUuid();
                fileMsg.ByteSize = mxFileMsg.getSize();
                kefuMsg.FileMsg = fileMsg;
                kefuMsg.MsgType = 7;
                break;
            case 9: // pass-through
                PassMsg passMsg = new PassMsg();
                // Data and DataStr are set together, so with no payload both stay null and
                // ByteSize keeps its default.
                if (mxMsg.getPassMsg().getData() != null) {
                    passMsg.DataStr = getMxMsgDataStr(mxMsg.getPassMsg());
                    passMsg.Data = mxMsg.getPassMsg().getData();
                }
                // ByteSize is the array length; for example, a 12-byte payload gives 12.
                if (passMsg.Data != null) {
                    passMsg.ByteSize = passMsg.Data.length;
                }
                kefuMsg.PassMsg = passMsg;
                kefuMsg.MsgType = 9;
                break;
            case 100: // custom
                CustomMsg customMsg = new CustomMsg();
                // Same handling as pass-through messages: the payload is copied with its text form
                // and length only when present.
                if (mxMsg.getCustomMsg().getData() != null) {
                    customMsg.DataStr = getMxMsgDataStr(mxMsg.getCustomMsg());
                    customMsg.Data = mxMsg.getCustomMsg().getData();
                }
                if (customMsg.Data != null) {
                    customMsg.ByteSize = customMsg.Data.length;
                }
                kefuMsg.CustomMsg = customMsg;
                kefuMsg.MsgType = 100;
                break;
        }
    }

    /**
     * Reads a field named data by reflection, looking only in the direct superclass of the runtime
     * class, so a field declared at any other level is not found. Any failure, such as a missing
     * field, denied access or a null value whose toString throws, is printed and yields the empty
     * string rather than an exception.
     */
    private static String getMxMsgDataStr(MXBaseMessageData baseMessageData) {
        String data = "";
        try {
            Field field = baseMessageData.getClass().getSuperclass().getDeclaredField("data");
            // Needed because the field may not be public; without it get throws
            // IllegalAccessException and the result is empty.
            field.setAccessible(true);
            data = field.get(baseMessageData).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;

    }


}
