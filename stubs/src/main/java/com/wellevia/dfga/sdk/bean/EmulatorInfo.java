// Stand-in for the maker's Dfga analytics SDK (not served by any registry): the emulator check result.
// The field names are the JSON names that callers copy into their own EmulatorData bean.
package com.wellevia.dfga.sdk.bean;

public class EmulatorInfo {
    /** 0 for a device, 1 for an emulator. */
    private final int type;
    /** Which build property gave the emulator away, or "" for a device. */
    private final String extraInfo;

    public EmulatorInfo(int type, String extraInfo) {
        this.type = type;
        this.extraInfo = extraInfo;
    }

    public int getType() {
        return type;
    }

    public String getExtInfo() {
        return extraInfo;
    }
}
