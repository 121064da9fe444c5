// Stand-in for the repackaged Tencent COS SDK upload hook (not served): told of each request before it is sent
// (a(request)), of an encryption failure (a(msg, t)) and of the end of the transfer (a()); it carries the
// "encrypt this upload" flag and the path of the encrypted temp file.
package com.wellevia.cos.xml.c;

public abstract class d {
    private volatile boolean encrypt;
    private volatile String tempFile;

    public abstract void a();

    public abstract void a(com.wellevia.cos.xml.d.b request);

    public abstract void a(String errMsg, Throwable t);

    public void a(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean b() {
        return encrypt;
    }

    public String c() {
        return tempFile;
    }

    public void a(String tempFile) {
        this.tempFile = tempFile;
    }
}
