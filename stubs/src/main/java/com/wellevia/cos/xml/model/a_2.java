// Stand-in for the repackaged Tencent COS SDK request base (not served): the object key.
package com.wellevia.cos.xml.model;

public class a_2 {
    public final String key;

    public a_2(String key) {
        this.key = key;
    }
}
