/*
 * Hooks main-thread block detection into the shared crash handling. init() starts the BlockTracer
 * singleton with this handler, and the tracer later calls onBlock from its own thread. onBlock
 * puts the block time into the environment and passes a built throwable to handleCrash.
 * handleCrash writes the record and its .env file, then sends a trace to the server.
 */
package com.wellevia.android.library.crashsdk.block;

import com.wellevia.android.library.crashsdk.block.tracer.BlockTracer;
import com.wellevia.android.library.crashsdk.net.NetCoreAPI;
import com.wellevia.android.library.crashsdk.sys.AbstractCrashHandler;
import com.wellevia.android.library.crashsdk.sys.CrashType;
import com.wellevia.android.library.crashsdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Records a main thread that BlockTracer found blocked: the threads' stacks, main thread first, with the
 * environment and how long the block had lasted.
 */
public final class BlockCrashHandler extends AbstractCrashHandler {

    @Override
    public CrashType getType() {
        return CrashType.BLOCKCRASH;
    }

    @Override
    public boolean init() {
        // The tracer starts only after the base init succeeded; when that init fails, the tracer
        // stays off and the caller gets false.
        if (!super.init()) {
            return false;
        }
        BlockTracer.getInstance().start(this);
        return true;
    }

    @Override
    public void enable() {
        super.enable();
        BlockTracer.getInstance().stop();
    }

    /**
     * Called by BlockTracer on its own thread when the main thread has been blocked for blockTime ms.
     */
    public void onBlock(long blockTime) {
        if (isEnabled() || initialized) {
            return;
        }
        extraFileTracker.refresh();
        // Without an environment the record is still written, only without the block time.
        if (extraFileTracker.environment != null) {
            extraFileTracker.environment.setBlockTime(blockTime);
        }
        handleCrash(null, null, ANRError.New("main thread blocked " + blockTime + "ms", "", false));
    }

    @Override
    public void handleCrash(String crashFilePath, Thread thread, Throwable throwable) {
        File recordFile = new File(getCrashDirPath(), extraFileTracker.getCrashFileName() + getType().getCrashSuffix());
        // If the record file cannot be opened, the error is logged and the method returns before
        // anything is kept or traced.
        try (PrintWriter writer = new PrintWriter(new FileOutputStream(recordFile))) {
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            LOG.e("/BlockCrashHandler record failed", e);
            return;
        }
        if (extraFileTracker.shouldRecord()) {
            super.handleCrash(recordFile.getPath(), thread, throwable);
            // The .env file takes the record's base name in the environment folder. When it cannot
            // be written, the record is deleted, so no kept record stays without its environment
            // file.
            String environmentFile = getEnvironmentDir() + File.separator + FileUtils.getBaseName(recordFile) + ".env";
            if (!FileUtils.writeFile(environmentFile, extraFileTracker.getEnvironmentInfo())) {
                FileUtils.deleteFile(recordFile);
            }
        }
        // The trace is sent whether or not the record was kept, and its result is only logged.
        LOG.info("/BlockCrashHandler Trace result: " + NetCoreAPI.INSTANCE.traceCrash(getType().getCrashType()));
    }
}
