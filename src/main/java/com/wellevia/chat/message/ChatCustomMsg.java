/*
 * Custom body bean that stores the game's bytes as Base64 text.
 */
package com.wellevia.chat.message;

import android.util.Base64;

/**
 * Custom body: the game's own bytes, carried as Base64 text.
 */
public class ChatCustomMsg {
    private String data;

    public void setData(byte[] bytes) {
        // NO_WRAP keeps the text free of line breaks; for example, bytes {1, 2, 3} become "AQID".
        data = bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
