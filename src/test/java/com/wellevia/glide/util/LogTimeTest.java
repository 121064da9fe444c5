/*
 * Checks that LogTime measures elapsed milliseconds from SystemClock.elapsedRealtimeNanos under
 * Robolectric's paused shadow clock. Advancing 250 ms yields 250.0, and with the clock standing
 * still, getLogTime matches the nanosecond reading exactly.
 */
package com.wellevia.glide.util;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogTimeTest {
    @Test
    public void elapsedMillisFollowTheMonotonicClock() {
        long start = LogTime.getLogTime();
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        assertEquals(250.0, LogTime.getElapsedMillis(start), 0.001);
        assertEquals(SystemClock.elapsedRealtimeNanos(), LogTime.getLogTime());
    }
}
