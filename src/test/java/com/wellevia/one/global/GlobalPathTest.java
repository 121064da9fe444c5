/*
 * Drives the global path end to end. GlobalGame's Application starts the SDK, setUp builds the
 * launcher, inits the bridge and starts a login, and each test's first uid() call waits for that
 * login's callback. Calls go through OneGlobalBridge, and answers are read back as the strings
 * Engine records, so the assertions name each callback's arguments in parameter order.
 * GlobalSDKUIPlatform's paid flag is the state a test changes. tearDown resets it and logs out, so
 * the next test starts unpaid and logged out.
 */
package com.wellevia.one.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.one.global.bean.TermConfig;
import com.wellevia.one.global.bridge.OneGlobalBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * The global path: a game package without the "oneConfig" asset, whose Application starts the SDK, driven as
 * the engine drives it through OneGlobalBridge over the Global SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalGame.class, shadows = {Engine.ShadowNativeActivity.class, Engine.ShadowOneGlobalJNI.class})
public class GlobalPathTest {
    // An order for pay. Its orderId o1 comes back as the last argument of the failure callback and
    // as the data of the success callback.
    private static final String ORDER = "{\"orderId\":\"o1\",\"productId\":\"gem_60\",\"roleId\":\"r1\",\"serverId\":3,"
            + "\"callbackUrl\":\"https://game.example/paid\",\"ext\":\"x\"}";
    private final OneGlobalBridge bridge = OneGlobalBridge.getDefault();
    private GameLauncher activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameLauncher.class).setup().get();
        // on the global path the engine inits the SDK itself (the launcher's initOne is the mainland's)
        bridge.init(activity, 3, "", 1);
        // nativeAPI comes back empty, and the callback id 1 passed to init is echoed as the last
        // value.
        assertEquals("OnInitResult [true, , 1]", Engine.await("OnInitResult"));
        bridge.login();
    }

    @After
    public void tearDown() {
        GlobalSDKUIPlatform.getInstance().setPaid(false);
        bridge.logout();
    }

    private String uid() {
        // Splitting "OnLoginSuccessResult [a, b]" on '[' or ',' gives "OnLoginSuccessResult ", "a"
        // and " b]". Index 1 is therefore the callback's first argument with no leading space,
        // which the tests use as the user id.
        return Engine.await("OnLoginSuccessResult").split("[\\[,]")[1];
    }

    @Test
    public void theGameWithoutTheMainlandConfigStartsTheGlobalPathAndLogsInAndOut() throws Exception {
        assertFalse(bridge.isMainlandAPI());
        String uid = uid();
        assertTrue(bridge.isHasLogin());
        JSONObject user = new JSONObject(bridge.getUserInfo());
        assertEquals(uid, user.getString("uid"));
        bridge.getDeviceTokens(activity, 2);
        String tokens = Engine.await("OnGetDeviceTokensResult");
        assertTrue(tokens, tokens.startsWith("OnGetDeviceTokensResult [true, [{\"uid\":\"" + uid + "\",\"token\":\""
                + user.getString("token") + "\""));
        bridge.bindThirdAccount(1, 3);
        assertEquals("OnBindResult [true, 1, 0, , 3]", Engine.await("OnBindResult"));
        bridge.bindThirdAccount(100, 4);
        // An unsupported bind type fails with loginResult -1 and a message naming the type, still
        // echoing bindCode 100 and callback id 4.
        assertEquals("OnBindResult [false, 100, -1, not support bind type :WmPass, 4]", Engine.await("OnBindResult"));
        // the global SDK has no exit flow of its own: BACK is left to the game
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        bridge.logout();
        assertEquals("OnLogoutResult [true, ]", Engine.await("OnLogoutResult"));
        assertFalse(bridge.isHasLogin());
        // After logout the user info has no uid key at all, whereas the mainland test expects it
        // present and empty.
        assertFalse(new JSONObject(bridge.getUserInfo()).has("uid"));
    }

    @Test
    public void productsAreListedAndAnOrderIsUnpaidUntilTheStoreSaysPaid() {
        uid();
        bridge.getProductList(activity, "[\"gem_60\",\"gem_60\"]", 2);
        // The request names gem_60 twice, and the answer lists it once.
        assertEquals("OnGetProductListResult [true, [{\"productId\":\"gem_60\"}], 0, , 2]", Engine.await("OnGetProductListResult"));
        bridge.pay(ORDER);
        // The first pay fails with code -3 while the paid flag is false; one await on "OnPay"
        // takes whichever pay callback arrives.
        assertEquals("OnPayFailResult [-3, order o1 is unpaid, o1]", Engine.await("OnPay"));
        GlobalSDKUIPlatform.getInstance().setPaid(true);
        bridge.pay(ORDER);
        assertEquals("OnPaySuccessResult [o1]", Engine.await("OnPay"));
    }

    @Test
    public void rolesTheGameReportedAreListedAndCodesAreChecked() {
        String uid = uid();
        bridge.trackEventRoleLogin("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"3\",\"lv\":\"10\"}", "", "");
        bridge.getUserRoleInfoList(activity, 3, 2);
        String roles = Engine.await("OnGetUserRoleListResult");
        // The query with 3 lists the role reported with serverId "3" under the logged-in uid, and
        // the query with 4 lists none.
        assertTrue(roles, roles.startsWith("OnGetUserRoleListResult [true, 0, , [{\"userId\":\"" + uid + "\",\"roleId\":\"r1\""));
        bridge.getUserRoleInfoList(activity, 4, 3);
        assertEquals("OnGetUserRoleListResult [true, 0, , [], 3]", Engine.await("OnGetUserRoleListResult"));

        bridge.queryActCode(activity, "3", 4);
        assertEquals("OnQueryActCodeResult [true, false, 0, , 4]", Engine.await("OnQueryActCodeResult"));
        bridge.redeemCouponCode(activity, "GIFT1", "r1", "3", "10", "1", "{}", 5);
        assertEquals("OnRedeemCouponCode [false, code GIFT1 is not accepted, 5]", Engine.await("OnRedeemCouponCode"));
    }

    @Test
    public void pushRegistersAndBindsTheRole() throws Exception {
        uid();
        bridge.registerPush(2);
        assertEquals("OnRegisterPushResult [true, 0, , 2]", Engine.await("OnRegisterPushResult"));
        bridge.bindUserId("3", "r1", 3);
        assertEquals("OnGeneralResult [true, 0, , 3]", Engine.await("OnGeneralResult"));
        assertTrue(new JSONObject(bridge.getPushStatus()).getBoolean("sysOpen"));
    }

    @Test
    public void aLinkIsSharedThroughTheSystemShareSheetAndTextIsRefused() {
        uid();
        bridge.share(activity, 6, 1, "{\"webPageUrl\":\"https://example.com/p\"}", 2);
        assertEquals("OnGeneralResult [true, 0, , 2]", Engine.await("OnGeneralResult"));
        // The share sheet is a chooser whose EXTRA_INTENT holds the send intent. If none is
        // attached, the text is read from the started intent itself.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.com/p", (sent == null ? chooser : sent).getStringExtra(Intent.EXTRA_TEXT));

        bridge.share(activity, 6, 2, "{\"content\":\"hi\"}", 3);
        String refused = Engine.await("OnGeneralResult");
        assertTrue(refused, refused.startsWith("OnGeneralResult [false, "));
    }

    @Test
    public void anImageWhoseBytesDoNotDecodeIsAnsweredWithAFailure() {
        uid();
        // With invalid data disallowed, the three bytes decode to no bitmap and the share fails
        // with -1. The finally block sets the flag back to true for later tests.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        try {
            bridge.share(activity, 6, 0, "{\"imageData\":[1,2,3]}", 2);
            assertEquals("OnGeneralResult [false, -1, share image data can not be decoded, 2]", Engine.await("OnGeneralResult"));
        } finally {
            ShadowBitmapFactory.setAllowInvalidImageData(true);
        }
    }

    @Test
    public void userTermsAreAgreedByTheCallbackOrElseTheGameActivityTakesOver() {
        uid();
        boolean[] agreed = {false};
        OneGlobalSDK.getDefault().openUserTerm(activity, new TermConfig.Builder()
                .setAgreeUserTermCallback(() -> agreed[0] = true).setGameActivityClass(GameLauncher.class).build());
        // With an agree callback, the callback has run by the time openUserTerm returns and the
        // activity stays. Without one, the configured game activity is started and the current one
        // finishes.
        assertTrue(agreed[0]);
        assertFalse(activity.isFinishing());
        OneGlobalSDK.getDefault().openUserTerm(activity, new TermConfig.Builder().setGameActivityClass(GameLauncher.class).build());
        assertEquals(GameLauncher.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void globalExtrasAnswerFromTheGlobalSdk() throws Exception {
        uid();
        bridge.getIpInfo(activity, "1.2.3.4", 2);
        String ip = Engine.await("OnGetIpLocationInfoResult");
        assertTrue(ip, ip.startsWith("OnGetIpLocationInfoResult [true, {\"ip\":\"1.2.3.4\""));
        bridge.translateGlobal(activity, "hello", 3);
        assertEquals("OnGlobalTranslateResult [false, hello, no translation service, 3]", Engine.await("OnGlobalTranslateResult"));
        bridge.announcementBeforeLogin(activity, 1, 4);
        assertEquals("OnAnnouncementLogin [true, [], 0, , 4]", Engine.await("OnAnnouncementLogin"));
        String deviceId = new JSONObject(bridge.getDeviceInfo(activity)).getString("deviceID");
        assertEquals(deviceId, new JSONObject(bridge.getDFUniqueIDs(activity)).getString("udid"));
    }
}
