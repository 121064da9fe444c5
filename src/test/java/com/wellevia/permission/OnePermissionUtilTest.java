/*
 * Tests OnePermissionUtil's request flow, using a plain Activity as the game. A request makes the
 * game start PermissionSupportActivity. The test builds that helper from the started intent,
 * answers it through onRequestPermissionsResult, and then steps through any AlertDialog by
 * clicking its buttons. Every outcome lands in the shared results list as a permission=granted
 * string, and each test compares that list with what the user's choices should produce. The
 * clipboard permission is granted through a dialog with no helper. Two requests from the same
 * activity run one after the other: the second helper starts only once the first has been
 * answered.
 */
package com.wellevia.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.wellevia.permission.newapi.PermissionSupportActivity;
import com.wellevia.permission.open.OnePermissionUtil;
import com.wellevia.permission.opencore.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnePermissionUtilTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * Not an Android-defined permission; its granted state is kept by the library, as the
     * clipboard test shows through refreshPermissionState and closeClipboardPermission.
     */
    private static final String CLIPBOARD = "android.permission.CLIPBOARD";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh activity whose
     * queue of started activities helper() reads.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each callback appends p=granted, such as "android.permission.CAMERA=true", so a test sees
     * both the order and any duplicate reports.
     */
    private final List<String> results = new ArrayList<>();

    private void request(String permission, String[] tips) {
        // The tips array is read by position; the denial test passes a title, the retry message
        // and a settings text.
        OnePermissionUtil.requestPermission(game, permission, tips, (p, granted) -> results.add(p + "=" + granted));
    }

    /** Starts the helper activity that the game activity was asked to start (the system's permission screens are passed by). */
    private ActivityController<PermissionSupportActivity> helper() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Intents with no component are the system's own screens and are passed over; the first
        // explicit intent is the helper's.
        while (intent.getComponent() == null) {
            intent = shadowOf(game).getNextStartedActivity();
        }
        // After setup() the helper has already requested its permission, which answer() and the
        // granted test read back.
        return Robolectric.buildActivity(PermissionSupportActivity.class, intent).setup();
    }

    private static void answer(PermissionSupportActivity helper, int result, boolean rationale) {
        // Uses the request the helper actually made, so the reply carries its request code and
        // permission array.
        ShadowActivity.PermissionsRequest request = shadowOf(helper).getLastRequestedPermission();
        // Set before the result is delivered, because it decides how the denial is handled: true
        // leads to the retry tip, false to the settings dialog.
        shadowOf(helper.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[0], rationale);
        // One result only, matching the single permission each helper asks for.
        helper.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling runs whatever the click posted, such as the callback or the next screen, before
        // the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the dialog that was clicked, not any dialog the click opened.
        return dialog;
    }

    @Test
    public void checkSelfPermissionFollowsTheSystem() {
        assertFalse(OnePermissionUtil.checkSelfPermission(app, CAMERA));
        shadowOf(app).grantPermissions(CAMERA);
        assertTrue(OnePermissionUtil.checkSelfPermission(app, CAMERA));
    }

    @Test
    public void aGrantedRequestIsReportedAndClosesTheHelper() {
        OnePermissionUtil.requestPermission(game, CAMERA, (p, granted) -> results.add(p + "=" + granted));
        PermissionSupportActivity helper = helper().get();
        assertArrayEquals(new String[]{CAMERA}, shadowOf(helper).getLastRequestedPermission().requestedPermissions);

        answer(helper, PackageManager.PERMISSION_GRANTED, false);

        assertEquals(Arrays.asList(CAMERA + "=true"), results);
        // The helper finishes itself once it has reported the result.
        assertTrue(helper.isFinishing());
    }

    @Test
    public void aDenialShowsTheRetryTipAndCancelReportsDenied() {
        request(CAMERA, new String[]{"Camera", "Please allow the camera", "Open the settings"});
        PermissionSupportActivity helper = helper().get();

        answer(helper, PackageManager.PERMISSION_DENIED, true);
        // The negative button cancels the retry tip; its message comes from the second tips entry,
        // and the positive button shows a fixed retry label.
        AlertDialog dialog = click(AlertDialog.BUTTON_NEGATIVE);

        assertEquals("Please allow the camera", shadowOf(dialog).getMessage());
        assertEquals("重试", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals(Arrays.asList(CAMERA + "=false"), results);
    }

    @Test
    public void aDenialForEverOffersTheSettingsAndChecksAgainOnReturn() {
        // no tips of the caller's: they come from lib_wellevia_permissions.json in the configured language
        request(CAMERA, null);
        PermissionSupportActivity helper = helper().get();

        answer(helper, PackageManager.PERMISSION_DENIED, false);
        // The positive button of the denied-for-ever dialog opens the system settings.
        AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("相机权限", shadowOf(dialog).getTitle());
        assertEquals("相机权限已关闭，请到设置中打开。", shadowOf(dialog).getMessage());
        // Started for a result, so the helper regains control when the player returns from
        // settings.
        Intent settings = shadowOf(helper).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(app).grantPermissions(CAMERA);
        // The player comes back with RESULT_CANCELED, yet the result reported is true, because the
        // outcome comes from checking the permission again, not from the result code.
        shadowOf(helper).receiveResult(settings, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList(CAMERA + "=true"), results);
    }

    @Test
    public void clipboardConsentIsAskedInTheGameAndKeptUntilClosed() {
        request(CLIPBOARD, null);
        // No helper() here: the consent dialog is the latest AlertDialog straight after the
        // request.
        AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("剪贴板权限", shadowOf(dialog).getTitle());
        assertEquals(Arrays.asList(CLIPBOARD + "=true"), results);

        // Called before the check, which then reports the consent just given as granted.
        PermissionManager.refreshPermissionState(app);
        assertTrue(OnePermissionUtil.checkSelfPermission(app, CLIPBOARD));

        OnePermissionUtil.closeClipboardPermission(app);
        assertFalse(OnePermissionUtil.checkSelfPermission(app, CLIPBOARD));
    }

    @Test
    public void openApplicationSettingsShowsTheAppsDetails() {
        OnePermissionUtil.openApplicationSettings(game);

        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data Uri uses the package: scheme with the application's package name.
        assertEquals(Uri.parse("package:com.alvebex.yh"), intent.getData());
    }

    @Test
    public void leavingTheHelperWithoutAnAnswerReportsADenial() {
        request(CAMERA, null);
        // Destroying the helper without any permission result still calls back once, with false.
        helper().pause().stop().destroy();

        assertEquals(Arrays.asList(CAMERA + "=false"), results);
    }

    @Test
    public void requestsOfOneActivityRunOneAfterAnother() {
        request(CAMERA, null);
        request(Manifest.permission.RECORD_AUDIO, null);
        Intent first = shadowOf(game).getNextStartedActivity();
        // The second request has started nothing yet: only the first helper's intent is in the
        // queue.
        assertNull(shadowOf(game).getNextStartedActivity());

        // The first intent was already taken off the queue above, so its helper is built from it
        // directly instead of through helper().
        answer(Robolectric.buildActivity(PermissionSupportActivity.class, first).setup().get(), PackageManager.PERMISSION_GRANTED, false);
        // Answering the first request is what makes the game start the second helper.
        PermissionSupportActivity second = helper().get();

        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(second).getLastRequestedPermission().requestedPermissions);
    }
}
