/*
 * Reads a whole file into memory and turns any I/O or runtime failure, including a null path, into
 * null.
 */
package com.wellevia.cos.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /**
     * The file's bytes, or null when it can't be read.
     */
    public static byte[] readBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
