/*
 * Holds the Android part of a crash in the attach body: the device's preferred ABI and, for block
 * records, the block time.
 */
package com.wellevia.android.library.crashsdk.net.json;

import android.os.Build;

public class CrashAndroidInfoData implements JsonModel {
    String cpuAbi;
    /**
     * How long the main thread was blocked (ms), for block records.
     */
    long blockTime;

    public static CrashAndroidInfoData generate() {
        CrashAndroidInfoData data = new CrashAndroidInfoData();
        // SUPPORTED_ABIS is ordered by preference; an empty array gives an empty string instead of
        // an index error.
        data.cpuAbi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return data;
    }

    public void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }
}
