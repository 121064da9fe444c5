// Stand-in for the repackaged Tencent COS SDK result base (not served): d is the object's access URL.
package com.wellevia.cos.xml.model;

public class b {
    public String d;
}
