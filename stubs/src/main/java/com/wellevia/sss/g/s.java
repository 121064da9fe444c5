// Stand-in for the repackaged AWS Android SDK string utilities (the S3 copy the project ships is obfuscated and
// has another API than the served AAR): hands on to the AAR's URL encoding, which keeps '/' in a path.
package com.wellevia.sss.g;

import com.amazonaws.util.HttpUtils;

public class s {
    public static String a(String value, boolean path) {
        return HttpUtils.urlEncode(value, path);
    }
}
