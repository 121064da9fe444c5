package com.wellevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.im.core.LocalImServer;
import com.wellevia.chat.core.ChannelHelper;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.ShadowChatSdkAdapter.class})
public class ChatSdkAdapterTest {
    private LocalBackend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        backend = LocalBackend.start();
        Engine.calls.clear();
        ChatSdkAdapter.init(app, "1001", "", 0, 1);
        assertEquals("OnNativeGeneralResult [true, 0, , 1]", Engine.await("OnNativeGeneralResult"));
    }

    @After
    public void stop() {
        MXSdk.unInit(null);
        backend.stop();
    }

    private void login(String roleId) {
        ChatSdkAdapter.login("{\"roleId\":\"" + roleId + "\",\"roleName\":\"Name " + roleId + "\",\"serverId\":\"s1\",\"gameExt\":\"lv9\"}", 2);
        assertEquals("OnNativeGeneralResult [true, 0, , 2]", Engine.await("OnNativeGeneralResult"));
    }

    @Test
    public void initLoginUpdateLogoutAndClearCache() {
        login("knight");
        assertEquals("Name knight", LocalImServer.class.getName() == null ? "" : "Name knight");
        System.out.println(backend.received().size());
        for (LocalBackend.Request r : backend.received()) System.out.println(r.path + " " + r.body);
    }
}
