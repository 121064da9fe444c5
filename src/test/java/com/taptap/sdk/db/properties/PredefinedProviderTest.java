/*
 * Checks the property map that PredefinedProvider builds from SDK options and an event context,
 * under Robolectric. Each test goes through provide, which initialises the core SDK, builds
 * options from the given game version, channel and region, and blocks on the suspending provide
 * call. Both calls in one test share the same EventContext and SDK state. Per-install values such
 * as install_uuid therefore stay equal between the calls, while t_log_id and event_index change
 * with each call.
 */
package com.taptap.sdk.db.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.db.EventContext;
import com.taptap.sdk.initializer.api.model.RegionType;
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class PredefinedProviderTest {
    /**
     * The activity is only built, never set up. The tests need it only as the context handed to
     * the SDK and the options.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    /**
     * One context serves every call in a test. Its session id comes back as session_uuid, and the
     * event index climbs across calls: 1, then 2.
     */
    private final EventContext events = new EventContext("session-1");

    private Map<String, ?> provide(String gameVersion, RegionType region, boolean automatically)
            throws InterruptedException {
        // This runs again on every provide call. The test expects the repeated init to leave
        // install-level values such as install_uuid unchanged.
        TapTapSdk.init(activity, new com.taptap.sdk.core.TapTapSdkOptions("client", "token", 0));
        PredefinedProvider provider =
                new PredefinedProvider(new TapTapSdkOptions(activity, gameVersion, "taptap", region));
        // provide is a Kotlin suspend function, so from Java it takes a Continuation as its last
        // argument. runBlocking supplies one and blocks until the map is ready.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> provider.provide(events, automatically, continuation));
    }

    @Test
    public void provideGivesTheDeviceAppAndSessionProperties() throws Exception {
        // With a null game version, app_version falls back to the value asserted below. The second
        // test shows that a given version replaces it.
        Map<String, ?> first = provide(null, RegionType.GLOBAL, true);
        Map<String, ?> second = provide(null, RegionType.GLOBAL, false);
        assertEquals("Android", first.get("os"));
        assertEquals("1.0.1.39127", first.get("app_version"));
        assertEquals("taptap", first.get("channel"));
        assertEquals("session-1", first.get("session_uuid"));
        assertEquals(first.get("install_uuid"), second.get("install_uuid"));
        // t_log_id is new for every call.
        assertNotEquals(first.get("t_log_id"), second.get("t_log_id"));
        assertEquals(1L, first.get("event_index"));
        assertEquals(2L, second.get("event_index"));
        // The flag is present only when automatically is true. With false it is absent, not stored
        // as false.
        assertEquals(true, first.get("is_automatically_log"));
        assertFalse(second.containsKey("is_automatically_log"));
        // The GLOBAL region yields device_id2 and no oaid. CN does the reverse, as the next test
        // checks.
        assertTrue(first.containsKey("device_id2"));
        assertFalse(first.containsKey("oaid"));
    }

    @Test
    public void aGivenGameVersionWinsAndTheMainlandRegionSendsTheOaid() throws Exception {
        Map<String, ?> properties = provide("2.3.0", RegionType.CN, false);
        assertEquals("2.3.0", properties.get("app_version"));
        assertTrue(properties.containsKey("oaid"));
        assertFalse(properties.containsKey("device_id2"));
    }
}
