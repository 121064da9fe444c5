/*
 * Drives the forced-update flow of TapTapUpdate.updateGame against LocalBackend under Robolectric.
 * The update check runs off the main thread, and its outcome shows a dialog through the main
 * looper, so tests wait with awaitDialog, which idles the looper and sleeps between tries. A
 * reachable backend leads to the forced-update dialog: confirm starts a view intent and exit ends
 * the process. An unreachable backend leads to an error dialog: cancel runs the caller's callback
 * and retry checks again. The field cancels counts those callback runs.
 */
package com.taptap.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.update.internal.UpdateTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class TapTapUpdateTest {
    private Activity activity;
    private LocalBackend backend;
    /**
     * The cancel callback passed to updateGame increments this field. JUnit creates a new instance
     * per test, so it starts at 0 each time.
     */
    private int cancels;

    @Before
    public void setUp() {
        // setup() takes the activity through its lifecycle so that dialogs can show on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TapTapSdk.init(activity, new TapTapSdkOptions("client", "token", 0));
    }

    @After
    public void tearDown() {
        // backend stays null in tests that never start it.
        if (backend != null) {
            backend.stop();
        }
    }

    /** Runs the main looper until a dialog other than the last one shows (the check runs on other threads). */
    private Dialog awaitDialog(Dialog last) throws InterruptedException {
        // 200 tries spaced 50 ms apart give the background check about ten seconds before the test
        // fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Comparing against last lets a caller wait for a new dialog while an older one is
            // still the latest shown.
            if (dialog != null && dialog != last && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog showed");
    }

    private Dialog forcedUpdate() throws Exception {
        // The backend starts before updateGame, so the very first check reaches it and leads to
        // the forced-update dialog.
        backend = LocalBackend.start();
        TapTapUpdate.updateGame(activity, () -> cancels++);
        return awaitDialog(null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aForcedUpdateShowsTheLatestVersionAndConfirmOpensItsPage() throws Exception {
        Dialog dialog = forcedUpdate();
        // The check sends the app's identifier and its version code, 3, as the query of the first
        // request.
        assertEquals("identifier=com.alvebex.yh&app_version_code=3", backend.received().get(0).query);
        assertEquals("1.0.2", text(dialog, R.id.force_update_game_version));
        assertEquals("2025-12-08", text(dialog, R.id.force_update_date));
        assertEquals("修复已知问题\n优化游戏体验", text(dialog, R.id.force_update_content));
        // The tips are visible when the package installed in the next test is absent.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tips_container).getVisibility());

        dialog.findViewById(R.id.force_update_confirm).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Without that package, confirm opens the backend's app page, with the tracker's session
        // id appended as sess_id.
        String page = "http://127.0.0.1:" + LocalBackend.PORT + "/app/228451";
        assertEquals(page + "?sess_id=" + UpdateTracker.INSTANCE.getSessionId(), intent.getDataString());
        // Confirm also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withTheTapTapAppTheTipsHideAndConfirmOpensTheAppsUpdateLink() throws Exception {
        // Registering a package with this name in Robolectric's package manager is enough for the
        // dialog to treat that app as present.
        PackageInfo tap = new PackageInfo();
        tap.packageName = "com.taptap";
        shadowOf(activity.getPackageManager()).installPackage(tap);
        Dialog dialog = forcedUpdate();
        assertEquals(View.GONE, dialog.findViewById(R.id.tips_container).getVisibility());
        dialog.findViewById(R.id.force_update_confirm).performClick();
        // In that case, the link uses the app's own scheme and carries the session id as utm_sid
        // instead of sess_id.
        assertEquals("taptap://app/228451/update?utm_sid=" + UpdateTracker.INSTANCE.getSessionId(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitEndsTheGameAfterTheClickIsTracked() throws Exception {
        Dialog dialog = forcedUpdate();
        // checkExit throws, which turns System.exit into a catchable SecurityException and keeps
        // the test JVM alive. checkPermission is empty so that every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.force_update_exit).performClick();
            // The exit runs through the main looper after the click has been tracked, so idling
            // 300 ms of looper time triggers it. The message carries status 0.
            SecurityException exit = assertThrows(SecurityException.class,
                    () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)));
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The security manager is removed in finally so that later tests run without it.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void aFailedCheckShowsTheErrorDialogWhoseCancelReachesTheCallerAndRetryChecksAgain() throws Exception {
        // no backend runs yet, so the checks fail
        TapTapUpdate.updateGame(activity, () -> cancels++);
        Dialog error = awaitDialog(null);
        error.findViewById(R.id.update_error_dialog_cancel).performClick();
        // The cancel callback runs through the main looper, so the looper is idled before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancels);

        TapTapUpdate.updateGame(activity, () -> cancels++);
        // Passing the old dialog makes the wait hold out for the fresh error dialog from the
        // second call.
        error = awaitDialog(error);
        // The backend starts only now, so the retry reaches it but the second check did not.
        backend = LocalBackend.start();
        error.findViewById(R.id.update_error_dialog_retry).performClick();
        Dialog forced = awaitDialog(error);
        assertTrue(forced.findViewById(R.id.force_update_game_version) != null);
        // A retry that succeeds never runs the cancel callback, so the count stays at 1 from the
        // first dialog.
        assertEquals(1, cancels);
    }
}
