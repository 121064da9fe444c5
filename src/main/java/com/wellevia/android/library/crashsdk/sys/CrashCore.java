/*
 * Process-wide shared state held in one enum instance. Static fields keep the context, the
 * strategy and sProgressStartTime. Instance fields keep the game-supplied values, which one thread
 * may write while crash-handling threads read them.
 */
package com.wellevia.android.library.crashsdk.sys;

import android.content.Context;

import com.wellevia.android.library.crashsdk.open.UserStrategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State that the crash records share: the app context and strategy, the game's user data, extra info and extra
 * file, and the PSO tracking flag.
 */
public enum CrashCore {
    INSTANCE;

    public static Context sContext;
    public static UserStrategy sUserStrategy;
    public static long sProgressStartTime;

    /**
     * volatile makes a write from one thread visible to other threads without locks; the static
     * fields above lack this.
     */
    public volatile String extraFilePath;
    public volatile String extraFileState;
    public volatile boolean isSubExtraFile;
    public volatile boolean psoTracking;

    public volatile String userId;
    public volatile String roleId;
    public volatile String tagVersion;
    public volatile String hotfixVersion;
    public volatile String extraInfo;
    /**
     * ConcurrentHashMap rejects null keys and values, so callers must filter nulls out before
     * putting entries.
     */
    public final Map<String, String> extraInfoMap = new ConcurrentHashMap<>();

    public boolean isPSOTracking() {
        return psoTracking;
    }
}
