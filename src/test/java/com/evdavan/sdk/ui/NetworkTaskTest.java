/*
 * Robolectric tests of how NetworkTask dispatches response codes, and of SendAuthCodeTask, against
 * a local backend. Probe feeds a hand-made ApiResult straight into handleResponse and records
 * which callback is reached, so code handling is checked without any request. The SendAuthCodeTask
 * tests run a real request and check the started screen or the toast.
 */
package com.evdavan.sdk.ui;

import static com.evdavan.sdk.AccountTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.AccountTestSupport;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.ui.setting.PasswordSetFragment;
import com.evdavan.sdk.ui.setting.authcode.SendAuthCodeTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localbackend.LocalBackend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTaskTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Records which result callback a code reaches. */
    private static class Probe extends NetworkTask {
        /**
         * Callbacks in arrival order; an empty list means the code reached none of them.
         */
        final List<String> calls = new ArrayList<>();

        Probe(Context context, boolean retryOnSessionError) {
            // Passes an empty string and false for the second and third arguments; only
            // retryOnSessionError varies between tests.
            super(context, "", false, retryOnSessionError);
        }

        /**
         * Builds an ApiResult with the code and a message naming it, then dispatches it on the
         * calling thread.
         */
        void answer(int code) {
            ApiResult<Void> result = new ApiResult<>();
            result.setCode(code);
            result.setMessage("server says " + code);
            handleResponse(result);
        }

        @Override
        protected void onSuccess2(ApiResult<?> result) { calls.add("success"); }

        @Override
        protected void onFailure(ApiResult<?> result) { calls.add("failure"); }

        @Override
        protected void onInvalidToken(ApiResult<?> result) { calls.add("invalidToken"); }

        @Override
        protected void onRedirect(ApiResult<?> result) { calls.add("redirect"); }

        @Override
        protected void onSessionExpired() { calls.add("sessionExpired"); }
    }

    /**
     * Each call makes a fresh Probe, so calls lists never carry over between checks.
     */
    private static Probe answered(boolean retry, int code) {
        Probe probe = new Probe(context(), retry);
        probe.answer(code);
        return probe;
    }

    @Test
    public void codesReachTheirCallbacks() {
        assertEquals(List.of("success"), answered(false, 0).calls);
        assertEquals(List.of("failure"), answered(false, -1).calls);
        // Code -1 shows the fixed 网络错误 (network error) toast instead of the server's message.
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("failure"), answered(false, 7).calls);
        // Other failures, such as 7, show the server's message.
        assertEquals("server says 7", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("redirect"), answered(false, 302).calls);
        assertEquals(List.of("failure"), answered(false, 10017).calls);
        // 12004 reaches no callback when retry is off, and onSessionExpired when it is on.
        assertEquals(List.of(), answered(false, 12004).calls);
        assertEquals(List.of("sessionExpired"), answered(true, 12004).calls);
    }

    @Test
    public void anInvalidTokenSignsTheAccountOut() {
        signIn("{userId:41,token:'t41'}");
        // 10004 calls onInvalidToken, shows the login-expired toast and clears the current
        // account.
        assertEquals(List.of("invalidToken"), answered(false, 10004).calls);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getInstance().getCurrentAccount(context()));
    }

    @Test
    public void aTaskWhoseContextIsGoneIsCancelledBeforeItLoads() {
        // A null context counts as gone, and startLoading cancels the task.
        Probe probe = new Probe(null, false);
        probe.startLoading();
        assertTrue(probe.isCancelled());
    }

    @Test
    public void aRegisteredPhoneGetsACodeAndThePasswordScreen() throws Exception {
        Account account = signIn("{userId:42,token:'t42',phone:'13600003333',hasPwd:true}");
        new SendAuthCodeTask(context(), account).execute();
        // Peeking waits for the start without consuming it, and the intent is taken on the next
        // line.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAuthCode.class.getName(), started.getComponent().getClassName());
        assertEquals(PasswordSetFragment.class.getName(), started.getStringExtra("fragment"));
        // A registered phone that has a password opens PasswordSetFragment with auth_code_type 3,
        // after a code request of type 10.
        assertEquals(3, started.getBundleExtra("args").getInt("auth_code_type"));
        LocalBackend.Request sent = backend.received().get(backend.received().size() - 1);
        assertTrue(sent.path.equals("/evdavan/captcha/sms") && sent.body.contains("type=10"));
    }

    @Test
    public void anUnregisteredAccountIsReportedNotSent() throws Exception {
        Account account = signIn("{userId:43,token:'t43',phone:'12345'}");
        new SendAuthCodeTask(context(), account).execute();
        // The backend reports this phone as not registered; the toast says so and no screen
        // starts.
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
