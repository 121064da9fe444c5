/*
 * Migrates stored crash data when the version saved in preferences is below 15. It deletes five
 * fixed entries under the base path, then saves 15, so every later call skips the cleanup.
 */
package com.wellevia.android.library.crashsdk.manager;

import android.content.Context;

import com.wellevia.android.library.crashsdk.log.Logger2;
import com.wellevia.android.library.crashsdk.utils.CorePrefs;
import com.wellevia.android.library.crashsdk.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VersionUpgradeManager {

    public static final Logger2 logger = Logger2.getLogger("VersionUpgradeManager");

    /**
     * The new version is saved only after the deletes have been attempted. A stored 14 deletes and
     * then saves 15, while a stored 15 or higher does nothing.
     */
    public static void upgrade(Context context, String basePath) {
        int version = CorePrefs.getVersionName(context);
        if (version < 15) {
            logger.debug("version " + version + " upgrade to version " + 15);
            clearOldCrashFiles(basePath);
            CorePrefs.setVersionName(context, 15);
        }
    }

    public static void clearOldCrashFiles(String basePath) {
        List<File> oldFileOrDirList = new ArrayList<>();
        oldFileOrDirList.add(new File(basePath + File.separator + "javaCrash"));
        oldFileOrDirList.add(new File(basePath + File.separator + "nativeCrash"));
        oldFileOrDirList.add(new File(basePath + File.separator + "anrCrash"));
        oldFileOrDirList.add(new File(basePath + File.separator + "sigQuitCrash"));
        oldFileOrDirList.add(new File(basePath + File.separator + "guid"));
        // The delete result is not checked, so the debug line is written for every path whether or
        // not it was removed.
        for (File file : oldFileOrDirList) {
            FileUtils.deleteFile(file);
            logger.debug("delete dir: " + file);
        }
    }

}
