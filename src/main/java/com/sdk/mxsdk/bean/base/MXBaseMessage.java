/*
 * Holds one chat message as a plain data bean that Gson maps to and from JSON. On top of the
 * inherited base info it adds the server id, sender, mention flags, an integer type code, one
 * field per body kind, and delivery, read, audit, quote and cancel state. Each field is read and
 * written only through its getter and setter, with no checks, so nothing here ties msgType to
 * which body field is non-null. toString prints the inherited clientMsgId, msgSeq and msgTime
 * alongside most of the local fields for logging.
 */
package com.sdk.mxsdk.bean.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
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

import java.util.List;

/**
 * Every field carries SerializedName, which fixes its JSON key to the field name as written, and
 * Expose, which matters when the Gson instance is built with excludeFieldsWithoutExposeAnnotation;
 * fields are protected so subclasses can read them without the accessors.
 */
public class MXBaseMessage extends MXMessageBaseInfo {

    /**
     * Primitive, so a JSON payload without msgId leaves it at 0 after Gson parsing rather than
     * null; the same holds for msgType, sendStatus, quoteMsgId and quoteMsgStatus, and the
     * booleans stay false.
     */
    @SerializedName("msgId")
    @Expose
    protected long msgId;

    /**
     * The JSON key stays isFromMe even though the accessors are isFromMe and setFromMe, because
     * SerializedName overrides the name Gson would otherwise derive.
     */
    @SerializedName("isFromMe")
    @Expose
    protected boolean isFromMe;

    @SerializedName("from")
    @Expose
    protected String from;

    @SerializedName("atAll")
    @Expose
    protected boolean atAll;

    /**
     * Null when the key is absent; the getter and setter pass the same list reference through, so
     * changes a caller makes to the list show up in this message.
     */
    @SerializedName("atUserList")
    @Expose
    protected List<String> atUserList;

    @SerializedName("atMe")
    @Expose
    protected boolean atMe;

    /**
     * An unchecked int; this class never reads it to choose among the body fields below.
     */
    @SerializedName("msgType")
    @Expose
    protected int msgType;

    /**
     * One nullable slot per body kind; a parsed message fills whichever of these keys the JSON
     * carries and leaves the rest null.
     */
    @SerializedName("textMsg")
    @Expose
    protected MXTextMsg textMsg;

    @SerializedName("faceMsg")
    @Expose
    protected MXFaceMsg faceMsg;

    @SerializedName("imageMsg")
    @Expose
    protected MXImageMsg imageMsg;

    @SerializedName("locationMsg")
    @Expose
    protected MXLocationMsg locationMsg;

    @SerializedName("soundMsg")
    @Expose
    protected MXSoundMsg soundMsg;

    @SerializedName("videoMsg")
    @Expose
    protected MXVideoMsg videoMsg;

    @SerializedName("fileMsg")
    @Expose
    protected MXFileMsg fileMsg;

    @SerializedName("customMsg")
    @Expose
    protected MXCustomMsg customMsg;

    @SerializedName("announcementMsg")
    @Expose
    protected MXAnnouncementMsg announcementMsg;

    @SerializedName("ext")
    @Expose
    protected String ext;

    /**
     * Any int is accepted and stored; there is no range check.
     */
    @SerializedName("sendStatus")
    @Expose
    protected int sendStatus;

    @SerializedName("isRead")
    @Expose
    protected boolean isRead;

    @SerializedName("isAuditFailed")
    @Expose
    protected boolean isAuditFailed;

    @SerializedName("logInfo")
    @Expose
    protected String logInfo;

    /**
     * Serialized exactly like ext; nothing in this class keeps it out of the JSON.
     */
    @SerializedName("localExt")
    @Expose
    protected String localExt;

    @SerializedName("eventMsg")
    @Expose
    protected String eventMsg;

    @SerializedName("passMsg")
    @Expose
    protected MXPassMsg passMsg;

    @SerializedName("quoteMsgId")
    @Expose
    protected long quoteMsgId;

    @SerializedName("quoteMsgStatus")
    @Expose
    protected int quoteMsgStatus;

    @SerializedName("isCancel")
    @Expose
    protected boolean isCancel;

    /**
     * Getters return fields as stored with no defaults substituted, so a body getter returns null
     * for any kind the message does not carry.
     */
    public MXAnnouncementMsg getAnnouncementMsg() {
        return announcementMsg;
    }

    public List<String> getAtUserList() {
        return atUserList;
    }

    public MXCustomMsg getCustomMsg() {
        return customMsg;
    }

    public String getEventMsg() {
        return eventMsg;
    }

    public String getExt() {
        return ext;
    }

    public MXFaceMsg getFaceMsg() {
        return faceMsg;
    }

    public MXFileMsg getFileMsg() {
        return fileMsg;
    }

    public String getFrom() {
        return from;
    }

    public MXImageMsg getImageMsg() {
        return imageMsg;
    }

    public String getLocalExt() {
        return localExt;
    }

    public MXLocationMsg getLocationMsg() {
        return locationMsg;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public MXPassMsg getPassMsg() {
        return passMsg;
    }

    public long getQuoteMsgId() {
        return quoteMsgId;
    }

    public int getQuoteMsgStatus() {
        return quoteMsgStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public MXSoundMsg getSoundMsg() {
        return soundMsg;
    }

    public MXTextMsg getTextMsg() {
        return textMsg;
    }

    public MXVideoMsg getVideoMsg() {
        return videoMsg;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public boolean isAtMe() {
        return atMe;
    }

    public boolean isAuditFailed() {
        return isAuditFailed;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isFromMe() {
        return isFromMe;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setAnnouncementMsg(MXAnnouncementMsg announcementMsg) {
        this.announcementMsg = announcementMsg;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public void setAtMe(boolean atMe) {
        this.atMe = atMe;
    }

    public void setAtUserList(List<String> atUserList) {
        this.atUserList = atUserList;
    }

    /**
     * The parameter and the setter name drop the is prefix the field has, so bean-style tools see
     * the property as auditFailed while the JSON key stays isAuditFailed.
     */
    public void setAuditFailed(boolean auditFailed) {
        isAuditFailed = auditFailed;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setCustomMsg(MXCustomMsg customMsg) {
        this.customMsg = customMsg;
    }

    public void setEventMsg(String eventMsg) {
        this.eventMsg = eventMsg;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFaceMsg(MXFaceMsg faceMsg) {
        this.faceMsg = faceMsg;
    }

    public void setFileMsg(MXFileMsg fileMsg) {
        this.fileMsg = fileMsg;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromMe(boolean isFromMe) {
        this.isFromMe = isFromMe;
    }

    public void setImageMsg(MXImageMsg imageMsg) {
        this.imageMsg = imageMsg;
    }

    public void setLocalExt(String localExt) {
        this.localExt = localExt;
    }

    public void setLocationMsg(MXLocationMsg locationMsg) {
        this.locationMsg = locationMsg;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPassMsg(MXPassMsg passMsg) {
        this.passMsg = passMsg;
    }

    public void setQuoteMsgId(long quoteMsgId) {
        this.quoteMsgId = quoteMsgId;
    }

    public void setQuoteMsgStatus(int quoteMsgStatus) {
        this.quoteMsgStatus = quoteMsgStatus;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSoundMsg(MXSoundMsg soundMsg) {
        this.soundMsg = soundMsg;
    }

    public void setTextMsg(MXTextMsg textMsg) {
        this.textMsg = textMsg;
    }

    public void setVideoMsg(MXVideoMsg videoMsg) {
        this.videoMsg = videoMsg;
    }

    /**
     * Labels the output MXMessage and reads clientMsgId, msgSeq and msgTime directly from the
     * parent's fields. logInfo is left out. quoteMsgId, quoteMsgStatus and isCancel are wrapped in
     * single quotes like the string fields, so a logged quoteMsgId='0' is still a number.
     */
    @Override
    public String toString() {
        return "MXMessage{" +
                "clientMsgId='" + clientMsgId + '\'' +
                ", msgId=" + msgId +
                ", msgSeq='" + msgSeq + '\'' +
                ", msgTime=" + msgTime +
                ", isFromMe=" + isFromMe +
                ", from='" + from + '\'' +
                ", atAll=" + atAll +
                ", atUserList=" + atUserList +
                ", atMe=" + atMe +
                ", msgType=" + msgType +
                ", textMsg=" + textMsg +
                ", faceMsg=" + faceMsg +
                ", imageMsg=" + imageMsg +
                ", locationMsg=" + locationMsg +
                ", soundMsg=" + soundMsg +
                ", videoMsg=" + videoMsg +
                ", fileMsg=" + fileMsg +
                ", passMsg=" + passMsg +
                ", customMsg=" + customMsg +
                ", announcementMsg=" + announcementMsg +
                ", eventMsg='" + eventMsg + '\'' +
                ", ext='" + ext + '\'' +
                ", sendStatus=" + sendStatus +
                ", isRead=" + isRead +
                ", isAuditFailed=" + isAuditFailed +
                ", localExt='" + localExt + '\'' +
                ", quoteMsgId='" + quoteMsgId + '\'' +
                ", quoteMsgStatus='" + quoteMsgStatus + '\'' +
                ", isCancel='" + isCancel + '\'' +
                '}';
    }
}
