/*
 * Holds the crash type code, the only crash field the trace body carries.
 */
package com.wellevia.android.library.crashsdk.net.json;

public class TraceInfoData implements JsonModel {
    int crashType;

    public void setCrashType(int crashType) {
        this.crashType = crashType;
    }
}
