/*
 * Checks that HTBroadcastReceiver passes the "cmd" extra of a received intent to
 * nativeSendCommand, with Robolectric swapping that method for ShadowEngine's recorder. Two
 * intents are sent, one with the extra and one without. The recorded list must hold only the first
 * command, so an intent that lacks the extra sends nothing.
 */
package com.alvebex.yhwrapper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HTBroadcastReceiverTest.ShadowEngine.class)
public class HTBroadcastReceiverTest {
    /** The engine's part: records the commands that reach its native side. */
    @Implements(HTBroadcastReceiver.class)
    public static class ShadowEngine {
        /**
         * The list is static because Robolectric creates shadow instances itself, so the test
         * reads the list through the class.
         */
        static final List<String> commands = new ArrayList<>();

        @Implementation
        public void nativeSendCommand(String cmd) {
            commands.add(cmd);
        }
    }

    @Test
    public void theCmdExtraReachesTheEngine() {
        HTBroadcastReceiver receiver = new HTBroadcastReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("cmd", "stat fps"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals(List.of("stat fps"), ShadowEngine.commands);
    }
}
