// Stand-in for the repackaged AWS Android SDK string utilities (the S3 copy the project ships is obfuscated and
// has another API than the served AAR): URL encoding, keeping '/' when the value is a path.
package com.wellevia.sss.g;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class s {
    public static String a(String value, boolean path) {
        try {
            String encoded = URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A")
                    .replace("%7E", "~");
            return path ? encoded.replace("%2F", "/") : encoded;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
