// Stand-in for the Tencent LiteAV VOD player (not served by any registry; a renderer and decoder are not rebuilt):
// it keeps what it was asked to play so that a caller can read it back.
package com.tencent.rtmp;

import android.content.Context;

public class TXVodPlayer {
    private final Context context;
    private String playUrl;
    private TXPlayInfoParams playInfoParams;

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    /** Returns 0 when the URL is accepted, -1 for an empty one. */
    public int startVodPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        playUrl = url;
        playInfoParams = null;
        return 0;
    }

    public void startVodPlay(TXPlayInfoParams params) {
        playInfoParams = params;
        playUrl = null;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public TXPlayInfoParams getPlayInfoParams() {
        return playInfoParams;
    }
}
