/*
 * Stores, prunes and uploads on-disk crash records for each crash handler type. The static block
 * runs once, before any instance method: it resolves a storage root, runs the version upgrade
 * there, appends an SDK subfolder, and trims old data. basePath and context are static, so every
 * subclass shares them. init() creates the per-type crash, environment and extra-file folders,
 * then calls report(). report() pairs each crash file with its .env, .guid and .ext siblings by
 * base name, uploads them as a CrashDump, and deletes the set when the upload succeeds.
 * handleCrash copies the app's extra file next to a dump and stores a status string in CrashCore.
 */
package com.wellevia.android.library.crashsdk.sys;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import com.wellevia.android.library.crashsdk.log.Logger2;
import com.wellevia.android.library.crashsdk.manager.VersionUpgradeManager;
import com.wellevia.android.library.crashsdk.net.NetCoreAPI;
import com.wellevia.android.library.crashsdk.net.ReportCallback;
import com.wellevia.android.library.crashsdk.net.dynamic.CrashDump;
import com.wellevia.android.library.crashsdk.net.json.EnvJson;
import com.wellevia.android.library.crashsdk.net.json.ResponseJSON;
import com.wellevia.android.library.crashsdk.open.DeveloperAPI;
import com.wellevia.android.library.crashsdk.utils.FileUtils;
import com.wellevia.android.library.crashsdk.utils.JsonUtils;
import com.wellevia.android.library.crashsdk.utils.MessageUtils2;
import com.wellevia.android.library.crashsdk.utils.SystemInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Crash实现类需要继承该类。
 */
public abstract class AbstractCrashHandler implements CrashHandler {

    public static final Logger2 LOG = Logger2.getLogger("CrashSDK.AbstractCrashHandler");
    /**
     * Copied from CrashCore.sContext once, when this class loads; later changes to
     * CrashCore.sContext do not reach this field.
     */
    public static Context context = CrashCore.sContext;
    public static volatile boolean initialized = false;
    /**
     * Stays null until initBasePath finds an existing directory. After the static block it ends in
     * the SDK subfolder, and every per-type path is built below it.
     */
    public static String basePath;
    /**
     * Receives each extra-file status string that handleCrash produces.
     */
    public final ExtraFileTracker extraFileTracker = new ExtraFileTracker();
    /**
     * Volatile so a change on one thread is seen by the others; init() resets it to false.
     */
    public volatile boolean enabled = false;

    static {
        Logger2.getLogger("AbstractCrashHandler").debug("static_init");
        // initBasePath must run before the emptiness check, because the check reads the basePath
        // it may set.
        initBasePath();
        if (TextUtils.isEmpty(basePath)) {
            Logger2.getLogger("AbstractCrashHandler").e("static_init failed:baseCrashPath is null");
        } else {
            // The upgrade gets the storage root without the SDK subfolder, because the suffix is
            // only added on the next line.
            VersionUpgradeManager.upgrade(context, basePath);
            // initBasePath returns at once when basePath is non-null, so this suffix is added only
            // once per class load.
            basePath += File.separator + "com.platform.crashsdk";
            // Runs after the suffix is added, so sizes and file counts cover only the SDK
            // subfolder.
            ensureDirSpace();
        }
    }

    /**
     * 获取当前类型的崩溃数据存放的文件路径
     *
     * @return String
     */
    @Override
    public String getCrashDirPath() {
        // Per-type folder, for example basePath plus a separator plus this type's crash folder
        // name.
        return basePath + File.separator + this.getType().getCrashDirName();
    }

    /**
     * The appUUID argument is passed as the dump path, so the copied extra file is named after its
     * base name. The result is written to CrashCore.extraFileState, which buildExtraFile reads
     * again on a later call.
     */
    public void handleCrash(String appUUID, Thread t, Throwable ex) {
        String state = CrashCore.INSTANCE.extraFileState = buildExtraFile(appUUID);
        extraFileTracker.record(state);
    }

    /**
     * Tests conditions in a fixed order and returns a status from MessageUtils2.buildResult for
     * the first one that fails: path unset, missing, not a file, unreadable, too large, dump path
     * null or missing. Only when every test passes does it copy the extra file to extraFile/<dump
     * base name>.ext.
     */
    public final String buildExtraFile(String dumpFilePath) {
        CrashCore crashCore = CrashCore.INSTANCE;
        if (TextUtils.isEmpty(crashCore.extraFilePath)) {
            // -1
            LOG.debug("app extraFile: extraFilePath is null");
            // A non-empty extraFileState, left by an earlier handleCrash call, gives kNoExist here
            // instead of kNoSet.
            if (TextUtils.isEmpty(crashCore.extraFileState)) {
                return MessageUtils2.buildResult("", Constant.ExtraFileErrorState.kNoSet);
            } else {
                return MessageUtils2.buildResult("", Constant.ExtraFileErrorState.kNoExist);
            }
        } else {
            File tempExtraFile = new File(crashCore.extraFilePath);
            if (!tempExtraFile.exists()) {
                // -2
                LOG.debug("app extraFile error: " + crashCore.extraFilePath + "  does not exist");
                return MessageUtils2.buildResult(crashCore.extraFilePath, Constant.ExtraFileErrorState.kNoExist);
            }
            if (!tempExtraFile.isFile()) {
                // -3
                LOG.debug("app extraFile error: " + crashCore.extraFilePath + " is not a file");
                return MessageUtils2.buildResult(crashCore.extraFilePath, Constant.ExtraFileErrorState.kNotFile);
            }
            if (!tempExtraFile.canRead()) {
                // -4
                LOG.debug("app extraFile error: " + crashCore.extraFilePath + " is can not read");
                return MessageUtils2.buildResult(crashCore.extraFilePath, Constant.ExtraFileErrorState.kBadAccess);
            }
            // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. When isSubExtraFile is set, larger
            // files pass this test and only a window of them is copied below.
            if (tempExtraFile.length() > 5 * 1024 * 1024 && !crashCore.isSubExtraFile) {
                // -5
                LOG.debug("app extraFile error: " + crashCore.extraFilePath + " is longer than");
                return MessageUtils2.buildResult(crashCore.extraFilePath, Constant.ExtraFileErrorState.kBadSize);
            }
            if (dumpFilePath == null) {
                //-6,附件路径错误
                LOG.debug("app extraFile error: " + "dumpFilePath is null");
                return MessageUtils2.buildResult(crashCore.extraFilePath, Constant.ExtraFileErrorState.kOther, "dumpFilePath is null");
            }

            File dumpFile = new File(dumpFilePath);
            if (!dumpFile.exists()) {
                // -6
                LOG.debug("app extraFile error: " + dumpFilePath + "  does not exist");
                return MessageUtils2.buildResult(crashCore.extraFilePath, Constant.ExtraFileErrorState.kOther, "dumpFilePath is no-existent");
            }
            try {
                // Named after the dump's base name, so report() can find the file again as
                // <base>.ext in the same folder.
                String extraFilePath = getExtraFileDir()
                        + File.separator
                        + FileUtils.getBaseName(dumpFile)
                        + ".ext";
                LOG.debug("app extraFile path = " + tempExtraFile.getAbsolutePath());

                // The offset is length minus 5 MiB and the count is 5 MiB. For an 8 MiB file,
                // copying starts at 3 MiB and takes the last 5 MiB.
                boolean result = FileUtils.copyFile(tempExtraFile, new File(extraFilePath), true,
                        tempExtraFile.length() - 5 * 1024 * 1024, 5 * 1024 * 1024);
                LOG.debug("extraFile copy success: " + result);
                if (result) {
                    // 1
                    return MessageUtils2.buildResult(crashCore.extraFilePath, Constant.ExtraFileErrorState.kNormal);
                } else {
                    // -7
                    return MessageUtils2.buildResult(crashCore.extraFilePath, Constant.ExtraFileErrorState.kBadCopy);
                }
            } catch (Throwable e) {
                LOG.warnWithThrowable("extraFile create fail:", e);
                // Any Throwable raised while building the path or copying is turned into kBadCopy,
                // with the exception message attached.
                return MessageUtils2.buildResult(CrashCore.INSTANCE.extraFilePath, Constant.ExtraFileErrorState.kBadCopy, "extraFilePath copyFile failed,e=" + e.getMessage());
            }
        }
    }

    /**
     * 最多保留三个异常信息文件夹，按时间排序后删除最旧的文件夹
     *
     * @param baseCrashPath 根目录
     */
    public static void trimOldBlocks(File baseCrashPath) {
        List<File> blocks = FileUtils.listBlockDirs(baseCrashPath);
        if (blocks != null && blocks.size() > 3) {
            Collections.sort(blocks, new Comparator<File>() {
                public int compare(File file1, File file2) {
                    String crashTimesec1 = FileUtils.getBaseName(file1);
                    String crashTimesec2 = FileUtils.getBaseName(file2);
                    if (Long.parseLong(crashTimesec1) == Long.parseLong(crashTimesec2)) {
                        return 0;
                    }
                    return Long.parseLong(crashTimesec1) > Long.parseLong(crashTimesec2)
                            ? 1 : -1;
                }
            });
            for (int i = 0; i < blocks.size() - 3; i++) {
                File currentNdkDir = blocks.get(i);
                // Both sibling paths are worked out before the block is deleted, because they are
                // derived from the block folder.
                String infoFilePath = FileUtils.getInfoFilePath(currentNdkDir);
                String filePath = FileUtils.getExtraFilePath(currentNdkDir);
                boolean delInfoFile = FileUtils.deleteFile(currentNdkDir);
                boolean delFileResult = FileUtils.deletePath(infoFilePath);
                boolean delExtraFileResult = FileUtils.deletePath(filePath);
                // The non-short-circuit & means all three deletions have already run; the log line
                // appears only when all three returned true.
                if (delFileResult & delInfoFile & delExtraFileResult) {
                    LOG.e("/limitBlockNum delete block：" + currentNdkDir.getName());
                }
            }
        }
    }

    /**
     * 检查磁盘可用空间、崩溃文件大小及数量，超限时按时间顺序清理旧文件
     */
    public static boolean ensureDirSpace() {
        File file = new File(basePath);
        LOG.e("ensureFileDirSpace: enter base " + basePath);
        if (!file.exists()) {
            LOG.e("ensureFileDirSpace: base dir not exists.");
            return true;
        }
        // Block folders are trimmed before any measuring, so the sizes below already leave them
        // out.
        trimOldBlocks(file);
        long userfull_disksize = (long) SystemInfo.getExternalFreeBytes();
        long data_file_diskSize = FileUtils.getDirSize(file);
        int crashFilesNum = FileUtils.countCrashFiles(file);

        LOG.e("ensureFileDirSpace: usableDiskSize " + userfull_disksize);
        LOG.e("ensureFileDirSpace: currentDiskSize " + data_file_diskSize);
        LOG.e("ensureFileDirSpace: crashFilesNumber " + crashFilesNum);

        // The limits are 200 * 1024 * 1024 = 209,715,200 free bytes, 600 * 1024 * 1024 =
        // 629,145,600 bytes of SDK data, and 30 crash files. Both products fit in int.
        if (userfull_disksize >= 200 * 1024 * 1024
                && data_file_diskSize <= 600 * 1024 * 1024
                && crashFilesNum <= 30) {
            return true;
        }
        LOG.e("ensureFileDirSpace: start sort.");
        // Sorted in ascending timestamp order, so the loop removes the oldest crash first.
        List<File> filesList = FileUtils.listCrashFiles(file);
        Collections.sort(filesList, new Comparator<File>() {
            public int compare(File file1, File file2) {
                String crashTimesec1 = FileUtils.getBaseName(file1);
                String crashTimesec2 = FileUtils.getBaseName(file2);
                if (Long.parseLong(crashTimesec1) == Long.parseLong(crashTimesec2)) {
                    return 0;
                }
                return Long.parseLong(crashTimesec1) > Long.parseLong(crashTimesec2)
                        ? 1 : -1;
            }
        });
        for (File file1 : filesList) {
            LOG.e("ensureFileDirSpace: start clean.");
            // The sibling paths come from the crash file, so they are computed before it is
            // deleted.
            String fileStr = FileUtils.getEnvironmentFilePath(file1);
            String fileStr2 = FileUtils.getInfoFilePath(file1);
            String fileStr3 = FileUtils.getExtraFilePath(file1);
            boolean delFileResult = FileUtils.deleteFile(file1);
            boolean delFileStrResult = FileUtils.deletePath(fileStr);
            boolean delFileStrResult2 = FileUtils.deletePath(fileStr2);
            boolean delFileStrResult3 = FileUtils.deletePath(fileStr3);

            if (delFileStrResult & delFileResult & delFileStrResult2
                    & delFileStrResult3) {
                LOG.e("operating delete dump：" + FileUtils.getBaseName(file1));
            }
            // Size, count and free space are all measured again after each deletion, so the loop
            // stops at the first point where the limits hold.
            long used_disk_size_of_two_launch = FileUtils.getDirSize(file);
            int number = FileUtils.countCrashFiles(file);
            long usable_disk_size = (long) SystemInfo.getExternalFreeBytes();
            if (usable_disk_size >= 200 * 1024 * 1024
                    && used_disk_size_of_two_launch <= 600 * 1024 * 1024
                    && number <= 30) {
                LOG.e("now the device usable disk size is " + usable_disk_size);
                LOG.e("now all the CrashSDK files size is " +
                        used_disk_size_of_two_launch);
                LOG.e("now all the CrashSDK files num is " + number);
                return true;
            } else {
                LOG.e("Last check the CrashSDK file's size and num.");
                continue;
            }
        }
        // Reached only when every listed crash file has been deleted and a limit is still
        // exceeded.
        return false;
    }

    /**
     * Does nothing once basePath is set. The external files folder is used only if storage is
     * mounted or not removable, and DeveloperAPI.INSTANCE.sExternalPath is true. Otherwise the
     * internal files folder is used. The chosen folder must already exist as a directory, or
     * basePath stays null.
     */
    public static void initBasePath() {
        if (basePath != null) {
            return;
        }
        if (null == context) {
            LOG.e("/initBasePath failed:sContext is null");
            return;
        }
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            if (DeveloperAPI.INSTANCE.sExternalPath) {
                file = context.getExternalFilesDir(null);
            }
        }
        if (file == null) {
            file = context.getFilesDir();
        }
        if (file == null) {
            LOG.e("/initBasePath failed:file is null");
            return;
        }
        if (file.exists() && file.isDirectory()) {
            basePath = file.getPath();
        } else {
            LOG.e("/initBasePath failed:file not exists");
        }
    }

    /**
     * <p>
     * 标记当前处理器为已开启
     */
    @Override
    public void enable() {
        // init() clears this flag, so it reads false from the start of init() until enable() is
        // called.
        this.enabled = true;
    }

    /**
     * 初始化目录操作
     */
    @Override
    public boolean init() {
        this.enabled = false;
        LOG.debug(this + "：init()");
        if (TextUtils.isEmpty(basePath)) {
            LOG.e(this + ":init failed:baseCrashPath is null");
            return false;
        }
        if (!initCrashDir()) {
            LOG.e(this + ":init failed:initCrashDir failed");
            return false;
        }
        initCrashEnvironmentDir();
        initCrashExtraFileDir();
        report();
        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getEnvironmentDir() {
        return getCrashDirPath() + File.separator + "environment";
    }

    public String getExtraFileDir() {
        return getCrashDirPath() + File.separator + "extraFile";
    }

    /**
     * 在{@code basePath}目录下，初始化日志文件存放目录
     */
    public final boolean initCrashDir() {
        if (basePath == null) {
            LOG.debug("/initCrashDir.result：failure, because of the path is null.");
            return false;
        }
        // An existing path counts as success; mkdirs also creates any missing parent folders.
        File file = new File(this.getCrashDirPath());
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            LOG.debug("/initCrashDir.result：" + mkdir);
            LOG.debug("/initCrashDir.path：" + file.getAbsolutePath());
            return mkdir;
        }
        return true;
    }

    /**
     * 在basePath目录下，初始化SDK信息存放目录
     */
    public final void initCrashEnvironmentDir() {
        if (basePath == null) {
            LOG.debug("/initCrashEnvironmentDir.result：failure, because of the path is null.");
            return;
        }
        File file = new File(this.getEnvironmentDir());
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            LOG.debug("/initCrashEnvironmentDir.result：" + mkdir);
            LOG.debug("/initCrashEnvironmentDir.path：" + file.getAbsolutePath());
        }
    }

    /**
     * 在basePath目录下，初始化附加文件存放目录
     */
    public final void initCrashExtraFileDir() {
        if (basePath == null) {
            LOG.debug("/initCrashExtraFileDir.result：failure, because of the path is null.");
            return;
        }
        File file = new File(this.getExtraFileDir());
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            LOG.debug("/initCrashExtraFileDir.result：" + mkdir);
            LOG.debug("/initCrashExtraFileDir.path：" + file.getAbsolutePath());
        }
    }

    /**
     * <p>
     * 上报本地的崩溃文件，上报成功后删除相关文件。
     * GUID存在着SDK、NDK映射关系。
     */
    public void report() {
        try {
            LOG.debug(this + "：" + "report()");

            //get root java/libs dir name
            final String rootLibs = new File(context.getApplicationInfo().nativeLibraryDir).getName();

            List<File> sortedRecords = new ArrayList<>();
            File crashFilesPath = new File(this.getCrashDirPath());
            // If the crash folder is missing, the list stays empty and the loop below does
            // nothing. If the folder holds no crash files, the method returns right away.
            if (crashFilesPath.exists() && crashFilesPath.isDirectory()) {
                final File[] listFiles = crashFilesPath.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return FileUtils.isCrashFile(pathname);
                    }
                });
                if (listFiles == null || listFiles.length == 0) {
                    LOG.debug(this + "：" + "listFiles is empty.");
                    return;
                }
                sortedRecords.addAll(Arrays.asList(listFiles));
            }

            LOG.debug(this + "：" + "report.crashFile.getCrashSuffix：" + this.getType().getCrashSuffix());
            LOG.debug(this + "：" + "report.crashFile.size：" + sortedRecords.size());

            //按时间戳逆序排列  即最新的在前面
            Collections.sort(sortedRecords, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    String s1 = FileUtils.getBaseName(file1);
                    String s2 = FileUtils.getBaseName(file2);
                    try {
                        if (Long.parseLong(s1) == Long.parseLong(s2)) {
                            return 0;
                        }
                        return Long.parseLong(s1) > Long.parseLong(s2) ? -1 : 1;
                    } catch (Exception e) {
                        LOG.e(this + "：" + "report.crashFiles sort error,return 0", e);
                        return 0;
                    }
                }
            });

            for (final File currentCrashFile : sortedRecords) {
                if (currentCrashFile == null || !currentCrashFile.exists()) {
                    continue;
                }
                // Guid files live in one shared basePath/guid folder, not in the per-type folder,
                // and are matched by the crash file's base name.
                final File guidFile = new File(basePath + File.separator + "guid" + File.separator + FileUtils.getBaseName(currentCrashFile) + ".guid");
                final File extraFile = new File(this.getExtraFileDir() + File.separator + FileUtils.getBaseName(currentCrashFile) + ".ext");

                //upload data
                JSONObject jsonObject = new JSONObject();
                final String environmentFilePath = this.getEnvironmentDir() + File.separator + FileUtils.getBaseName(currentCrashFile) + ".env";
                File environmentFile = new File(environmentFilePath);
                // A crash without a matching .env file is deleted, together with its guid and
                // extra files, and is never uploaded.
                if (!environmentFile.exists()) {
                    //delete invalid crash
                    boolean deleteCrashResult = currentCrashFile.delete();
                    boolean deleteGuidResult = guidFile.delete();
                    boolean deleteExtraFileResult = extraFile.delete();
                    LOG.debug(this + "：" + "report.environmentFile doesn't exist: " + environmentFile.getAbsolutePath());
                    LOG.debug(this + "：" + "report.deleteCrashFile " + currentCrashFile.getName() + " Result：" + deleteCrashResult);
                    LOG.debug(this + "：" + "report.deleteCrashGuid " + guidFile.getName() + " Result：" + deleteGuidResult);
                    LOG.debug(this + "：" + "report.deleteCrashExtraFile " + extraFile.getName() + " Result：" + deleteExtraFileResult);
                    continue;
                } else if (guidFile.exists()) {
                    LOG.debug(this + "：" + "report.guidFile：" + guidFile.getName());
                    // In each guid line, the first 32 characters become the JSON key. One
                    // character after them is skipped, and the rest, prefixed with the library
                    // folder name and a slash, becomes the value. A read or JSON error prints a
                    // stack trace and keeps the entries already added.
                    try (Source source = Okio.source(guidFile);
                         BufferedSource bufferedSource = Okio.buffer(source)) {
                        String line;
                        while ((line = bufferedSource.readUtf8Line()) != null) {
                            jsonObject.put(new String(line.substring(0, 32).getBytes(), StandardCharsets.UTF_8),
                                    rootLibs + "/" + new String(line.substring(32 + 1).getBytes(),
                                            StandardCharsets.UTF_8));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
                LOG.debug(this + "：" + "report.guidJSON：" + jsonObject.toString());
                LOG.debug(this + "：" + "report.currentCrashFile：" + currentCrashFile.getName());
                // Same path as extraFile above; this copy is the one captured by the callback for
                // deletion.
                final File currentExtraFile = new File(this.getExtraFileDir()
                        + File.separator
                        + FileUtils.getBaseName(currentCrashFile)
                        + ".ext");
                CrashDump crashDump = new CrashDump();
                crashDump.setCrashType(this.getType().getCrashType());
                crashDump.setCrashFile(currentCrashFile);
                crashDump.setExtraFile(currentExtraFile);

                String environmentString = FileUtils.readFileText(environmentFile);
                // An empty or invalid environment skips this crash but leaves its files on disk,
                // so a later report() call sees them again.
                if (TextUtils.isEmpty(environmentString)) {
                    LOG.debug(this + "：" + "report.environmentFile read null: " + environmentFile.getAbsolutePath());
                    continue;
                }
                EnvJson environmentJSON = JsonUtils.fromJson(EnvJson.class, environmentString);
                if (environmentJSON == null || environmentJSON.isInvalid()) {
                    LOG.debug(this + "：" + "report.environmentFile String2Json Failed: " + environmentString);
                    continue;
                }
                crashDump.setEnvironment(environmentJSON);
                crashDump.setGuidJson(jsonObject.toString());
                // Files are deleted only in onSuccess, and even a non-zero response code leads to
                // deletion. onFailure only logs, so the whole set stays on disk for a later
                // report() call.
                NetCoreAPI.INSTANCE.reportCrash(context, crashDump, new ReportCallback() {
                    @Override
                    public void onSuccess(ResponseJSON responseJSON) {
                        LOG.debug("report.onSuccess：" + responseJSON.toString() + "\t" + "reportCrash.File：" + currentCrashFile.getAbsolutePath());
                        if (responseJSON.getCode() != 0) {
                            LOG.warn("message code error:" + responseJSON.toString());
                        }
                        boolean deleteCrashResult = FileUtils.deleteFile(currentCrashFile);
                        if (!deleteCrashResult) {
                            LOG.e("report.onSuccess not delete success：" + currentCrashFile.getAbsolutePath());
                        } else {
                            LOG.e("report.onSuccess delete success：" + currentCrashFile.getAbsolutePath());
                        }
                        // The environment file is removed by its path string, because no File
                        // object for it is captured in the callback.
                        boolean deleteEnvironmentResult = FileUtils.deletePath(environmentFilePath);
                        if (!deleteEnvironmentResult) {
                            LOG.e("report.onSuccess not delete success：" + environmentFilePath);
                        } else {
                            LOG.e("report.onSuccess delete success：" + environmentFilePath);
                        }
                        boolean deleteGuidResult = FileUtils.deleteFile(guidFile);
                        if (!deleteGuidResult) {
                            LOG.e("report.onSuccess not delete success：" + guidFile.getAbsolutePath());
                        }
                        boolean deleteExtraFileResult = FileUtils.deleteFile(currentExtraFile);
                        if (!deleteExtraFileResult) {
                            LOG.e("report.onSuccess not delete success：" + currentExtraFile.getAbsolutePath());
                        } else {
                            LOG.e("report.onSuccess delete success：" + currentExtraFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        LOG.debug("report.onFailure：" + errMsg + "\t" + "reportCrash.File：" + currentCrashFile.getAbsolutePath());
                    }
                });
            }
        } catch (Throwable e) {
            throw e;
        }
    }
}
