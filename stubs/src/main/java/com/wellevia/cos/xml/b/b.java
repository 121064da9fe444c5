// Stand-in for the repackaged Tencent COS SDK service exception (not served): the object store's HTTP status
// and message.
package com.wellevia.cos.xml.b;

public class b extends Exception {
    private final int statusCode;

    public b(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int e() {
        return statusCode;
    }
}
