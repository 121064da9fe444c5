/*
 * Runs a daemon watchdog thread that posts a tick to the main looper, sleeps one interval, and
 * then measures how long ago the tick last ran. lastTick is the only state the main thread writes.
 * blocked belongs to the watchdog thread alone. thread, handler and mainHandler change only inside
 * the synchronized start and stop.
 */
package com.wellevia.android.library.crashsdk.block.tracer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.wellevia.android.library.crashsdk.block.BlockCrashHandler;
import com.wellevia.android.library.crashsdk.sys.CrashCore;
import com.wellevia.android.library.crashsdk.utils.CrashRecordPrefs;

/**
 * Watchdog of the main thread: posts a tick to the main looper every second and, when no tick has run for
 * BLOCK_TIME_MS, has the block handler record the block once. When ticks run again after a block, the app has
 * recovered, which is marked for the ANR caught at this start.
 */
public final class BlockTracer implements Runnable {

    public static final long CHECK_INTERVAL_MS = 1000L;
    public static final long BLOCK_TIME_MS = 5000L;

    private static final BlockTracer INSTANCE = new BlockTracer();

    private volatile Thread thread;
    private volatile BlockCrashHandler handler;
    private volatile boolean paused;
    private volatile long lastTick;
    /**
     * Read and written only by the watchdog thread. It makes onBlock fire once per block and
     * recovery get marked once per block.
     */
    private boolean blocked;
    private Handler mainHandler;
    private final Runnable tick = () -> lastTick = SystemClock.uptimeMillis();

    public static BlockTracer getInstance() {
        return INSTANCE;
    }

    /**
     * Every call replaces the handler, but only the first call, or the first after stop, creates a
     * thread. lastTick is reset then, so the time before start is not read as a block.
     */
    public synchronized void start(BlockCrashHandler handler) {
        this.handler = handler;
        if (thread == null) {
            mainHandler = new Handler(Looper.getMainLooper());
            lastTick = SystemClock.uptimeMillis();
            thread = new Thread(this, "CrashSDK-BlockTracer");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            // Setting thread to null also ends a loop whose interrupt arrives outside sleep,
            // because run keeps going only while thread is itself.
            thread.interrupt();
            thread = null;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        // lastTick is reset before paused is cleared, so the paused time is not measured as a
        // block.
        lastTick = SystemClock.uptimeMillis();
        paused = false;
    }

    @Override
    public void run() {
        while (thread == Thread.currentThread()) {
            mainHandler.post(tick);
            try {
                Thread.sleep(CHECK_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (paused) {
                continue;
            }
            // Example: the main thread hangs right after a tick at 0 ms. The checks near 1000,
            // 2000, 3000 and 4000 ms see no new tick, and the check near 5000 ms gives a blockTime
            // of at least 5000 and calls onBlock once. When a tick runs again, the next check
            // reads about 1000 and marks recovery.
            long blockTime = SystemClock.uptimeMillis() - lastTick;
            if (blockTime >= BLOCK_TIME_MS && !blocked) {
                blocked = true;
                handler.onBlock(blockTime);
            } else if (blockTime < BLOCK_TIME_MS && blocked) {
                blocked = false;
                CrashRecordPrefs.markRecovered(CrashCore.sContext);
            }
        }
    }
}
