/*
 * Base for queued runnable tasks, holding a name, a retry budget starting at 5, and the owning
 * TaskQueue, which must be set before run.
 */
package com.wellevia.chat.task;

public abstract class BaseTask implements Runnable {

    /** 任务所在的队列 */
    protected TaskQueue taskQueue;

    protected int retryCount = 5;

    public int getRetryCount() {
        return retryCount;
    }

    public void setTaskQueue(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }


    protected String taskName;

    public BaseTask(String taskName) {
        this.taskName = taskName;
    }


}
