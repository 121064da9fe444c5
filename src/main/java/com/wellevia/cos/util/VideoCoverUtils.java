/*
 * Saves a video's first frame as a JPEG in the cache folder for use as a cover, and deletes files
 * or whole folder trees.
 */
package com.wellevia.cos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.one.networksdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;

public class VideoCoverUtils {

    /**
     * Saves the video's first frame as a JPEG in the cache folder and gives its path, or null when there is none.
     */
    public static String createVideoCover(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime(0) takes a frame at or near the start; when none comes back, null is
            // returned and no file is written.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            // The random id keeps covers made by concurrent calls from overwriting each other.
            File cover = new File(context.getCacheDir(), "cos_cover_" + IdGenerator.generateId() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, such as an unreadable path, is logged and gives null.
            Logger.e("--vcover--", "createVideoCover " + e);
            return null;
        } finally {
            try {
                // release runs on every path, and a failure inside it is swallowed so it can't
                // replace the method's result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes a file, or a folder with what it holds; keepRoot leaves the folder itself.
     */
    public static void deleteFile(File file, boolean keepRoot) {
        // listFiles gives null for a plain file or an unreadable folder, so the recursion stops
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always deleted with keepRoot false, so only the top folder can be
                // kept.
                deleteFile(child, false);
            }
        }
        if (!keepRoot) {
            file.delete();
        }
    }
}
