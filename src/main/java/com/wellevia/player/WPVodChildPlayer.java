/*
 * On-demand player built on the Tencent VOD player, exposing start methods that forward either
 * play-info params or a URL to the matching startVodPlay overload.
 */
package com.wellevia.player;

import android.content.Context;

import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;

/**
 * 腾讯点播子播放器
 */
public final class WPVodChildPlayer extends TXVodPlayer {

    public WPVodChildPlayer(Context context) {
        super(context);
    }

    public void startPlayParams(TXPlayInfoParams txPlayInfoParams) {
        super.startVodPlay(txPlayInfoParams);
    }

    /**
     * Only the URL variant returns startVodPlay's int result; the params variant returns nothing.
     */
    public int startPlayUrl(String url) {
        return super.startVodPlay(url);
    }
}
