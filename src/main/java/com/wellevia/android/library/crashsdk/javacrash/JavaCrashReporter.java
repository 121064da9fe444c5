/*
 * Records uncaught Java exceptions to a crash file plus a matching environment file, then reports
 * a crash trace. It plugs into AbstractCrashHandler. init installs the UncaughtHandler singleton
 * as the default handler and gives it a callback that routes each JavaError into handleCrash. That
 * callback returns at once while isEnabled() is true. enable() puts back whichever handler was
 * default before the singleton was created. handleCrash stops block tracing and SIGQUIT handling,
 * writes the stack trace, then hands the path to the base class and writes the .env file. The
 * trace report is sent in every case.
 */
package com.wellevia.android.library.crashsdk.javacrash;

import com.wellevia.android.library.crashsdk.block.tracer.BlockTracer;
import com.wellevia.android.library.crashsdk.jni.CrashJniBridge;
import com.wellevia.android.library.crashsdk.net.NetCoreAPI;
import com.wellevia.android.library.crashsdk.sys.AbstractCrashHandler;
import com.wellevia.android.library.crashsdk.sys.CrashType;
import com.wellevia.android.library.crashsdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public final class JavaCrashReporter extends AbstractCrashHandler {

    /**
     * Reassigned on each handleCrash call. It still points at the path even after the file has
     * been deleted because the environment write failed.
     */
    public File crashFile;

    @Override
    public boolean init() {
        if (!super.init()) {
            return false;
        }

        // Calling getInstance here creates the UncaughtHandler singleton on first use, which
        // installs it as the default uncaught handler. A later init installs it again, since
        // enable() put its previous handler back.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtHandler.getInstance());
        UncaughtHandler.getInstance().setCallback(new UncaughtHandler.JavaErrorCallback() {
            @Override
            public void onError(JavaError throwable) {
                // While the handler reports itself enabled, the error is dropped here and nothing
                // is recorded.
                if (isEnabled()) {
                    return;
                }

                LOG.print("======== CrashSDK: Java Error ========");
                // The tracker is refreshed before its state is logged and before handleCrash reads
                // the crash file name and environment info from it.
                extraFileTracker.refresh();
                LOG.log("/JavaCrashHandler.onJavaCrash.crashEnv\uff1a" + extraFileTracker.toString());
                // No signal name or Thread is passed, so super.handleCrash later receives a null
                // thread.
                JavaCrashReporter.this.handleCrash(null, null, throwable);
            }
        });
        return true;
    }

    @Override
    public void enable() {
        super.enable();
        // From here on the singleton no longer receives uncaught exceptions, until init installs
        // it as the default handler again.
        UncaughtHandler.getInstance().restoreDefaultHandler();
    }

    @Override
    public void handleCrash(String errorSignalName, Thread thread, Throwable throwable) {
        initialized = true;
        // Block tracing and SIGQUIT handling are shut down before any file work starts.
        BlockTracer.getInstance().stop();
        CrashJniBridge.unRegisterSigQuitHandler();

        boolean recordResult = true;
        StringBuilder javaCrashPath = new StringBuilder();
        try {
            // record
            javaCrashPath.append(getCrashDirPath());
            javaCrashPath.append(File.separator);
            javaCrashPath.append(extraFileTracker.getCrashFileName());
            javaCrashPath.append(this.getType().getCrashSuffix());
            crashFile = new File(javaCrashPath.toString());
            if (!crashFile.exists()) {
                LOG.log("/JavaCrashHandler.record.createJavaCrashFile result: " + crashFile.createNewFile());
            }
            // Opening the stream truncates any existing file. PrintWriter swallows write errors,
            // so only a failure to create or open the file sets recordResult to false.
            FileOutputStream outputStream = new FileOutputStream(crashFile);
            PrintWriter printWriter = new PrintWriter(outputStream);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            recordResult = false;
        }
        LOG.log("crashFile record result: " + recordResult);

        // The base class and the .env file are only involved when the stack trace was written and
        // the tracker allows recording.
        if (recordResult && extraFileTracker.shouldRecord()) {
            super.handleCrash(javaCrashPath.toString(), thread, throwable);

            // The .env file goes into the environment dir and shares the crash file's base name,
            // as given by FileUtils.getBaseName.
            String envCrashFilePath = getEnvironmentDir() + File.separator + FileUtils.getBaseName(crashFile) + ".env";
            String content = extraFileTracker.getEnvironmentInfo();
            boolean saveContent = FileUtils.writeFile(envCrashFilePath, content);
            if (saveContent) {
                LOG.log("/JavaCrashHandler.record.environment.result\uff1asucceed.");
                LOG.log("/JavaCrashHandler.record.environment.data\uff1a" + content);
            } else {
                // The crash file is removed when its environment data cannot be saved, even though
                // super.handleCrash has already been given its path.
                FileUtils.deleteFile(crashFile);
                LOG.log("/JavaCrashHandler.record.environment.result\uff1afailure.");
            }
        }

        // trace
        boolean traceResult = NetCoreAPI.INSTANCE.traceCrash(this.getType().getCrashType());
        LOG.log("/Java Crash Trace result: " + traceResult);
    }

    @Override
    public CrashType getType() {
        return CrashType.JAVACRASH;
    }

}
