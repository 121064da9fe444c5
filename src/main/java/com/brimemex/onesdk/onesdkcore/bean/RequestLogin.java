/*
 * Write-only body of the login request: setters store the channel's uid and token, an extra string
 * map and a version, on top of RequestCommon's appId, channelId and timestamp.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import java.util.HashMap;

/**
 * The body of the OneSDK login.
 */
public class RequestLogin extends RequestCommon {
    private String channelUid;
    private String channelToken;
    /**
     * The map is kept by reference, so changes the caller makes after setExtraJson show in the
     * body.
     */
    private HashMap<String, String> extraJson;
    private String version;

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public void setExtraJson(HashMap<String, String> extraJson) {
        this.extraJson = extraJson;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
