/*
 * Shared single-thread executor: submitted skin tasks run one at a time, in the order they were
 * submitted.
 */
package com.brimemex.support.skin.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 皮肤加载线程：单线程，加载按提交顺序执行
 */
public class SkinExecutors {

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private SkinExecutors() {
    }
}
