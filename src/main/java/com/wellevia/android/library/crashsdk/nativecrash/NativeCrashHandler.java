/*
 * Turns native crash dumps from the JNI layer into crash records. init prepares the guid directory
 * and the crash directory, empties crashpad/completed, and registers this handler with
 * CrashJniBridge along with the library directory and its file names. handleCrash stops block
 * tracing and SigQuit handling, then processes each finished dump in crashpad/completed. For each
 * one it renames the dump to a tracker-chosen name, moves the matching .guid file, runs the
 * superclass handling, writes an .env file and deletes the .meta companion. It then restores the
 * default Java uncaught handler and sends a trace call for this crash type.
 */
package com.wellevia.android.library.crashsdk.nativecrash;

import android.util.Log;

import com.wellevia.android.library.crashsdk.block.tracer.BlockTracer;
import com.wellevia.android.library.crashsdk.javacrash.UncaughtHandler;
import com.wellevia.android.library.crashsdk.jni.CrashJniBridge;
import com.wellevia.android.library.crashsdk.net.NetCoreAPI;
import com.wellevia.android.library.crashsdk.sys.AbstractCrashHandler;
import com.wellevia.android.library.crashsdk.sys.CrashCore;
import com.wellevia.android.library.crashsdk.sys.CrashType;
import com.wellevia.android.library.crashsdk.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Handler for native crashes.
 */
public final class NativeCrashHandler extends AbstractCrashHandler {

    /**
     * Holds one .guid file per dump, named after the dump's base name. ensureGuidDir sets it to
     * basePath/guid.
     */
    public File guidDir;

    /**
     * Points at the crash directory. ensureRecordDir only builds the File object, and init fails
     * if the directory does not exist.
     */
    public File recordDir;

    /**
     * The JNI bridge is initialised here, so it is ready before init calls initNativeCrashHandler.
     */
    public NativeCrashHandler() {
        CrashJniBridge.initJNI();
    }

    @Override
    public void handleCrash(String dumpPath, Thread thread, Throwable throwable) {
        if (isEnabled()) {
            // Crash掉了，或者Disbable了, 直接返回
            return;
        }

        LOG.error("======== CrashSDK: Native Error ========");
        // With PSO tracking on, an empty crash_pso.txt marker is created in the app files
        // directory if it is missing. A failure to create it is only logged and does not stop the
        // crash handling.
        if (CrashCore.INSTANCE.isPSOTracking()) {
            File psoFile = new File(CrashCore.sContext.getFilesDir(), "crash_pso.txt");
            Log.e("NativeCrashHandler===", "======== CrashSDK: Native Error ======== pso file path: " + psoFile.getAbsolutePath());
            if (!psoFile.exists()) {
                try {
                    psoFile.createNewFile();
                } catch (IOException exception) {
                    exception.printStackTrace();
                    LOG.debug("======== CrashSDK: exception from create pso file error: " + exception);
                    Log.e("NativeCrashHandler===", "======== CrashSDK: exception from create pso file error: " + exception);
                }
            }
        }

        initialized = true;
        /**
         * 注销未响应扫描器
         */
        BlockTracer.getInstance().stop();

        /**
         * 注销SigQuit
         */
        CrashJniBridge.unRegisterSigQuitHandler();

        /**
         * 构建崩溃环境配置
         */
        extraFileTracker.refresh();

        LOG.debug("Native Record path: " + getCrashDirPath());
        LOG.debug("Native Record path: " + System.currentTimeMillis());
        // listFiles returns null when the directory is missing or unreadable. Both null and an
        // empty list return early, which skips restoreDefaultHandler and the trace call at the
        // end.
        final File[] dumpArray = new File(getCrashDirPath() + File.separator + "crashpad" + File.separator + "completed").listFiles();
        if (dumpArray == null || dumpArray.length == 0) {
            LOG.error("Native Record Error: list files error");
            return;
        }
        for (File dump : dumpArray) {
            // Only files ending in this type's crash suffix are processed. This skips companions
            // such as the .meta files that are deleted below.
            if (dump == null || !dump.exists() || !dump.getName().endsWith(getType().getCrashSuffix())) {
                continue;
            }
            // The new name comes from the tracker, and the old base name links the dump to its
            // companions. For a dump "abc" plus the suffix, the guid file guid/abc.guid becomes
            // guid/<newName>.guid and completed/abc.meta is deleted afterwards.
            String newFileName = extraFileTracker.getCrashFileName();
            String metaFileName = FileUtils.getBaseName(dump);
            File minidumpFile = new File(getCrashDirPath() + File.separator + newFileName + getType().getCrashSuffix());
            File guidFile = new File(guidDir.getAbsolutePath() + File.separator + newFileName + ".guid");
            File oldGuidFile = null;
            if (guidDir != null && guidDir.exists()) {
                oldGuidFile = new File(guidDir.getAbsolutePath() + File.separator + metaFileName + ".guid");
            }
            // The rename moves the dump out of completed into the crash directory. If the guid
            // file cannot be renamed, the old guid file is deleted so it does not stay behind
            // under the old name.
            boolean result = dump.renameTo(minidumpFile);
            if (oldGuidFile != null && oldGuidFile.exists() && !oldGuidFile.renameTo(guidFile)) {
                FileUtils.deleteFile(oldGuidFile);
            }
            LOG.debug("/Record.rename.minidumpFile：" + minidumpFile.getAbsolutePath());
            LOG.debug("/Record.rename.guidFile：" + guidFile.getAbsolutePath());
            LOG.debug("/Record.rename.minidumpFile：" + result);

            /**
             * 当Native记录完成后记录环境信息，并删除meta文件
             */
            String minidumpFilePath = minidumpFile.getAbsolutePath();
            // When the rename fails or the tracker says not to record, the dump, its target, both
            // guid files and the .meta file are all deleted. Nothing is recorded for that dump.
            if (!result || !extraFileTracker.shouldRecord()) {
                if (FileUtils.deleteFile(dump)) {
                    LOG.debug("/Record.rename：delete success：" + dump.getAbsolutePath());
                } else {
                    LOG.debug("/Record.rename：delete failure：" + dump.getAbsolutePath());
                }
                if (FileUtils.deleteFile(minidumpFile)) {
                    LOG.debug("/Record.rename：delete success：" + minidumpFile.getAbsolutePath());
                } else {
                    LOG.debug("/Record.rename：delete failure：" + minidumpFile.getAbsolutePath());
                }
                if (oldGuidFile != null && FileUtils.deleteFile(oldGuidFile)) {
                    LOG.debug("/Record.rename：delete success：" + oldGuidFile.getAbsolutePath());
                } else if (oldGuidFile != null) {
                    LOG.debug("/Record.rename：delete failure：" + oldGuidFile.getAbsolutePath());
                }
                if (FileUtils.deleteFile(guidFile)) {
                    LOG.debug("/Record.rename：delete success：" + guidFile.getAbsolutePath());
                } else {
                    LOG.debug("/Record.rename：delete failure：" + guidFile.getAbsolutePath());
                }
                LOG.debug("/Record.rename：rename fail");
                FileUtils.deletePath(dump.getParent() + File.separator + metaFileName + ".meta");
                continue;
            }

            // The superclass gets the renamed path, and this happens before the environment file
            // is written.
            super.handleCrash(minidumpFilePath, thread, throwable);
            /**
             * 环境信息
             */
            String environmentPath = getEnvironmentDir() + File.separator + FileUtils.getBaseName(minidumpFile) + ".env";
            // The .env file takes the minidump's base name, for example <newName>.env. If writing
            // it fails, the minidump is deleted so no dump is kept without its environment record.
            // The .meta file is removed either way.
            String environment = extraFileTracker.getEnvironmentInfo();
            boolean recordResult = FileUtils.writeFile(environmentPath, environment);
            if (recordResult) {
                LOG.debug("/NativeCrashHandler.record.environment.result：succeed.");
                LOG.debug("/NativeCrashHandler.record.environment.data：" + environment);
            } else {
                FileUtils.deleteFile(minidumpFile);
                LOG.debug("/NativeCrashHandler.record.environment.result：failure.");
            }
            FileUtils.deletePath(dump.getParent() + File.separator + metaFileName + ".meta");
        }
        /**
         * 还原默认的Java崩溃捕获器
         */
        UncaughtHandler.getInstance().restoreDefaultHandler();
        // The trace call runs once, after all dumps are processed, and its result is only logged.
        LOG.debug("/Native Crash Trace result: " + NetCoreAPI.INSTANCE.traceCrash(getType().getCrashType()));
    }

    @Override
    public boolean init() {
        // Order matters here. The directories must exist before the handler is registered, because
        // their paths are passed to the native layer.
        if (!super.init()) {
            return false;
        }
        /**
         * 初始化目录
         */
        ensureGuidDir();
        ensureRecordDir();

        if (recordDir == null || !recordDir.exists()) {
            return false;
        }

        // Emptying crashpad/completed before registering means a later handleCrash only sees dumps
        // written after this init.
        clearCompletedDir();
        return initNativeHandler();
    }

    @Override
    public void enable() {
        super.enable();
        CrashJniBridge.unRegisterNativeCrashHandler();
    }

    @Override
    public CrashType getType() {
        return CrashType.NATIVECRASH;
    }

    public final void clearCompletedDir() {
        // Removes the whole completed directory through FileUtils, not just its contents.
        FileUtils.deleteFile(new File(getCrashDirPath() + File.separator + "crashpad" + File.separator + "completed"));
    }

    public final boolean initNativeHandler() {
        // Builds a list of the file names in the native library directory, each followed by a
        // comma, such as "liba.so,libb.so,". It is an empty string when the directory cannot be
        // listed. This instance is passed to the native layer as the handler object.
        File[] libFiles = new File(context.getApplicationInfo().nativeLibraryDir).listFiles();
        StringBuilder abis = new StringBuilder();
        if (libFiles != null) {
            for (File file : libFiles) {
                if (file != null) {
                    abis.append(file.getName());
                    abis.append(",");
                }
            }
        }
        boolean result = CrashJniBridge.initNativeCrashHandler(getCrashDirPath(), context.getApplicationInfo().nativeLibraryDir, abis.toString(), guidDir.getAbsolutePath(), this);
        LOG.debug("/initCrashPad.result：" + result);
        return result;
    }

    /**
     * mkdirs failing is only logged, so guidDir may still not exist. handleCrash checks exists()
     * before it looks for an old guid file.
     */
    public final void ensureGuidDir() {
        if (null == guidDir) {
            guidDir = new File(basePath + File.separator + "guid");
        }
        if (!guidDir.exists()) {
            boolean result = guidDir.mkdirs();
            LOG.debug("/initGuidDir.result：" + result);
        }
    }

    /**
     * Only assigns the path and does not create the directory. init then rejects a missing
     * directory.
     */
    public final void ensureRecordDir() {
        if (null == recordDir) {
            recordDir = new File(getCrashDirPath());
        }
    }

}
