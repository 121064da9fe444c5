// Stand-in for the repackaged Tencent COS SDK progress listener (not served).
package com.wellevia.cos.xml.c;

public interface b {
    void a(long complete, long target);
}
