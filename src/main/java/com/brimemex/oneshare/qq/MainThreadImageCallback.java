/*
 * Receives the result of an asynchronous bitmap load and posts it to the main looper. A loaded
 * bitmap goes to SuccessRunnable and a failure goes to ErrorRunnable, which reach the handler,
 * bundle and share type through this object.
 */
package com.brimemex.oneshare.qq;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.oneshare.common.ImageLoader;

/**
 * 加载图片完成后切到主线程调用分享
 */
class MainThreadImageCallback implements ImageLoader.BitmapCallback {

    final TencentShareHandler handler;
    final Bundle bundle;
    final int shareType;

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Posting through the main looper means that the share or the error report runs on the UI
        // thread, whatever thread the loader calls back on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SuccessRunnable(this, bitmap));
    }

    @Override
    public void onImageError(Exception e) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ErrorRunnable(this, e));
    }

    MainThreadImageCallback(TencentShareHandler handler, Bundle bundle, int shareType) {
        this.handler = handler;
        this.bundle = bundle;
        this.shareType = shareType;
    }

}
