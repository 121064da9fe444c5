/*
 * Text body bean; the text is set directly, with no checks.
 */
package com.wellevia.chat.message;

/**
 * Text body.
 */
public class ChatTextMsg {
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
