// Stand-in for Tencent Cloud's face verification SDK (huiyansdkface), which can't be had: no camera or liveness check is run.
// Init accepts InputData whose fields are all given (else error 11000, "param"); a verify on a device without a
// front camera finishes with error 41001 (no camera), on one with a camera it finishes successfully, since the
// stand-in has no face to compare.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    public static class InputData implements Serializable {
        final String[] fields;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                String sign, FaceVerifyStatus.Mode mode, String licence) {
            // The mode argument is not kept, so every call behaves the same here, while the real
            // SDK uses it to choose the kind of verification.
            fields = new String[]{faceId, orderNo, appId, version, nonce, userId, sign, licence};
        }
    }

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private boolean loggedIn;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initAdvSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        InputData input = (InputData) data.getSerializable("inputData");
        loggedIn = input != null;
        for (int i = 0; loggedIn && i < input.fields.length; i++) {
            loggedIn = input.fields[i] != null && !input.fields[i].isEmpty();
        }
        if (loggedIn) {
            listener.onLoginSuccess();
        } else {
            listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数有误", "input data incomplete"));
        }
    }

    /**
     * The listener is answered before this method returns, whereas the real SDK first opens its
     * own verification screen and answers when that finishes.
     */
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        if (!loggedIn) {
            listener.onFinish(null);
        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            listener.onFinish(new WbFaceVerifyResult(true, null));
        } else {
            listener.onFinish(new WbFaceVerifyResult(false,
                    new WbFaceError("WBFaceErrorDomainNativeProcess", "41001", "无前置摄像头", "no front camera")));
        }
    }

    public void release() {
        loggedIn = false;
    }
}
