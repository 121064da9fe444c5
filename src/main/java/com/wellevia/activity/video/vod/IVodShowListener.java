/*
 * Told when a video-on-demand show completes, or told of a failure with a code and text.
 */
package com.wellevia.activity.video.vod;

public interface IVodShowListener {
    void onFail(int code, String error);
    void onComplete();
}
