/*
 * Face body bean, filled only through JSON since it has no accessors.
 */
package com.wellevia.chat.message;

/**
 * Face (sticker) body: its index and optional bytes as Base64 text.
 */
public class ChatFaceMsg {
    private int index;
    private String data;
}
