/*
 * Checks under Robolectric that UnifyUtil's device id has 32 characters, is written to the
 * WP_COMMON_UNIFY preferences under DEVICE_ID, and comes back unchanged on a second call, while
 * the group id is stable between calls and differs from the device id.
 */
package com.wellevia.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.wellevia.android.common.utils.UnifyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnifyUtilTest {
    @Test
    public void theDeviceIdIsMadeOnceAndStoredWhileTheGroupIdLivesInMemory() {
        Context context = RuntimeEnvironment.getApplication();
        String id = UnifyUtil.getDeviceID(context);
        assertEquals(32, id.length());
        // Reading the preference directly shows the id was stored on disk.
        assertEquals(id, context.getSharedPreferences("WP_COMMON_UNIFY", Context.MODE_PRIVATE).getString("DEVICE_ID", null));
        assertEquals(id, UnifyUtil.getDeviceID(context));
        assertEquals(UnifyUtil.getGroupID(), UnifyUtil.getGroupID());
        assertNotEquals(id, UnifyUtil.getGroupID());
    }
}
