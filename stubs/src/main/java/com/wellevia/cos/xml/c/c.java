// Stand-in for the repackaged Tencent COS SDK result listener (not served).
package com.wellevia.cos.xml.c;

import com.wellevia.cos.xml.model.a_2;

public interface c {
    void onSuccess(a_2 request, com.wellevia.cos.xml.model.b result);

    void onFail(a_2 request, com.wellevia.cos.xml.b.a clientException, com.wellevia.cos.xml.b.b serviceException);
}
