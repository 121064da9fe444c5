// Stand-in for the repackaged Tencent Cloud foundation task executors (com.tencent.qcloud.core, not served):
// a is the main thread, b a background pool.
package com.wellevia.qcloud.a.e;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class d {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
    public static final Executor b = Executors.newCachedThreadPool();
}
