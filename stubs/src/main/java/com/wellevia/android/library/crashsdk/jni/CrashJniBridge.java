// Stand-in for the crash SDK's native core (the crashpad-style .so behind these JNI methods), which can't be had.
// Plain Java: it keeps the handlers it is given, and when told that a native crash happened it does what the core
// does on a crash signal: writes the dump (the threads' stacks as text) and its .meta into
// <recordPath>/crashpad/completed, a .guid file naming each native library by its fingerprint (MD5 of the file),
// then calls NativeCrashHandler.handleCrash. A SIGQUIT it is told of goes to SigQuitCrashHandler.onAnrCatch.
// Nothing catches real signals.
package com.wellevia.android.library.crashsdk.jni;

import com.wellevia.android.library.crashsdk.nativecrash.NativeCrashHandler;
import com.wellevia.android.library.crashsdk.sigquit.SigQuitCrashHandler;
import com.wellevia.android.library.crashsdk.utils.CryptoUtils;
import com.wellevia.android.library.crashsdk.utils.FileUtils;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public class CrashJniBridge {

    private static volatile NativeCrashHandler nativeHandler;
    private static volatile SigQuitCrashHandler sigQuitHandler;
    private static String recordPath;
    private static String libDir;
    private static String libNames;
    private static String guidDir;

    public static void initJNI() {
        // no library to load
    }

    public static boolean initNativeCrashHandler(String recordPath, String libDir, String libNames, String guidDir,
                                                 NativeCrashHandler handler) {
        CrashJniBridge.recordPath = recordPath;
        CrashJniBridge.libDir = libDir;
        CrashJniBridge.libNames = libNames;
        CrashJniBridge.guidDir = guidDir;
        nativeHandler = handler;
        return new File(recordPath, "crashpad" + File.separator + "completed").mkdirs()
                || new File(recordPath, "crashpad" + File.separator + "completed").isDirectory();
    }

    public static void unRegisterNativeCrashHandler() {
        nativeHandler = null;
    }

    public static void registerSigQuitHandler(SigQuitCrashHandler handler) {
        sigQuitHandler = handler;
    }

    public static void unRegisterSigQuitHandler() {
        sigQuitHandler = null;
    }

    public static void dumpARNTrace(String path) {
        FileUtils.writeFile(path, stacks());
    }

    /**
     * A native crash (SIGSEGV): dump, guids, then the handler's callback. False with no handler.
     */
    public static boolean testNativeCrash() {
        NativeCrashHandler handler = nativeHandler;
        if (handler == null) {
            return false;
        }
        String id = UUID.randomUUID().toString();
        File completed = new File(recordPath, "crashpad" + File.separator + "completed");
        FileUtils.writeFile(new File(completed, id + ".dmp").getPath(), "signal SIGSEGV\n" + stacks());
        FileUtils.writeFile(new File(completed, id + ".meta").getPath(), "libs=" + libNames + "\n");
        StringBuilder guids = new StringBuilder();
        for (String name : libNames.split(",")) {
            File lib = new File(libDir, name);
            if (!name.isEmpty() && lib.isFile()) {
                guids.append(CryptoUtils.md5File(lib)).append(' ').append(name).append('\n');
            }
        }
        FileUtils.writeFile(new File(guidDir, id + ".guid").getPath(), guids.toString());
        handler.handleCrash(null, null, null);
        return true;
    }

    /**
     * The system's SIGQUIT (sent on an ANR). False with no handler.
     */
    public static boolean sigQuit() {
        SigQuitCrashHandler handler = sigQuitHandler;
        if (handler == null) {
            return false;
        }
        handler.onAnrCatch();
        return true;
    }

    private static String stacks() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            text.append('"').append(entry.getKey().getName()).append("\"\n");
            for (StackTraceElement element : entry.getValue()) {
                text.append("  at ").append(element).append('\n');
            }
        }
        return text.toString();
    }
}
