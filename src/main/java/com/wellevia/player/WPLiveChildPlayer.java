/*
 * Live-stream player built on the Tencent live player implementation, adding a URL entry point
 * that forwards to startLivePlay.
 */
package com.wellevia.player;

import android.content.Context;

import com.tencent.live2.impl.V2TXLivePlayerImpl;

/**
 * 直播子播放器
 */
public final class WPLiveChildPlayer extends V2TXLivePlayerImpl {

    public WPLiveChildPlayer(Context context) {
        super(context);
    }

    /**
     * Returns the result code from startLivePlay unchanged.
     */
    public int startPlayUrl(String url) {
        return super.startLivePlay(url);
    }
}
