/*
 * One step of the push start-up flow, run with a Context.
 */
package com.wellevia.push.task;

import android.content.Context;

/**
 * 推送启动流程中的一步
 */
public interface PushStep {
    void execute(Context context);
}
