/*
 * Measures elapsed time on the monotonic elapsedRealtimeNanos clock and converts nanosecond
 * differences to milliseconds.
 */
package com.wellevia.glide.util;

import android.os.SystemClock;

public final class LogTime {
  /**
   * 1e-6 turns nanoseconds into milliseconds, so 2,500,000 ns gives 2.5 ms.
   */
  private static final double MILLIS_MULTIPLIER = 1d / Math.pow(10, 6);

  private LogTime() { }

  public static long getLogTime() {
    return SystemClock.elapsedRealtimeNanos();
  }

  public static double getElapsedMillis(long logTime) {
    return (getLogTime() - logTime) * MILLIS_MULTIPLIER;
  }
}
