// Stand-in for the TapTap SDK core options (not served by any registry): client id, token, region and log switch.
package com.taptap.sdk.core;

public class TapTapSdkOptions {
    private final String clientId;
    private final String clientToken;
    private final int region;
    private boolean enableLog;

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }

    public String getClientId() {
        return clientId;
    }

    public int getRegion() {
        return region;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
