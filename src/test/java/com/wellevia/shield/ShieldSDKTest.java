/*
 * Tests ShieldSDK's watermark and screen-capture protections on Robolectric activities, driving
 * time through the paused main looper. Watermark checks are seen as checkWatermark events recorded
 * by the DfgaPlatform singleton, which may still hold events from earlier tests. Each test
 * therefore counts events before and after an action instead of expecting an absolute number.
 * Other cases move a watermark to a new activity with new text, secure both the window and a
 * nested SurfaceView, and draw onto bitmaps.
 */
package com.wellevia.shield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wellevia.dfga.sdk.DfgaPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShieldSDKTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Keeps only the params of events named checkWatermark; any other event the platform records
     * is skipped.
     */
    private static List<Map<String, String>> watermarkChecks() {
        List<Map<String, String>> checks = new ArrayList<>();
        for (DfgaPlatform.Event event : DfgaPlatform.getInstance().getEvents()) {
            if (event.name.equals("checkWatermark")) {
                checks.add(event.params);
            }
        }
        return checks;
    }

    @Test
    public void aShownWatermarkIsCheckedEveryMinuteUntilHidden() {
        int before = watermarkChecks().size();
        // The role and server given here come back as roleId and serverId in the check's params.
        ShieldSDK.getInstance().updateUserInfo("r1", "s1");
        ShieldSDK.getInstance().showWatermark(game, "10001 r1", 0.3f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShieldSDK.getInstance().hasWatermarkView(game));
        Map<String, String> check = watermarkChecks().get(before);
        assertEquals("10001 r1", check.get("content"));
        // The check reports wmInstances as the string "6" for this single showWatermark call.
        assertEquals("6", check.get("wmInstances"));
        assertEquals("r1", check.get("roleId"));
        assertEquals("s1", check.get("serverId"));

        // One check on show plus one after 60 simulated seconds gives before + 2; idleFor advances
        // the looper clock, so the minute timer fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(before + 2, watermarkChecks().size());
        ShieldSDK.getInstance().hideWatermark(game);
        // A further 120 seconds, two more periods, adds no check after hiding, so hiding also
        // stops the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertFalse(ShieldSDK.getInstance().hasWatermarkView(game));
        assertEquals(before + 2, watermarkChecks().size());
    }

    @Test
    public void aWatermarkShowsAgainOnTheNextActivityWithItsNewText() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ShieldSDK.getInstance().showWatermark(first.get(), "10001 r1", 0.3f);
        shadowOf(Looper.getMainLooper()).idle();
        // The first activity is fully destroyed before the watermark is shown again on game, where
        // it must then appear.
        first.pause().stop().destroy();
        ShieldSDK.getInstance().showWatermark(game, "10001 r2", 0.3f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShieldSDK.getInstance().hasWatermarkView(game));

        int before = watermarkChecks().size();
        // Showing again on the same activity with r3 changes the text that the next timed check,
        // 60 seconds on, reports.
        ShieldSDK.getInstance().showWatermark(game, "10001 r3", 0.3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("10001 r3", watermarkChecks().get(before).get("content"));
        // Hidden at the end so the singleton's minute timer does not keep posting checks after
        // this test.
        ShieldSDK.getInstance().hideWatermark(game);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenCaptureIsForbiddenForTheWindowAndTheGameSurface() {
        List<Boolean> secured = new ArrayList<>();
        FrameLayout content = new FrameLayout(game);
        // The override records each setSecure value before passing it on, which shows whether the
        // SDK reached the surface nested in the content view.
        content.addView(new SurfaceView(game) {
            @Override
            public void setSecure(boolean isSecure) {
                secured.add(isSecure);
                super.setSecure(isSecure);
            }
        });
        game.setContentView(content);
        ShieldSDK.getInstance().forbiddenShootScreen(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // Exactly one call, with true: the SurfaceView inside the FrameLayout was secured once,
        // alongside the window's FLAG_SECURE.
        assertEquals(List.of(true), secured);
    }

    @Test
    public void aWatermarkIsDrawnOnlyOnAMutableBitmap() {
        Bitmap shot = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        assertTrue(ShieldSDK.getInstance().drawWaterMark(RuntimeEnvironment.getApplication(), "10001 r1", shot));
        // createBitmap with a size and config gives a mutable bitmap, while copy(..., false) gives
        // an immutable one. drawWaterMark answers true for the first and false for the second
        // instead of throwing.
        assertFalse(ShieldSDK.getInstance().drawWaterMark(RuntimeEnvironment.getApplication(), "10001 r1", shot.copy(Bitmap.Config.ARGB_8888, false)));
    }
}
