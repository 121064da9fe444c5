/*
 * Lists the crash kinds with a numeric code, a record-file suffix and a folder name.
 * FileUtils.isCrashFile tests file names against every suffix here, so the files of a newly added
 * constant count as records at once.
 */
package com.wellevia.android.library.crashsdk.sys;

/**
 * The kinds of crash: the code the server knows them by, the suffix of their record files and their folder
 * under the SDK folder.
 */
public enum CrashType {
    JAVACRASH(1, ".java", "java"),
    NATIVECRASH(2, ".dmp", "native"),
    SIGQUITCRASH(3, ".anr", "sigquit"),
    BLOCKCRASH(4, ".block", "block");

    /**
     * The codes run 1 to 4 in declaration order.
     */
    private final int crashType;
    private final String crashSuffix;
    private final String crashDirName;

    CrashType(int crashType, String crashSuffix, String crashDirName) {
        this.crashType = crashType;
        this.crashSuffix = crashSuffix;
        this.crashDirName = crashDirName;
    }

    public int getCrashType() {
        return crashType;
    }

    public String getCrashSuffix() {
        return crashSuffix;
    }

    public String getCrashDirName() {
        return crashDirName;
    }
}
