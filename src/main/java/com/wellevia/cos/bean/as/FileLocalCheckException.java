/*
 * Checked exception that pairs a numeric code with its message, so a caller can pass both on to
 * CosCallback.onFail.
 */
package com.wellevia.cos.bean.as;

/**
 * A check that failed before anything was sent, with its code.
 */
public class FileLocalCheckException extends Exception {
    private final int code;

    public FileLocalCheckException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
