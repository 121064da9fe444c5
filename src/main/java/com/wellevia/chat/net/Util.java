/*
 * Shared charset and quiet-close helper for the net package.
 */
package com.wellevia.chat.net;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

final class Util {
    static final Charset UTF_8 = StandardCharsets.UTF_8;

    /** Closes, ignoring null and any error. */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Any Exception, checked or runtime, is swallowed here; Errors still propagate.
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
