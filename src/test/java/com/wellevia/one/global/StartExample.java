/*
 * Runs one player session end to end inside a single Robolectric test. It builds GameLauncher,
 * waits until the bridge has an init result, then logs in, pays, shares text to WeChat and
 * registers push, in that order. Each step's outcome is read back through Engine.await: either a
 * call the bridge made on the engine side (OnLoginSuccessResult, OnRegisterPushResult) or what the
 * pay and share callbacks passed to Engine.record. Results are printed, not asserted. getUserInfo
 * and getPushStatus are read only after their own step has been awaited. LocalBackend is started
 * first and stopped in finally, so a failing step still shuts it down.
 */
package com.wellevia.one.global;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.brimemex.oneshare.core.OneShareActivity;
import com.wellevia.one.global.bean.OrderInfo;
import com.wellevia.one.global.bean.ShareMixData;
import com.wellevia.one.global.bean.ShareMixPlatform;
import com.wellevia.one.global.bean.ShareMixType;
import com.wellevia.one.global.bridge.OneGlobalBridge;

import localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start of the program: the game's launcher activity under Robolectric, with the local backend standing
 * in for the servers. It does the game's and the engine's part only: it logs in, pays (the billing answers
 * unpaid), shares to WeChat and registers push through OneGlobalSDK and OneGlobalBridge, and prints what comes
 * back. Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.ShadowNativeActivity.class, Engine.ShadowOneGlobalJNI.class})
public class StartExample {
    @Test
    public void start() throws Exception {
        // Started before the activity is built, so the launcher's startup calls already find the
        // backend running.
        LocalBackend backend = LocalBackend.start();
        try {
            // setup() drives the activity through create, start and resume before get() returns
            // it, so the launcher's own startup code has run by the next line.
            GameLauncher game = Robolectric.buildActivity(GameLauncher.class).setup().get();
            OneGlobalBridge bridge = OneGlobalBridge.getDefault();
            // Engine.until gets the getter itself as a method reference, not its current value, so
            // it can call getInitResult again while the startup work finishes.
            Engine.until(bridge::getInitResult, "no init");
            System.out.println("path: " + (bridge.isMainlandAPI() ? "mainland" : "global"));

            bridge.login();
            // login() returns before the outcome is known; this await holds the test until the
            // engine side has been told, and only then is getUserInfo read.
            System.out.println("engine got " + Engine.await("OnLoginSuccessResult"));
            System.out.println("user: " + bridge.getUserInfo());

            OrderInfo order = new OrderInfo();
            // The timestamp makes the order id different on every run.
            order.setOrderId("order-" + System.currentTimeMillis());
            order.setProductId("gem_60");
            order.setProductName("60 gems");
            order.setProductCount(1);
            order.setPrice(600);
            order.setRoleId("r1");
            order.setRoleName("Hero");
            order.setServerId(3);
            order.setServerName("S3");
            // Each of the three outcomes is recorded under its own key with its own arguments, so
            // the printed value shows which branch fired.
            OneGlobalSDK.getDefault().pay(order, new IOneGlobalSDKCallback.IPayCallback() {
                @Override
                public void onPaySucceed(String orderId) {
                    Engine.record("paid", orderId);
                }

                @Override
                public void onPayFailed(String orderId, int code, String msg) {
                    Engine.record("payFailed", orderId, code, msg);
                }

                @Override
                public void onPayCancelled(String orderId) {
                    Engine.record("payCancelled", orderId);
                }
            });
            System.out.println("pay: " + Engine.await("pay"));

            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            // Registering this PackageInfo with the shadow PackageManager is the only thing that
            // makes WeChat look installed on the Robolectric device.
            shadowOf(game.getPackageManager()).installPackage(weChat);
            ShareMixData text = new ShareMixData();
            text.content = "Join me in the game";
            OneGlobalSDK.getDefault().share(game, ShareMixPlatform.WX_Session, ShareMixType.TEXT, text, new IOneGlobalSDKCallback.IShareCallback() {
                @Override
                public void onSuccess() {
                    Engine.record("shared");
                }

                @Override
                public void onCancel() {
                    Engine.record("shareCancelled");
                }

                @Override
                public void onFail(int code, String msg) {
                    Engine.record("shareFailed", code, msg);
                }
            });
            // Android starts the share screen, which hands the text to WeChat; the player comes back
            Intent started = shadowOf(game).getNextStartedActivity();
            // Robolectric only records started activities and never launches them, so the share
            // screen is built here from the intent the launcher asked for.
            ActivityController<OneShareActivity> screen = Robolectric.buildActivity(OneShareActivity.class, started).setup();
            // Idling the main looper runs the work the screen posted during setup, so its own
            // outgoing intent exists before the next line reads it.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("WeChat got: " + shadowOf(screen.get()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
            // This pause–stop–restart–resume cycle is the player coming back from WeChat; the
            // share await follows it, so the screen has seen the return first.
            screen.pause().stop().restart().start().resume();
            System.out.println("share: " + Engine.await("share"));

            bridge.registerPush(1);
            // As with login, the push result is awaited as an engine call before getPushStatus is
            // read.
            System.out.println("engine got " + Engine.await("OnRegisterPushResult"));
            System.out.println("push status: " + bridge.getPushStatus());
        } finally {
            backend.stop();
        }
    }
}
