/*
 * Drives the Kefu adapter through one whole session the way the game engine would: init, login
 * with an assigned service, sends before, during and after the chat, a resend, history, download,
 * an incoming reply, image picking, logout and the day's log file. Each bridge call takes a handle
 * as its last argument, and the matching record echoes it last, so every await shows which call
 * answered.
 */
package com.wellevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.sdk.mxsdk.MXSdk;
import com.tortatix.vipimsdk.WMKefuSDK;
import com.tortatix.vipimsdk.WMKefuServiceInfo;
import com.tortatix.vipimsdk.core.util.Logger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The VIP customer-service bridge as the game engine drives it, over the Kefu SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.ShadowKefuSdkAdapter.class})
public class KefuSdkAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Every message goes through sendMessage with an empty second argument and handle 9, so every
    // send result ends in 9; the ClientMsgId returned here is the one the later result record
    // repeats.
    private static String send(Object message) throws Exception {
        return new JSONObject(KefuSdkAdapter.sendMessage(new Gson().toJson(message), "", 9)).getString("ClientMsgId");
    }

    @Test
    public void initLoginChatSendResendHistoryDownloadSelectAndLog() throws Exception {
        // calls is static, so records from other tests are dropped first.
        Engine.calls.clear();
        KefuSdkAdapter.init(app, 1);
        assertEquals("OnGeneralCallbackResult [true, 0, , 1]", Engine.await("OnGeneralCallbackResult"));
        // Assigned before login so the login result reports this service and getKefuInfo returns
        // the id given here.
        WMKefuSDK.getInstance().assignService("r1", new WMKefuServiceInfo(true, "gold", "Ann", "happy", "a.png", "kefu-ann", 1, 2));
        KefuSdkAdapter.login("{\"roleId\":\"r1\",\"roleName\":\"Rex\",\"serverId\":\"s1\",\"vipLevel\":\"7\"}", 2);
        String login = Engine.await("OnNativeKefuLoginResult");
        assertTrue(login, login.startsWith("OnNativeKefuLoginResult [true, {\"IsOnline\":true,\"ServiceLevel\":\"gold\",\"ServiceName\":\"Ann\""));
        assertEquals("kefu-ann", new JSONObject(KefuSdkAdapter.getKefuInfo()).getString("ServiceGsImId"));

        // nothing goes out before the chat starts
        send(MXSdk.createTextMessage("too early"));
        // Before startChat a send fails with 3002, and the message stays out of history, as
        // checked below.
        assertTrue(Engine.await("OnNativeSendMsgResult").startsWith("OnNativeSendMsgResult [false, 3002, "));
        KefuSdkAdapter.startChat(3);
        assertEquals("OnGeneralCallbackResult [true, 0, , 3]", Engine.await("OnGeneralCallbackResult"));
        // with the Kefu log on, a '%' in the player's text goes out and is logged as it is
        Logger.setDebuggable(true);
        // The Kefu log is now on, so this text with '%' must reach the log file unchanged, which
        // the check at the end reads.
        String text = send(MXSdk.createTextMessage("help, refund 100% of it"));
        assertTrue(Engine.await("OnNativeSendMsgResult").startsWith("OnNativeSendMsgResult [true, 0, , " + text + ", "));

        // only the types the game supports go out; a failed message goes out once they include it
        KefuSdkAdapter.setSupportMsgTypes(Arrays.asList(1));
        // A two-byte file, which is why the download below reports 2 of 2 bytes.
        File picture = new File(app.getCacheDir(), "shot.png");
        Files.write(picture.toPath(), new byte[]{9, 9});
        String image = send(MXSdk.createImageMessage(picture.getPath()));
        // With only type 1 allowed, the image is rejected with 3003 and message id 0, yet its
        // ClientMsgId is kept for the resend.
        assertEquals("OnNativeSendMsgResult [false, 3003, message type not supported, " + image + ", 0, 9]", Engine.await("OnNativeSendMsgResult"));
        KefuSdkAdapter.setSupportMsgTypes(Arrays.asList(1, 3));
        // Once 3 is also allowed, resending the stored message returns the same ClientMsgId and
        // succeeds.
        assertEquals(image, new JSONObject(KefuSdkAdapter.reSendMessage(image, 4)).getString("ClientMsgId"));
        assertTrue(Engine.await("OnNativeSendMsgResult").startsWith("OnNativeSendMsgResult [true, 0, , " + image + ", "));
        KefuSdkAdapter.reSendMessage("unknown", 5);
        // An unknown id fails with 3004, echoed both in the text and as the ClientMsgId.
        assertEquals("OnNativeSendMsgResult [false, 3004, no such message unknown, unknown, 0, 5]", Engine.await("OnNativeSendMsgResult"));

        KefuSdkAdapter.loadHistoryMsg("", 2, 6);
        // Cuts the JSON out of the record: the split drops "OnNativeFetchHistoryMsg [true" and the
        // replace drops code 0, the empty message and handle 6.
        String history = new JSONObject(Engine.await("OnNativeFetchHistoryMsg").split(", ", 2)[1].replace(", 0, , 6]", "")).getString("list");
        assertTrue(history, history.contains("help") && history.contains("shot.png") && !history.contains("too early"));

        KefuSdkAdapter.downloadResource("shot.png", 3, 7, 8);
        // Progress carries handle 7 and the result carries handle 8, the last two downloadResource
        // arguments.
        assertEquals("OnNativeLoadResProgressResult [2, 2, 7]", Engine.await("OnNativeLoadResProgressResult"));
        String done = Engine.await("OnNativeLoadResResult");
        assertTrue(done, done.startsWith("OnNativeLoadResResult [true, ") && done.endsWith("shot.png, 0, , 8]"));

        WMKefuSDK.getInstance().reply("hello Rex");
        assertTrue(Engine.await("OnNativeRevMsg").contains("hello Rex"));
        // No image is picked, so the result carries an empty fileinfo.
        KefuSdkAdapter.selectImage(Robolectric.buildActivity(Activity.class).setup().get(), 10);
        assertEquals("OnGetSelectImageResult [, 10]", Engine.await("OnGetSelectImageResult"));

        KefuSdkAdapter.stopChat();
        send(MXSdk.createTextMessage("after stop"));
        assertTrue(Engine.await("OnNativeSendMsgResult").startsWith("OnNativeSendMsgResult [false, 3002, "));
        KefuSdkAdapter.logout(11);
        assertEquals("OnGeneralCallbackResult [true, 0, , 11]", Engine.await("OnGeneralCallbackResult"));
        // Logout clears the online flag that the login result reported as true.
        assertEquals(false, new JSONObject(KefuSdkAdapter.getKefuInfo()).getBoolean("IsOnline"));

        // the Kefu log: one file a day in the core's log folder
        Logger.info("chat %s", "closed");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // One file per day, Kefu_[yyyy-MM-dd].txt, under kefu/log in the app's files folder.
        File log = new File(app.getFilesDir(), "kefu/log/Kefu_[" + day + "].txt");
        String logged = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The '%' text must appear as sent, not read as a format pattern the way "chat %s" was.
        assertTrue(logged, logged.contains("chat closed") && logged.contains("refund 100% of it"));
    }
}
