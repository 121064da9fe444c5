/*
 * Bridges the device ID step to token upload. Once a device ID is delivered, it sends the
 * UploadTokenStep's token and the rom type through PushApi.saveDevice. The outcome goes to a
 * DeviceIdCallback of this package, built around this fetcher.
 */
package com.wellevia.push.task;

import android.content.Context;

import com.wellevia.push.bean.StandardBaseResult;
import com.wellevia.push.network.PushApi;
import com.wellevia.push.network.ResultCallback;

/**
 * 拿到设备 ID 后把 token 上报服务端，结果交给 DeviceIdCallback
 */
class DeviceIdFetcher implements com.wellevia.push.utils.device.DeviceIdCallback {
    final UploadTokenStep uploadTokenStep;
    final Context context;
    final int romType;

    DeviceIdFetcher(UploadTokenStep uploadTokenStep, Context context, int romType) {
        this.uploadTokenStep = uploadTokenStep;
        this.context = context;
        this.romType = romType;
    }

    @Override
    public void onDeviceId(String deviceId) {
        // This unqualified DeviceIdCallback is the task-package class, not the utils.device
        // interface that this class implements.
        final DeviceIdCallback callback = new DeviceIdCallback(this);
        // The token is read from the step when the ID arrives, not when the fetcher was created.
        PushApi.getInstance(context).saveDevice(uploadTokenStep.token, romType, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(StandardBaseResult<Boolean> result) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(StandardBaseResult<Boolean> result) {
                callback.onFail(result.getCode(), result.getMessage());
            }
        });
    }
}
