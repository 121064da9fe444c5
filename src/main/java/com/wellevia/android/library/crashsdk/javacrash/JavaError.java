/*
 * Builds an Error that carries the stack traces of several threads as a chain of causes. Each
 * thread becomes a ThreadThrowable whose message is its name and state and whose frames are that
 * thread's frames, so printing the error shows one "Caused by" section per thread. New collects
 * threads from Thread.getAllStackTraces, filtered by name prefix, and adds the main thread. It
 * gives the crashing thread the frames of the root cause, orders all entries with a TreeMap, and
 * chains them. The JavaError carries an empty trace of its own.
 */
package com.wellevia.android.library.crashsdk.javacrash;

import android.os.Looper;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import com.wellevia.android.library.crashsdk.log.Logger2;

public final class JavaError extends Error {
    private static final long serialVersionUID = 1L;

    public static Logger2 logger = Logger2.create("JavaError");

    public static class ThreadInfo implements Serializable {

        /**
         * This is an inner class, so instances are created through a ThreadInfo (`info.new
         * ThreadThrowable(...)`). The outer fields are already set when the Throwable constructor
         * calls fillInStackTrace, which lets the override install the captured frames instead of
         * the current thread's.
         */
        public class ThreadThrowable extends Throwable {

            public ThreadThrowable(ThreadThrowable throwable) {
                super(mName, throwable);
            }

            @Override
            public Throwable fillInStackTrace() {
                setStackTrace(mStackTrace);
                return this;
            }
        }

        public ThreadInfo(String name, StackTraceElement[] stackTrace) {
            mName = name;
            mStackTrace = stackTrace;
        }

        private final String mName;
        private final StackTraceElement[] mStackTrace;
    }

    public JavaError(String message, ThreadInfo.ThreadThrowable threadThrowable) {
        // Every message gets the "SDK-JavaError:" prefix.
        super("SDK-JavaError:" + message, threadThrowable);
    }

    public static JavaError New(final Thread crashThread, Throwable throwable, String namePrefix, boolean selfThread) {
        Thread mainThread = Looper.getMainLooper().getThread();
        final Thread finalMainThread = mainThread;
        // The TreeMap compares keys with this comparator alone. Any two distinct threads that are
        // neither the crash thread nor the main thread, but share a name, compare as 0 and
        // collapse into one entry.
        Map<Thread, StackTraceElement[]> map = new TreeMap<>(new Comparator<Thread>() {
            @Override
            public int compare(Thread lhs, Thread rhs) {
                if (lhs == rhs) return 0;

                // Always put the crash thread in front
                if (crashThread != null && (lhs == crashThread || rhs == crashThread)) return 1;

                // Always put the main thread next
                if (lhs == finalMainThread) return 1;
                if (rhs == finalMainThread) return -1;

                // Sort all other threads by comparison of their names
                return rhs.getName().compareTo(lhs.getName());
            }
        });
        Map<Thread, StackTraceElement[]> allTraces = Thread.getAllStackTraces();
        for (Map.Entry<Thread, StackTraceElement[]> entries : allTraces.entrySet()) {
            logger.log("Thread\uff1a" + entries.getKey().getName());
            // Threads are skipped by name, so any thread that shares the crashing thread's name is
            // left out as well.
            if (entries.getKey().getName().equals(crashThread.getName())) {
                continue;
            }
            // An empty namePrefix matches every thread.
            if (!entries.getKey().getName().startsWith(namePrefix)) {
                continue;
            }
            // When selfThread is false, threads that report no frames are dropped.
            if (selfThread || entries.getValue().length > 0) {
                map.put(entries.getKey(), entries.getValue());
            }
        }
        // Ensure stack trace for main thread of app
        if (crashThread != mainThread && !map.containsKey(mainThread)) {
            map.put(mainThread, mainThread.getStackTrace());
        }
        // Find deepest part of the chain
        Throwable bottomThrowable = throwable;
        // The loop walks to the innermost cause. For A caused by B caused by C, the result is C.
        while (bottomThrowable != null && bottomThrowable.getCause() != null) {
            bottomThrowable = bottomThrowable.getCause();
        }
        // Use the root cause's stack trace for the crashing thread
        if (bottomThrowable != null) {
            // From here on the root cause is used both for the crash thread's frames and for the
            // JavaError's message.
            throwable = bottomThrowable;
        }
        // This put comes last, so the crash thread's entry is always the root cause's trace.
        map.put(crashThread, throwable.getStackTrace());
        // Generate the ThreadThrowable reverse linked list
        ThreadInfo.ThreadThrowable threadThrowable = null;
        // The map is iterated in ascending order and each new throwable wraps the previous one.
        // The entry that sorts last therefore becomes the JavaError's direct cause and is printed
        // first.
        for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
            threadThrowable = new ThreadInfo(describeThread(entry.getKey()), entry.getValue())
                    .new ThreadThrowable(threadThrowable);
        }
        // Return new Java error containing last thread throwable
        return new JavaError(throwable.toString(), threadThrowable);
    }

    public static String describeThread(Thread thread) {
        return thread.getName() + " (state = " + thread.getState() + ")";
    }

    /**
     * The JavaError's own frames would only show the reporting code, so they are cleared and the
     * printout starts with the thread chain.
     */
    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
