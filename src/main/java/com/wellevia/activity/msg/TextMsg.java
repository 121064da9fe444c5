/*
 * Text body of a ChatMsg, held in its TxtMsg field.
 */
package com.wellevia.activity.msg;

/**
 * A text body.
 */
public class TextMsg {
    public String Text;
}
