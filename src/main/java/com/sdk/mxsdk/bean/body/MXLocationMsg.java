/*
 * Location body whose longitude, latitude and description are fixed in the constructor.
 * Coordinates are kept as strings and are not parsed or checked here, so any text, including null,
 * is stored as given.
 */
package com.sdk.mxsdk.bean.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Location body.
 */
public class MXLocationMsg {
    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("desc")
    @Expose
    private String desc;

    public MXLocationMsg(String longitude, String latitude, String desc) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.desc = desc;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDesc() {
        return desc;
    }
}
