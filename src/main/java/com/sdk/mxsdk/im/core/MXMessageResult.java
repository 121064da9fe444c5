/*
 * Public mutable fields with no accessors; code and message carry the core's answer.
 */
package com.sdk.mxsdk.im.core;

/**
 * What the core answers at once for a message it accepts to send.
 */
public class MXMessageResult {
    public String clientMsgId;
    public String msgSeq;
    public long time;
    public int code;
    public String message;
}
