/*
 * Holds the parsed server answer, with getters only. toString nests DataJSON's text, which leaves
 * out the credential strings, so the whole answer can be logged.
 */
package com.wellevia.android.library.crashsdk.net.json;

/**
 * Answer of the crash server: code 0 with data, or an error code with its message.
 */
public class ResponseJSON {
    int code;
    String message;
    DataJSON data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataJSON getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseJSON{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
