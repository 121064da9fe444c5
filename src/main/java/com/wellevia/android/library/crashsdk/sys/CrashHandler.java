/*
 * Contract each crash-capture kind implements, pairing a capture folder and start-up step with its
 * CrashType.
 */
package com.wellevia.android.library.crashsdk.sys;

/**
 * One kind of crash capture: its folder, its start, its switch-off and its type.
 */
public interface CrashHandler {

    String getCrashDirPath();

    boolean init();

    /**
     * Takes the handler out of the capture path (its records are no longer written).
     */
    void enable();

    CrashType getType();
}
