/*
 * Holds a sub-channel id, settable only, for an extra JSON payload.
 */
package com.brimemex.fatigue.bean;

public class ExtraJson {

    private String subchannelId;

    public void setSubchannelId(String subchannelId) {
        this.subchannelId = subchannelId;
    }
}
