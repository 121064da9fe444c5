/*
 * An immutable pair of an emulator type code and extra text. The shared EMPTY instance carries
 * type 0.
 */
package com.wellevia.sdkinfosync;

/**
 * The emulator check's answer: its type and extra info; EMPTY when no check could be made.
 */
public class SISEmulatorInfo {
    public static final SISEmulatorInfo EMPTY = new SISEmulatorInfo(0, "");

    private final int type;
    private final String extInfo;

    public SISEmulatorInfo(int type, String extInfo) {
        this.type = type;
        this.extInfo = extInfo;
    }

    public int getType() {
        return type;
    }

    public String getExtInfo() {
        return extInfo;
    }
}
