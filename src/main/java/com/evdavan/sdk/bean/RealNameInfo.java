/*
 * An immutable holder that RealNameManager.getRealNameInfo fills from the string resource
 * lib_real_name_tips.
 */
package com.evdavan.sdk.bean;

/**
 * The real-name form's settings; tips is the text above the form.
 */
public class RealNameInfo {

    private final String tips;

    public RealNameInfo(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }
}
