/*
 * Checked exception that carries a numeric error code, which defaults to 10005 when only a message
 * is given.
 */
package com.wellevia.push.exception;

public class PushException extends Exception {
    private int errorCode = 10005;

    public PushException(String message) {
        super(message);
    }

    public PushException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
