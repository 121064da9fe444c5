// Stand-in for Tencent Cloud's face verification SDK (huiyansdkface), which can't be had: no camera or liveness check is run.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode { GRADE }
}
