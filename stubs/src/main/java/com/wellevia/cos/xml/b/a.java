// Stand-in for the repackaged Tencent COS SDK client exception (not served): a local or network failure and its code.
package com.wellevia.cos.xml.b;

public class a extends Exception {
    public int a;

    public a(int code, String message, Throwable cause) {
        super(message, cause);
        this.a = code;
    }
}
