/*
 * Describes one group as exchanged in JSON: name, owner, member count and cap, announcement state,
 * mute flag, rate-limit settings and extension strings, on top of the ID and timestamps kept by
 * MXBaseGroup. Each field carries Gson @Expose and @SerializedName with a key equal to the field
 * name. Renaming a Java field therefore leaves the wire format alone, but editing an annotation
 * changes it. Getters and setters copy values straight through without checks. toString joins
 * these fields with the base class's gid, createTime and updateTime for logging.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseGroup;

/**
 * 群信息实体类
 */
public class MXGroupInfo extends MXBaseGroup {

    /**
     * 群名称
     */
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * 群主UID
     */
    @Expose
    @SerializedName("ownerUid")
    private String ownerUid;
    /**
     * 扩展字段 用户自己开发的扩展字段
     */
    @Expose
    @SerializedName("ext")
    private String ext;
    /**
     * 扩展字段 SDK自带属性 开发者无法修改
     */
    @Expose
    @SerializedName("appExt")
    private String appExt;

    /**
     * 群成员数
     */
    @Expose
    @SerializedName("memberCount")
    private int memberCount;

    /**
     * 当前群公告
     */
    @Expose
    @SerializedName("announcement")
    private String announcement;

    /**
     * 群成员最后一次变动的时间戳
     */
    @Expose
    @SerializedName("memberUpdateTime")
    private long memberUpdateTime;

    /**
     * 群是否被全体禁言
     */
    @Expose
    @SerializedName("isSilence")
    private boolean isSilence;

    /**
     * 群成员上限
     */
    @Expose
    @SerializedName("memberCountLimit")
    private int memberCountLimit;

    /**
     * 最后一次群公告变动的用户ID
     */
    @Expose
    @SerializedName("lastAnnouncementChangeUid")
    private String lastAnnouncementChangeUid;

    /**
     * 最后一次群公告变动的时间
     */
    @Expose
    @SerializedName("lastAnnouncementChangeTime")
    private long lastAnnouncementChangeTime;

    /**
     * 群聊消息间隔，单位：秒
     */
    @Expose
    @SerializedName("messageIntervalSeconds")
    private int messageIntervalSeconds;

    /**
     * 重复消息的间隔时间，单位：秒
     */
    @Expose
    @SerializedName("duplicateMessageIntervalSeconds")
    private int duplicateMessageIntervalSeconds;

    /**
     * 刷屏-最大消息条数
     */
    @Expose
    @SerializedName("messageQPMLimit")
    private int messageQPMLimit;

    /**
     * 是否开启同步未读消息
     */
    @Expose
    @SerializedName("syncUnreadMessage")
    private boolean syncUnreadMessage;

    public String getName() {
        return name;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public String getExt() {
        return ext;
    }

    public String getAppExt() {
        return appExt;
    }

    /**
     * Nothing ties memberCount to memberCountLimit; a count above the limit is stored as given.
     */
    public int getMemberCount() {
        return memberCount;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public long getMemberUpdateTime() {
        return memberUpdateTime;
    }

    /**
     * The getter and setter drop the prefix (isSilence/setSilence), while the field and its JSON
     * key keep it as isSilence. A missing key leaves the field false.
     */
    public boolean isSilence() {
        return isSilence;
    }

    public int getMemberCountLimit() {
        return memberCountLimit;
    }

    public String getLastAnnouncementChangeUid() {
        return lastAnnouncementChangeUid;
    }

    public long getLastAnnouncementChangeTime() {
        return lastAnnouncementChangeTime;
    }

    /**
     * Both interval fields are whole seconds held as int; an absent JSON key leaves them at 0.
     */
    public int getMessageIntervalSeconds() {
        return messageIntervalSeconds;
    }

    public int getDuplicateMessageIntervalSeconds() {
        return duplicateMessageIntervalSeconds;
    }

    /**
     * Returns the cap stored under the messageQPMLimit key; like the other int fields, it is 0
     * when the key is absent.
     */
    public int getMessageQPMLimit() {
        return messageQPMLimit;
    }

    public boolean isSyncUnreadMessage() {
        return syncUnreadMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    /**
     * ext and appExt are independent strings with separate JSON keys; setting one never touches
     * the other.
     */
    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setMemberUpdateTime(long memberUpdateTime) {
        this.memberUpdateTime = memberUpdateTime;
    }

    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    public void setMemberCountLimit(int memberCountLimit) {
        this.memberCountLimit = memberCountLimit;
    }

    public void setLastAnnouncementChangeUid(String lastAnnouncementChangeUid) {
        this.lastAnnouncementChangeUid = lastAnnouncementChangeUid;
    }

    /**
     * Stored as a raw long with no unit conversion, like memberUpdateTime.
     */
    public void setLastAnnouncementChangeTime(long lastAnnouncementChangeTime) {
        this.lastAnnouncementChangeTime = lastAnnouncementChangeTime;
    }

    public void setMessageIntervalSeconds(int messageIntervalSeconds) {
        this.messageIntervalSeconds = messageIntervalSeconds;
    }

    public void setDuplicateMessageIntervalSeconds(int duplicateMessageIntervalSeconds) {
        this.duplicateMessageIntervalSeconds = duplicateMessageIntervalSeconds;
    }

    public void setMessageQPMLimit(int messageQPMLimit) {
        this.messageQPMLimit = messageQPMLimit;
    }

    public void setSyncUnreadMessage(boolean syncUnreadMessage) {
        this.syncUnreadMessage = syncUnreadMessage;
    }

    @Override
    public String toString() {
        // announcement and the two lastAnnouncement fields print without quotes, unlike name and
        // ext. gid, createTime and updateTime come through the inherited getters.
        return "MXGroupInfo{" +
                "name='" + name + '\'' +
                ", ownerUid='" + ownerUid + '\'' +
                ", ext='" + ext + '\'' +
                ", appExt='" + appExt + '\'' +
                ", memberCount=" + memberCount +
                ", announcement=" + announcement +
                ", memberUpdateTime=" + memberUpdateTime +
                ", isSilence=" + isSilence +
                ", gid='" + getGid() + '\'' +
                ", createTime=" + getCreateTime() +
                ", updateTime=" + getUpdateTime() +
                ", memberCountLimit=" + memberCountLimit +
                ", lastAnnouncementChangeUid=" + lastAnnouncementChangeUid  +
                ", lastAnnouncementChangeTime=" + lastAnnouncementChangeTime  +
                ", messageIntervalSeconds=" + messageIntervalSeconds +
                ", duplicateMessageIntervalSeconds=" + duplicateMessageIntervalSeconds +
                ", messageQPMLimit=" + messageQPMLimit  +
                ", syncUnreadMessage=" + syncUnreadMessage +
                '}';
    }
}
