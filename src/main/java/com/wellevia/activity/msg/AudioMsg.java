/*
 * Sound body that a ChatMsg holds in its AudioMsg field; every field is public and set directly.
 */
package com.wellevia.activity.msg;

/**
 * A sound body.
 */
public class AudioMsg {
    public String DataStr;
    public int Duration;
    public String Filename;
    public String Path;
    public long ByteSize;
    public String UUID;
    public String Format;
    public String AttachText;
}
