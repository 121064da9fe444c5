/*
 * Exposes DfgaPlatform's device info and emulator detection through a singleton, with no state of
 * its own. Both calls run on the caller's thread. The emulator result is handed to the callback
 * before the method returns.
 */
package com.brimemex.onefunction.open.sub;

import android.content.Context;

import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;
import com.wellevia.dfga.sdk.bean.EmulatorInfo;

import java.util.HashMap;

/**
 * 一方统计：设备信息与模拟器识别，由Dfga提供
 */
public class AnalyticsAPI {

    private static final AnalyticsAPI INSTANCE = new AnalyticsAPI();

    public static AnalyticsAPI getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getDeviceInfo(Context context) {
        return DfgaPlatform.getInstance().getDeviceInfo(context);
    }

    public void identifyAndroidEmulator(Context context, IDfgaCommonCallback<EmulatorInfo> callback) {
        // Detection runs synchronously on the calling thread. When the callback is null, the
        // result is discarded.
        EmulatorInfo info = DfgaPlatform.getInstance().identifyAndroidEmulator(context);
        if (callback != null) {
            callback.onCallback(info);
        }
    }
}
