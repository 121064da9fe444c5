/*
 * Voice body bean, filled through JSON.
 */
package com.wellevia.chat.message;

/**
 * Voice body; attachText is the recognised or attached text, data optional bytes as Base64 text.
 */
public class ChatSoundMsg {
    private int duration;
    private String path;
    private String fileName;
    private long size;
    private String uuid;
    private String format;
    private String asrLang;
    private String attachText;
    private String data;

    /**
     * The message factories call this on the converted copy to attach the game's text to a new
     * voice message.
     */
    public void setAttachText(String attachText) {
        this.attachText = attachText;
    }
}
