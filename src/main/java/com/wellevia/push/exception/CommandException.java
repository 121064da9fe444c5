/*
 * Checked exception carrying only a message, with no error code.
 */
package com.wellevia.push.exception;

public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }
}
