// Stand-in for the Tencent LiteAV live player (not served by any registry; a renderer and decoder are not rebuilt):
// it keeps the stream it was asked to play.
package com.tencent.live2.impl;

import android.content.Context;

public class V2TXLivePlayerImpl {
    private final Context context;
    private String playUrl;

    public V2TXLivePlayerImpl(Context context) {
        this.context = context;
    }

    /** Returns 0 when the URL is accepted, -2 (invalid parameter) for an empty one. */
    public int startLivePlay(String url) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        playUrl = url;
        return 0;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
