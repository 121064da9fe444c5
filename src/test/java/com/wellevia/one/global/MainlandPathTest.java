package com.wellevia.one.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellevia.one.global.bridge.OneGlobalBridge;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.ShadowNativeActivity.class, Engine.ShadowOneGlobalJNI.class})
public class MainlandPathTest {
    private LocalBackend backend;
    private GameLauncher activity;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        backend = LocalBackend.start();
        Engine.calls.clear();
        activity = Robolectric.buildActivity(GameLauncher.class).setup().get();
        Engine.until(() -> OneGlobalBridge.getDefault().getInitResult(), "no init");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theLauncherInitsTheMainlandPathAndTheEngineLogsIn() {
        assertTrue(OneGlobalSDK.getDefault().isMainlandAPI());
        OneGlobalBridge.getDefault().login();
        String login = Engine.await("OnLoginSuccessResult");
        System.out.println(login + " " + Engine.calls);
        assertTrue(OneGlobalBridge.getDefault().getInitResult());
    }
}
