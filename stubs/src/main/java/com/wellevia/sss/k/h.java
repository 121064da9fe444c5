// Stand-in for the repackaged AWS Android SDK transfer listener (obfuscated copy, another API than the served AAR).
package com.wellevia.sss.k;

public interface h {
    void a(int id, long bytesCurrent, long bytesTotal);

    void a(int id, l state);

    void a(int id, Exception exception);
}
