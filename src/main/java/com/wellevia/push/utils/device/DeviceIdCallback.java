/*
 * A single-method interface, so callers may pass a lambda that takes the ID string.
 */
package com.wellevia.push.utils.device;

/**
 * 设备 ID 就绪时回调（主线程）
 */
public interface DeviceIdCallback {
    void onDeviceId(String deviceId);
}
