/*
 * Wraps an int bit mask and tests flags against it.
 */
package com.wellevia.android.library.crashsdk.net;

public class BitFlags {

    public static final int FLAG_ONE = 0x01;

    public static final int FLAG_TWO = 0x02;

    public static final int FLAG_FOUR = 0x04;

    public int flags;

    public BitFlags(int flag) {
        this.flags = flag;
    }

    /**
     * True when any bit of the argument is set in flags. With flags 0x05, FLAG_ONE and FLAG_FOUR
     * are true and FLAG_TWO is false.
     */
    public boolean hasFlag(int bit) {
        return (flags & bit) > 0;
    }
}
