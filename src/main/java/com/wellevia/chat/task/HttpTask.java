/*
 * Sends a form through ChatApi.sendForm and retries on failure by putting itself back on its
 * TaskQueue. While retries remain, each failure decrements retryCount and requeues the task. Once
 * retries run out, the caller's callback gets onFail and the queue gets onTaskFail; a success goes
 * to the callback and then to onTaskSuccess.
 */
package com.wellevia.chat.task;

import com.wellevia.chat.core.ChatApi;
import com.wellevia.chat.util.ChatLogUtils;

import java.util.Map;

/**
 * 可重试的Http请求任务
 */
public class HttpTask extends BaseTask {

    private String url;
    private Map<String, String> params;
    private ChatApi.ResponseCallback callback;

    public HttpTask(String url, Map<String, String> params, ChatApi.ResponseCallback callback) {
        super(url);
        this.url = url;
        this.params = params;
        this.callback = callback;
    }


    @Override
    public void run() {

        ChatLogUtils.debug("HttpTask 执行: " + url + "   还剩:" + getRetryCount() + "次 尝试机会");

        ChatApi.sendForm(url, params, new ChatApi.ResponseCallback() {
            @Override
            public void onFail(int code, String errorMsg) {
                // With the default budget of 5, the form is sent up to six times, and the caller
                // hears only the last failure.
                if (retryCount > 0) {
                    retryCount--;
                    taskQueue.requeue(HttpTask.this);
                    ChatLogUtils.debug("HttpTask 失败加入任务栈 等待执行: " + url + "   还剩:" + retryCount + "次 尝试机会");
                } else {
                    if (callback != null){
                        callback.onFail(code, errorMsg);
                    }
                    taskQueue.onTaskFail(HttpTask.this);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                taskQueue.onTaskSuccess(HttpTask.this);
            }
        });

    }





}
