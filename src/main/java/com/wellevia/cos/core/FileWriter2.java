/*
 * Writes a download stream to disk by way of a temp file that is then moved over the target.
 */
package com.wellevia.cos.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes download streams: through a temp file, which then takes the target's place.
 */
public class FileWriter2 {

    /**
     * Makes the folder of a file path (isFile) or the folder path itself.
     */
    public void ensureDir(String path, boolean isFile) throws IOException {
        File dir = isFile ? new File(path).getParentFile() : new File(path);
        // Nothing happens when the folder already exists or the path has no parent. A failed
        // mkdirs throws an IOException.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("WP_COS: can not make dir " + dir);
        }
    }

    public void writeStream(InputStream in, String path) throws IOException {
        // The try closes both streams, including the caller's input, even when a read or write
        // throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    public void writeStreamTo(InputStream in, String tmpPath, String destPath) throws IOException {
        ensureDir(tmpPath, true);
        writeStream(in, tmpPath);
        moveTo(tmpPath, destPath);
    }

    /**
     * Moves the temp file to the target and drops its folder.
     */
    public void moveTo(String tmpPath, String destPath) throws IOException {
        File tmp = new File(tmpPath);
        File dest = new File(destPath);
        ensureDir(destPath, true);
        // && binds tighter than ||, so an existing target that cannot be deleted fails before the
        // rename is tried. Otherwise a failed rename fails.
        if (dest.exists() && !dest.delete() || !tmp.renameTo(dest)) {
            throw new IOException("WP_COS: can not write " + destPath);
        }
        // File.delete removes a folder only when it is empty, so a temp folder that still holds
        // other files stays.
        tmp.getParentFile().delete();
    }
}
