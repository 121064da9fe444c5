/*
 * Same three fields as PassMsg; Data and DataStr hold the same payload in two forms.
 */
package com.wellevia.activity.msg;

/**
 * A custom body: its data as bytes and Base64, and its size.
 */
public class CustomMsg {
    public byte[] Data;
    public String DataStr;
    public long ByteSize;
}
