package com.wellevia.one.global.bean;

/**
 * The share type.
 */

public enum ShareMixType {
    /**
     * Share pure content
     */
    TEXT(0),
    /**
     * Share and image
     */
    IMAGE(1),
    /**
     * Share and web page
     */
    LINK(2);

    /**
     * Has no getter. Outside this enum, the code is read only by fromInt.
     */
    private int type;

    ShareMixType(int type) {
        this.type = type;
    }

    public static ShareMixType fromInt(int type) {
        for (ShareMixType enumType : values()) {
            if (enumType.type == type) {
                return enumType;
            }
        }
        // Unmatched codes return null instead of throwing, so callers must check the result.
        return null;
    }
}
