/*
 * An unchecked exception carrying just a message; callers need not declare it.
 */
package com.brimemex.onesdk.onesdkcore.util.exception;

public class ActivityNotRegisteredException extends RuntimeException {
    public ActivityNotRegisteredException(String message) {
        super(message);
    }
}
