/*
 * Drives the mainland path against a LocalBackend started for each test. The launcher inits the
 * SDK, and setUp waits for the bridge's init result before any test calls in. Login and pay go
 * through helpers that space calls past the core's 2 s window, and results arrive as the strings
 * Engine records for each OneGlobalJNI callback. Some checks read the backend's received requests
 * or SDK state such as AccountStorage, OneFunctionSDK's fatigue info and DfgaPlatform's events.
 * Dialogs are found through ShadowDialog and answered by clicking their buttons.
 */
package com.wellevia.one.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.oneshare.core.OneShareActivity;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.manager.AccountStorage;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.one.global.bean.TermConfig;
import com.wellevia.one.global.bridge.OneGlobalBridge;

import localbackend.FatigueRoutes;
import localbackend.LocalBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mainland path: the game's launcher activity with the "oneConfig" asset and the OneSDK core in the
 * package, driven as the engine drives it through OneGlobalBridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.ShadowNativeActivity.class, Engine.ShadowOneGlobalJNI.class})
public class MainlandPathTest {
    // Times of the last login and pay. They are static, so the spacing also covers tests that
    // share this loaded class.
    private static long lastLogin;
    private static long lastPay;
    private final OneGlobalBridge bridge = OneGlobalBridge.getDefault();
    private LocalBackend backend;
    private ActivityController<GameLauncher> controller;
    private GameLauncher activity;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        // If the bridge is not on the mainland path, the SDK's singletons are reset first so the
        // launcher starts from empty state. Otherwise the state is kept and only the recorded
        // calls are dropped.
        if (!bridge.isMainlandAPI()) {
            Engine.newProcess();
        }
        Engine.calls.clear();
        controller = Robolectric.buildActivity(GameLauncher.class).setup();
        activity = controller.get();
        // getInitResult is polled with the main looper running until it is true, so no test calls
        // the bridge before init has finished.
        Engine.until(bridge::getInitResult, "no init");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in through the bridge (the core lets one login through in 2 s) and returns the user id. */
    private String login() throws Exception {
        // 2100 ms is 100 ms over the 2 s window. A last login at 10000 ms and a call at 11000 ms
        // sleep 1100 ms, while a call 3 s later sleeps 0 because of Math.max.
        Thread.sleep(Math.max(0, lastLogin + 2100 - System.currentTimeMillis()));
        lastLogin = System.currentTimeMillis();
        bridge.login();
        // As in the global test, index 1 of the split on '[' or ',' is the callback's first
        // argument.
        return Engine.await("OnLoginSuccessResult").split("[\\[,]")[1];
    }

    /** Pays through the bridge (the core lets one pay through in 2 s). */
    private void pay(String order) throws Exception {
        Thread.sleep(Math.max(0, lastPay + 2100 - System.currentTimeMillis()));
        lastPay = System.currentTimeMillis();
        bridge.pay(order);
    }

    @Test
    public void theLauncherStartsTheMainlandPathAndTheEngineLogsInAndOut() throws Exception {
        assertTrue(bridge.isMainlandAPI());
        Account account = new Account(7, "t7");
        // The phone set on the stored account is what getUserInfo must report after login, and the
        // test polls for it rather than reading it once.
        account.setPhone("13800138000");
        AccountStorage.getInstance().updateAccount(account);
        String uid = login();
        Engine.until(() -> bridge.getUserInfo().contains("13800138000"), "no bound phone");
        assertTrue(uid, uid.startsWith("9_"));
        assertTrue(bridge.isHasLogin());
        assertEquals(uid, new JSONObject(bridge.getUserInfo()).getString("uid"));
        assertEquals(9, bridge.getChannelId());
        bridge.bindThirdAccount(5, 1);
        assertEquals("OnBindResult [false, 5, -1, not support this bindType, 1]", Engine.await("OnBindResult"));

        bridge.logout();
        assertEquals("OnLogoutResult [true, ]", Engine.await("OnLogoutResult"));
        // the stored login is cleared, so the user info no longer names the old user
        JSONObject user = new JSONObject(bridge.getUserInfo());
        // After logout the keys stay but hold empty strings. phoneNumber is read with optString,
        // which gives "" whether the key is empty or absent.
        assertEquals("", user.getString("uid"));
        assertEquals("", user.getString("token"));
        assertEquals("", user.optString("phoneNumber"));
    }

    @Test
    public void backShowsTheSdkExitDialogUnlessTheGameHasItsOwn() {
        controller.pause().stop().restart().start().resume();
        Engine.gameHasExitDialog = true;
        // BACK asks the engine through IsGameHasExitDialog. With true, no dialog is shown and exit
        // is left to the game.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Engine.await("IsGameHasExitDialog");
        assertNull(ShadowDialog.getLatestDialog());

        Engine.gameHasExitDialog = false;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Engine.await("IsGameHasExitDialog");
        // With false, the SDK shows its own exit dialog, and its positive button sends OnExit with
        // no arguments.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("OnExit []", Engine.await("OnExit"));
        // Keys other than BACK are not consumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void payGoesThroughTheChannelAndTheUnpaidOrderFails() throws Exception {
        login();
        bridge.getProductList(activity, "[\"gem_60\"]", 2);
        // The mainland answer for the requested id is an empty product list.
        assertEquals("OnGetProductListResult [true, [], 0, , 2]", Engine.await("OnGetProductListResult"));
        pay("{\"orderId\":\"o1\",\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"productCount\":1,"
                + "\"price\":600,\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":3,\"serverName\":\"S3\"}");
        String paid = Engine.await("OnPay");
        // The failure is the channel's cancel result with -10002, not a rejected order. The
        // backend must still have received a request whose path contains "order".
        assertTrue(paid, paid.startsWith("OnPayFailResult [-10002, on pay cancelled, "));
        assertNotNull(backend.received().stream().filter(r -> r.path.contains("order")).findFirst().orElse(null));
    }

    @Test
    public void aMinorsPayPassesTheOrderGateFirst() throws Exception {
        String uid = login();
        // The backend now treats this uid as a minor. Once the fatigue info reports account type
        // 0, the pay is sent.
        FatigueRoutes.registerMinor(uid);
        bridge.startAntiAddictionNotify(activity, "r1", "3");
        Engine.until(() -> OneFunctionSDK.fatigueAPI().getFatigueBaseInfo().getAccountType() == 0, "no minor's info");
        pay("{\"orderId\":\"o2\",\"productId\":\"gem_600\",\"productName\":\"600 gems\",\"productCount\":1,"
                + "\"price\":6000,\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":3,\"serverName\":\"S3\"}");
        // the account check's and the request's loading dialogs come first, then the gate's tips
        AlertDialog[] gate = new AlertDialog[1];
        // The latest dialog may be one of the loading dialogs, so all shown dialogs are scanned
        // for a showing AlertDialog with the gate's exact message. The poll keeps the looper
        // running until one appears.
        Engine.until(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown instanceof AlertDialog
                        && "未成年人单笔充值不能超过50元".equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                    gate[0] = (AlertDialog) shown;
                }
            }
            return gate[0] != null;
        }, "no gate dialog");
        AlertDialog dialog = gate[0];
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Engine.await("OnPay").startsWith("OnPayFailResult ["));
        // After the gate is answered, the pay ends with a failure callback, and no request to
        // /sdkapi/order has been sent.
        assertTrue(backend.received().stream().noneMatch(r -> r.path.equals("/sdkapi/order")));
    }

    @Test
    public void activationRedeemAndRolesGoThroughTheExtensionServer() throws Exception {
        login();
        bridge.queryActCode(activity, "3", 1);
        assertEquals("OnQueryActCodeResult [true, true, 0, 查询成功, 1]", Engine.await("OnQueryActCodeResult"));
        bridge.queryUserActiveQualification(activity, "3", 2);
        // Worked: from "OnQueryUserActiveQualificationResult [true, {...}, 0, , 2]", the split at
        // the first ", " leaves "{...}, 0, , 2]". The regex then strips the trailing ", 0, , 2]",
        // leaving the data JSON.
        JSONObject qualification = new JSONObject(Engine.await("OnQueryUserActiveQualificationResult").split(", ", 2)[1].replaceAll(", 0, , 2]$", ""));
        assertEquals(3, qualification.getInt("deviceTotal"));

        bridge.redeemCouponCode(activity, "GIFT1", "r1", "3", "10", "1", "", 3);
        assertEquals("OnRedeemCouponCode [true, 兑换成功, 3]", Engine.await("OnRedeemCouponCode"));
        bridge.redeemCouponCode(activity, "GIFT1", "r1", "3", "10", "1", "", 4);
        // The same role redeeming the same code a second time is refused.
        assertTrue(Engine.await("OnRedeemCouponCode").startsWith("OnRedeemCouponCode [false, "));
        // another role on the same server redeems the code for itself
        bridge.redeemCouponCode(activity, "GIFT1", "r2", "3", "10", "1", "", 6);
        assertEquals("OnRedeemCouponCode [true, 兑换成功, 6]", Engine.await("OnRedeemCouponCode"));

        // the role that entered the game (anti-addiction's role login) is listed back in its app
        bridge.startAntiAddictionNotify(activity, "r1", "3");
        // The test waits until the backend has received the role login request before asking for
        // the roles of app 1001.
        Engine.until(() -> backend.received().stream().anyMatch(r -> r.path.equals("/sdkapi/roleLogin")), "no role login");
        bridge.getUserRoleInfoList(activity, 1001, 5);
        String roles = Engine.await("OnGetUserRoleListResult");
        assertTrue(roles, roles.startsWith("OnGetUserRoleListResult [true, 0, ok, [{"));
        assertTrue(roles, roles.contains("\"roleId\":\"r1\""));
    }

    @Test
    public void antiAddictionInfoIsTheLoggedInUsers() throws Exception {
        String uid = login();
        bridge.fetchAntiAddictionInfo(activity, 1);
        // The regex drops the leading callback name with " [" and the trailing ", 1]", leaving the
        // data JSON. The comparison below is between the reserialized texts of both objects.
        JSONObject info = new JSONObject(Engine.await("OnGetAntiAddictionInfoResult").replaceAll("^\\S+ \\[|, 1]$", ""));
        assertEquals(uid, info.getString("userId"));
        assertEquals(1001, info.getInt("appId"));
        assertEquals(info.toString(), new JSONObject(bridge.getAntiAddictionInfo()).toString());
    }

    @Test
    public void userTermsAreShownAndTheAnswerReachesTheGame() throws Exception {
        login();
        String[] answer = new String[1];
        TermConfig config = new TermConfig.Builder().setGameActivityClass(GameLauncher.class)
                .setAgreeUserTermCallback(() -> answer[0] = "agree").setDisAgreeUserTermCallback(() -> answer[0] = "disagree").build();
        Dialog before = ShadowDialog.getLatestDialog();
        OneGlobalSDK.getDefault().openUserTerm(activity, config);
        // The latest dialog from before the call is kept so the wait ignores it. The wait goes on
        // until a different, non-progress dialog is latest, and that one is answered.
        Engine.until(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), "no terms");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Engine.until(() -> "agree".equals(answer[0]), "no agree");
    }

    @Test
    public void commonFunctionsAreTheChannelsAndAnswerTheEngine() {
        assertTrue(bridge.isSupportedCommonFunction("evdavan_getChannelId"));
        assertFalse(bridge.isSupportedCommonFunction("evdavan_noSuchFunction"));
        bridge.callCommonFunction("evdavan_getChannelId", "", 1);
        String result = Engine.await("OnCallFunctionResult");
        // The third value is the channel's answer, any text without a comma.
        assertTrue(result, result.matches("OnCallFunctionResult \\[evdavan_getChannelId, 0, [^,]+, 1]"));
    }

    @Test
    public void pushRegistersAndBindsTheRole() throws Exception {
        login();
        bridge.registerPush(1);
        assertEquals("OnRegisterPushResult [true, 0, , 1]", Engine.await("OnRegisterPushResult"));
        bridge.bindUserId("3", "r1", 2);
        assertEquals("OnGeneralResult [true, 0, , 2]", Engine.await("OnGeneralResult"));
        // This path reports appOpen, where the global test checks sysOpen.
        assertTrue(new JSONObject(bridge.getPushStatus()).getBoolean("appOpen"));
        bridge.getPushTypeInfoList(3);
        assertEquals("OnGetPushTypeListResult [true, [], 0, , 3]", Engine.await("OnGetPushTypeListResult"));
        // the mainland path cannot list the accounts of a device
        bridge.getDeviceTokens(activity, 4);
        assertEquals("OnGetDeviceTokensResult [false, , -1, not support, 4]", Engine.await("OnGetDeviceTokensResult"));
    }

    @Test
    public void shareToWeChatSucceedsWhenThePlayerComesBack() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with this name makes isInstalledApp true for WX_Session. Sharing to
        // platform 0 then starts OneShareActivity, which the test builds from the started intent.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        assertTrue(OneGlobalSDK.getDefault().isInstalledApp(com.wellevia.one.global.bean.ShareMixPlatform.WX_Session));

        bridge.share(activity, 0, 2, "{\"content\":\"hello\"}", 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<OneShareActivity> screen = Robolectric.buildActivity(OneShareActivity.class, started).setup();
        // After idling, OneShareActivity has started the target app with the text. Cycling it back
        // to resumed is what the SDK answers with success.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", shadowOf(screen.get()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        screen.pause().stop().restart().start().resume();
        assertEquals("OnGeneralResult [true, 0, , 1]", Engine.await("OnGeneralResult"));

        // Facebook is a global platform: the mainland share refuses it
        bridge.share(activity, 6, 1, "{\"webPageUrl\":\"https://example.com\"}", 2);
        // Platform 6 is refused on this path with code -1.
        assertEquals("OnGeneralResult [false, -1, Not support sharing platform., 2]", Engine.await("OnGeneralResult"));
    }

    @Test
    public void analyticsDeviceInfoIpLocationAndPermissions() throws Exception {
        login();
        JSONObject device = new JSONObject(bridge.getDeviceInfo(activity));
        assertFalse(device.getString("deviceID").isEmpty());
        assertEquals("robolectric", device.getJSONObject("ext").getString("dmd"));
        bridge.trackEvent("levelUp", "{\"lv\":\"2\"}");
        // Polls DfgaPlatform's recorded events until one has the name and the lv parameter.
        Engine.until(() -> DfgaPlatform.getInstance().getEvents().stream()
                .anyMatch(event -> event.name.equals("levelUp") && "2".equals(event.params.get("lv"))), "no levelUp event");

        bridge.getIpInfo(activity, "not-an-ip", 1);
        // A malformed IP fails with userCode 1 and empty data.
        assertEquals("OnGetIpLocationInfoResult [false, , 1, IP格式错误, 1]", Engine.await("OnGetIpLocationInfoResult"));
        bridge.getIpInfo(activity, "1.2.3.4", 2);
        String ip = Engine.await("OnGetIpLocationInfoResult");
        assertTrue(ip, ip.startsWith("OnGetIpLocationInfoResult [true, {") && ip.contains("\"ip\":\"1.2.3.4\""));

        // the permissions the permission config lists for this game (its app id), and their state
        JSONArray permissions = new JSONArray(bridge.getPermissionList(activity));
        // The config lists two permissions for this game, the first of type 3. Type 3 reads as not
        // granted until CAMERA is granted, so checkSelfPermission with 3 follows the camera
        // permission.
        assertEquals(3, permissions.getJSONObject(0).getInt("permissionType"));
        assertEquals(2, permissions.length());
        assertFalse(bridge.checkSelfPermission(activity, 3));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(bridge.checkSelfPermission(activity, 3));
    }
}
