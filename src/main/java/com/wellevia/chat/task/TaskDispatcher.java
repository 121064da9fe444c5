/*
 * Eagerly created singleton wrapping one TaskQueue, so every task added anywhere runs in a single
 * line, one after another.
 */
package com.wellevia.chat.task;

/**
 * The chat SDK's one task queue: token, config and IM login tasks run through it in turn.
 */
public final class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final TaskQueue taskQueue = new TaskQueue();

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void addTask(BaseTask task) {
        taskQueue.add(task);
    }
}
