/*
 * Wires the SDK through one enum instance. initCrashSDK fills the static fields on CrashCore, sets
 * up the network layer and asks the server to start. The success callback creates the four
 * handlers, runs their init and keeps those that succeeded. The other methods write user data,
 * extra info and flags onto CrashCore, where later records read them, or drive the block tracer
 * and the test crashes.
 */
package com.wellevia.android.library.crashsdk.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.wellevia.android.library.crashsdk.block.BlockCrashHandler;
import com.wellevia.android.library.crashsdk.block.tracer.BlockTracer;
import com.wellevia.android.library.crashsdk.javacrash.JavaCrashReporter;
import com.wellevia.android.library.crashsdk.jni.CrashJniBridge;
import com.wellevia.android.library.crashsdk.log.Logger2;
import com.wellevia.android.library.crashsdk.nativecrash.NativeCrashHandler;
import com.wellevia.android.library.crashsdk.net.InitCallback;
import com.wellevia.android.library.crashsdk.net.NetCoreAPI;
import com.wellevia.android.library.crashsdk.net.json.DataJSON;
import com.wellevia.android.library.crashsdk.sigquit.SigQuitCrashHandler;
import com.wellevia.android.library.crashsdk.sys.CrashCore;
import com.wellevia.android.library.crashsdk.sys.CrashHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the crash SDK: starts it against the crash server, then runs the Java, native, SIGQUIT and block
 * handlers; carries the game's user data, extra info and extra file into the records.
 */
public enum CrashSDKAPI {
    INSTANCE;

    private static final Logger2 LOG = Logger2.getLogger("CrashSDK.CrashSDKAPI");
    /**
     * The flag file lives in the app's files folder; hasPSOCrashed reports only whether it exists.
     */
    private static final String PSO_FILE = "crash_pso.txt";

    private final List<CrashHandler> handlers = new ArrayList<>();

    /**
     * The context is set before any handler class loads: their shared folder is taken from it once. The handlers
     * start only when the server has answered that capture is on; the listener gets 0 then, else the error.
     */
    public void initCrashSDK(Context context, String appId, String appKey, NetCoreAPI.Net net, UserStrategy userStrategy,
                             final ICrashInitListener listener) {
        // Prefers the application context, so the stored context is not tied to the caller's
        // activity.
        CrashCore.sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Wall-clock start time; EnvJson subtracts it from the crash time to get processUpTime.
        CrashCore.sProgressStartTime = System.currentTimeMillis();
        // The strategy is rebuilt with the app id and key and stored on CrashCore; the caller's
        // object is still what supplies the domain to initNet.
        CrashCore.sUserStrategy = userStrategy.newBuilder(appId, appKey).build();
        NetCoreAPI.INSTANCE.initNet(userStrategy.getDomain(), net);
        NetCoreAPI.INSTANCE.initApp(CrashCore.sContext, new InitCallback<DataJSON>() {
            @Override
            public void onSuccess(DataJSON data) {
                String failed = installHandlers();
                // Example: if the native and block handlers fail, the listener gets -2 and their
                // two type names joined by a comma, followed by "init failed". With no failures it
                // gets 0 and "success".
                notifyListener(listener, failed == null ? 0 : -2, failed == null ? "success" : failed + " init failed");
            }

            @Override
            public void onError(int code, String msg) {
                LOG.e("init failed: " + code + " " + msg);
                notifyListener(listener, code, msg);
            }
        });
    }

    private synchronized String installHandlers() {
        // A non-empty list means an earlier start already installed handlers, so a repeated start
        // reports success without creating new ones. If every handler failed, the list stays empty
        // and the next start tries all four again.
        if (!handlers.isEmpty()) {
            return null;
        }
        String failed = null;
        // Init runs in this order: Java, native, SIGQUIT, then block. A failing handler is left
        // out while the others stay installed.
        CrashHandler[] all = {new JavaCrashReporter(), new NativeCrashHandler(), new SigQuitCrashHandler(), new BlockCrashHandler()};
        for (CrashHandler handler : all) {
            if (handler.init()) {
                handlers.add(handler);
            } else {
                failed = failed == null ? handler.getType().name() : failed + "," + handler.getType().name();
            }
        }
        return failed;
    }

    private static void notifyListener(ICrashInitListener listener, int code, String msg) {
        // A null listener is allowed; an error is then only logged.
        if (listener != null) {
            listener.onInitComplete(code, msg);
        }
    }

    /**
     * Takes every handler out of the capture path (enable() switches a handler off).
     */
    public synchronized void unInstallCrashSDK() {
        for (CrashHandler handler : handlers) {
            handler.enable();
        }
        // Clearing the list lets a later successful start install new handlers.
        handlers.clear();
    }

    public boolean hasPSOCrashed(Context context) {
        return new File(context.getFilesDir(), PSO_FILE).exists();
    }

    public boolean resetPSOCrashFlag(Context context) {
        File file = new File(context.getFilesDir(), PSO_FILE);
        // True when no flag remains, either because it was already absent or because it was
        // deleted now; false only when deletion fails.
        return !file.exists() || file.delete();
    }

    public void startPSOTracking() {
        CrashCore.INSTANCE.psoTracking = true;
    }

    public void endPSOTracking() {
        CrashCore.INSTANCE.psoTracking = false;
    }

    public void setRoleID(String roleID) {
        // Stored on CrashCore and read when app info is generated, so it reaches only bodies and
        // records built after this call.
        CrashCore.INSTANCE.roleId = roleID;
    }

    public void setUserID(String userID) {
        CrashCore.INSTANCE.userId = userID;
    }

    public void setTagVersion(String tagVersion) {
        CrashCore.INSTANCE.tagVersion = tagVersion;
    }

    public void setHotfixVersion(String hotfixVersion) {
        CrashCore.INSTANCE.hotfixVersion = hotfixVersion;
    }

    public boolean addExtraInfo(String name, String value) {
        // An empty or null name, or a null value, is refused with false; a repeated name replaces
        // the earlier value.
        if (TextUtils.isEmpty(name) || value == null) {
            return false;
        }
        CrashCore.INSTANCE.extraInfoMap.put(name, value);
        return true;
    }

    public void reportExtraInfo(String content) {
        // Added to the environment's extra info under the key content; null leaves it out.
        CrashCore.INSTANCE.extraInfo = content;
    }

    /**
     * The file copied beside the next crash record; with appendInfo its last 5 MB are taken when it is larger.
     */
    public void reportExtraFile(String path, boolean appendInfo) {
        CrashCore.INSTANCE.extraFilePath = path;
        CrashCore.INSTANCE.isSubExtraFile = appendInfo;
    }

    public void pauseBlockCheck() {
        BlockTracer.getInstance().pause();
    }

    public void resumeBlockCheck() {
        // Also resets the tick clock, so the paused period is not counted as a block.
        BlockTracer.getInstance().resume();
    }

    public void testJavaCrash() {
        // The exception goes uncaught on a new thread and reaches whatever uncaught-exception
        // handler is installed.
        new Thread(() -> {
            throw new RuntimeException("CrashSDK test java crash");
        }, "CrashSDK-TestJavaCrash").start();
    }

    /**
     * Blocks the main thread for 20 s: the system sees an ANR.
     */
    public void testANRCrash() {
        // Twenty seconds is four times BLOCK_TIME_MS, so the block tracer also fires about five
        // seconds in, because no tick can run while the main thread sleeps.
        new Handler(Looper.getMainLooper()).post(() -> SystemClock.sleep(20 * 1000L));
    }

    public void testNativeCrash() {
        CrashJniBridge.testNativeCrash();
    }
}
