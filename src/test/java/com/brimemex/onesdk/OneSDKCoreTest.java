/*
 * Robolectric tests that run the mainland OneSDK path through a fresh GameRun, against a
 * LocalBackend HTTP server started before each test and stopped after it. Each test drives init,
 * login, pay or the common functions, then checks three sides: the requests the backend recorded
 * (via lastRequest); the state kept by the EvdavanPlatform, DfgaPlatform and SDKInfoSyncAPI
 * singletons; and the UI effects seen through ShadowToast, ShadowDialog and started intents.
 * Network work finishes on other threads, so the helpers pump the main looper while they poll. The
 * singletons outlive a test, so tests that change platform flags reset them in finally blocks.
 */
package com.brimemex.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.evdavan.pay.PayManager;
import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.pay.ui.OrderActivity;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.manager.AccountStorage;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

import localbackend.LocalBackend;
import localbackend.OneSdkRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class OneSDKCoreTest {
    /**
     * Replaced in aFailedOneSDKLoginLogsTheChannelAccountOutAndFails, which stops the server and
     * starts a new one so tearDown has a running server to stop.
     */
    private LocalBackend backend;
    private GameRun game;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        // A new GameRun per test starts with an empty result list. Its throttle map is static, so
        // a test may still sleep before its first call of a kind.
        game = new GameRun();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Scans every received request and keeps the last one with an exact path match. It returns
     * null when none arrived, which payChecksLoginAndTheOrderBeforeAnyRequest uses to show that no
     * order request went out.
     */
    private LocalBackend.Request lastRequest(String path) {
        LocalBackend.Request last = null;
        for (LocalBackend.Request request : backend.received()) {
            if (request.path.equals(path)) {
                last = request;
            }
        }
        return last;
    }

    /** Runs the main looper (the network runs on other threads) until the value is there, for up to 10 s. */
    private static <T> T await(Supplier<T> value) {
        // Uses a deadline rather than a count. It returns the first non-null value within 10 s,
        // otherwise null, so callers wrap it in assertNotNull.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /**
     * Shared setup for tests that need a session: init with the accepted key, then login,
     * asserting that the uid has the 9_ prefix that matches channel id 9.
     */
    private String loggedIn() {
        assertEquals("initSucceed", game.init(GameRun.APP_KEY));
        String result = game.login();
        assertTrue(result, result.startsWith("loginSucceed 9_"));
        return result;
    }

    @Test
    public void initReadsTheChannelConfigAndInitsTheAccountPlatform() {
        assertEquals("initSucceed", game.init(GameRun.APP_KEY));
        // assertEquals compares boxed objects here, so the settings must hold an Integer 2001, a
        // Boolean and a Float 0.3f, not just equal numbers.
        assertEquals(2001, EvdavanPlatform.getInstance().getSetting("appId"));
        assertEquals(true, EvdavanPlatform.getInstance().getSetting("canAdsorbMove"));
        assertEquals(0.3f, EvdavanPlatform.getInstance().getSetting("directionY"));
        assertEquals(1001, game.api().onesdkGetAppId());
        // Only the last recorded event is checked, so startSDKSuccess under task 2 must be the
        // final event that init records.
        DfgaPlatform.Event last = DfgaPlatform.getInstance().getEvents().get(DfgaPlatform.getInstance().getEvents().size() - 1);
        assertEquals("2 startSDKSuccess", last.taskId + " " + last.name);
    }

    @Test
    public void aWrongAppKeyCannotOpenTheConfigAndInitFails() {
        String result = game.init("wrong-app-key-0000000");
        assertTrue(result, result.startsWith("initFailed"));
        // Calls onesdkLogin directly instead of game.login(): after a failed init the SDK answers
        // with a toast and no callback, so await would time out.
        GameRun.waitThrottle("login");
        game.api().onesdkLogin();
        shadowOf(Looper.getMainLooper()).idle();
        // Exact text of the toast shown when login is called after init has failed.
        assertEquals("SDK尚未初始化完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginExchangesTheChannelAccountForAOneSDKAccount() {
        // "loginSucceed uid token" split on spaces: index 1 is the uid and index 2 is the token.
        String[] result = loggedIn().split(" ");
        LocalBackend.Request request = lastRequest("/sdkapi/login");
        long evdavanUid = EvdavanPlatform.getInstance().getCurrentAccount(game.activity).getUserId();
        // The body is checked as raw JSON text, so the channel uid must be sent as a quoted
        // string.
        assertTrue(request.body, request.body.contains("\"channelUid\":\"" + evdavanUid + "\""));
        assertEquals("9_" + evdavanUid, result[1]);
        assertEquals(result[1], game.api().onesdkGetUserId());
        assertEquals(result[2], game.api().onesdkGetToken());
        assertTrue(game.api().onesdkIsHasLogin());
        // the SDK info that the other modules read comes from this login
        assertEquals(result[1], SDKInfoSyncAPI.getUserId(game.activity));
        assertEquals(result[2], SDKInfoSyncAPI.getUserToken(game.activity));
        assertEquals(9, SDKInfoSyncAPI.getChannelId(game.activity));
        assertEquals("evdavan", SDKInfoSyncAPI.getChannelName());
        assertEquals(3, SDKInfoSyncAPI.getSubchannelId(game.activity));
    }

    @Test
    public void anAccountBeingCancelledCanWithdrawTheCancellationAndLogInAgain() {
        assertEquals("initSucceed", game.init(GameRun.APP_KEY));
        // Logs into the account platform directly first, so the channel uid is known before the
        // backend marks the OneSDK account 9_uid as being cancelled.
        EvdavanPlatform.getInstance().doEvdavanLogin(game.activity, status -> { });
        long evdavanUid = EvdavanPlatform.getInstance().getCurrentAccount(game.activity).getUserId();
        OneSdkRoutes.applyCancellation("9_" + evdavanUid);

        GameRun.waitThrottle("login");
        // A direct call, because this login waits on the dialog and its failure is awaited
        // separately below.
        game.api().onesdkLogin();
        Dialog dialog = awaitDialog();
        // Finds the button by its visible text, walking the dialog's view tree.
        click(dialog, "撤回注销");
        // Withdrawing still ends this login as failed, with 9009 in the message; the player logs
        // in again in the last step.
        String failed = game.await("loginFailed");
        assertTrue(failed, failed.contains("9009"));
        assertTrue(ShadowToast.showedToast("已撤回注销，请重新登录"));
        assertFalse(dialog.isShowing());

        // game.login waits out the throttle, at least 2.1 s after the previous login call.
        assertTrue(game.login().startsWith("loginSucceed 9_"));
    }

    @Test
    public void aFailedOneSDKLoginLogsTheChannelAccountOutAndFails() throws Exception {
        assertEquals("initSucceed", game.init(GameRun.APP_KEY));
        // With the server down, the OneSDK login request fails after the channel login has
        // succeeded, so the SDK must also log the channel account out.
        backend.stop();
        String result = game.login();
        assertTrue(result, result.startsWith("loginFailed OneSDKChannelLoginFail"));
        assertEquals(null, EvdavanPlatform.getInstance().getCurrentAccount(game.activity));
        // A new server for tearDown to stop.
        backend = LocalBackend.start();
    }

    @Test
    public void logoutEndsTheSessionAndRoleSubmitsReachTheAccountPlatform() {
        loggedIn();
        OneSDKUserInfo role = new OneSDKUserInfo();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setZoneId(3);
        role.setZoneName("S3");
        List<String> completes = new ArrayList<>();
        game.api().onesdkSubmitCreateRoleUserinfo(role, () -> completes.add("create"));
        game.api().onesdkSubmitEnterServerUserinfo(role, () -> completes.add("enter"));
        game.api().onesdkSubmitLevelUpUserinfo(role, () -> completes.add("level"));
        game.api().onesdkSubmitExitServerUserinfo(role, () -> completes.add("exit"));
        // Lets any completions posted to the main thread run before their order is checked; they
        // must arrive in call order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[create, enter, level, exit]", completes.toString());
        // The account platform keeps the last submitted role in the form
        // roleId/roleName@zoneId/zoneName.
        assertEquals("r1/Hero@3/S3", EvdavanPlatform.getInstance().getSetting("role"));

        // Not throttled by the helper, so logout is called directly and its callback awaited by
        // prefix.
        game.api().onesdkLogout();
        assertEquals("logoutSucceed", game.await("logout"));
        assertFalse(game.api().onesdkIsHasLogin());
        assertEquals(null, EvdavanPlatform.getInstance().getCurrentAccount(game.activity));
    }

    @Test
    public void lifecycleCallsReachTheAccountPlatformAndBackShowsTheGamesExitView() {
        assertEquals("initSucceed", game.init(GameRun.APP_KEY));
        List<String> calls = new ArrayList<>();
        // A null bundle for onCreate; each lifecycle call reports back through its own completion.
        game.api().onCreate(null, () -> calls.add("create"));
        game.api().onResume(() -> calls.add("resume"));
        game.api().onStop(() -> calls.add("stop"));
        boolean handled = game.api().onKeyDown(KeyEvent.KEYCODE_BACK, null, new com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback.IExitCallback() {
            @Override
            public void onChannelHasExitView() {
                calls.add("channelExit");
            }

            @Override
            public void onGameHasExitView() {
                calls.add("gameExit");
            }
        });
        // Back is not consumed, and only gameExit is recorded, never channelExit, so the game must
        // show its own exit view.
        assertFalse(handled);
        assertEquals("[create, resume, stop, gameExit]", calls.toString());
    }

    @Test
    public void payCreatesTheOneSDKOrderAndTheUnpaidPlatformPaymentEndsCancelled() {
        loggedIn();
        // Without setPaid the platform leaves the payment unpaid and it ends as payCancelled, with
        // the order id as the second field.
        String[] result = game.pay(GameRun.order(600)).split(" ");
        assertEquals("payCancelled", result[0]);
        assertTrue(lastRequest("/sdkapi/order").body.contains("\"amount\":600"));
        EvdavanOrder order = EvdavanPlatform.getInstance().getLastOrder();
        // The order id reported to the game equals the platform order's number, which ties the two
        // orders together.
        assertEquals(result[1], order.getOrderNo());
        assertEquals("Hero", order.getRoleName());
        assertEquals(600, order.getPrice());
    }

    @Test
    public void onThePcPlatformPayOpensThePayScreensWhoseResultEndsThePay() {
        loggedIn();
        // Setting the QR-code account platform to 3 makes pay start OrderActivity, as asserted
        // below. It is reset to 0 in finally because EvdavanPlatform is a shared singleton.
        EvdavanPlatform.getInstance().setQRCodeAccountPlatform(3);
        try {
            GameRun.waitThrottle("pay");
            game.api().onesdkPay(GameRun.order(600), game);
            // Polls the started intents, because the launch follows network work done on another
            // thread.
            Intent screens = await(() -> shadowOf(game.activity).getNextStartedActivity());
            assertEquals(OrderActivity.class.getName(), screens.getComponent().getClassName());
            PayManager pay = PayManager.getInstance(game.activity);
            assertEquals(EvdavanPlatform.getInstance().getLastOrder().getOrderNo(), pay.getOrderNumber());
            // Result 0 from the pay screens ends the pay as cancelled.
            pay.notifyPayResult(0);
            assertTrue(game.await("pay").startsWith("payCancelled"));
        } finally {
            EvdavanPlatform.getInstance().setQRCodeAccountPlatform(0);
        }
    }

    @Test
    public void payChecksLoginAndTheOrderBeforeAnyRequest() {
        assertEquals("initSucceed", game.init(GameRun.APP_KEY));
        GameRun.waitThrottle("pay");
        // Pay before login shows a toast and calls no callback, so results stays empty.
        game.api().onesdkPay(GameRun.order(600), game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(game.results.isEmpty());

        // The return value is ignored; only the session matters for the next steps.
        game.login();
        OneSDKOrderParams noProduct = GameRun.order(600);
        // An empty product id fails validation before any order request, so the order id is empty,
        // which explains the two spaces in the expected string.
        noProduct.setProductId("");
        assertEquals("payFailed  onOneSDKPayOrderFailed : orderParams validate failed", game.pay(noProduct));
        assertEquals(null, lastRequest("/sdkapi/order"));

        // another account on the platform than the one OneSDK logged in: the order is made, the payment is not
        AccountStorage.getInstance().updateAccount(new Account(42, "other"));
        GameRun.waitThrottle("pay");
        game.api().onesdkPay(GameRun.order(600), game);
        // The ternary yields null until the toast appears, which keeps await polling. Earlier
        // toasts in this test keep getTextOfLatestToast non-null, so startsWith can run from the
        // first poll.
        assertNotNull(await(() -> ShadowToast.getTextOfLatestToast().startsWith("系统检测到您的账号存在异常") ? "shown" : null));
        // No pay callback follows the account-mismatch toast.
        assertTrue(game.results.isEmpty());
    }

    @Test
    public void aPaidPurchaseSucceedsWithTheOneSDKOrderId() {
        loggedIn();
        OneSDKPurchaseInfo purchase = new OneSDKPurchaseInfo();
        purchase.setOrderId("game-7");
        purchase.setProductId("gem_300");
        purchase.setProductName("300 gems");
        purchase.setProductCount(1);
        purchase.setProductPrice(3000);
        purchase.setRoleId("r1");
        purchase.setRoleName("Hero");
        purchase.setGameServerId(3);
        // Makes the platform report the payment as paid; it is reset in finally because the
        // singleton outlives the test.
        EvdavanPlatform.getInstance().setPaid(true);
        try {
            GameRun.waitThrottle("pay");
        game.api().purchase(purchase, game);
            String result = game.await("pay");
            assertEquals("paySucceed " + EvdavanPlatform.getInstance().getLastOrder().getOrderNo(), result);
            // purchase sends the game's own order id as appOrder in the order request.
            assertTrue(lastRequest("/sdkapi/order").body.contains("\"appOrder\":\"game-7\""));
        } finally {
            EvdavanPlatform.getInstance().setPaid(false);
        }
    }

    @Test
    public void commonFunctionsAndGettersAnswerFromTheChannel() {
        loggedIn();
        String[] names = {"evdavan_startScanCode", "evdavan_hideFloatView", "evdavan_showFloatView",
                "evdavan_startAccountHome", "evdavan_startAccountForum", "evdavan_startCustomerForum",
                "evdavan_startCustomer", "evdavan_getCertificationInfo", "funGetCertificationIntent",
                "evdavan_getChannelId", "evdavan_getPhone", "evdavan_getTradeTime", "evdavan_identification",
                "evdavan_isAdult", "evdavan_setFloatViewSupportCutout", "evdavan_setFloatViewNotSupportCutout",
                "evdavan_getCurrentAccount", "evdavan_loadBigRState", "evdavan_showBigRService",
                "evdavan_setSimulatorLogin", "evdavan_cancelSimulatorLogin", "evdavan_isSimulatorLogin",
                "evdavan_getQRCodeAccountPlatform", "evdavan_setQRCodePayMode", "evdavan_cancelQRCodePayMode",
                "evdavan_verifyPhoneState", "evdavan_startBindOrChangeBindPhone", "evdavan_toutiaoTrackEvent",
                "evdavan_customUIThemeEnable", "evdavan_getShowCellphone", "evdavan_showWmPassport",
                "evdavan_gameBindWmPassport", "evdavan_validateQrCode", "evdavan_updateGameInTapTap",
                "evdavan_startBindPhone"};
        // Every name in the list must be supported.
        for (String name : names) {
            assertTrue(name, game.api().onesdkCommonIsSupportFunction(name));
        }
        // A name with the same prefix that is not in the list is not supported.
        assertFalse(game.api().onesdkCommonIsSupportFunction("evdavan_unknown"));

        List<String> answers = new ArrayList<>();
        game.api().onCreate(null, null);
        // openUserCenter is the call expected to start ActivityAuthCode, which is checked after
        // the idle.
        game.api().openUserCenter();
        game.api().onesdkCommonCallFunction("evdavan_getCurrentAccount", null, (code, msg) -> answers.add(code + " " + msg));
        game.api().onesdkCommonCallFunction("evdavan_setSimulatorLogin", null, (code, msg) -> answers.add(code + " " + msg));
        game.api().onesdkCommonCallFunction("evdavan_isSimulatorLogin", null, (code, msg) -> answers.add(code + " " + msg));
        game.api().verifyBoundPhoneState((code, msg) -> answers.add(code + " " + msg));
        // After this idle, the answers posted to the main thread are in, in call order.
        shadowOf(Looper.getMainLooper()).idle();
        long uid = EvdavanPlatform.getInstance().getCurrentAccount(game.activity).getUserId();
        assertEquals(ActivityAuthCode.class.getName(), shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
        // The account answer is JSON text that begins with the userId field of the current
        // account.
        assertTrue(answers.get(0), answers.get(0).startsWith("0 {\"userId\":" + uid + ","));
        // setSimulatorLogin answers 0 with an empty message, isSimulatorLogin then reports true,
        // and the bound-phone check answers -1.
        assertEquals("[0 , 0 true, -1 手机验证失败]", answers.subList(1, 4).toString());

        // The overload without a callback; the outcome shows as a dialog instead.
        game.api().onesdkCommonCallFunction("evdavan_updateGameInTapTap", null);
        // the update check's answer shows the forced update over the game
        assertNotNull(await(() -> {
            Dialog update = ShadowDialog.getLatestDialog();
            // Null until a showing dialog contains the forced-update view, so await keeps polling.
            return update != null && update.isShowing() ? update.findViewById(com.taptap.sdk.update.R.id.force_update_game_version) : null;
        }));
        assertEquals(9, game.api().onesdkGetChannelId());
        assertEquals("evdavan", game.api().onesdkGetChannelName());
        assertEquals("evdavan", game.api().onesdkGetBIName());
        // The platform string joins the channel name and the channel id.
        assertEquals("evdavan_9", game.api().getChannelPlatform());
        assertEquals(3, game.api().onesdkGetSubchannelId());
        assertFalse(game.api().onesdkGetAppUUID().isEmpty());
    }

    @Test
    public void analyticsEventsReachTheirDfgaTasks() throws Exception {
        loggedIn();
        OneSDKUserInfo role = new OneSDKUserInfo();
        // nanoTime keeps the role id unique, because events from earlier tests stay in
        // DfgaPlatform's list.
        role.setRoleId("r-" + System.nanoTime());
        role.setZoneId(3);
        role.setLv("12");
        OneSDKAnalyticsAPI.getInstance().trackEventRoleCreate(role, "10.0.0.1", "8080");
        OneSDKAnalyticsAPI.getInstance().uploadGameLoginError("10.0.0.1:8080", "500", "down");
        HashMap<String, Object> event = new HashMap<>();
        event.put("event", "purchase");
        event.put("params_obj", new JSONObject().put("level", 3));
        // The toutiao track call reads the event name and the params_obj map keys; level 3 arrives
        // as the string "3".
        game.api().onesdkCommonCallFunction("evdavan_toutiaoTrackEvent", new OneSDKParam(event));
        shadowOf(Looper.getMainLooper()).idle();

        // Keyed by task id and event name; later events overwrite earlier ones, so each key holds
        // the latest event.
        Map<String, DfgaPlatform.Event> last = new HashMap<>();
        for (DfgaPlatform.Event e : DfgaPlatform.getInstance().getEvents()) {
            last.put(e.taskId + " " + e.name, e);
        }
        assertEquals(role.getRoleId(), last.get("3 Create_role").params.get("roleid"));
        // trackEventRoleCreate also records a roleLoginSDK event under task 3 carrying the given
        // ip.
        assertEquals("10.0.0.1", last.get("3 roleLoginSDK").params.get("ip"));
        assertEquals("10.0.0.1:8080 500 down", last.get("3 gameLoginError").params.get("errorUrl") + " "
                + last.get("3 gameLoginError").params.get("errorCode") + " " + last.get("3 gameLoginError").params.get("errorMsg"));
        // The loginSDK event under task 2 carries the OneSDK uid from the login.
        assertEquals(game.api().onesdkGetUserId(), last.get("2 loginSDK").params.get("uid"));
        assertEquals("3", last.get("1 purchase").params.get("level"));
    }

    private Dialog awaitDialog() {
        // Polls 200 rounds of 50 ms for a showing dialog that holds the withdrawal button, because
        // the login answer arrives on another thread.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), "撤回注销") != null) {
                return dialog;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no cancellation dialog");
    }

    private static void click(Dialog dialog, String text) {
        // find returns null when the text is absent, so this throws NullPointerException in that
        // case.
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly;
     * contentEquals also compares CharSequence text such as spans.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
