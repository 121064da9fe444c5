/*
 * Tests PermissionConfigReader through OnePermissionUtil.getPermissions and getPermissionInfo,
 * which read a permissions asset and return JSON text for a key. The reader keeps parsed data in
 * static fields. A @Before step clears them by reflection, so every test parses the asset again.
 * The first test also checks that a second key, asked after the first, gets its own list. The
 * second wraps the context so that getAssets throws and expects both calls to return an empty
 * string.
 */
package com.wellevia.permission;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.wellevia.permission.open.OnePermissionUtil;
import com.wellevia.permission.opencore.PermissionConfigReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PermissionConfigReaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The reader keeps what it parsed for the life of the process. */
    @Before
    public void forgetParsedConfig() throws Exception {
        // The fields are found by name as strings, so renaming either one in
        // PermissionConfigReader makes every test fail with NoSuchFieldException.
        for (String name : new String[]{"permissionsArray", "permissionInfos"}) {
            Field field = PermissionConfigReader.class.getDeclaredField(name);
            field.setAccessible(true);
            // The target is null because the fields are static; the value is null so that the next
            // call reads the asset again.
            field.set(null, null);
        }
    }

    @Test
    public void getPermissionsListsTheGamesPermissionsInTheConfiguredLanguage() {
        // Key "1" lists CAMERA, RECORD_AUDIO and CLIPBOARD, with titles and descriptions in the
        // configured language; key "1001" below leaves out RECORD_AUDIO.
        assertEquals("[{\"id\":\"android.permission.CAMERA\",\"title\":\"相机\",\"desc\":\"用于扫码和拍照。\"},"
                        + "{\"id\":\"android.permission.RECORD_AUDIO\",\"title\":\"麦克风\",\"desc\":\"用于语音聊天。\"},"
                        + "{\"id\":\"android.permission.CLIPBOARD\",\"title\":\"剪贴板\",\"desc\":\"用于读取复制的邀请码。\"}]",
                OnePermissionUtil.getPermissions(context, "1"));
        // another game's key gets that game's list, not the one read first
        assertEquals("[{\"id\":\"android.permission.CAMERA\",\"title\":\"相机\",\"desc\":\"用于扫码和拍照。\"},"
                        + "{\"id\":\"android.permission.CLIPBOARD\",\"title\":\"剪贴板\",\"desc\":\"用于读取复制的邀请码。\"}]",
                OnePermissionUtil.getPermissions(context, "1001"));
    }

    @Test
    public void aMissingAssetGivesEmptyResults() {
        Context noAssets = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                // Throwing here makes the asset read fail at its very first step.
                throw new IllegalStateException("no assets");
            }
        };

        // Both lookups turn the failure into an empty string rather than null or an exception.
        assertEquals("", OnePermissionUtil.getPermissions(noAssets, "1"));
        assertEquals("", PermissionConfigReader.getPermissionInfo(noAssets, "android.permission.CAMERA"));
    }
}
