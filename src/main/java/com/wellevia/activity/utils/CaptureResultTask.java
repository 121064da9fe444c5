/*
 * Last step of the capture chain. It takes the bitmap from the one-slot array filled earlier. It
 * reaches the activity, handler and callback through its CaptureBitmapTask, that task's bridge,
 * and the bridge's CaptureWebViewTask.
 */
package com.wellevia.activity.utils;

import android.graphics.Bitmap;

import com.wellevia.activity.ActivitySDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Encodes the captured bitmap as PNG, saves it in the app's cache folder and hands path and bytes
 * to the capture callback on the task's thread.
 */
class CaptureResultTask implements Runnable {
    final CaptureBitmapTask bitmapTask;
    final Bitmap[] result;

    CaptureResultTask(CaptureBitmapTask bitmapTask, Bitmap[] result) {
        this.bitmapTask = bitmapTask;
        this.result = result;
    }

    @Override
    public void run() {
        final CaptureWebViewTask task = bitmapTask.jsBridge.task;
        final ActivitySDK.OnCaptureCallback callback = task.callback;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect; encoding into memory first
            // means the same bytes go to both the file and the callback.
            result[0].compress(Bitmap.CompressFormat.PNG, 100, out);
            final byte[] data = out.toByteArray();
            // The millisecond timestamp gives each capture its own file name in the cache folder.
            final File file = new File(task.activity.getCacheDir(), "capture_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(data);
            }
            // Both outcomes are posted through the task's handler, so the callback always runs on
            // that handler's thread.
            task.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(file.getAbsolutePath(), data);
                }
            });
        } catch (Exception e) {
            // Any failure, including a null bitmap in result[0] or a failed write, is reported as
            // code -4.
            Logger.e("capture save fail: " + e.getMessage());
            task.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(-4, "fail to save web bitmap");
                }
            });
        }
    }
}
