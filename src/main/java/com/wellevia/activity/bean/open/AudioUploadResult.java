/*
 * Holds four values that are set only in the constructor and exposed through getters. With no
 * setters, a result never changes after it is created. IAudioRecognizedCallback hands one to its
 * onComplete.
 */
package com.wellevia.activity.bean.open;

/**
 * An uploaded voice file: its URL, the recognized text, and code and message (0 and "" on success).
 */
public class AudioUploadResult {
    private String url;
    private String content;
    private int code;
    private String msg;

    public AudioUploadResult(String url, String content, int code, String msg) {
        this.url = url;
        this.content = content;
        this.code = code;
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
