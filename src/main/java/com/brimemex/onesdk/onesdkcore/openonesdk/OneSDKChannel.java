/*
 * Plain bean of three text fields with their getters and setters; every field stays null until
 * set.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * How a channel is named: for BI, for display and described.
 */
public class OneSDKChannel implements IProguard {
    private String biName;
    private String channelName;
    private String channelDesc;

    public String getBiName() {
        return biName;
    }

    public void setBiName(String biName) {
        this.biName = biName;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * The setters take any value, null included; nothing here checks them.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }
}
