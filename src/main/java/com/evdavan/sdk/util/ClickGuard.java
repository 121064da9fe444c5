/*
 * Debounces clicks with one static timestamp that is shared by every caller.
 */
package com.evdavan.sdk.util;

import android.os.SystemClock;

public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick;

    /** True for a click within 500 ms of the one before, which should be ignored. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call resets the timestamp, fast or not, so taps every 300 ms all count as fast.
        boolean fast = now - lastClick < MIN_INTERVAL_MS;
        lastClick = now;
        return fast;
    }
}
