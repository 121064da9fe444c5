/*
 * Runs background tasks on a single-thread pool shared through a lazily created holder instance.
 * At most 10 tasks wait in the queue. When the queue is full, the oldest waiting task is dropped
 * to admit the new one. Submission errors are printed rather than thrown.
 */
package com.wellevia.android.library.crashsdk.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public Executor executor;

    public static final TaskExecutor getInstance() {
        return InstanceHodler.getInstance();
    }

    /**
     * The nested class delays building the pool until getInstance first touches it, and JVM class
     * initialization makes that happen once.
     */
    public static class InstanceHodler {
        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    public TaskExecutor() {
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        // Core and maximum sizes are both 1, so the 10-second keep-alive does not end the single
        // core thread.
        executor = new ThreadPoolExecutor(
                1,
                1,
                10,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(10),
                threadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public void execute(Runnable task) {
        try {
            // Exceptions from submission, such as a NullPointerException for a null task, are
            // printed instead of reaching the caller.
            executor.execute(task);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
