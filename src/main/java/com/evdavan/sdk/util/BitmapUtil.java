/*
 * Decodes a Base64 image string into a Bitmap, returning null instead of throwing on bad input.
 */
package com.evdavan.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtil {

    /** The image in a Base64 string (a data: URL prefix is allowed), or null when it is none. */
    public static Bitmap toBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // indexOf returns -1 when there is no comma, so +1 starts the substring at 0 and the
            // whole string is decoded.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
