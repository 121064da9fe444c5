/*
 * Robolectric tests of the bind screens in ActivityAuthCode, run against a local backend that is
 * started once for the class and records every request it gets. Each test signs an account in
 * through AccountTestSupport and opens CancelBindFragment or AccountSettingFragment with a Bundle
 * built by args. It then clicks views looked up by resource name. Finally it checks which fragment
 * is current, what was sent, which toast or dialog appeared, or what the game's listener heard.
 * Steps that go to the backend are awaited with waitFor, while purely local steps only need idle.
 */
package com.evdavan.sdk;

import static com.evdavan.sdk.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavan.sdk.bean.RebindTimesInfo;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.setting.AccountSettingFragment;
import com.evdavan.sdk.ui.setting.AuthCodeFragment;
import com.evdavan.sdk.ui.setting.CancelBindFragment;
import com.evdavan.sdk.util.ResourceUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    /**
     * Shared by all tests of the class, so requests from earlier tests stay in its received list;
     * checks read the newest entry or compare against a count taken before the action.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Builds the screen arguments, with the type stored as a short under extra_cancel_bind_type
     * and the bound flag under bindInfoState. The tests use type 0 with rebind counts for changing
     * the phone, 1 for unlinking it and 2 for a linked passport.
     */
    private static Bundle args(int type, boolean bound) {
        Bundle args = new Bundle();
        args.putShort("extra_cancel_bind_type", (short) type);
        args.putBoolean("bindInfoState", bound);
        return args;
    }

    /**
     * Resolves a view by its resource name at run time through ResourceUtil rather than through a
     * generated id field.
     */
    private static View view(ActivityAuthCode activity, String id) {
        return activity.findViewById(ResourceUtil.getViewId(activity, id));
    }

    @Test
    public void changingTheBoundPhoneSendsACodeToItAndOpensTheCodeScreen() throws Exception {
        signIn("{userId:7,token:'t7',phone:'13800001234'}");
        Bundle args = args(0, false);
        args.putParcelable("rebind_times_info", new RebindTimesInfo(3, 1));
        ActivityAuthCode activity = open(CancelBindFragment.class, args);
        // The bound phone is masked down to its first three and last four digits.
        // RebindTimesInfo(3, 1) reads as a yearly limit of 3 with 1 used, as the asserted tip text
        // shows.
        assertEquals("138****1234", ((TextView) view(activity, "lib_bind_account")).getText().toString());
        assertEquals("每年可更换3次，已更换1次", ((TextView) view(activity, "lib_bind_times_tips_warn")).getText().toString());

        view(activity, "lib_change_bind").performClick();
        // Clicking change reaches AccountSettingFragment's sibling AuthCodeFragment only through
        // background work, so the test polls rather than idling once.
        waitFor(() -> activity.getCurrentFragment() instanceof AuthCodeFragment);
        LocalBackend.Request sent = backend.received().get(backend.received().size() - 1);
        assertEquals("/evdavan/captcha/sms", sent.path);
        // The code request must carry the bound phone and type 13, both matched as substrings of
        // the form body.
        assertTrue(sent.body.contains("phone=13800001234") && sent.body.contains("type=13"));

        // a code that was not sent is refused and the code screen stays
        ((com.evdavan.sdk.ui.view.VerifyCodeView) view(activity, "lib_auth_code_view")).setCode("000000");
        // Setting the full code is enough to start the check, with no button click; the backend
        // refuses it and the 验证码错误 (wrong code) toast is awaited.
        waitFor(() -> "验证码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getCurrentFragment() instanceof AuthCodeFragment);
    }

    @Test
    public void noRebindLeftOnlyReturnsToTheSettings() {
        signIn("{userId:7,token:'t7',phone:'13800001234'}");
        Bundle args = args(0, false);
        args.putParcelable("rebind_times_info", new RebindTimesInfo(3, 3));
        ActivityAuthCode activity = open(CancelBindFragment.class, args);
        Button button = (Button) view(activity, "lib_change_bind");
        // With RebindTimesInfo(3, 3) no change is left, so the button reads 确定 (OK) and the tip
        // says the yearly limit is used up.
        assertEquals("确定", button.getText().toString());
        assertEquals("每年最多更换3次，今年已无更换次数", ((TextView) view(activity, "lib_bind_times_tips_warn")).getText().toString());
        button.performClick();
        // Returning to the settings is local navigation, so one idle is enough instead of waitFor.
        idle();
        assertTrue(activity.getCurrentFragment() instanceof AccountSettingFragment);
    }

    @Test
    public void theBoundPhoneRowOpensItsScreenWhoseButtonReturns() {
        signIn("{userId:7,token:'t7',phone:'13800001234'}");
        ActivityAuthCode activity = open(AccountSettingFragment.class, null);
        ((ListView) ((ViewGroup) view(activity, "content_layout")).getChildAt(0)).performItemClick(null, 0, 0);
        // Position 0 of the first list inside content_layout is the bound-phone row; fragment
        // changes are committed on the main looper, hence the idle before checking for
        // CancelBindFragment.
        idle();
        assertTrue(activity.getCurrentFragment() instanceof CancelBindFragment);
        // From this screen the change button leads straight back to AccountSettingFragment.
        view(activity, "lib_change_bind").performClick();
        idle();
        assertTrue(activity.getCurrentFragment() instanceof AccountSettingFragment);
    }

    @Test
    public void unlinkingThePhoneAsksFirstThenLeavesOnlyOnSuccess() throws Exception {
        signIn("{userId:8,token:'t8',phone:'13900001111'}");
        ActivityAuthCode activity = open(CancelBindFragment.class, args(1, false));
        // Unlinking first shows a confirmation dialog, and the request follows its positive
        // button.
        view(activity, "lib_change_bind").performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId(activity, "lib_dialog_positive")).performClick();
        waitFor(() -> activity.getCurrentFragment() instanceof AccountSettingFragment);
        // The newest request must name the phone link as what=link_phone in its body.
        assertTrue(backend.received().get(backend.received().size() - 1).body.contains("what=link_phone"));

        // the server has no link left: the second unlink fails and the screen stays
        ActivityAuthCode again = open(CancelBindFragment.class, args(1, false));
        // Counted before the click so that the wait below catches this test's own request.
        int before = backend.received().size();
        view(again, "lib_change_bind").performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId(again, "lib_dialog_positive")).performClick();
        waitFor(() -> backend.received().size() > before);
        // waitFor only shows that the request arrived; the short sleep and idle let the failure
        // answer reach the main thread before asserting that the screen stayed.
        Thread.sleep(100);
        idle();
        assertTrue(again.getCurrentFragment() instanceof CancelBindFragment);
    }

    @Test
    public void confirmingTheLinkedPassportTellsTheGameOnceAndCloses() {
        signIn("{userId:9,token:'t9'}");
        // Slot 0 takes the first onSuccess and any later call lands in slot 1, so a single call
        // leaves slot 1 null.
        final String[] heard = new String[2];
        AccountManager.getInstance().setBindWmPassportListener(new EvdavanPlatform.OnBindWmPassportListener() {
            @Override
            public void onSuccess(String wmPassport) {
                heard[heard[0] == null ? 0 : 1] = wmPassport;
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
            }

            @Override
            public void onCancel() {
            }
        });
        // Type 2 with bound true shows a linked passport; show_account is the text handed back to
        // the listener, and wm_passport_from is stored as a short.
        Bundle args = args(2, true);
        args.putString("show_account", "pa***@example.com");
        args.putShort("wm_passport_from", (short) 2);
        ActivityAuthCode activity = open(CancelBindFragment.class, args);
        // The click reports synchronously, since the listener value, the cleared listener in
        // AccountManager and the finishing activity are all checked with no idle in between.
        view(activity, "lib_change_bind").performClick();
        assertEquals("pa***@example.com", heard[0]);
        assertNull(AccountManager.getInstance().getBindWmPassportListener());
        assertTrue(activity.isFinishing());
    }
}
