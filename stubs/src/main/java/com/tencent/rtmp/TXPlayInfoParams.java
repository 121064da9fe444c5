// Stand-in for the Tencent LiteAV player SDK's play parameters (not served by any registry): what the project calls.
package com.tencent.rtmp;

public class TXPlayInfoParams {
    private final int appId;
    private final String fileId;
    private final String pSign;

    public TXPlayInfoParams(int appId, String fileId, String pSign) {
        this.appId = appId;
        this.fileId = fileId;
        this.pSign = pSign;
    }

    public int getAppId() {
        return appId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getPSign() {
        return pSign;
    }
}
