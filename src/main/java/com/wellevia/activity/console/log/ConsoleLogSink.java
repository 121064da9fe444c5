/*
 * A static switch plus a printer: log prints only after setEnabled(true). The flag is volatile, so
 * a change made on one thread is seen by every logging thread.
 */
package com.wellevia.activity.console.log;

/**
 * The developer console's side of the activity log: while enabled, each line is printed to the
 * process's standard output with its level.
 */
public class ConsoleLogSink {
    private static volatile boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void log(int level, String message) {
        if (sEnabled) {
            System.out.println("[activity " + level + "] " + message);
        }
    }
}
