/*
 * Serializes objects to JSON with a new Gson on each call, and reads streams fully into UTF-8
 * text.
 */
package com.brimemex.onesdk.onesdkcore.util;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtil {

    public static String toJsonString(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // All bytes are gathered before decoding, so a multi-byte character split across two
            // 4096-byte reads still decodes correctly.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            is.close();
        }
    }
}
