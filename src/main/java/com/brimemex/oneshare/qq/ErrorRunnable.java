/*
 * Runs on the main thread after a web image fails to load for a QQ share. It reports the failure
 * to ShareManager, using the activity held by the callback's share handler.
 */
package com.brimemex.oneshare.qq;

import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.ShareManager;

/**
 * 错误回调，切到主程
 */
class ErrorRunnable implements Runnable {

    final MainThreadImageCallback callback;
    final Exception exception;

    ErrorRunnable(MainThreadImageCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        ShareManager.INSTANCE.handleShareException2(callback.handler.activity, ShareErrorCodes.ERROR_MSG_30012, exception, ShareErrorCodes.ERROR_CODE_30012);
    }
}
