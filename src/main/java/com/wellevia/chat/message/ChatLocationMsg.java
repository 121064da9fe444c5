/*
 * Location body bean; the coordinates are kept as text, not numbers.
 */
package com.wellevia.chat.message;

/**
 * Location body.
 */
public class ChatLocationMsg {
    private String longitude;
    private String latitude;
    private String desc;
}
