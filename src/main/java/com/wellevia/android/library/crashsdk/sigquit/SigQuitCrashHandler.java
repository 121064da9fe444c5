/*
 * Turns a caught SIGQUIT into an ANR report. init clears leftover .txt trace files and posts
 * registration of this object with the native bridge to the main looper. onAnrCatch filters each
 * event through shouldReportAnr, dumps a native trace in debug builds only, and hands off to
 * reportAnr. reportAnr confirms the ANR on a TaskExecutor thread before handleCrash writes the
 * record and environment files. handlingAnr, lastAnrTime, anrTraceFile and recordFile are shared
 * between the signal path and that worker thread.
 */
package com.wellevia.android.library.crashsdk.sigquit;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.wellevia.android.library.crashsdk.block.ANRError;
import com.wellevia.android.library.crashsdk.jni.CrashJniBridge;
import com.wellevia.android.library.crashsdk.log.Logger2;
import com.wellevia.android.library.crashsdk.net.NetCoreAPI;
import com.wellevia.android.library.crashsdk.sys.AbstractCrashHandler;
import com.wellevia.android.library.crashsdk.sys.CrashCore;
import com.wellevia.android.library.crashsdk.sys.CrashType;
import com.wellevia.android.library.crashsdk.utils.CrashRecordPrefs;
import com.wellevia.android.library.crashsdk.utils.FileUtils;
import com.wellevia.android.library.crashsdk.utils.TaskExecutor;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class SigQuitCrashHandler extends AbstractCrashHandler {

    /**
     * Set by handleCrash to the record file for the latest report; reportAnr reads it right after
     * handleCrash returns, to append trace text or delete the file.
     */
    public File recordFile;

    public SigQuitCrashHandler(){
        // Runs in the constructor, so the JNI bridge is set up before init posts the registration
        // call.
        CrashJniBridge.initJNI();
    }

    @Override
    public CrashType getType() {
        return CrashType.SIGQUITCRASH;
    }

    /**
     * 注册jni
     */
    @Override
    public boolean init() {
        // If the base init fails, nothing is registered and activityManager stays null.
        if (!super.init())
            return false;
        //clear ANRError files not processed
        clearTraceFiles(new File(getCrashDirPath()));
        //register native signal handler
        try {
            // The posted lambda runs registerSigQuitHandler on the main thread; the surrounding
            // try/catch only covers creating and posting the Handler, not a failure inside the
            // posted call.
            Handler registerHandler = new Handler(Looper.getMainLooper());
            registerHandler.post(() -> {
                    CrashJniBridge.registerSigQuitHandler(SigQuitCrashHandler.this);
            });
            LOG.info("======== CrashSDK: SigQuitCrashHandler registerSigQuit Start ========");
        } catch (Throwable e) {
            e.printStackTrace();
            LOG.e("/SigQuitCrashHandler call native method failed!",e);
        }
        // Until this is set, isProcessCrashing treats the null manager as crashing, so
        // shouldReportAnr declines every event.
        activityManager = (ActivityManager) CrashCore.sContext.getSystemService(Context.ACTIVITY_SERVICE);
        return true;
    }

    /**
     * quit信号捕获之后的回调
     */
    public void onAnrCatch(){
        LOG.e("/SigQuitCrashHandler onANRCatch ");

        // Accepting an event also sets handlingAnr, so any further signal arriving before the
        // worker task clears it is dropped.
        if (!shouldReportAnr()) {
            return;
        }

        // Refreshed before getCrashFileName is read, both here and later in handleCrash.
        extraFileTracker.refresh();

        ANRError anrError = ANRError.New("ANR", "", false);
        if(Logger2.isDebug()) {
            // The trace goes to a .txt file in the crash directory; if a report does not finish,
            // clearTraceFiles removes these files at the next init.
            anrTraceFile = new File(getCrashDirPath(), extraFileTracker.getCrashFileName() + ".txt");
            CrashJniBridge.dumpARNTrace(anrTraceFile.getPath());
        }

        // reportAnr only queues work and returns at once, so markCrashed runs before the ANR is
        // confirmed or written.
        reportAnr(anrError);
        CrashRecordPrefs.markCrashed(context);
    }

    /**
     * Elapsed-realtime timestamp of the last accepted event, compared against minIntervalMs.
     */
    public volatile long lastAnrTime = 0;

    /**
     * True from acceptance in shouldReportAnr until the worker task in reportAnr finishes polling.
     * It is volatile because both the signal path and the TaskExecutor thread read and write it.
     */
    public volatile boolean handlingAnr = false;
    public volatile File anrTraceFile;
    public ActivityManager activityManager;

    /**
     * Returns false, in order, when isEnabled() or initialized is true, when an event is already
     * being handled, when the system lists this process as crashed, or when less than
     * minIntervalMs has passed. Only the accepting path updates lastAnrTime and sets handlingAnr.
     */
    public final boolean shouldReportAnr() {
        if(isEnabled()){
            return false;
        }

        if (initialized) {
            return false;
        }
        if (handlingAnr) {
            return false;
        }

        if (SigQuitUtils.isProcessCrashing(activityManager)) {
            LOG.info("/isANR Process is Crashing");
            return false;
        }

        long now = SystemClock.elapsedRealtime();
        // Example: an event accepted at 10000 ms and another at 13000 ms give 3000 < 5000. The
        // second is dropped and lastAnrTime stays 10000.
        if (now - lastAnrTime < minIntervalMs) {
            LOG.info("/checkANR ANR is too often");
            return false;
        }
        lastAnrTime = now;

        handlingAnr = true;

        return true;
    }

    public final long timeoutMs = 10 * 1000L;
    public final long minIntervalMs = 5 * 1000L;

    /**
     * The work runs on a TaskExecutor thread because getErrorStateInfo can block for about 20
     * seconds while polling.
     */
    public final void reportAnr(final ANRError anrError) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ActivityManager.ProcessErrorStateInfo stateInfo = SigQuitUtils.getErrorStateInfo(activityManager);
                // Cleared as soon as polling ends and before any file work, so a new signal may be
                // accepted while this task is still writing.
                handlingAnr = false;

                // No matching error state within the polling window means the signal is not
                // reported, and only the trace file is removed.
                if (stateInfo == null) {
                    LOG.info("/checkANR this is not a ANR!");
                    FileUtils.deleteFile(anrTraceFile);
                } else if (initialized) {
                    LOG.info("/checkANR ignore ,crashing!");
                    FileUtils.deleteFile(anrTraceFile);
                } else {
                    // handleCrash sets recordFile, which the following lines append the trace text
                    // to.
                    handleCrash(null, null, anrError);
                    String logcat = FileUtils.readFileText(anrTraceFile);
                    if(!TextUtils.isEmpty(logcat))
                        FileUtils.appendToFile(recordFile,logcat);
                    FileUtils.deleteFile(anrTraceFile);
                    // Checked again after handleCrash; when true, the record just written is
                    // removed.
                    if(initialized)
                        FileUtils.deleteFile(recordFile);
                }
            }
        });
    }

    @Override
    public void handleCrash(String crashFilePath,Thread t, Throwable e) {

        boolean result = false;
        LOG.info("========  CrashSDK: SigQuitCrashHandler Error ========");

        StringBuilder crashFile = new StringBuilder();
        try
        {
            crashFile.append(getCrashDirPath());
            crashFile.append(File.separator);
            crashFile.append(extraFileTracker.getCrashFileName());
            crashFile.append(getType().getCrashSuffix());

            recordFile = new File(crashFile.toString());
            if (!recordFile.exists())
            {
                boolean createResult = recordFile.createNewFile();
                LOG.info("/SigQuitCrashHandler.record.createAnrCrashFile result: " + createResult);
            }
            FileOutputStream fos = new FileOutputStream(recordFile);
            PrintWriter pw = new PrintWriter(fos);
            e.printStackTrace(pw);
            pw.flush();
            result = true;
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }

        LOG.info("/SigQuitCrashHandler crashFile record result: "+result);
        // Base handling and the .env file only happen when the trace was written and the tracker
        // says to record. The .env name reuses the record file's base name.
        if(result && extraFileTracker.shouldRecord())
        {
            super.handleCrash(crashFile.toString(),t, e);
            String environment_file = getEnvironmentDir() + File.separator + FileUtils.getBaseName(recordFile) + ".env";
            String environment_msg = extraFileTracker.getEnvironmentInfo();
            LOG.info("/SigQuitCrashHandler.record.environment.file:"+ environment_file);
            LOG.info("/SigQuitCrashHandler.record.environment.result：" + environment_msg);

            if(FileUtils.writeFile(environment_file, environment_msg)){
                LOG.info("/SigQuitCrashHandler.record.environment.result：succeed.");
            } else{
                // A record whose .env file could not be written is deleted, keeping records and
                // environment files paired.
                FileUtils.deleteFile(recordFile);
                LOG.info("/SigQuitCrashHandler.record.environment.result：failure.");
            }
        }

        // Called whether or not any file was written.
        LOG.info("/SigQuitCrashHandler Trace result: "+ NetCoreAPI.INSTANCE.traceCrash(getType().getCrashType()));
    }

    @Override
    public void enable() {
        // After the base enable, removes the native SIGQUIT registration made in init.
        super.enable();
        CrashJniBridge.unRegisterSigQuitHandler();
    }

    //清理上一次没有处理完的anr
    public final void clearTraceFiles(File root) {
        // Null, missing or non-directory roots are ignored. Otherwise every .txt file directly
        // inside root is deleted, without recursing into subdirectories.
        if (root == null || !root.exists()) {
            return;
        }
        if (!root.isDirectory()) {
            return;
        }
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname != null && pathname.getPath() != null) {
                    return pathname.getPath().endsWith(".txt");
                }
                return false;
            }
        };
        // listFiles can return null, for example on an I/O error, hence the check below.
        File[] files = root.listFiles(filter);
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                FileUtils.deleteFile(files[i]);
            }
        }
    }
}
