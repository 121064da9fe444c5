/*
 * Pass-through body bean whose bytes are held as Base64 text.
 */
package com.wellevia.chat.message;

/**
 * Pass-through body: bytes as Base64 text.
 */
public class ChatPassMsg {
    private String data;
}
