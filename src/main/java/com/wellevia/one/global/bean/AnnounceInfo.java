/*
 * Holds one announcement's title, content, image link, display codes and start and end times as
 * plain mutable fields, each with a getter and a setter. No method checks or converts a value, so
 * an unset time reads 0 and an unset string reads null.
 */
package com.wellevia.one.global.bean;

/**
 * OneGlobalSDK公告信息类
 */
public class AnnounceInfo {

    public String getContent() {
        return content;
    }

    /**
     * Returns the end time as stored; nothing here checks that it falls after startTime.
     */
    public long getEndTime() {
        return endTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getShowType() {
        return showType;
    }

    public int getShowtimeType() {
        return showtimeType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 公告内容
     */
    private String content;
    /**
     * 公告结束时间
     */
    private long endTime;
    /**
     * Free-form extra text carried with the announcement; nothing here parses it.
     */
    private String extraInfo;
    /**
     * 公告轮播图
     */
    private String imageUrl;
    /**
     * 公告展示方式
     */
    private int showType;
    /**
     * A second display code, kept apart from showType; both are raw ints passed through unchanged.
     */
    private int showtimeType;
    /**
     * 公告开始时间
     */
    private long startTime;
    /**
     * 公告标题
     */
    private String title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowtimeType(int showtimeType) {
        this.showtimeType = showtimeType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
