/*
 * Face body of a ChatMsg, held in its FaceMsg field.
 */
package com.wellevia.activity.msg;

/**
 * A face body: the face index and its data (Base64).
 */
public class EmojiMsg {
    public int Index;
    public String DataStr;
}
