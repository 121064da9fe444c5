/*
 * Single or group message bean: the shared fields plus to, gid and type.
 */
package com.wellevia.chat.message;

/**
 * A single or group chat message; to and gid name its conversation, type its session type.
 */
public class ChatMessage extends ChatBaseMessage {
    private String to;
    private String gid;
    private int type;
}
