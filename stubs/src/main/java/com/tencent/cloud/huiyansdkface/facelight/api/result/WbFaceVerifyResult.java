// Stand-in for Tencent Cloud's face verification SDK (huiyansdkface), which can't be had: no camera or liveness check is run.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() { return success; }

    /**
     * Fixed in this stub; the real SDK reports measured scores.
     */
    public String getLiveRate() { return success ? "100" : "0"; }

    public String getSimilarity() { return success ? "100" : "0"; }

    public WbFaceError getError() { return error; }
}
