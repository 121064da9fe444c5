/*
 * Checks under Robolectric that the VOD and live child players accept a play source and report it
 * back. startPlayUrl answers 0 and getPlayUrl returns the same URL, and the VOD player also hands
 * back the TXPlayInfoParams it was given.
 */
package com.wellevia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.rtmp.TXPlayInfoParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChildPlayerTest {
    @Test
    public void vodPlayerPlaysAUrlOrParams() {
        WPVodChildPlayer player = new WPVodChildPlayer(RuntimeEnvironment.getApplication());
        assertEquals(0, player.startPlayUrl("https://vod.example/a.mp4"));
        assertEquals("https://vod.example/a.mp4", player.getPlayUrl());

        TXPlayInfoParams params = new TXPlayInfoParams();
        player.startPlayParams(params);
        // assertSame rather than assertEquals, so the player must return the very object passed
        // in, not a copy or a rebuilt one.
        assertSame(params, player.getPlayInfoParams());
    }

    @Test
    public void livePlayerPlaysAUrl() {
        WPLiveChildPlayer player = new WPLiveChildPlayer(RuntimeEnvironment.getApplication());
        assertEquals(0, player.startPlayUrl("rtmp://live.example/room"));
        assertEquals("rtmp://live.example/room", player.getPlayUrl());
    }
}
