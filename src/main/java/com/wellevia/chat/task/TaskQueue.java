/*
 * Runs BaseTask objects one at a time. All queue state is guarded by the object's lock.
 */
package com.wellevia.chat.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs its tasks one at a time, in order, on the main thread. A task ends by telling the queue
 * of its success or failure, or asks to run again with requeue, which puts it at the back.
 */
public class TaskQueue {
    private final Deque<BaseTask> pending = new ArrayDeque<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BaseTask running;

    public synchronized void add(BaseTask task) {
        task.setTaskQueue(this);
        pending.add(task);
        next();
    }

    public synchronized void requeue(BaseTask task) {
        // With A running and B pending, A's requeue leaves [B, A], so B runs before A's retry.
        finish(task);
        add(task);
    }

    public synchronized void onTaskSuccess(BaseTask task) {
        finish(task);
        next();
    }

    public synchronized void onTaskFail(BaseTask task) {
        finish(task);
        next();
    }

    private void finish(BaseTask task) {
        // Only the task that is currently running clears the slot; a report from any other task
        // leaves the running one in place.
        if (running == task) {
            running = null;
        }
    }

    private void next() {
        if (running != null || pending.isEmpty()) {
            return;
        }
        running = pending.poll();
        // Posting means the task runs later on the main thread, after this lock is released, even
        // when add was called on the main thread.
        mainHandler.post(running);
    }
}
