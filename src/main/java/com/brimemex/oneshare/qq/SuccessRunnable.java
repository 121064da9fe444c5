/*
 * When run, hands the loaded bitmap to the callback's handler.shareBitmap, together with the
 * callback's bundle and share type.
 */
package com.brimemex.oneshare.qq;

import android.graphics.Bitmap;

/**
 * 图片加载成功回调，切到主线程后分享
 */
class SuccessRunnable implements Runnable {

    final MainThreadImageCallback callback;
    final Bitmap bitmap;

    SuccessRunnable(MainThreadImageCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.handler.shareBitmap(callback.bundle, bitmap, callback.shareType);
    }
}
