/*
 * An immutable pair of strings, fixed at construction, that ILiteCommon.getCountryCodeList returns
 * in a list.
 */
package com.evdavan.sdk.bean;

/**
 * The country code for phone numbers (ISO id and display name).
 */
public class CountryCode {

    public final String id;
    public final String name;

    public CountryCode(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
