/*
 * Checks SkinManager's skin loading through its callback after init with the Robolectric
 * application. Each load waits for whichever callback fires and compares the text it produced. A
 * built-in skin loads, while an empty name and a missing package both fail with the same message.
 */
package com.brimemex.support.skin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {

    /**
     * Turns the callback into a return value: success completes the future with "ok" and failure
     * with its message. get throws a TimeoutException if neither callback fires within 5 s, so a
     * silent load fails the test rather than hanging it.
     */
    private static String load(String skin, int strategy) throws Exception {
        final CompletableFuture<String> result = new CompletableFuture<>();
        SkinManager.getInstance().loadSkin(skin, new SkinManager.SkinLoadCallback() {
            @Override
            public void onSuccess() {
                result.complete("ok");
            }

            @Override
            public void onFailed(String errorMessage) {
                result.complete(errorMessage);
            }
        }, strategy);
        return result.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void builtInSkinLoadsAndAnEmptyNameResetsIt() throws Exception {
        // init runs before any loadSkin, in each test, because the manager is a shared singleton.
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("ok", load("night", -1));
        // the default skin is an empty load: the helper is reset and the callback reports it
        assertEquals("皮肤资源获取失败", load("", -1));
    }

    @Test
    public void missingSkinPackageFails() throws Exception {
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // With strategy 0, a package name that does not exist reaches onFailed with the same
        // message as the empty-name load.
        assertEquals("皮肤资源获取失败", load("absent.skin", 0));
    }
}
