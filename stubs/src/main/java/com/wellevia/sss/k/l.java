// Stand-in for the repackaged AWS Android SDK transfer state (obfuscated copy, another API than the served AAR).
package com.wellevia.sss.k;

public enum l {
    IN_PROGRESS, COMPLETED, FAILED
}
