/*
 * Checks that SDKInfoSyncAPI returns the test app's settings, read first from the SDK config asset
 * and then, once OneSdkConfig's cached asset read is marked not loaded, from the app resources.
 * Both paths must give app id 1001, its key, the MAINLAND area and the same per-SDK domain lists.
 * A key the config lacks gives an empty array, not null.
 */
package com.wellevia.sdkinfosync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.wellevia.sdkinfosync.internal.OneSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SDKInfoSyncAPITest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void assertTestAppConfig() {
        assertEquals("1001", SDKInfoSyncAPI.getAppId(context));
        assertEquals("chat-signs-with-test-app-key-1001", SDKInfoSyncAPI.getAppKey(context));
        assertEquals(SDKInfoSyncAPI.Area.MAINLAND, SDKInfoSyncAPI.getArea(context));
        // Each call names an SDK section and a key and gets that key's values as an array; every
        // list here holds one entry.
        assertArrayEquals(new String[]{"http://127.0.0.1:18380"},
                SDKInfoSyncAPI.ConfigFile.getSDKParamArray(context, "oneSdk", "coreDomain"));
        assertArrayEquals(new String[]{"127.0.0.1:18381"},
                SDKInfoSyncAPI.ConfigFile.getSDKParamArray(context, "imSdk", "tcpDomain"));
        assertArrayEquals(new String[0], SDKInfoSyncAPI.ConfigFile.getSDKParamArray(context, "imSdk", "none"));
    }

    @Test
    public void theSdkConfigIsReadAndDecryptedFromTheAsset() {
        assertTestAppConfig();
    }

    @Test
    public void withoutTheAssetTheSameValuesComeFromTheResources() throws Exception {
        Field loaded = OneSdkConfig.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        // The static flag is saved here and restored in finally, so tests run after this one still
        // read from the asset.
        Object before = loaded.get(null);
        // the asset's read is cached; a failed read is what makes the reader take the resources
        loaded.set(null, false);
        try {
            assertTestAppConfig();
        } finally {
            loaded.set(null, before);
        }
    }
}
