/*
 * File body of a ChatMsg: two name fields, local path, id and byte size.
 */
package com.wellevia.activity.msg;

/**
 * A file body.
 */
public class FileMsg {
    public String Filename;
    public String Name;
    public String Path;
    public String UUID;
    public long ByteSize;
}
