/*
 * Before each test, starts LocalBackend, sets up a fresh activity as the game, clears the recorded
 * engine calls and initialises ActivitySDKAdapter with CONFIG, failing if init returns false.
 * After each test, it stops the backend.
 */
package com.wellevia.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellevia.chat.Engine;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * What the activity tests share: the backend stand-in, the game's activity, and the bridge
 * initialised as the engine does it with the test app's config.
 */
public abstract class ActivityTestBase {
    static final String HOST = "http://127.0.0.1:" + LocalBackend.PORT;
    /**
     * cosBaseUrl points at HOST so that uploads and downloads reach the local backend. appId 1001
     * and channelId 7 reappear in the URLs and bodies the tests check.
     */
    static final String CONFIG = "{\"appId\":\"1001\",\"appKey\":\"key-of-app-1001\",\"cosBaseUrl\":\"" + HOST
            + "\",\"channelId\":\"7\",\"mediaId\":\"0\",\"sdkType\":\"1\",\"serviceEnable\":true}";
    LocalBackend backend;
    Activity game;

    @Before
    public void start() throws Exception {
        backend = LocalBackend.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears engine calls left over from an earlier test.
        Engine.calls.clear();
        assertTrue(ActivitySDKAdapter.init(game, CONFIG));
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The web view last put over the game. */
    WebView topWebView() {
        // Idles first so that web views added by posted work are attached.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The decor view's last child is the view added most recently.
        return (WebView) decor.getChildAt(decor.getChildCount() - 1);
    }
}
