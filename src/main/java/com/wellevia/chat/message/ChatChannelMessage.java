/*
 * Channel message bean: the shared fields plus the channel id cid.
 */
package com.wellevia.chat.message;

/**
 * A channel message; cid names its channel.
 */
public class ChatChannelMessage extends ChatBaseMessage {
    private String cid;
}
