/*
 * Keeps byte content as one Base64 string, so it serializes as a JSON field named data. setData
 * encodes and getData decodes with NO_WRAP, so no line breaks enter the text, and null maps to
 * null both ways.
 */
package com.sdk.mxsdk.bean.base;

import android.util.Base64;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A body that carries bytes; they travel as Base64 text.
 */
public class MXBaseMessageData {
    @SerializedName("data")
    @Expose
    protected String data;

    /**
     * Decodes on every call and returns a new array each time; a malformed string makes
     * Base64.decode throw IllegalArgumentException.
     */
    public byte[] getData() {
        return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
    }

    public void setData(byte[] bytes) {
        data = bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
