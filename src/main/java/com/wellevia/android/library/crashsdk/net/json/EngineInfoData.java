/*
 * Builds the engine part of the start body: the engine type and plugin version copied from
 * CrashCore.sUserStrategy. That strategy must be set before generate runs, or generate throws on
 * null.
 */
package com.wellevia.android.library.crashsdk.net.json;

import com.wellevia.android.library.crashsdk.open.UserStrategy;
import com.wellevia.android.library.crashsdk.sys.CrashCore;

public class EngineInfoData implements JsonModel {
    int engineType;
    String engineVersion;

    public static EngineInfoData generate() {
        UserStrategy strategy = CrashCore.sUserStrategy;
        EngineInfoData data = new EngineInfoData();
        data.engineType = strategy.getEngineType();
        data.engineVersion = strategy.getPluginVersion();
        return data;
    }
}
