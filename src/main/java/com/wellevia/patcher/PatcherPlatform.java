/*
 * Persists the log path in the patchersdkservice SharedPreferences file and exposes a lazily
 * created shared instance, which DLEventService reads.
 */
package com.wellevia.patcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellevia.patcher.utils.ContextUtils;

public class PatcherPlatform implements IPatcher {
    private static PatcherPlatform patcher;

    /**
     * Creates the instance on the first call and returns that same one afterward.
     */
    public static PatcherPlatform getInstance() {
        if (patcher == null) {
            patcher = new PatcherPlatform();
        }

        return patcher;
    }

    @Override
    public String getLogPath() {
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("patchersdkservice", Context.MODE_PRIVATE);
        // Yields an empty string when no path has been stored yet.
        return sp.getString("_pw_sdk_log_path_", "");
    }

    @Override
    public void setLogPath(String path) {
        SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("patchersdkservice", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but a later getLogPath in this process already
        // sees the new value.
        sp.edit().putString("_pw_sdk_log_path_", path).apply();
    }

}
