/*
 * Flat public-field record. The header fields sit beside nine body fields, one per kind of
 * message. Only the body that matches the message's type is expected to be filled; the others stay
 * null.
 */
package com.wellevia.activity.msg;

import java.util.List;

/**
 * A customer-service message as the engine reads it (JSON): header fields and the one body of its type.
 */
public class ChatMsg {
    public long MsgId;
    public List<String> AtUserList;
    public String ClientMsgId;
    public boolean AtAll;
    public boolean AtMe;
    public boolean IsFromMe;
    public String Ext;
    public String LocalExt;
    public String EventMsg;
    public String From;
    public boolean IsCancel;
    public String GId;
    public String To;
    public String MsgSeq;
    /**
     * Type and MsgType are separate ints, and this class does not link either of them to a body
     * field.
     */
    public int Type;
    public boolean IsRead;
    public long MsgTime;
    public int SendStatus;
    public int MsgType;
    public boolean bIsAuditFailed;
    public TextMsg TxtMsg;
    public EmojiMsg FaceMsg;
    public ImageMsg ImageMsg;
    public LocationMsg LocationMsg;
    public AudioMsg AudioMsg;
    public VideoMsg VideoMsg;
    public FileMsg FileMsg;
    public PassMsg PassMsg;
    public CustomMsg CustomMsg;
}
