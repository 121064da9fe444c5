/*
 * Holds the state shared by chat and channel messages as a plain Gson bean. ChatMessageFactory
 * fills and reads it through JSON, so most fields have no accessors and the field names themselves
 * are the wire format. Renaming a field breaks the round trip with the IM beans.
 */
package com.wellevia.chat.message;

import java.util.List;

/**
 * What single, group and channel messages share. The fields keep the IM message's JSON names,
 * which is also the JSON the game engine receives; ext holds only the game's part of the IM
 * message ext. Each body type has its own field, set according to msgType.
 */
public class ChatBaseMessage {
    private String clientMsgId;
    private String msgSeq;
    private long msgTime;
    private long msgId;
    private boolean isFromMe;
    private String from;
    private boolean atAll;
    private List<String> atUserList;
    private boolean atMe;
    /**
     * Gson leaves null body fields out of the JSON, so a serialized message carries only the
     * bodies that were filled.
     */
    private int msgType;
    private ChatTextMsg textMsg;
    private ChatFaceMsg faceMsg;
    private ChatImageMsg imageMsg;
    private ChatLocationMsg locationMsg;
    private ChatSoundMsg soundMsg;
    private ChatVideoMsg videoMsg;
    private ChatFileMsg fileMsg;
    private ChatPassMsg passMsg;
    private ChatCustomMsg customMsg;
    private String eventMsg;
    /**
     * buildExtParams reads this value as the game's part when it wraps the IM ext.
     */
    private String ext;
    private String logInfo;
    private int sendStatus;
    private boolean isRead;
    private boolean isAuditFailed;
    private boolean isCancel;

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatSoundMsg getSoundMsg() {
        return soundMsg;
    }

    public void setEventMsg(String eventMsg) {
        this.eventMsg = eventMsg;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }
}
