/*
 * Custom message body; its constructor stores the caller's bytes as Base64 text through setData.
 */
package com.sdk.mxsdk.bean.body;

import com.sdk.mxsdk.bean.base.MXBaseMessageData;

/**
 * Custom body: the caller's bytes.
 */
public class MXCustomMsg extends MXBaseMessageData {
    public MXCustomMsg(byte[] data) {
        setData(data);
    }
}
