/*
 * Holds a key, a value and a required flag; the typed readers convert the value through its string
 * form.
 */
package com.brimemex.onesdk.onesdkcore.param;

/**
 * One config or order value, kept as text and read in the type the caller needs.
 */
public class Param<T> {
    private final String key;
    private final T value;
    private final boolean required;

    public Param(String key, T value, boolean required) {
        this.key = key;
        this.value = value;
        this.required = required;
    }

    public String getStringValue() {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Parses the trimmed text, so an Integer 5 and the string " 5 " both read as 5. A null value
     * throws from trim, and non-numeric text throws NumberFormatException.
     */
    public int getIntValue() {
        return Integer.parseInt(getStringValue().trim());
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any case, and false for any other text.
     */
    public boolean getBooleanValue() {
        return Boolean.parseBoolean(getStringValue().trim());
    }

    public float getFloatValue() {
        return Float.parseFloat(getStringValue().trim());
    }
}
