/*
 * Path helpers for the resource cache: extracting a file name and deleting folders recursively.
 */
package com.wellevia.chat.util;

import java.io.File;

/**
 * Files of the chat resource cache.
 */
public final class FileUtil {

    /** The file name part of a resource id or path: what follows its last '/'. */
    public static String splitFileName(String uuid) {
        if (uuid == null) {
            return "";
        }
        // "a/b/c.png" gives "c.png". With no '/', lastIndexOf returns -1, so the whole string
        // comes back.
        return uuid.substring(uuid.lastIndexOf('/') + 1);
    }

    /** Deletes everything under dir, and dir itself when deleteSelf is true. */
    public static void deleteDir(String dir, boolean deleteSelf) {
        deleteDir(new File(dir), deleteSelf);
    }

    private static void deleteDir(File dir, boolean deleteSelf) {
        // listFiles is null for a plain file, so the recursion stops there and the file itself is
        // deleted through deleteSelf.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file, true);
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }
}
