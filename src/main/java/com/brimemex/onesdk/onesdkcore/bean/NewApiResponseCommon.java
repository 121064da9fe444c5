/*
 * Read-only answer of the newer API; there are no setters, so each getter returns its field's
 * default of 0 or null until the field is filled.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import java.util.Map;

/**
 * The newer API's answer: a code, a message and a flat map of results.
 */
public class NewApiResponseCommon {
    private int code;
    private String message;
    private Map<String, String> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The map is returned without a copy, so changes to it show through.
     */
    public Map<String, String> getResult() {
        return result;
    }
}
