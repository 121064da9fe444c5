/*
 * Network callback for a device-id request. On success, it stores the fetcher's ROM type as a
 * string platform, such as 2 becoming "2", and lets the upload step save its token and continue.
 * On failure, it reports through that step.
 */
package com.wellevia.push.task;

import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.network.NetworkCallback;

class DeviceIdCallback implements NetworkCallback {
    final DeviceIdFetcher deviceIdFetcher;

    @Override
    public void onSuccess() {
        CoreInfoManager.getInstance().setPlatform(deviceIdFetcher.context, "" + deviceIdFetcher.romType);
        deviceIdFetcher.uploadTokenStep.saveToken(deviceIdFetcher.context);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        deviceIdFetcher.uploadTokenStep.notifyFail(errorCode, errorMsg);
    }

    DeviceIdCallback(DeviceIdFetcher deviceIdFetcher) {
        this.deviceIdFetcher = deviceIdFetcher;
    }
}
