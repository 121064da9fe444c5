/*
 * Drives the crash SDK end to end under Robolectric through CrashSDKUEAdapter, the engine's entry
 * point, against a LocalBackend HTTP server that takes the start, attach, trace and store
 * requests. Two shadows stand in for the outside: ShadowEngine captures the init-complete callback
 * sent toward native code, and ShadowErrorStates supplies the process error list and memory info
 * the ANR path reads. setUp resets the static state the handlers keep across tests and deletes the
 * crash folder, so every test begins with no records; tearDown uninits and drops the extra file.
 * Asynchronous work is awaited by polling while idling the main looper, by queueing a marker task
 * behind the TaskExecutor worker, or by watching the backend for a trace of a given crash type.
 */
package com.wellevia.android.library.crashsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.wellevia.android.library.crashsdk.engineadapter.CrashSDKUEAdapter;
import com.wellevia.android.library.crashsdk.javacrash.JavaCrashReporter;
import com.wellevia.android.library.crashsdk.javacrash.UncaughtHandler;
import com.wellevia.android.library.crashsdk.jni.CrashJniBridge;
import com.wellevia.android.library.crashsdk.open.DeveloperAPI;
import com.wellevia.android.library.crashsdk.sys.AbstractCrashHandler;
import com.wellevia.android.library.crashsdk.sys.CrashCore;
import com.wellevia.android.library.crashsdk.utils.CrashRecordPrefs;
import com.wellevia.android.library.crashsdk.utils.FileUtils;
import com.wellevia.android.library.crashsdk.utils.TaskExecutor;

import localbackend.LocalBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CrashSDKTest.ShadowEngine.class, CrashSDKTest.ShadowErrorStates.class})
public class CrashSDKTest {

    /** The engine's part: records what the SDK hands back to its native side. */
    @Implements(CrashSDKUEAdapter.class)
    public static class ShadowEngine {
        /**
         * Synchronized because waitFor reads it on the test thread while the SDK adds to it from
         * whatever thread it calls back on.
         */
        static final List<String> completes = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        public static void crashSDKInitComplete(int code, String msg, long handle) {
            // An entry reads "code msg handle", for example "0 success 77" after a successful init
            // with handle 77.
            completes.add(code + " " + msg + " " + handle);
        }
    }

    /** Android's part: the processes the system lists as crashed or not responding, and their memory. */
    @Implements(ActivityManager.class)
    public static class ShadowErrorStates extends ShadowActivityManager {
        /**
         * Static so a test can set it before the SDK asks any ActivityManager; setUp resets it to
         * null, which is handed back unchanged.
         */
        static List<ActivityManager.ProcessErrorStateInfo> states;

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return states;
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Always one empty MemoryInfo, however many pids are asked for.
            return new Debug.MemoryInfo[]{new Debug.MemoryInfo()};
        }
    }

    // Used both as the crash server and as the store endpoint, so every request lands on the one
    // backend a test inspects.
    private static final String BASE = "http://127.0.0.1:" + LocalBackend.PORT;
    private LocalBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android's part: the app's native library folder, with the engine's library
        File libDir = new File(app.getFilesDir().getParentFile(), "lib");
        // Points the app's native library folder at a writable place so the engine library can be
        // planted there; the native test's guid record ends with this library's file name.
        app.getApplicationInfo().nativeLibraryDir = libDir.getPath();
        FileUtils.writeFile(new File(libDir, "libUnreal.so").getPath(), "ELF engine");
        CrashCore.sContext = app;
        // handler statics outlive a test: point them at this test's app
        AbstractCrashHandler.context = app;
        // Nulled so initBasePath recomputes it from this test's app rather than keep the last
        // test's path.
        AbstractCrashHandler.basePath = null;
        AbstractCrashHandler.initBasePath();
        // Every dir(...) below resolves inside this SDK folder, so deleting it next clears all
        // record types at once.
        AbstractCrashHandler.basePath += File.separator + "com.platform.crashsdk";
        FileUtils.deleteFile(new File(AbstractCrashHandler.basePath));
        // Cleared so init installs a fresh UncaughtHandler that keeps the current default handler
        // as the one it hands on to.
        AbstractCrashHandler.initialized = false;
        UncaughtHandler.instance = null;
        ShadowEngine.completes.clear();
        ShadowErrorStates.states = null;
        // Uploads of record files go here, which is why the kept-crash test finds them under
        // /crash-store/.
        DeveloperAPI.INSTANCE.sStoreEndpoint = BASE;
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        // Uninit puts back the previous default handler, so a later test's init does not wrap this
        // test's UncaughtHandler.
        CrashSDKUEAdapter.unInitCrashSDK();
        // Resets the extra file, so a later crash does not attach this test's log.
        CrashSDKUEAdapter.reportExtraFile(null, false);
        backend.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 50 ms, about 15 s; each round idles the main looper so callbacks
        // posted there can run.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks once more so a timeout fails here instead of being missed.
        assertTrue(condition.getAsBoolean());
    }

    /** The ANR reports run on one worker in order: once a task queued after them has run, they are done. */
    private void awaitReports() throws InterruptedException {
        CountDownLatch reported = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(reported::countDown);
        // Bounded at 30 s so a stuck worker fails the test instead of hanging it.
        assertTrue(reported.await(30, TimeUnit.SECONDS));
    }

    private LocalBackend.Request request(String path) {
        // Returns the first request with this exact path, or null when none has arrived.
        for (LocalBackend.Request request : backend.received()) {
            if (request.path.equals(path)) {
                return request;
            }
        }
        return null;
    }

    /** Whether a trace of this crash type came in (a trace of an earlier test's crash may come late). */
    private boolean traced(int crashType) {
        for (LocalBackend.Request request : backend.received()) {
            // The closing brace after the number means type 1 does not match a body ending in
            // "crashType":10}, and it requires crashType to be the body's last field.
            if (request.path.equals("/crash/v2/trace") && request.body.contains("\"crashType\":" + crashType + "}")) {
                return true;
            }
        }
        return false;
    }

    private void init() throws InterruptedException {
        // The last argument, 77, is the handle that comes back as the end of the init-complete
        // entry.
        CrashSDKUEAdapter.initCrashSDK(app, "1001", "key-1001", 2, "5.3.2", BASE, 77L);
        waitFor(() -> !ShadowEngine.completes.isEmpty());
        // One more idle runs main-thread work posted alongside the callback before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File dir(String name) {
        return new File(AbstractCrashHandler.basePath, name);
    }

    private File onlyRecord(String dirName, String suffix) {
        // Fails unless the folder holds exactly one record with the expected suffix, which relies
        // on setUp's delete.
        List<File> records = FileUtils.listCrashFiles(dir(dirName));
        assertEquals(1, records.size());
        assertTrue(records.get(0).getName().endsWith(suffix));
        return records.get(0);
    }

    private JSONObject env(String dirName, File record) throws Exception {
        // The environment file shares the record's base name under environment/, so 100.java maps
        // to environment/100.env.
        return new JSONObject(FileUtils.readFileText(new File(dir(dirName), "environment/" + FileUtils.getBaseName(record) + ".env")));
    }

    @Test
    public void engineInitStartsCaptureAndCallsBack() throws Exception {
        init();

        assertEquals("0 success 77", ShadowEngine.completes.get(0));
        JSONObject start = new JSONObject(request("/crash/v4/start").body);
        assertEquals("1001", start.getString("appId"));
        assertEquals(1, start.getJSONObject("engineInfo").getInt("engineType"));
        assertEquals("5.3.2", start.getJSONObject("engineInfo").getString("engineVersion"));
        // The start request's sign is checked only for its length of 32 characters.
        assertEquals(32, start.getString("sign").length());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtHandler);
        assertTrue(dir("native").isDirectory() && dir("sigquit").isDirectory() && dir("block").isDirectory());

        CrashSDKUEAdapter.unInitCrashSDK();
        Thread.UncaughtExceptionHandler game = Thread.getDefaultUncaughtExceptionHandler();
        // After uninit the default handler is no longer the SDK's, and the native test crash
        // reports false.
        assertFalse(game instanceof UncaughtHandler);
        assertFalse(CrashJniBridge.testNativeCrash());

        // the engine inits again: Java crashes are captured again, then handed to the game's handler
        ShadowEngine.completes.clear();
        init();
        assertEquals("0 success 77", ShadowEngine.completes.get(0));
        // The second init's handler hands on to the handler that was the default after uninit.
        assertEquals(game, UncaughtHandler.getInstance().defaultHandler);
        CrashSDKUEAdapter.testJavaCrash();
        waitFor(() -> traced(1));
        onlyRecord("java", ".java");
    }

    @Test
    public void startRefusedByServerReportsItsCode() throws Exception {
        // An empty appId makes the local server refuse the start; its code and message reach the
        // engine with handle 5, and no UncaughtHandler is installed.
        CrashSDKUEAdapter.initCrashSDK(app, "", "key", 1, "5.3.2", BASE, 5L);
        waitFor(() -> !ShadowEngine.completes.isEmpty());

        assertEquals("200 appId and sign required 5", ShadowEngine.completes.get(0));
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtHandler);
    }

    @Test
    public void javaCrashIsWrittenWithEnvironmentAndExtraFileThenTraced() throws Exception {
        File log = new File(app.getFilesDir(), "game.log");
        FileUtils.writeFile(log.getPath(), "last lines of the game log");
        init();
        CrashSDKUEAdapter.setUserID("u-9");
        CrashSDKUEAdapter.addExtraInfo("map", "desert");
        // Registered before the crash so the log is copied next to the record when it is written.
        CrashSDKUEAdapter.reportExtraFile(log.getPath(), false);

        CrashSDKUEAdapter.testJavaCrash();
        waitFor(() -> traced(1));

        File record = onlyRecord("java", ".java");
        String trace = FileUtils.readFileText(record);
        assertTrue(trace.contains("SDK-JavaError:java.lang.RuntimeException: CrashSDK test java crash"));
        assertTrue(trace.contains("CrashSDK-TestJavaCrash"));
        JSONObject env = env("java", record);
        assertEquals("u-9", env.getString("userID"));
        assertEquals("desert", new JSONObject(env.getString("extraInfo")).getString("map"));
        // Code 1 in extraFileState goes with a successful copy, checked just below.
        assertEquals(1, new JSONObject(env.getString("extraFileState")).getInt("code"));
        assertEquals("last lines of the game log",
                FileUtils.readFileText(new File(dir("java"), "extraFile/" + FileUtils.getBaseName(record) + ".ext")));
    }

    @Test
    public void anrAndNativeCrashAreRecordedFromTheCoreCallbacks() throws Exception {
        init();
        // Block checking is paused so the 6-second clock jump can only feed the ANR path.
        CrashSDKUEAdapter.pauseBlockCheck();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        ActivityManager.ProcessErrorStateInfo state = new ActivityManager.ProcessErrorStateInfo();
        state.pid = Process.myPid();
        state.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        // Lists this very process as not responding, which the SIGQUIT handling finds through
        // ShadowErrorStates.
        ShadowErrorStates.states = Collections.singletonList(state);
        assertTrue(CrashJniBridge.sigQuit());
        awaitReports();

        File anr = onlyRecord("sigquit", ".anr");
        assertTrue(FileUtils.readFileText(anr).startsWith(
                "com.wellevia.android.library.crashsdk.block.ANRError: SDK-ANRError:ANR"));
        // The crashed marker key is the last init time followed by crashedSuffix.
        assertTrue(CrashRecordPrefs.hasKey(app, CrashRecordPrefs.getLongValue(app, CrashRecordPrefs.lastInitTimeKey)
                + CrashRecordPrefs.crashedSuffix));
        // a second SIGQUIT within 5 s is dropped
        assertTrue(CrashJniBridge.sigQuit());
        awaitReports();
        // Still one .anr file after the second SIGQUIT.
        assertEquals(1, FileUtils.countCrashFiles(dir("sigquit")));

        // Started before the native crash so hasPSOCrashed reports true afterwards.
        CrashSDKUEAdapter.startPSOTracking();
        CrashSDKUEAdapter.testNativeCrash();
        File dump = onlyRecord("native", ".dmp");
        assertTrue(FileUtils.readFileText(dump).startsWith("signal SIGSEGV"));
        assertTrue(env("native", dump).getLong("crashTimestamp") > 0);
        String guid = FileUtils.readFileText(new File(AbstractCrashHandler.basePath, "guid/" + FileUtils.getBaseName(dump) + ".guid"));
        // The guid record is 32 lowercase hex characters, a space, the library file name and a
        // newline.
        assertTrue(guid.matches("[0-9a-f]{32} libUnreal.so\\n"));
        assertEquals(0, new File(dir("native"), "crashpad/completed").list().length);
        assertTrue(CrashSDKUEAdapter.hasPSOCrashed(app));
        // resetPSOCrashFlag returns true and clears the flag, so the next hasPSOCrashed is false.
        assertTrue(CrashSDKUEAdapter.resetPSOCrashFlag(app));
        assertFalse(CrashSDKUEAdapter.hasPSOCrashed(app));
    }

    @Test
    public void keptCrashIsUploadedAndAttachedOnNextStart() throws Exception {
        File log = new File(app.getFilesDir(), "game.log");
        FileUtils.writeFile(log.getPath(), "game log");
        init();
        CrashSDKUEAdapter.reportExtraFile(log.getPath(), false);
        CrashSDKUEAdapter.testJavaCrash();
        waitFor(() -> traced(1));
        File record = onlyRecord("java", ".java");
        // Uninit leaves the record and its extra file on disk for the next start to upload.
        CrashSDKUEAdapter.unInitCrashSDK();

        File ext = new File(dir("java"), "extraFile/" + FileUtils.getBaseName(record) + ".ext");
        assertTrue(ext.exists());
        init();
        // the local files go last, once the attach is answered
        waitFor(() -> request("/crash/v4/attach") != null && !ext.exists());

        // The store key is crash/, the app id, the package name and the record file name, joined
        // by slashes.
        String key = "crash/1001/" + app.getPackageName() + "/" + record.getName();
        assertNotNull(request("/crash-store/" + key));
        JSONObject crashInfo = new JSONObject(request("/crash/v4/attach").body).getJSONObject("crashInfo");
        assertEquals(key, crashInfo.getString("cosFileUrl"));
        // The extra file's key swaps the .java suffix for an underscore and the log's file name,
        // so 100.java becomes 100_game.log.
        assertEquals(key.replace(".java", "_game.log"), crashInfo.getJSONObject("extraInfo").getString("extraFilePath"));
        assertEquals(1, new JSONObject(crashInfo.getJSONObject("extraInfo").getString("extraFileStatus")).getInt("code"));
        // Both the record and its environment file are gone once the attach is answered.
        assertFalse(record.exists() || new File(dir("java"), "environment/" + FileUtils.getBaseName(record) + ".env").exists());
    }

    @Test
    public void blockedMainThreadIsRecordedOnceAndItsRecoveryMarked() throws Exception {
        init();
        CrashSDKUEAdapter.resumeBlockCheck();
        // Marked crashed first, so the flag can be seen turning to recovered once the main thread
        // runs again.
        CrashRecordPrefs.markCrashed(app);
        // A 6 s jump is above the 5000 ms blockTime checked below.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        // the main looper stays still (no tick runs) until the block is recorded and traced
        for (int i = 0; i < 200 && !traced(4); i++) {
            // 200 rounds of 50 ms give the block about 10 s to be traced without idling the
            // looper.
            Thread.sleep(50);
        }
        File block = onlyRecord("block", ".block");
        assertTrue(env("block", block).getLong("blockTime") >= 5000);
        assertTrue(FileUtils.readFileText(block).contains("SDK-ANRError:main thread blocked"));
        assertFalse(CrashRecordPrefs.isRecovered(app));

        // waitFor idles the main looper, which lets it run and the recovery be marked; the count
        // after shows no second block record.
        waitFor(() -> CrashRecordPrefs.isRecovered(app));
        assertEquals(1, FileUtils.countCrashFiles(dir("block")));
    }

    @Test
    public void extraFileStateTellsTheFirstProblemAndLargeFilesKeepTheirEnd() throws Exception {
        // Uses a reporter directly, without init, to check each extraFileState code in the order
        // the conditions are set.
        JavaCrashReporter handler = new JavaCrashReporter();
        assertTrue(handler.initCrashDir());
        File dump = new File(dir("java"), "100.java");
        FileUtils.writeFile(dump.getPath(), "trace");
        CrashCore core = CrashCore.INSTANCE;
        core.extraFileState = null;
        // With no state set yet the code is -1.
        assertEquals(-1, new JSONObject(handler.buildExtraFile(dump.getPath())).getInt("code"));
        core.extraFileState = "{}";
        // With a state but no file reported the code is -2.
        assertEquals(-2, new JSONObject(handler.buildExtraFile(dump.getPath())).getInt("code"));
        CrashSDKUEAdapter.reportExtraFile(app.getFilesDir().getPath(), false);
        // A folder given as the extra file gives -3.
        assertEquals(-3, new JSONObject(handler.buildExtraFile(dump.getPath())).getInt("code"));
        CrashSDKUEAdapter.reportExtraFile(dump.getPath(), false);
        // A null record path gives -6 even with a valid file reported.
        assertEquals(-6, new JSONObject(handler.buildExtraFile(null)).getInt("code"));

        File big = new File(app.getFilesDir(), "big.log");
        // 5 MiB plus 3 bytes, with 'z' as the last byte.
        byte[] bytes = new byte[5 * 1024 * 1024 + 3];
        bytes[bytes.length - 1] = 'z';
        java.nio.file.Files.write(big.toPath(), bytes);
        CrashSDKUEAdapter.reportExtraFile(big.getPath(), false);
        // Over the limit with the second argument false gives -5.
        assertEquals(-5, new JSONObject(handler.buildExtraFile(dump.getPath())).getInt("code"));
        CrashSDKUEAdapter.reportExtraFile(big.getPath(), true);
        assertEquals(1, new JSONObject(handler.buildExtraFile(dump.getPath())).getInt("code"));
        File copy = new File(handler.getExtraFileDir(), "100.ext");
        assertEquals(5 * 1024 * 1024, copy.length());
        // The copy is exactly 5242880 bytes and ends with 'z', so the last 5 MiB were kept and the
        // first 3 bytes dropped.
        assertEquals('z', java.nio.file.Files.readAllBytes(copy.toPath())[5 * 1024 * 1024 - 1]);
    }

    @Test
    public void reportDropsCrashesWithoutEnvironmentAndKeepsUnreadableOnes() throws Exception {
        JavaCrashReporter handler = new JavaCrashReporter();
        handler.initCrashDir();
        File lost = new File(dir("java"), "200.java");
        File guid = new File(AbstractCrashHandler.basePath, "guid/200.guid");
        File broken = new File(dir("java"), "300.java");
        FileUtils.writeFile(lost.getPath(), "trace");
        FileUtils.writeFile(guid.getPath(), "0123456789abcdef0123456789abcdef libUnreal.so\n");
        FileUtils.writeFile(broken.getPath(), "trace");
        // 300.java gets an environment file, while 200.java has only a guid record.
        FileUtils.writeFile(new File(dir("java"), "environment/300.env").getPath(), "{\"crashTimestamp\":0}");

        handler.report();

        // The record with no environment is deleted together with its guid file.
        assertFalse(lost.exists() || guid.exists());
        assertTrue(broken.exists());
        // Nothing is sent for either record, including the one with an environment whose
        // crashTimestamp is 0.
        assertTrue(backend.received().isEmpty());
    }

    @Test
    public void housekeepingKeepsThirtyNewestCrashesAndThreeNewestBlocks() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounts external storage and registers ample blocks for it so the space check in
        // ensureDirSpace passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        // Writes 32 records with environments, two over the 30 kept.
        for (int i = 1; i <= 32; i++) {
            FileUtils.writeFile(new File(dir("java"), i + ".java").getPath(), "trace");
            FileUtils.writeFile(new File(dir("java"), "environment/" + i + ".env").getPath(), "{}");
        }
        FileUtils.writeFile(new File(dir("native"), "crashpad/completed/4f1d.dmp").getPath(), "dump");
        for (int i = 1; i <= 5; i++) {
            new File(dir("block"), String.valueOf(i)).mkdirs();
        }

        assertTrue(AbstractCrashHandler.ensureDirSpace());

        assertEquals(30, FileUtils.countCrashFiles(dir("java")));
        // Records 1 and 2 are removed with their environments, leaving 30; 3 survives.
        assertFalse(new File(dir("java"), "1.java").exists() || new File(dir("java"), "environment/2.env").exists());
        assertTrue(new File(dir("java"), "3.java").exists());
        // A completed crashpad dump is outside this count and stays.
        assertTrue(new File(dir("native"), "crashpad/completed/4f1d.dmp").exists());
        String[] blocks = dir("block").list();
        java.util.Arrays.sort(blocks);
        // Of five block folders only 3, 4 and 5 remain, so 1 and 2 go.
        assertEquals("[3, 4, 5]", java.util.Arrays.toString(blocks));
    }
}
