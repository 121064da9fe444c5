/*
 * Offers a single-thread background executor whose tasks run one at a time in submission order,
 * plus main-thread posting through one shared Handler on the main Looper.
 */
package com.wellevia.activity.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new ThreadExecutorFactory()
    );

    static {
        // With core timeout allowed, the only worker exits after 60 idle seconds and a new one is
        // created on the next execute.
        executor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline and finishes before this returns; from any
        // other thread it is queued and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static class ThreadExecutorFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadExecutor Thread");
        }
    }

}
