/*
 * End-to-end tests of the SDK's fatigue, extension and analytics APIs against LocalBackend, an
 * in-process server whose recorded requests the tests inspect. The SDK keeps its config and user
 * as static state. setUp therefore configures it afresh for each test, tearDown stops the backend
 * and logs the role out, and tests that change SDK-wide switches set them back. Replies arrive on
 * the main looper, so every answer is fetched through await, which other test classes share.
 */
package com.brimemex.onefunction.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.brimemex.fatigue.cdkey.net.bean.UserActiveQualification;
import com.brimemex.fatigue.extension.net.bean.UserIpInfo;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.onefunction.open.bean.FatigueBaseInfo;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.bean.UserTermConfig;
import com.brimemex.onefunction.open.callback.IExtensionCallback;
import com.brimemex.onefunction.open.callback.IFatigueCallback;
import com.brimemex.onefunction.open.config.FunExtensionConfig;
import com.brimemex.onefunction.open.config.FunFatigueConfig;
import com.brimemex.onefunction.open.config.FunctionConfig;
import com.wellevia.dfga.sdk.bean.EmulatorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import localbackend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class OneFunctionSDKTest {
    /**
     * unreachableServerForbidsWithTheDefaultInfo replaces this instance, so tearDown stops
     * whichever one is current.
     */
    private LocalBackend backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // App ID 1001 and channel 9 are the values the first test expects to find in the signed
        // request body.
        OneFunctionSDK.initConfig(activity, FunctionConfig.newBuilder()
                .setAppId(1001).setAppKey("key-1001").setAppVersion("1.0").setChannelId(9)
                .setFatigueConfig(FunFatigueConfig.newBuilder().build())
                .setExtensionConfig(FunExtensionConfig.newBuilder().build())
                .build());
        // Every test starts as user u1 with a token. Tests that need a logged-out user call user
        // again with an empty token.
        user("u1", "tok");
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
        // Logging the role out resets the fatigue state, e.g. status back to 0, before the next
        // test starts.
        OneFunctionSDK.fatigueAPI().afterRoleLogout();
    }

    private static void user(String uid, String token) {
        // A null context is passed, and the tests rely on setGameUserInfo working without one.
        // Role r1 on server 7 is what the role-list test expects to get back.
        OneFunctionSDK.setGameUserInfo(null, new GameUserInfo.Builder().setUid(uid).setToken(token)
                .setRoleId("r1").setServerId(7).setLv("10").setVip("1").build());
    }

    /** Runs the main looper (Volley answers on it) until the value is there. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Polls for up to 30 seconds. Each pass runs queued main-looper work, then sleeps 25 ms so
        // background network threads can post their answers. A null from the supplier means not
        // yet.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (value.get() != null) {
                // The supplier is asked again for the value it returns, so it must give the same
                // non-null answer twice.
                return value.get();
            }
            Thread.sleep(25);
        }
        // Throwing AssertionError makes a missing answer fail the test instead of returning null.
        throw new AssertionError("no answer");
    }

    private long sent(String path) {
        // Counts requests by exact path, e.g. "/sdkapi/heartbeat", to tell how many were sent.
        return backend.received().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Records the last verdict as text, e.g. "continue 1" or "forbid 2 <notice>", so each
     * assertion compares one string.
     */
    private static class Check implements IFatigueCallback.IFatigueCheckCallback {
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void continueGame(FatigueBaseInfo info) {
            result.set("continue " + info.getStatus());
        }

        @Override
        public void forbidGame(FatigueBaseInfo info) {
            result.set("forbid " + info.getBannedType() + " " + info.getBreakNotice());
        }
    }

    @Test
    public void initAndUserInfoReachTheAntiAddictionServerSigned() throws Exception {
        AtomicReference<FatigueBaseInfo> info = new AtomicReference<>();
        OneFunctionSDK.fatigueAPI().beforeRoleLogin(activity, info::set);

        // Status 1 and a 60-second heartbeat interval are the backend's answer for this logged-in
        // user.
        assertEquals(1, await(info::get).getStatus());
        assertEquals(60, info.get().getHeartbeatInterval());
        // The body is form-encoded key=value pairs, so it is checked by substring.
        String body = backend.received().get(0).body;
        assertTrue(body, body.contains("userId=u1") && body.contains("appId=1001") && body.contains("channelId=9"));
        // The sign must be 32 lowercase hex characters, the length of an MD5 hex digest.
        assertTrue(body, body.matches(".*sign=[0-9a-f]{32}.*"));
    }

    @Test
    public void roleLoginContinuesAndHeartbeatsOnlyWhileStarted() throws Exception {
        Check check = new Check();
        OneFunctionSDK.fatigueAPI().afterRoleLogin(activity, check);
        assertEquals("continue 1", await(check.result::get));

        // While stopped, 61 seconds of simulated time, one more than the 60-second interval, must
        // pass without any heartbeat.
        OneFunctionSDK.onStop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, sent("/sdkapi/heartbeat"));
        // Cleared so the next await waits for a fresh verdict from the heartbeat rather than the
        // one from login.
        check.result.set(null);
        OneFunctionSDK.onStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("continue 1", await(check.result::get));
        // Exactly one heartbeat in 61 seconds shows that the timer restarted on onStart.
        assertEquals(1, sent("/sdkapi/heartbeat"));

        // a heartbeat that the server answers with status 0 stops the game
        user("u1", "");
        // Emptying the token makes the next heartbeat's answer the forbidding one. The verdict
        // reports banned type 2 and the server's notice.
        check.result.set(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("forbid 2 账号未登录，无法进入游戏", await(check.result::get));

        OneFunctionSDK.fatigueAPI().afterRoleLogout();
        // After logout, the cached base info reads status 0.
        assertEquals(0, OneFunctionSDK.fatigueAPI().getFatigueBaseInfo().getStatus());
    }

    @Test
    public void roleLoginWithoutTokenIsForbidden() throws Exception {
        // Without a token, the login check gives banned type 2 and the same notice as in the
        // heartbeat case.
        user("u1", "");
        Check check = new Check();
        OneFunctionSDK.fatigueAPI().afterRoleLogin(activity, check);
        assertEquals("forbid 2 账号未登录，无法进入游戏", await(check.result::get));
    }

    @Test
    public void unreachableServerForbidsWithTheDefaultInfo() throws Exception {
        // With the backend down, the request fails but the callback still arrives, as a forbid.
        backend.stop();
        Check check = new Check();
        OneFunctionSDK.fatigueAPI().afterRoleLogin(activity, check);
        assertTrue(await(check.result::get).startsWith("forbid"));
        // A fresh backend is started so tearDown has a running one to stop.
        backend = LocalBackend.start();
    }

    /**
     * One recorder serves both callback interfaces: successes become "need <bool>" or "exchanged",
     * and failures become "fail <code>".
     */
    private static class ActCode implements IExtensionCallback.IQueryActCodeCallback, IExtensionCallback.IExchangeActCodeCallback {
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void onQueryFail(int code, String msg) {
            result.set("fail " + code);
        }

        @Override
        public void onQuerySuccess(boolean needCallback, int code, String msg) {
            result.set("need " + needCallback);
        }

        @Override
        public void onExchangeFail(int code, String msg) {
            result.set("fail " + code);
        }

        @Override
        public void onExchangeSuccess() {
            result.set("exchanged");
        }
    }

    /**
     * Hands a fresh recorder to the API call and waits for its first outcome.
     */
    private String actCode(java.util.function.Consumer<ActCode> call) throws Exception {
        ActCode callback = new ActCode();
        call.accept(callback);
        return await(callback.result::get);
    }

    @Test
    public void activationCodeActivatesThePlayerOnceThenItsDevice() throws Exception {
        // Before any code is used, the player still needs activation, and activating the device
        // fails with 30201.
        assertEquals("need true", actCode(c -> OneFunctionSDK.extensionAPI().queryActCode(activity, c)));
        assertEquals("fail 30201", actCode(c -> OneFunctionSDK.extensionAPI().activateDevice(activity, c)));
        // Exchanging CODE1 activates the player, and the toast shows because toasts are on by
        // default.
        assertEquals("exchanged", actCode(c -> OneFunctionSDK.extensionAPI().exchangeActCode(activity, "CODE1", c)));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // Afterwards, both the player query and device activation report that no activation is
        // needed.
        assertEquals("need false", actCode(c -> OneFunctionSDK.extensionAPI().queryActCode(activity, c)));
        assertEquals("need false", actCode(c -> OneFunctionSDK.extensionAPI().activateDevice(activity, c)));

        AtomicReference<UserActiveQualification> q = new AtomicReference<>();
        OneFunctionSDK.extensionAPI().queryUserActiveQualification(activity,
                new IExtensionCallback.IQueryUserActiveQualificationCallback() {
                    @Override
                    public void onQueryFail(int code, String msg) {
                    }

                    @Override
                    public void onQuerySuccess(UserActiveQualification qualification) {
                        q.set(qualification);
                    }
                });
        // Once the code has been exchanged, the qualification shows the device logged and status
        // 1.
        assertEquals(1, await(q::get).getDeviceLogged());
        assertEquals(1, q.get().getStatus());

        // a used code is refused for another player, and no toast shows once the game turns them off
        user("u2", "tok2");
        OneFunctionSDK.extensionAPI().setShowActivationResultToast(false);
        ShadowToast.reset();
        // The second player is refused with 30204.
        assertEquals("fail 30204", actCode(c -> OneFunctionSDK.extensionAPI().exchangeActCode(activity, "CODE1", c)));
        assertNull(ShadowToast.getLatestToast());
        // Restored because the toast switch is SDK-wide and would carry into later tests.
        OneFunctionSDK.extensionAPI().setShowActivationResultToast(true);
    }

    @Test
    public void cdkeyCertifyAsksForACodeAndReportsCancel() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        IExtensionCallback.IOpenCdkeyCetifyCallback callback = new IExtensionCallback.IOpenCdkeyCetifyCallback() {
            @Override
            public void cdkeyFail(int code, String msg) {
                result.set("fail " + code);
            }

            @Override
            public void cdkeyPass(int type, String cert) {
                result.set("pass " + type + " " + cert);
            }
        };
        // The first dialog is cancelled with its negative button, which reports failure code
        // -1000.
        OneFunctionSDK.extensionAPI().openCdkeyCertify(activity, callback);
        AlertDialog dialog = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("fail -1000", await(result::get));

        result.set(null);
        OneFunctionSDK.extensionAPI().openCdkeyCertify(activity, callback);
        // Waits for a new dialog instance, because the cancelled one stays the latest until the
        // second appears.
        AlertDialog input = await(() -> ShadowDialog.getLatestDialog() != dialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        ((EditText) shadowOf(input).getView()).setText("CODE9");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A pass carries type 0 and the typed code unchanged.
        assertEquals("pass 0 CODE9", await(result::get));
    }

    @Test
    public void rolesListTheRolesThatLoggedInAfterTheTokenIsValidated() throws Exception {
        Check check = new Check();
        // The role login must finish first, so the backend has seen role r1 log in with a valid
        // token.
        OneFunctionSDK.fatigueAPI().afterRoleLogin(activity, check);
        await(check.result::get);
        AtomicReference<List<UserRoleInfoResult.UserRoleInfoBean>> roles = new AtomicReference<>();
        OneFunctionSDK.extensionAPI().getUserRoleInfoList(activity, 1001, (code, msg, list) -> roles.set(list));
        assertEquals("r1", await(roles::get).get(0).getRoleId());
        // The server ID, set as the number 7, comes back as the string "7".
        assertEquals("7", roles.get().get(0).getServerId());
        AtomicReference<List<UserRoleInfoResult.UserRoleInfoBean>> other = new AtomicReference<>();
        // An app ID with no logins gives an empty list, not a failure.
        OneFunctionSDK.extensionAPI().getUserRoleInfoList(activity, 7788, (code, msg, list) -> other.set(list));
        assertTrue(await(other::get).isEmpty());

        user("u1", "");
        AtomicReference<String> refused = new AtomicReference<>();
        OneFunctionSDK.extensionAPI().getUserRoleInfoList(activity, 1001, (code, msg, list) -> refused.set(code + " " + list));
        // With an empty token, the callback gets code 1001 and no list.
        assertEquals("1001 null", await(refused::get));
        // No roles request with an empty token reached the backend, so the refusal happens before
        // anything is sent.
        assertFalse(backend.received().stream().anyMatch(r -> r.path.equals("/c/api/get/roles") && r.body.contains("token=&")));
    }

    @Test
    public void redeemCodeIsGoodOncePerRole() throws Exception {
        AtomicReference<String> first = new AtomicReference<>();
        AtomicReference<String> second = new AtomicReference<>();
        // A null third argument is accepted, and success reports true with a message.
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, "GIFT", null, (ok, msg) -> first.set(ok + " " + msg));
        assertEquals("true 兑换成功", await(first::get));
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, "GIFT", null, (ok, msg) -> second.set(ok + " " + msg));
        // A second use by the same role is refused with a message.
        assertEquals("false 兑换码已使用", await(second::get));
    }

    @Test
    public void ipInfoTellsAPrivateAddressAndRefusesABadOne() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        IExtensionCallback.IGetUserIpCallback callback = new IExtensionCallback.IGetUserIpCallback() {
            @Override
            public void onQueryFail(int code, String msg) {
                result.set("fail " + code);
            }

            @Override
            public void onQuerySuccess(UserIpInfo info) {
                result.set(info.getIp() + " " + info.getCountry());
            }
        };
        OneFunctionSDK.extensionAPI().getIpInfo(activity, "192.168.1.5", callback);
        // A private address is answered with a local-network label in place of a country.
        assertEquals("192.168.1.5 局域网", await(result::get));
        result.set(null);
        OneFunctionSDK.extensionAPI().getIpInfo(activity, "nohost", callback);
        // A string that is not an address fails with code 1.
        assertEquals("fail 1", await(result::get));
    }

    @Test
    public void userTermIsShownUntilAgreedAndDisagreeIsReported() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // One config serves all three opens, and both of its callbacks write into result.
        UserTermConfig config = new UserTermConfig.Builder()
                .setAgreeUserTermCallback(() -> result.set("agree"))
                .setDisAgreeUserTermCallback(() -> result.set("disagree")).build();
        OneFunctionSDK.extensionAPI().openUserTerm(activity, config);
        AlertDialog dialog = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        // The negative button reports disagreement through the config's callback.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("disagree", await(result::get));

        OneFunctionSDK.extensionAPI().openUserTerm(activity, config);
        // Waits for a second dialog instance, because the first one is still the latest.
        AlertDialog again = await(() -> ShadowDialog.getLatestDialog() != dialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The check waits for "agree" specifically, because result still holds "disagree" from
        // before.
        assertEquals("agree", await(() -> "agree".equals(result.get()) ? "agree" : null));

        // agreed terms are not shown again
        result.set(null);
        // Once the terms are agreed, opening calls agree at once without a new dialog, so the
        // latest dialog stays the earlier one.
        OneFunctionSDK.extensionAPI().openUserTerm(activity, config);
        assertEquals("agree", await(result::get));
        assertEquals(again, ShadowDialog.getLatestDialog());

        OneFunctionSDK.extensionAPI().openComplianceOnWebView(activity);
        // The compliance page opens in a dialog of its own.
        assertNotNull(await(() -> ShadowDialog.getLatestDialog() != again ? ShadowDialog.getLatestDialog() : null));
    }

    @Test
    public void analyticsGivesDeviceInfoAndTheEmulatorCheck() {
        // The device-info map must hold a "dmd" entry.
        assertNotNull(OneFunctionSDK.analyticsAPI().getDeviceInfo(activity).get("dmd"));
        AtomicReference<EmulatorInfo> info = new AtomicReference<>();
        OneFunctionSDK.analyticsAPI().identifyAndroidEmulator(activity, info::set);
        // Checked without await, so the emulator callback must have run before
        // identifyAndroidEmulator returned.
        assertNotNull(info.get());
    }

    @Test(expected = RuntimeException.class)
    public void initConfigWithoutConfigThrows() {
        // A null config is rejected with a RuntimeException.
        OneFunctionSDK.initConfig(activity, null);
    }
}
