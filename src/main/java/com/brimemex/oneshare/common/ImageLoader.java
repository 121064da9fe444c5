/*
 * Image helpers for sharing: decoding files at reduced size, scaling bitmaps, writing PNG or JPEG
 * copies into the app cache, downloading from a URL and copying files. Results reach the caller
 * through a return value or one of the three callback interfaces. saveBitmap and loadFileBitmap
 * call back on the calling thread before returning, while loadBitmap calls back on its own worker
 * thread.
 */
package com.brimemex.oneshare.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载、缩放与保存
 */
public class ImageLoader {

    public interface BitmapCallback {
        void onImageLoaded(Bitmap bitmap);

        void onImageError(Exception e);
    }

    public interface ImageFileCallback {
        void onFileLoaded(File file);

        void onLoadFailed(Exception e);
    }

    public interface FileBitmapCallback {
        void onFileError(int errorCode, String errorMessage);

        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Decodes the file at a sample size that keeps it at least reqWidth x reqHeight; null if it is no image.
     */
    public static Bitmap decodeBitmap(Context context, String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated before the
        // sample size is known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while one more halving still meets both targets. A 4000x3000 image with 1000x700
        // requested gives 2, then 4 (1000x750), and stops there because 500 is below 1000.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Scales the bitmap down, keeping its aspect, to fit maxWidth x maxHeight; a smaller one is returned as is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float maxWidth, float maxHeight) {
        // The smaller ratio wins so that both sides fit: 2000x1000 into 1000x1000 gives 0.5 and a
        // 1000x500 result. Math.max keeps each side at least 1 pixel.
        float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Saves the bitmap as a PNG in the app's cache folder and answers before returning.
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap, ImageFileCallback callback) {
        // A nanoTime suffix gives each save its own file name in the cache folder.
        File file = new File(activity.getCacheDir(), "one_share_" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            callback.onLoadFailed(e);
            return;
        }
        // Reached after try-with-resources has closed the stream, so the file is complete when the
        // callback sees it.
        callback.onFileLoaded(file);
    }

    /**
     * Downloads and decodes the image on a worker thread; the callback runs on that thread.
     */
    public static void loadBitmap(final String url, final BitmapCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // Disconnects even when reading fails.
                        connection.disconnect();
                    }
                    // decodeStream returns null for data it cannot decode; turning that into an
                    // IOException routes it to onImageError.
                    if (bitmap == null) {
                        throw new IOException("not an image: " + url);
                    }
                    callback.onImageLoaded(bitmap);
                } catch (Exception e) {
                    callback.onImageError(e);
                }
            }
        }, "OneShareImageLoader").start();
    }

    /**
     * Writes a JPEG copy of the image under 5 MB into the app's cache folder and returns its path.
     */
    public static String compressImage(Activity activity, String path) throws IOException {
        byte[] data = BitmapCompressor.compressFile(activity, path, 5 * 1024 * 1024, 1080, 1920);
        // A null result from BitmapCompressor.compressFile is thrown as an IOException, so no file
        // is written.
        if (data == null) {
            throw new IOException("not an image: " + path);
        }
        File file = new File(activity.getCacheDir(), "one_share_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file.getAbsolutePath();
    }

    public static void copyFile(String src, String dst) throws IOException {
        // Copies in 8 KB chunks. dst is created or overwritten, and both streams close even on
        // failure.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * Decodes the file whole; -1 when it is missing or no image.
     */
    public static void loadFileBitmap(String path, FileBitmapCallback callback) {
        // canRead guards decoding, so a missing or unreadable file gives the same -1 error as a
        // non-image.
        Bitmap bitmap = new File(path).canRead() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            callback.onFileError(-1, "can not decode " + path);
        } else {
            callback.onBitmapReady(bitmap);
        }
    }
}
