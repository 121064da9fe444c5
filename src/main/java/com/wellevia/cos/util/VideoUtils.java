/*
 * Decides whether a path names a supported video by comparing the text after its last dot with a
 * fixed list of lowercase extensions.
 */
package com.wellevia.cos.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VideoUtils {
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "mov", "3gp", "m4v", "mkv", "webm");

    /**
     * Judged by the extension, in any case.
     */
    public static boolean isSupportedVideo(String path) {
        int dot = path.lastIndexOf('.');
        // lastIndexOf picks the final dot, so "Clip.v2.MP4" yields "mp4" and true, and a path with
        // no dot yields false.
        return dot >= 0 && VIDEO_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
