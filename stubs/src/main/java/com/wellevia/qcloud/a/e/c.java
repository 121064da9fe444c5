// Stand-in for the repackaged Tencent Cloud foundation task executors (com.tencent.qcloud.core, not served):
// two background pools.
package com.wellevia.qcloud.a.e;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class c {
    public static final Executor a = Executors.newCachedThreadPool();
    public static final Executor b = Executors.newCachedThreadPool();
}
