// Stand-in for the repackaged Tencent Cloud foundation clock (com.tencent.qcloud.core, not served): the device time
// in seconds, moved by the offset the caller sets.
package com.wellevia.qcloud.a.c;

import java.util.Date;

public class d {
    private static volatile long offsetSeconds;

    /** Seconds now, with the offset. */
    public static long a() {
        return System.currentTimeMillis() / 1000 + offsetSeconds;
    }

    /** Sets the offset in seconds, plus a deviation in seconds; the local date is where it was measured. */
    public static void a(long offset, Date localDate, int deviation) {
        offsetSeconds = offset + deviation;
    }
}
