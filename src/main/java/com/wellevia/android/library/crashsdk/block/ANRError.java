/*
 * New builds the error. It snapshots every thread's stack, sorts the threads it keeps so that the
 * main thread comes last, then folds them into a chain of ThreadThrowable causes. Each link wraps
 * the previous one, so the last one created, the main thread's, becomes the direct cause.
 * fillInStackTrace is overridden so that the error itself carries an empty stack.
 */
package com.wellevia.android.library.crashsdk.block;

import android.os.Looper;

import com.wellevia.android.library.crashsdk.javacrash.JavaError;

import java.util.Map;
import java.util.TreeMap;

/**
 * Synthetic error for a blocked main thread: its cause chain holds the stacks of the threads, the main thread
 * outermost, so a single printStackTrace shows where the app hangs first.
 */
public final class ANRError extends Error {
    private static final long serialVersionUID = 1L;

    public ANRError(String message, Throwable threadThrowable) {
        super("SDK-ANRError:" + message, threadThrowable);
    }

    /**
     * Keeps the threads whose names start with namePrefix (all of them for an empty prefix) that have a stack, or
     * every one of them with selfThread set; the main thread is always kept.
     */
    public static ANRError New(String message, String namePrefix, boolean selfThread) {
        final Thread mainThread = Looper.getMainLooper().getThread();
        // Other threads are ordered by name in reverse, and the main thread sorts after all of
        // them. Two distinct threads with the same name compare as 0, so the TreeMap keeps only
        // one of them.
        Map<Thread, StackTraceElement[]> map = new TreeMap<>((lhs, rhs) -> {
            if (lhs == rhs) return 0;
            if (lhs == mainThread) return 1;
            if (rhs == mainThread) return -1;
            return rhs.getName().compareTo(lhs.getName());
        });
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey().getName().startsWith(namePrefix) && (selfThread || entry.getValue().length > 0)) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // Added after the loop so that the main thread is present even when the name filter
        // dropped it.
        map.put(mainThread, mainThread.getStackTrace());
        JavaError.ThreadInfo.ThreadThrowable threadThrowable = null;
        for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
            threadThrowable = new JavaError.ThreadInfo(JavaError.describeThread(entry.getKey()), entry.getValue())
                    .new ThreadThrowable(threadThrowable);
        }
        return new ANRError(message, threadThrowable);
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
