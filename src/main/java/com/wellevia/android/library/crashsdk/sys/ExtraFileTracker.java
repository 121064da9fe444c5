/*
 * Tracks one crash record's name and environment. refresh picks a timestamp that is unique in the
 * process and captures an EnvJson; record writes the extra-file state and name into that
 * environment; getEnvironmentInfo turns it into JSON text. refresh must run first: until then
 * crashTime is 0 and environment null, so shouldRecord is false.
 */
package com.wellevia.android.library.crashsdk.sys;

import com.wellevia.android.library.crashsdk.net.JSONAPI;
import com.wellevia.android.library.crashsdk.net.json.EnvJson;

import java.io.File;

/**
 * The session of one crash record: its name (a timestamp, unique in the process), the environment taken when
 * the crash was caught, and the state of its extra file.
 */
public final class ExtraFileTracker {

    /**
     * Static, so it is shared by all trackers; only the synchronized nextCrashTime reads or writes
     * it.
     */
    private static long lastCrashTime;

    private long crashTime;
    public volatile EnvJson environment;

    private static synchronized long nextCrashTime() {
        // Two crashes in the same millisecond 1000 get 1000 and then 1001, and a clock that steps
        // back still gets lastCrashTime + 1, so record names never repeat.
        lastCrashTime = Math.max(System.currentTimeMillis(), lastCrashTime + 1);
        return lastCrashTime;
    }

    /**
     * Starts a new record: new name, environment taken now.
     */
    public void refresh() {
        crashTime = nextCrashTime();
        try {
            environment = EnvJson.generate(crashTime);
        } catch (Throwable e) {
            AbstractCrashHandler.LOG.warnWithThrowable("environment failed:", e);
            environment = null;
        }
    }

    public String getCrashFileName() {
        return String.valueOf(crashTime);
    }

    public boolean shouldRecord() {
        return environment != null;
    }

    public void record(String extraFileState) {
        // Reading the volatile field once into a local keeps a concurrent refresh from swapping it
        // between the null check and its use.
        EnvJson env = environment;
        if (env != null) {
            String path = CrashCore.INSTANCE.extraFilePath;
            env.setExtraFileState(extraFileState);
            env.setExtraFileName(path == null ? "" : new File(path).getName());
        }
    }

    public String getEnvironmentInfo() {
        EnvJson env = environment;
        return env == null ? null : JSONAPI.Json2String(env);
    }

    @Override
    public String toString() {
        return "ExtraFileTracker{crashFileName=" + getCrashFileName() + ", environment=" + (environment != null) + "}";
    }
}
