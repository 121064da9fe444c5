/*
 * Robolectric tests of the real-name form in CheckUserIdentificationFragment and of the confirmed
 * view in RealNameAuthenticatedFragment, against a local backend. The fill helper signs an account
 * in, registers a listener that records result codes and types a name and ID number. It then
 * presses confirm. Each test waits for one outcome: success, a review dialog that saves only when
 * the review passes, a failed review, or an input rule stopping the request before it is sent.
 */
package com.evdavan.sdk;

import static com.evdavan.sdk.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.dialog.LibDialog;
import com.evdavan.sdk.manager.AccountStorage;
import com.evdavan.sdk.manager.RealNameManager;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.setting.CheckUserIdentificationFragment;
import com.evdavan.sdk.ui.setting.RealNameAuthenticatedFragment;
import com.evdavan.sdk.util.ResourceUtil;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private static LocalBackend backend;
    /**
     * A new list for each test, since JUnit makes a fresh instance for every test method.
     */
    private final List<Integer> results = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Returns right after the click without waiting, so each test decides what to wait for.
     */
    private ActivityAuthCode fill(String name, String idNumber) {
        // Signs in with a secure score of 40 and no identification, so later checks show what the
        // form changed.
        signIn("{userId:21,token:'t21',secureScore:'40'}");
        RealNameManager.getInstance().setOnRealNameResultListener(results::add);
        ActivityAuthCode activity = open(CheckUserIdentificationFragment.class, null);
        // The legal notice is on the form before anything is typed.
        assertEquals("根据国家规定，游戏用户需要进行实名认证", text(activity, "tvRealNameTips"));
        ((EditText) activity.findViewById(ResourceUtil.getViewId(activity, "etRealNameInput"))).setText(name);
        ((EditText) activity.findViewById(ResourceUtil.getViewId(activity, "etIdNumberInput"))).setText(idNumber);
        activity.findViewById(ResourceUtil.getViewId(activity, "btnConfirm")).performClick();
        return activity;
    }

    private static String text(ActivityAuthCode activity, String id) {
        return ((TextView) activity.findViewById(ResourceUtil.getViewId(activity, id))).getText().toString();
    }

    @Test
    public void aValidIdentityIsStoredWithTheAccountAndReported() throws Exception {
        ActivityAuthCode activity = fill("张三", "11010519491231002X");
        // Success closes the screen, so waiting for finishing covers the backend round trip.
        waitFor(activity::isFinishing);
        // Read straight from the evdavan_account preferences to show the identity was persisted
        // and not only held in memory.
        Account stored = new Gson().fromJson(context().getSharedPreferences("evdavan_account", 0)
                .getString("current_account", null), Account.class);
        assertEquals("张三", stored.getIdentification().getRealName());
        // The score rose from 40 to 70, and the sex came back as 2 with the stored account.
        assertEquals("70", stored.getSecureScore());
        assertEquals(2, stored.getRealNameSex());
        assertEquals("张三", AccountStorage.getInstance().getAccount(context()).getIdentification().getRealName());
        // The listener heard 0 exactly once.
        assertEquals(List.of(0), results);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());

        ActivityAuthCode shown = open(RealNameAuthenticatedFragment.class, null);
        assertEquals("姓名：张三", text(shown, "lib_real_name_confirmed_text_view"));
        // The 18-character ID keeps its first four and last four characters, with ten stars
        // between.
        assertEquals("身份证号：1101**********002X", text(shown, "lib_ID_number_confirmed_text_view"));
    }

    @Test
    public void anIdUnderReviewIsSavedOnlyAfterTheDialogIsConfirmed() throws Exception {
        // A 15-digit ID leads to a review dialog; nothing is saved until its positive button is
        // pressed, after which the identity is stored and the screen closes.
        ActivityAuthCode activity = fill("李四", "110105491231002");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LibDialog);
        assertNull(AccountStorage.getInstance().getAccount(context()).getIdentification());
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId(activity, "lib_dialog_positive")).performClick();
        assertEquals("李四", AccountStorage.getInstance().getAccount(context()).getIdentification().getRealName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedReviewKeepsTheFormAndSavesNothing() throws Exception {
        // This ID also opens the dialog, but confirming it saves nothing, keeps the form open and
        // reports nothing to the listener.
        ActivityAuthCode activity = fill("王五", "110105194912310021");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LibDialog);
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId(activity, "lib_dialog_positive")).performClick();
        assertNull(AccountStorage.getInstance().getAccount(context()).getIdentification());
        assertFalse(activity.isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void rotatingKeepsTheFormAsTyped() {
        ActivityAuthCode activity = fill("张", "1101");
        EditText name = (EditText) activity.findViewById(ResourceUtil.getViewId(activity, "etRealNameInput"));
        android.content.res.Configuration landscape = new android.content.res.Configuration(activity.getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change is handed to the fragment directly; getting the same EditText
        // back shows the view was not rebuilt, so typed text stays.
        activity.getCurrentFragment().onConfigurationChanged(landscape);
        assertSame(name, activity.findViewById(ResourceUtil.getViewId(activity, "etRealNameInput")));
    }

    @Test
    public void inputRulesStopTheRequestAndLeavingReportsMinusOne() {
        // Counted first, so the end can show that no request left the client.
        int before = backend.received().size();
        ActivityAuthCode activity = fill("张", "11010519491231002X");
        // A one-character name breaks the 2 to 15 length rule at once.
        assertEquals("姓名长度为2-15个字", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(ResourceUtil.getViewId(activity, "etRealNameInput"))).setText("张三");
        ((EditText) activity.findViewById(ResourceUtil.getViewId(activity, "etIdNumberInput"))).setText("110105194912310021123");
        // With a valid name, a 21-character ID is refused as wrong before any request is made.
        activity.findViewById(ResourceUtil.getViewId(activity, "btnConfirm")).performClick();
        assertEquals("身份证号有误", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.received().size());

        // Leaving the form reports -1 to the listener and closes the screen.
        activity.onBackPressed();
        assertEquals(List.of(-1), results);
        assertTrue(activity.isFinishing());
    }
}
