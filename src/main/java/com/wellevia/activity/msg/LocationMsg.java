/*
 * Location body; latitude and longitude are kept as strings, not numbers.
 */
package com.wellevia.activity.msg;

/**
 * A location body.
 */
public class LocationMsg {
    public String Desc;
    public String Latitude;
    public String Longitude;
}
