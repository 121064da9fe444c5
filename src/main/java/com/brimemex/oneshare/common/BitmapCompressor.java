/*
 * Encodes Android Bitmaps into byte arrays in two styles. compressJpeg and compressPng encode once
 * and pass the bytes or an error to a callback. compressFile, compressScreen and compressScaled
 * first decode or scale the image through ImageLoader, then share compressToLimit, which lowers
 * JPEG quality in steps of 5 and, if that is not enough, hands off to shrinkToLimit to cut the
 * pixel size until a full-quality JPEG fits.
 */
package com.brimemex.oneshare.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

    public interface JpegCallback {

        void onSuccess(byte[] compressedBytes);

        void onError(int code, String msg);
    }

    public interface PngCallback {

        void onSuccess(byte[] compressedBytes);

        void onError(int code, String msg);
    }

    /**
     * Any exception is logged and reported through onError with code -2, including one from a null
     * bitmap or from the callback's own onSuccess; String.valueOf turns a missing message into
     * "null".
     */
    public static void compressJpeg(Bitmap bitmap, int quality, BitmapCompressor.JpegCallback callback) {
        byte[] byteArray = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byteArray = baos.toByteArray();
            baos.close();
            callback.onSuccess(byteArray);
        } catch (Exception e) {
            Logger2.logError("compressBitmap:" + String.valueOf(e.getMessage()));
            callback.onError(-2, String.valueOf(e.getMessage()));
        }
    }

    public static void compressPng(Bitmap bitmap, BitmapCompressor.PngCallback callback) {

        if (bitmap != null) {
            // The buffer is presized to the bitmap's raw pixel byte count, so the PNG output
            // seldom needs to grow it; a null bitmap goes straight to onError with code -2.
            ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getByteCount());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            callback.onSuccess(out.toByteArray());
            return;
        }

        callback.onError(-2, "getBytesByBitmap failed");
    }

    /**
     * 压缩图片到最大限制大小.
     *
     * @param srcPath Image src file absolute path.
     * @param maxSize Compress image max size in bytes.
     * @return Compressed image bytes.
     */
    public static byte[] compressFile(Context context, String srcPath, int maxSize, int reqWidth, int reqHeight) {
        //Adjust image size.
        Bitmap bitmap = ImageLoader.decodeBitmap(context, srcPath, reqWidth, reqHeight);
        // Returns null when the source cannot be decoded, so callers must check before using the
        // bytes.
        if (bitmap == null) {
            return null;
        }
        return compressToLimit(bitmap, maxSize);
    }

    public static byte[] compressScreen(Bitmap screenBitmap, int maxSize) {
        Bitmap bitmap = ImageLoader.scaleBitmap(screenBitmap, 720.0F, 960.0F);
        return compressToLimit(bitmap, maxSize);
    }

    public static byte[] compressScaled(Bitmap scaledBitmap, int maxSize, int maxWidth, int maxHeight) {
        Bitmap bitmap = ImageLoader.scaleBitmap(scaledBitmap, maxWidth, maxHeight);
        return compressToLimit(bitmap, maxSize);
    }

    private static byte[] compressToLimit(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode and the first loop pass both use 80, then 75, 70 and so on down to 20;
        // after the pass at 20, quality becomes 15 and the loop stops even if the output is still
        // too large.
        int quality = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Compress image, every time reduce 5.
        while ((baos.toByteArray().length > maxSize) && (quality >= 20)) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 5;
        }
        // If still larger than maxSize, shrink it.
        if (baos.toByteArray().length > maxSize) {
            return shrinkToLimit(baos, maxSize);
        }
        return baos.toByteArray();
    }

    // Decodes the compressed data and re-encodes it as JPEG at full quality, shrinking it until
    // that JPEG fits within maxSize.
    private static byte[] shrinkToLimit(ByteArrayOutputStream baos, int maxSize) {
        byte[] tmpData = baos.toByteArray();
        int step = 0;
        Bitmap bitmap = BitmapFactory.decodeByteArray(tmpData, 0, tmpData.length);
        int outWidth = bitmap.getWidth();
        int outHeight = bitmap.getHeight();
        int maxIteration = Math.max(outWidth, outHeight);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        while (stream.size() > maxSize) {
            step += 20;
            int scale = maxIteration - step;
            // Each pass takes 20 more pixels off the longer side, measured against the original
            // size and keeping the aspect ratio; a 1000 by 500 image becomes 980 by 490, then 960
            // by 480.
            bitmap = Bitmap.createScaledBitmap(bitmap, outWidth * scale / maxIteration, scale * outHeight / maxIteration, true);
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        return stream.toByteArray();
    }
}
