/*
 * Static helpers for the crash SDK's on-disk layout: recognising and listing records, deriving the
 * paths of their companion files, and reading, writing, copying and deleting files. I/O failures
 * are printed and returned as false or null rather than thrown. isCrashFile drives listCrashFiles
 * and countCrashFiles. All path helpers key off getBaseName, so a record renamed without its
 * companions loses the link to them.
 */
package com.wellevia.android.library.crashsdk.utils;

import com.wellevia.android.library.crashsdk.sys.CrashType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Files of the crash SDK. A crash record is named "<timestamp><suffix of its type>" in its type's folder; its
 * environment and extra file sit beside it in "environment/<timestamp>.env" and "extraFile/<timestamp>.ext", its
 * guids in "<SDK folder>/guid/<timestamp>.guid".
 */
public class FileUtils {

    /**
     * Opening in append mode keeps earlier content. Null input, or an IOException (printed), gives
     * false.
     */
    public static boolean appendToFile(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies count bytes from offset (a negative offset reads from the start) into dst, replacing it when
     * overwrite is set.
     */
    public static boolean copyFile(File src, File dst, boolean overwrite, long offset, long count) {
        // A directory as src is refused, as is an existing dst when overwrite is false.
        if (src == null || dst == null || !src.isFile() || (dst.exists() && !overwrite)) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is ignored; if it fails, opening dst below throws and the
            // method returns false.
            parent.mkdirs();
        }
        // dst is opened without append, so an overwritten file is truncated first.
        try (RandomAccessFile in = new RandomAccessFile(src, "r"); FileOutputStream out = new FileOutputStream(dst, false)) {
            // A negative offset is clamped to 0. An offset past the end is allowed: read then
            // returns -1, and dst ends up empty while the method still returns true.
            in.seek(Math.max(0, offset));
            byte[] buffer = new byte[8192];
            long left = count;
            int read;
            // The loop stops after count bytes or at end of file. For example, count 10000 reads
            // 8192 and then 1808. A count of 0 or less copies nothing but still creates an empty
            // dst.
            while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                out.write(buffer, 0, read);
                left -= read;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This builds the full recursive list just to count it, so records in nested folders count
     * too.
     */
    public static int countCrashFiles(File dir) {
        return listCrashFiles(dir).size();
    }

    /**
     * Deletes a file or a whole folder. False for null or what was not there.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, which ends the recursion. Children go first
        // because File.delete fails on a non-empty folder. Their results are ignored: one failure
        // makes the parent's delete, and so the return value, false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deletePath(String path) {
        // An empty string is rejected here rather than becoming a File for the empty path.
        return path != null && !path.isEmpty() && deleteFile(new File(path));
    }

    /**
     * The name up to its last dot: "1700000000000.java" gives "1700000000000".
     */
    public static String getBaseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot, like ".guid", whole; "a.b.java" gives
        // "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // A null list means the path is not a readable folder, so its own length is used.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getDirSize(child);
        }
        return size;
    }

    public static String getEnvironmentFilePath(File crashFile) {
        // "/sdk/java/1700.java" gives "/sdk/java/environment/1700.env".
        return crashFile.getParent() + File.separator + "environment" + File.separator + getBaseName(crashFile) + ".env";
    }

    /**
     * The guid file, in the guid folder of the SDK folder two levels up.
     */
    public static String getInfoFilePath(File crashFile) {
        // "/sdk/java/1700.java" gives "/sdk/guid/1700.guid"; this needs the record to sit at least
        // two folders deep.
        return crashFile.getParentFile().getParent() + File.separator + "guid" + File.separator + getBaseName(crashFile) + ".guid";
    }

    public static String getExtraFilePath(File crashFile) {
        // "/sdk/java/1700.java" gives "/sdk/java/extraFile/1700.ext".
        return crashFile.getParent() + File.separator + "extraFile" + File.separator + getBaseName(crashFile) + ".ext";
    }

    public static boolean isCrashFile(File file) {
        // The base name must be all digits (at least one). Companion files such as "1700.env" or
        // "1700.ext" pass this check but match no CrashType suffix, so they are not records.
        if (file == null || !file.isFile() || !getBaseName(file).matches("\\d+")) {
            return false;
        }
        for (CrashType type : CrashType.values()) {
            if (file.getName().endsWith(type.getCrashSuffix())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folders named by a timestamp inside the type folders of the SDK folder.
     */
    public static List<File> listBlockDirs(File baseDir) {
        List<File> blocks = new ArrayList<>();
        // Only two levels are searched: type folders, then digit-named folders inside them; deeper
        // folders are not found, and a missing baseDir yields an empty list.
        File[] typeDirs = baseDir.listFiles(File::isDirectory);
        if (typeDirs != null) {
            for (File typeDir : typeDirs) {
                File[] dirs = typeDir.listFiles(file -> file.isDirectory() && file.getName().matches("\\d+"));
                if (dirs != null) {
                    for (File dir : dirs) {
                        blocks.add(dir);
                    }
                }
            }
        }
        return blocks;
    }

    /**
     * Every crash record under dir, at any depth.
     */
    public static List<File> listCrashFiles(File dir) {
        List<File> files = new ArrayList<>();
        // A null or unlistable dir gives an empty list.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // The environment and extraFile subfolders are walked too, but the isCrashFile
                    // check keeps their files out.
                    files.addAll(listCrashFiles(child));
                } else if (isCrashFile(child)) {
                    files.add(child);
                }
            }
        }
        return files;
    }

    /**
     * The file's text, or null for null or an unreadable file.
     */
    public static String readFileText(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            // The whole file is read into memory at once.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the text to path, replacing the file, and creates its folder. False for null text.
     */
    public static boolean writeFile(String path, String content) {
        if (path == null || content == null) {
            return false;
        }
        File file = new File(path);
        // The result of mkdirs is ignored; a missing folder surfaces as the IOException below,
        // giving false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Not append mode: an existing file is truncated and replaced.
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
