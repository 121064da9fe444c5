// Stand-in for the repackaged Tencent COS SDK put-object request (not served): the key, the content (a file or
// bytes), presigned auth {signResult, fileBase64}, an optional watermark and its listeners; b_2 is its result.
package com.wellevia.cos.xml.d;

import com.wellevia.cos.xml.model.a_2;

public class b extends a_2 {
    public final String path;
    public final byte[] data;
    public final String[] authInfo;
    public final String watermark;
    public com.wellevia.cos.xml.c.b progressListener;
    public com.wellevia.cos.xml.c.c resultListener;

    public b(String key, String path, byte[] data, String[] authInfo, String watermark) {
        super(key);
        this.path = path;
        this.data = data;
        this.authInfo = authInfo;
        this.watermark = watermark;
    }

    public void a(com.wellevia.cos.xml.c.b listener) {
        this.progressListener = listener;
    }

    public void a(com.wellevia.cos.xml.c.c listener) {
        this.resultListener = listener;
    }

    public static class b_2 extends com.wellevia.cos.xml.model.b {
    }
}
