/*
 * Logs in to the IM SDK through MxChatDelegate and requeues itself on each error until its retry
 * budget is spent. It then reports failure to the caller and onTaskFail; a success reaches the
 * caller and then onTaskSuccess.
 */
package com.wellevia.chat.task;

import com.sdk.mxsdk.MXCallBack;
import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.core.im.MxChatDelegate;
import com.wellevia.chat.util.ChatLogUtils;

public class ImLoginTask extends BaseTask {

    private WMChatCallBack callback;

    public ImLoginTask(WMChatCallBack callback) {
        super("LoginImTask");
        this.callback = callback;
    }


    @Override
    public void run() {

        MxChatDelegate.getDefault().loginIm(new MXCallBack() {
            @Override
            public void onError(int code, String errorMsg) {
                ChatLogUtils.info("IM SDK login failed, code = %d, msg = %s", code, errorMsg);
                //失败加入任务重试
                if (retryCount > 0) {
                    // retryCount is a field of this task, so the count carries over across
                    // requeues: a budget of 5 allows six login attempts in all.
                    retryCount--;
                    taskQueue.requeue(ImLoginTask.this);
                    ChatLogUtils.info(" 尝试重新登录 还有 %d 次机会 msg = %s", retryCount, errorMsg);
                } else {
                    if (callback != null) {
                        callback.onFail(code, errorMsg);
                    }
                    taskQueue.onTaskFail(ImLoginTask.this);
                }
            }

            @Override
            public void onSuccess() {
                ChatLogUtils.debug("IM SDK login success");
                if (callback != null) {
                    callback.onSuccess();
                }
                taskQueue.onTaskSuccess(ImLoginTask.this);
            }
        });
    }

}
