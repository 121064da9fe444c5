/*
 * The answer of ApiClient.commitIdentification; the fields have only getters, so they hold
 * whatever Gson parsed, and button is 0 when the answer omits it.
 */
package com.evdavan.sdk.bean;

/**
 * Real-name state of an account. button: 1 review failed, 2 under review, anything else done.
 */
public class UserIdentification {

    private int button;
    private String realName;
    private String idNumber;

    public int getButton() {
        return button;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
