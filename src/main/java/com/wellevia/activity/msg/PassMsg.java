/*
 * Pass-through body of a ChatMsg, with the same field shape as CustomMsg.
 */
package com.wellevia.activity.msg;

/**
 * A pass-through body: its data as bytes and Base64, and its size.
 */
public class PassMsg {
    public byte[] Data;
    public String DataStr;
    public long ByteSize;
}
