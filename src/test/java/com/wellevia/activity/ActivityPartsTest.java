/*
 * Covers the remaining entries of the activity bridge, each against the base class's backend and
 * engine. Redeem and role calls are checked through what LocalBackend recorded. Customer service
 * is driven from the service side through WMKefuSDK.assignService and reply. Message conversion is
 * checked on MsgUtils alone. Graphic capture and UniWebView binding play the renderer's side on
 * shadow web views. Logging is checked through ShadowLog before and after a develop properties
 * file appears.
 */
package com.wellevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.onevcat.uniwebview.UniWebViewInterface;
import com.sdk.mxsdk.MXSdk;
import com.tortatix.vipimsdk.WMKefuSDK;
import com.tortatix.vipimsdk.WMKefuServiceInfo;
import com.wellevia.activity.msg.ChatMsg;
import com.wellevia.activity.msg.MsgUtils;
import com.wellevia.activity.uniwebview.UniWebViewProxy;
import com.wellevia.activity.utils.LogUtil;
import com.wellevia.activity.utils.Logger;
import com.wellevia.chat.Engine;

import localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/**
 * The other activity entries: redeem requests, customer service, graphic capture, the UniWebView
 * bridge and the activity log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineShadows.ShadowActivitySDKAdapter.class, EngineShadows.ShadowKefuSDKAdapter.class})
public class ActivityPartsTest extends ActivityTestBase {

    @Test
    public void redeemRequestsCarryTheGameLanguageAndTheChannel() {
        // The language set here goes into later request bodies. It is reset to null at the end so
        // that other tests don't inherit it.
        ActivitySDKAdapter.setLanguage("fr");
        ActivityAgent.getInstance().setGameUserInfo("{\"uid\":\"u3\",\"token\":\"t3\",\"roleId\":\"r3\",\"serviceId\":\"s3\"}");
        // A success reads true, code 0, an empty message, then the id 1.
        ActivitySDKAdapter.redeemCodeVerify(game, "GIFT3", "", 1);
        assertEquals("OnRedeemCodeResult [true, 0, , 1]", Engine.await("OnRedeemCodeResult"));
        ActivitySDKAdapter.getRoleList(game, "s3", "", "r3", 2);
        Engine.await("OnGetRolesResult");
        // Picks the roles request out of everything the backend recorded.
        LocalBackend.Request roles = backend.received().stream().filter(r -> r.path.endsWith("/get/roles")).findFirst().get();
        assertTrue(roles.path, roles.path.startsWith("/c/api/"));
        // The body is form-encoded. channelId 7 comes from CONFIG, and the language sits
        // URL-encoded inside a JSON field, where %22language%22%3A%22fr%22 stands for
        // "language":"fr".
        assertTrue(roles.body, roles.body.contains("channelId=7") && roles.body.contains("%22language%22%3A%22fr%22"));
        ActivitySDKAdapter.setLanguage(null);
    }

    @Test
    public void customerServiceLoginMessagesAndOnlineState() {
        // The service assigned to role r4 starts offline, since the first argument is false. The
        // same call with true later flips it online.
        WMKefuSDK.getInstance().assignService("r4", new WMKefuServiceInfo(false, "gold", "Ann", "calm", "a.png", "kefu-ann", 1, 2));
        ActivityAgent.getInstance().setGameUserInfo("{\"uid\":\"u4\",\"roleId\":\"r4\",\"serviceId\":\"s4\"}");
        KefuSDKAdapter.loginKefu(7);
        String login = Engine.await("OnNativeLoginKefuResult");
        // The login result carries the assigned service as JSON, followed by code 0, an empty
        // message and the id 7.
        assertTrue(login, login.startsWith("OnNativeLoginKefuResult [true, {") && login.contains("kefu-ann") && login.endsWith(", 0, , 7]"));
        // A reply from the service side reaches the engine as a new message, with its text under
        // Text.
        WMKefuSDK.getInstance().reply("hello");
        String message = Engine.await("OnNativeRevNewKefuMsg");
        assertTrue(message, message.startsWith("OnNativeRevNewKefuMsg [1, 1, {") && message.contains("\"Text\":\"hello\""));
        // Reassigning with true as the first argument sends the online-state change with true.
        WMKefuSDK.getInstance().assignService("r4", new WMKefuServiceInfo(true, "gold", "Ann", "calm", "a.png", "kefu-ann", 1, 2));
        assertEquals("OnNativeKefuOnlineStateChange [true]", Engine.await("OnNativeKefuOnlineStateChange"));
    }

    @Test
    public void passAndCustomBodiesCarryTheirBytesAndSize() {
        // ByteSize counts the raw bytes, 3 here, and DataStr holds them as text.
        ChatMsg pass = MsgUtils.convert2ChatMsg(MXSdk.createPassMessage(new byte[]{1, 2, 3}));
        assertEquals(3, pass.PassMsg.ByteSize);
        assertEquals("AQID", pass.PassMsg.DataStr);
        assertEquals(2, MsgUtils.convert2ChatMsg(MXSdk.createCustomMessage(new byte[]{4, 5})).CustomMsg.ByteSize);
    }

    @Test
    public void aLocalPageIsRenderedAndCaptured() throws Exception {
        File html = new File(game.getCacheDir(), "card.html");
        Files.write(html.toPath(), "<div class=\"outer-container\">card</div>".getBytes());
        ActivitySDKAdapter.generateGraphic(game, "{\"path\":\"" + html + "\"}", 1);
        WebView webView = topWebView();
        assertEquals("file://" + html, shadowOf(webView).getLastLoadedUrl());
        // the renderer's part: the page loads, measures 36 x 64 and signals once it has rendered
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file://" + html);
        // The size comes back as a JSON string literal, the way evaluateJavascript reports values,
        // so the inner JSON is quoted and escaped.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"width\\\":36,\\\"height\\\":64}\"");
        // The pre-draw pass makes the capture inject the script that calls
        // Android.onRenderReady().
        webView.getViewTreeObserver().dispatchOnPreDraw();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("Android.onRenderReady()"));
        Object page = shadowOf(webView).getJavascriptInterface("Android");
        // The object's type isn't visible to the test, so its onRenderReady is found and called
        // reflectively, as the page's script would call it.
        Method ready = page.getClass().getMethod("onRenderReady");
        ready.setAccessible(true);
        ready.invoke(page);
        String result = Engine.await("OnGetGenerateGraphicResult");
        // The capture is written into the cache dir under a capture_ prefix. The success ends with
        // code 0, an empty message and the id 1.
        assertTrue(result, result.startsWith("OnGetGenerateGraphicResult [true, " + game.getCacheDir() + "/capture_") && result.endsWith(", 0, , 1]"));
        // After capturing, the web view is detached from its parent.
        assertEquals(null, webView.getParent());
    }

    @Test
    public void aPageOfNoSizeIsNotCaptured() throws Exception {
        ActivitySDKAdapter.generateGraphic(game, "{\"path\":\"/nowhere.html\"}", 2);
        WebView webView = topWebView();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///nowhere.html");
        // A zero width and height fail with code -5, an empty path and an empty list, and no
        // capture is made.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"width\\\":0,\\\"height\\\":0}\"");
        assertEquals("OnGetGenerateGraphicResult [false, , [], -5, fail to get web content width and height, 2]",
                Engine.await("OnGetGenerateGraphicResult"));
    }

    @Test
    public void aUniWebViewIsBoundRunsActionsAndIsHiddenOnClose() {
        ActivitySDKAdapter.RegisterWebCloseCallback();
        ActivitySDKAdapter.init(game, CONFIG);
        // With no UniWebView bound yet, the action cannot run and the call returns false.
        assertFalse(ActivitySDKAdapter.executeWebViewAction("go()"));
        // Creates the UniWebView named uni1, then binding hands it to the bridge so that actions
        // reach it.
        UniWebViewInterface.init(game, "uni1");
        UniWebViewProxy.getInstance().bindUniWebViewToBridge();
        WebView uni = topWebView();
        assertTrue(ActivitySDKAdapter.executeWebViewAction("go()"));
        assertEquals("go()", shadowOf(uni).getLastEvaluatedJavascript());
        // Closing this view by name hides it as GONE rather than removing it, still sends
        // OnWebClose, and brings the open count to 0.
        ActivityAgent.getInstance().closeWebView("uni1");
        assertEquals("OnWebClose []", Engine.await("OnWebClose"));
        assertEquals(View.GONE, uni.getVisibility());
        assertEquals(0, ActivitySDKAdapter.queryCurrentlyOpenedWebView());
    }

    @Test
    public void theLogIsOnOnlyWithTheDevelopFile() throws Exception {
        // Both loggers stay silent until init has found the develop file.
        Logger.d("before");
        LogUtil.d("before");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("before")));
        // The file is empty; only its presence in mounted external storage counts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(Environment.getExternalStorageDirectory(), "onesdk_develop.properties").toPath(), new byte[0]);
        // init runs after the file is written, because init is where the file is looked for.
        ActivitySDKAdapter.init(game, CONFIG);
        Logger.d("after");
        LogUtil.d("after");
        // One line from each logger ends with after.
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.msg.endsWith("after")).count());
        // Turns logging back off so that later tests start silent.
        Logger.init(false);
    }
}
