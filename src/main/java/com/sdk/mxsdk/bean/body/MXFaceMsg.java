/*
 * Face body with an int index and extra bytes. The constructor sets both, and the bytes go through
 * setData so they serialize as Base64 in the data field.
 */
package com.sdk.mxsdk.bean.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseMessageData;

/**
 * Face (sticker) body: its index and extra bytes.
 */
public class MXFaceMsg extends MXBaseMessageData {
    @SerializedName("index")
    @Expose
    private int index;

    public MXFaceMsg(int index, byte[] data) {
        this.index = index;
        setData(data);
    }

    public int getIndex() {
        return index;
    }
}
