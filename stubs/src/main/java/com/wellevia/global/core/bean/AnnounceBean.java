// Stand-in for the Global SDK's announcement (the maker's SDK is not served by any registry). The stand-in has
// no announcement service, so it never makes one; the fields are the ones callers copy.
package com.wellevia.global.core.bean;

public class AnnounceBean {
    private String title;
    private String content;
    private String imageUrl;
    private String extraInfo;
    private long startTime;
    private long endTime;
    private int showType;
    private int showtimeType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getShowType() {
        return showType;
    }

    public int getShowtimeType() {
        return showtimeType;
    }
}
