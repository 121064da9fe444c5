/*
 * Shares one fixed pool of five threads for background tasks. Its queue is unbounded, so extra
 * tasks wait instead of being rejected. Idle threads, core ones included, exit after five seconds.
 */
package com.wellevia.activity.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5,5, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    static {
        pool.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public static int getActiveCount(){
        return pool.getActiveCount();
    }

    public static long getTaskCount(){
        return pool.getTaskCount();
    }
}
