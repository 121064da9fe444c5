/*
 * An unchecked exception with only a message, so callers need not declare it.
 */
package com.brimemex.onesdk.onesdkcore.util.exception;

public class SdkStateException extends RuntimeException {
    public SdkStateException(String message) {
        super(message);
    }
}
