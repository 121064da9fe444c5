/*
 * Returns an image's width and height, or null when the file cannot be decoded.
 */
package com.sdk.mxsdk.im.core.util;

import android.graphics.BitmapFactory;
import com.sdk.mxsdk.im.core.bean.IMImageInfo;

/**
 * Reads an image's size without decoding its pixels.
 */
public class ImageUtils {
    public static IMImageInfo getImageInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves the out sizes at -1 or 0, which gives null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new IMImageInfo(options.outWidth, options.outHeight);
    }
}
