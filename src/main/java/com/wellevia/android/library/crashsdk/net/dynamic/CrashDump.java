/*
 * Carries one crash on its way to upload. Setters fill in its files, environment, guid and store
 * keys. The two generate methods build the keys under which the record and the extra file are
 * stored. Several getters read a field under a different name, so match them by field, not by
 * name.
 */
package com.wellevia.android.library.crashsdk.net.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.android.library.crashsdk.net.json.EnvJson;
import com.wellevia.android.library.crashsdk.utils.FileUtils;

import java.io.File;

/**
 * One kept crash on its way to the server: its record file and extra file, its environment and guids, and the
 * store keys they were uploaded to.
 */
public class CrashDump {

    private int crashType;
    private File crashFile;
    private File extraFile;
    private EnvJson envJson;
    private String guid;
    private String dumpFileUrl;
    private String extraFileUrl;
    private String extraFileState;

    public int getCrashType() {
        return crashType;
    }

    public void setCrashType(int crashType) {
        this.crashType = crashType;
    }

    /**
     * Returns the file set by setCrashFile.
     */
    public File getDumpFile() {
        return crashFile;
    }

    public void setCrashFile(File crashFile) {
        this.crashFile = crashFile;
    }

    public File getExtraFile() {
        return extraFile;
    }

    public void setExtraFile(File extraFile) {
        this.extraFile = extraFile;
    }

    public EnvJson getEnvJson() {
        return envJson;
    }

    public void setEnvironment(EnvJson envJson) {
        this.envJson = envJson;
    }

    /**
     * The environment also holds the extra file's state and original name.
     */
    public EnvJson getExtraFileInfo() {
        return envJson;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Stores into guid, which getGuid reads back.
     */
    public void setGuidJson(String guid) {
        this.guid = guid;
    }

    /**
     * Returns the key set by setDumpFileUrl.
     */
    public String getCosFileUrl() {
        return dumpFileUrl;
    }

    public void setDumpFileUrl(String dumpFileUrl) {
        this.dumpFileUrl = dumpFileUrl;
    }

    /**
     * Returns the value set by setExtraFileUrl.
     */
    public String getExtraFilePath() {
        return extraFileUrl;
    }

    public void setExtraFileUrl(String extraFileUrl) {
        this.extraFileUrl = extraFileUrl;
    }

    /**
     * Returns the value set by setExtraFileState.
     */
    public String getExtraFileStatus() {
        return extraFileState;
    }

    public void setExtraFileState(String extraFileState) {
        this.extraFileState = extraFileState;
    }

    /**
     * Store key of the record file: storagePath/packageName/fileName. Null without a record file.
     */
    public String generateDumpFileCosUrl(Context context, String storagePath) {
        if (crashFile == null) {
            return null;
        }
        return storeDir(context, storagePath) + crashFile.getName();
    }

    /**
     * Store key of the extra file: beside the record, named after it and the extra file's original name.
     */
    public String generateExtraFileCosUrl(Context context, String storagePath, String name) {
        // Needs the record file, whose base name starts the key, and a non-empty original name;
        // otherwise the result is null.
        if (crashFile == null || TextUtils.isEmpty(name)) {
            return null;
        }
        return storeDir(context, storagePath) + FileUtils.getBaseName(crashFile) + "_" + name;
    }

    private static String storeDir(Context context, String storagePath) {
        // Strips every leading and trailing slash and then adds one. For example, storagePath
        // "/dumps/" with package com.example.game gives "dumps/com.example.game/". A null or empty
        // storagePath puts the package folder at the root.
        String dir = TextUtils.isEmpty(storagePath) ? "" : storagePath.replaceAll("^/+|/+$", "") + "/";
        return dir + context.getPackageName() + "/";
    }
}
