/*
 * Drives the chat SDK through ChatSdkAdapter's static entry points, as the game engine would. HTTP
 * calls go to a LocalBackend, IM goes to LocalImServer, and separate MXSdk instances act as other
 * players. Results come back as native calls that Engine records under the ShadowChatSdkAdapter
 * shadow, each as text such as "OnNativeGeneralResult [true, 0, , 2]" whose last argument echoes
 * the request id the test passed. Engine.await takes the next recorded call starting with the
 * given text; later checks that Engine.calls no longer holds a name rely on await having consumed
 * what it returned. start must see init succeed before any test runs, and stop uninitialises MXSdk
 * before the backend goes away.
 */
package com.wellevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;

import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.im.core.LocalImServer;
import com.wellevia.chat.bean.ChatConfig;
import com.wellevia.chat.core.ChannelHelper;
import com.wellevia.chat.core.ChatEnvironment;
import com.wellevia.chat.core.WMChatSDKImpl;
import com.wellevia.chat.core.im.MxChatDelegate;
import com.wellevia.chat.util.Md5Util;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

import localbackend.LocalBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The chat SDK as the game engine drives it through ChatSdkAdapter, over the chat server and IM
 * server stand-ins. Each test logs in its own roles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.ShadowChatSdkAdapter.class})
public class ChatSdkAdapterTest {
    // The same number as the app id string passed to init, so peers and the server helpers address
    // the same LocalImServer instance as the adapter.
    private static final int IM_APP = 1001;
    // Used for peer sends whose outcome no test checks.
    private static final MXValueCallBack<MXMessageCallbackResult> IGNORE = new MXValueCallBack<MXMessageCallbackResult>() {
        @Override
        public void onSuccess(MXMessageCallbackResult value) {
        }

        @Override
        public void onError(int code, String msg) {
        }
    };
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        backend = LocalBackend.start();
        // Engine.calls is static, so calls recorded by an earlier test are dropped here before
        // init's answer is awaited.
        Engine.calls.clear();
        ChatSdkAdapter.init(app, "1001", "", 0, 1);
        assertEquals("OnNativeGeneralResult [true, 0, , 1]", Engine.await("OnNativeGeneralResult"));
    }

    @After
    public void stop() {
        // Idling the main looper runs whatever unInit posted while the backend is still up.
        MXSdk.unInit(null);
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    private static void login(String roleId) {
        // The serverId "s1" and gameExt "lv9" given here are what update requests and
        // queryUserInfo report back later.
        ChatSdkAdapter.login("{\"roleId\":\"" + roleId + "\",\"roleName\":\"Name " + roleId + "\",\"serverId\":\"s1\",\"gameExt\":\"lv9\"}", 2);
        assertEquals("OnNativeGeneralResult [true, 0, , 2]", Engine.await("OnNativeGeneralResult"));
    }

    /** Another player, on the IM SDK directly. */
    private static MXSdk peer(String uid) {
        // The peer is registered with a nickname, then logs in with a token the server issued.
        // Idling the looper lets that login finish before the peer is used.
        LocalImServer.putUser(IM_APP, uid, "Nick " + uid, "", "");
        MXSdk sdk = MXSdk.createUserInstance(IM_APP, "key", uid, false, false);
        sdk.login(LocalImServer.issueToken(IM_APP, uid), null);
        shadowOf(Looper.getMainLooper()).idle();
        return sdk;
    }

    /** The single argument of a recorded native call, as JSON. */
    private static JSONObject arg(String call) throws Exception {
        // Takes the text between the first '[' and the final character. "OnRevNewSingleMsg
        // [{...}]" yields "{...}", so this only parses calls whose sole argument is a JSON object.
        return new JSONObject(call.substring(call.indexOf('[') + 1, call.length() - 1));
    }

    /** A text message from a peer, handled before the next step. */
    private static void send(MXSdk from, String text, String ext) {
        // Always addressed to "scout", so only a test that logs in as scout receives these
        // messages.
        from.sendSingleMessage("scout", MXSdk.createTextMessage(text), 0, null, ext, IGNORE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Splits a url-encoded body into decoded key/value pairs. The TreeMap keeps the keys sorted,
    // which the signature check relies on. A pair without '=' makes substring throw.
    private static TreeMap<String, String> form(String body) {
        TreeMap<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private String lastBody(String path) {
        // The last matching request wins, so repeated calls yield the newest body; with no match
        // the result is null.
        String body = null;
        for (LocalBackend.Request request : backend.received()) {
            if (request.path.equals(path)) {
                body = request.body;
            }
        }
        return body;
    }

    @Test
    public void initLoginUpdateLogoutAndClearCache() throws Exception {
        login("knight");
        assertTrue(MxChatDelegate.getDefault().isImLogined());
        // The nickname sent with the token request is the roleName given at login.
        assertEquals("Name knight", form(lastBody("/im/user/getToken/v2")).get("nickname"));

        // every request is signed: Base64(SHA-256(key + sorted k=v pairs)), the key cut from the app key
        TreeMap<String, String> config = form(lastBody("/app/config/get"));
        // sign is removed first because it is not part of the text being signed.
        String sign = config.remove("sign");
        StringBuilder joined = new StringBuilder();
        for (String key : config.keySet()) {
            // Rebuilds "k1=v1&k2=v2" in sorted key order from the decoded values.
            joined.append(joined.length() == 0 ? "" : "&").append(key).append('=').append(config.get(key));
        }
        String appKey = SDKInfoSyncAPI.getAppKey(app);
        // Four slices of lengths 2, 5, 3 and 6 make a 16-character key; the app key must be at
        // least 31 characters long.
        String key = appKey.substring(1, 3) + appKey.substring(7, 12) + appKey.substring(15, 18) + appKey.substring(25, 31);
        assertEquals(Base64.encodeToString(Md5Util.sha256Byte(key + joined), Base64.NO_WRAP), sign);

        ChatSdkAdapter.updateUserInfo("knight", "Sir Knight", "k.png", "lv10", 3);
        assertEquals("OnNativeGeneralResult [true, 0, , 3]", Engine.await("OnNativeGeneralResult"));
        TreeMap<String, String> update = form(lastBody("/im/update/user/info"));
        assertEquals("knight Sir Knight k.png", update.get("roleId") + " " + update.get("nickname") + " " + update.get("avatar"));
        // The ext keeps the login's serverId alongside the new gameExt.
        assertEquals("{\"gameExt\":\"lv10\",\"serverId\":\"s1\"}", update.get("ext"));

        ChatSdkAdapter.logout(4);
        assertEquals("OnNativeGeneralResult [true, 0, , 4]", Engine.await("OnNativeGeneralResult"));
        assertFalse(MxChatDelegate.getDefault().isImLogined());
        ChatSdkAdapter.updateUserInfo("knight", "Sir Knight", "k.png", "lv11", 5);
        // After logout the update is refused with -1 instead of being sent.
        assertEquals("OnNativeGeneralResult [false, -1, please call login method first, 5]", Engine.await("OnNativeGeneralResult"));

        File cached = new File(ChannelHelper.getResourceDir(app, 3), "old.png");
        Files.write(cached.toPath(), new byte[]{1});
        ChatSdkAdapter.clearCache(app);
        // Polls for up to about 5 seconds (500 rounds of 10 ms) until the cached file is gone.
        for (int i = 0; i < 500 && cached.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(cached.exists());
        List<String> events = new ArrayList<>();
        for (DfgaPlatform.Event event : DfgaPlatform.getInstance().getEvents()) {
            events.add(event.name);
        }
        // The event list doubles as the failure message, so a missing name shows what was recorded
        // instead.
        assertTrue(events.toString(), events.containsAll(List.of("initSuccess", "loginBegin", "getTokenSuccess", "loginImSuccess")));
    }

    @Test
    public void callsBeforeInitFailAndAnUnreachableServerFailsInitAfterItsRetries() throws Exception {
        // A never-initialised instance answers at once with -1; the assert follows the call with
        // no looper idle.
        WMChatSDKImpl fresh = new WMChatSDKImpl();
        List<String> answers = new ArrayList<>();
        fresh.markAllMessageAsRead(new WMChatCallBack() {
            @Override
            public void onSuccess() {
                answers.add("ok");
            }

            @Override
            public void onFail(int code, String msg) {
                answers.add(code + " " + msg);
            }
        });
        assertEquals("[-1 please call init method first]", answers.toString());

        // With the backend down init has to fail. The backend is started again afterwards so stop
        // in @After has one to stop.
        backend.stop();
        ChatSdkAdapter.init(app, "1001", "", 0, 5);
        assertTrue(Engine.await("OnNativeGeneralResult").startsWith("OnNativeGeneralResult [false, -1, "));
        backend = LocalBackend.start();
    }

    @Test
    public void messagesGoOutAndComeInWithHistoryUnreadCountsAndDownloads() throws Exception {
        login("archer");
        MXSdk mage = peer("mage");
        List<MXMessage> got = new ArrayList<>();
        mage.setSingleMessageListener(got::add);

        JSONObject sent = new JSONObject(ChatSdkAdapter.sendSingleMessage("mage", "{\"msgType\":1,\"text\":\"hello\",\"logInfo\":\"l1\"}", "ping", 3));
        // The first message in the archer/mage conversation gets sequence 1.
        assertEquals("1", sent.getString("msgSeq"));
        assertTrue(Engine.await("OnNativeSendMsgResult").startsWith("OnNativeSendMsgResult [true, 0, , " + sent.getString("clientMsgId") + ", "));
        assertEquals("hello", got.get(0).getTextMsg().getText());
        // The notify text passed to sendSingleMessage travels in the ext as notifyContent,
        // alongside origin "game".
        assertEquals("{\"origin\":\"game\",\"notifyContent\":\"ping\"}", got.get(0).getExt());
        // a video goes out under its path's file name, with the game's video type
        File video = new File(app.getCacheDir(), "raid.mp4");
        Files.write(video.toPath(), new byte[]{5, 6});
        ChatSdkAdapter.sendSingleMessage("mage", "{\"msgType\":6,\"videoPath\":\"" + video.getPath() + "\",\"snapshotPath\":\"" + app.getCacheDir() + "/raid.jpg\",\"videoType\":\"mp4\",\"duration\":9}", "", 4);
        assertTrue(Engine.await("OnNativeSendMsgResult").startsWith("OnNativeSendMsgResult [true, "));
        assertEquals("raid.mp4", got.get(1).getVideoMsg().getVideoFileName());
        assertEquals("mp4", got.get(1).getVideoMsg().getVideoType());

        mage.sendSingleMessage("archer", MXSdk.createTextMessage("hi"), 0, null, "{\"origin\":\"game\",\"gameExt\":\"g7\"}", IGNORE);
        JSONObject hi = arg(Engine.await("OnRevNewSingleMsg"));
        assertEquals("hi", hi.getJSONObject("textMsg").getString("text"));
        // The gameExt inside an incoming ext is what the adapter reports as the message's ext.
        assertEquals("g7", hi.getString("ext"));

        File picture = new File(app.getCacheDir(), "pic.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        mage.sendSingleMessage("archer", MXSdk.createImageMessage(picture.getPath()), 0, null, "", IGNORE);
        String uuid = arg(Engine.await("OnRevNewSingleMsg")).getJSONObject("imageMsg").getString("originImgUuid");
        // The progress call echoes 7 and the result call echoes 8, as the next two asserts show.
        // Progress "4, 4" means all 4 bytes have arrived.
        ChatSdkAdapter.downloadRes("", uuid, 0, 3, 7, 8);
        assertEquals("OnNativeDownloadProgress [4, 4, 7]", Engine.await("OnNativeDownloadProgress"));
        // Concatenated directly, so the directory string that getResourceDir returns must end with
        // a separator for the length check to find the file.
        String path = ChannelHelper.getResourceDir(app, 3) + "pic.png";
        assertEquals("OnNativeDownloadResult [true, " + path + ", 0, , 8]", Engine.await("OnNativeDownloadResult"));
        assertEquals(4, new File(path).length());
        // a second download answers from the cache, with no progress
        ChatSdkAdapter.downloadRes("", uuid, 0, 3, 9, 10);
        assertEquals("OnNativeDownloadResult [true, " + path + ", 0, , 10]", Engine.await("OnNativeDownloadResult"));
        // The only progress call, from the first download, was already taken by await, so none
        // remains.
        assertFalse(Engine.calls.toString().contains("OnNativeDownloadProgress"));

        ChatSdkAdapter.getLocalSingleMessageList("", 10, "mage", 11);
        String history = Engine.await("OnNativeGetMsgList");
        assertTrue(history, history.contains("\"hello\"") && history.contains("\"hi\"") && history.contains("pic.png"));
        ChatSdkAdapter.getTotalUnReadMessageCount(12);
        // Two unread messages: "hi" and the picture. Messages archer sent count as read on
        // archer's side.
        assertEquals("OnNativeGetTotalUnReadCountResult [true, 2, 0, , 12]", Engine.await("OnNativeGetTotalUnReadCountResult"));
        // Marks the single conversation with mage as read, so the next count drops to 0.
        ChatSdkAdapter.markMessageAsRead(1, "mage", 13);
        assertEquals("OnNativeGeneralResult [true, 0, , 13]", Engine.await("OnNativeGeneralResult"));
        ChatSdkAdapter.getTotalUnReadMessageCount(14);
        assertEquals("OnNativeGetTotalUnReadCountResult [true, 0, 0, , 14]", Engine.await("OnNativeGetTotalUnReadCountResult"));
    }

    @Test
    public void receivedMessagesFollowTheChatSwitches() throws Exception {
        login("scout");
        MXSdk bard = peer("bard");
        // The "game" origin is what the switches below act on; an empty ext counts as a message
        // from outside the game.
        String game = "{\"origin\":\"game\",\"gameExt\":\"\"}";
        ChatConfig config = ChatEnvironment.getInstance().getChatConfig();
        // The five sends run through the switch combinations: the game message is dropped while
        // isReceiveGameMsg is 0, and the outside message is dropped once imMsgExchange is 0. That
        // leaves exactly two deliveries.
        config.isReceiveGameMsg = 0;
        config.setIsReceiveGameUnreadMsgBeforeLogin(0);
        send(bard, "game, switched off", game);
        send(bard, "outside the game", "");
        config.setIsReceiveGameUnreadMsgBeforeLogin(1);
        send(bard, "game, sent after login", game);
        config.imMsgExchange = 0;
        send(bard, "outside, exchange off", "");
        config.isReceiveGameMsg = 1;
        send(bard, "game, switched on", game);
        assertTrue(Engine.await("OnRevNewSingleMsg").contains("outside the game"));
        assertTrue(Engine.await("OnRevNewSingleMsg").contains("game, switched on"));
        // Both deliveries were consumed above, so any further OnRevNewSingleMsg call means a
        // message got through that should have been dropped.
        assertFalse(Engine.calls.toString().contains("OnRevNewSingleMsg"));
    }

    @Test
    public void groupsSessionsUsersBlacklistAndSilenceList() throws Exception {
        login("cleric");
        peer("monk");
        // monk owns the group at first; cleric only joins.
        LocalImServer.createGroup(IM_APP, "abbey", "Abbey", "monk");
        ChatSdkAdapter.joinGroup("abbey", "", 0, 3);
        assertEquals("OnNativeGeneralResult [true, 0, , 3]", Engine.await("OnNativeGeneralResult"));
        ChatSdkAdapter.changeGroupName("abbey", "Abbey II", 4);
        assertEquals("OnNativeGeneralResult [true, 0, , 4]", Engine.await("OnNativeGeneralResult"));
        ChatSdkAdapter.inviteToGroup("abbey", "", "[{\"roleId\":\"novice\",\"nickname\":\"N\",\"type\":0}]", 5);
        assertEquals("OnNativeGeneralResult [true, 0, , 5]", Engine.await("OnNativeGeneralResult"));
        ChatSdkAdapter.changeGroupOwner("abbey", "cleric", 6);
        assertEquals("OnNativeGeneralResult [true, 0, , 6]", Engine.await("OnNativeGeneralResult"));
        // The member list afterwards still has cleric and lacks novice, so this call removes the
        // listed role rather than cleric itself.
        ChatSdkAdapter.exitGroup("abbey", "[\"novice\"]", false, 7);
        assertEquals("OnNativeGeneralResult [true, 0, , 7]", Engine.await("OnNativeGeneralResult"));

        ChatSdkAdapter.getJoinedGroupList(0, 10, 8);
        String groups = Engine.await("OnNativeGetJoinedGroupList");
        assertTrue(groups, groups.contains("\"name\":\"Abbey II\",\"ownerUid\":\"cleric\""));
        ChatSdkAdapter.getGroupMemberList("abbey", 0, 0, 10, 9);
        String members = Engine.await("OnNativeGetGroupMemberList");
        // The check on novice confirms the removal reached the server.
        assertTrue(members, members.contains("\"uid\":\"monk\"") && members.contains("\"uid\":\"cleric\"") && !members.contains("novice"));

        new JSONObject(ChatSdkAdapter.sendGroupMessage("abbey", false, "[]", "{\"msgType\":1,\"text\":\"psalm\"}", "", 10));
        assertTrue(Engine.await("OnNativeSendMsgResult").startsWith("OnNativeSendMsgResult [true, "));
        ChatSdkAdapter.querySessionList(0, 10, false, 11);
        String sessions = Engine.await("OnNativeQuerySessionList");
        assertTrue(sessions, sessions.contains("\"to\":\"abbey\",\"showName\":\"Abbey II\""));

        ChatSdkAdapter.dismissGroup("abbey", 12);
        assertEquals("OnNativeGeneralResult [true, 0, , 12]", Engine.await("OnNativeGeneralResult"));
        ChatSdkAdapter.joinGroup("abbey", "", 0, 13);
        // Once the group is dismissed, a join fails with code 11 and a message naming the group.
        assertEquals("OnNativeGeneralResult [false, 11, no such group abbey, 13]", Engine.await("OnNativeGeneralResult"));

        // the role's ext from login: serverId and the game's part
        ChatSdkAdapter.queryUserInfo("cleric", 14);
        // Removing "true, " and ", 0, , 14" leaves one JSON argument for arg to parse.
        JSONObject user = arg(Engine.await("OnNativeGetUserInfoResult").replace("[true, ", "[").replace(", 0, , 14]", "]"));
        assertEquals("s1", user.getString("serverId"));
        assertEquals("lv9", user.getString("gameExt"));
        ChatSdkAdapter.queryUserIsOnline("monk", 15);
        assertEquals("OnNativeQueryUserIsOnline [true, true, 0, , 15]", Engine.await("OnNativeQueryUserIsOnline"));

        List<String> answers = new ArrayList<>();
        // The blacklist is reached through WMChatSDK directly, with the read nested in the add's
        // success. One looper idle has to run both callbacks.
        WMChatSDK.getDefault().addToBlackList("monk", "", false, false, false, new WMChatCallBack() {
            @Override
            public void onSuccess() {
                WMChatSDK.getDefault().getBlackList(0, 10, new WMChatValueCallBack<List<com.wellevia.chat.bean.ChatFriendInfo>>() {
                    @Override
                    public void onSuccess(List<com.wellevia.chat.bean.ChatFriendInfo> value) {
                        answers.add(value.get(0).getRoleId());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        answers.add(msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                answers.add(msg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[monk]", answers.toString());

        LocalImServer.prohibit(IM_APP, "monk", "1", 99, "spam");
        ChatSdkAdapter.getUserSilenceList(2, "[\"monk\"]", 16);
        // Splitting at the first ", " drops the call name and "true". Removing the tail then
        // leaves the bare JSON array.
        JSONArray silences = new JSONArray(Engine.await("OnNativeGetSilenceListResult").split(", ", 2)[1].replace(", 0, , 16]", ""));
        assertEquals("spam", silences.getJSONObject(0).getJSONArray("silenceDetailList").getJSONObject(0).getString("comment"));
    }

    @Test
    public void channelsJoinSendQuitAndRejoinAfterTheServerDropsAnIdleMember() throws Exception {
        login("ranger");
        LocalImServer.createChannel(IM_APP, "world", "World");
        LocalImServer.createChannel(IM_APP, "guild", "Guild");
        ChatSdkAdapter.joinChannel("[\"world\",\"guild\",\"nowhere\"]", 3);
        String joined = Engine.await("OnNativeJoinChannel");
        // All three channels appear in the answer, including the one that does not exist.
        assertTrue(joined, joined.contains("\"cid\":\"world\"") && joined.contains("{\"cid\":\"nowhere\""));
        // msgType 4 carries a location; the local history must return the same three fields.
        new JSONObject(ChatSdkAdapter.sendChannelMessage("world", false, "[]", "{\"msgType\":4,\"longitude\":\"120.1\",\"latitude\":\"30.2\",\"desc\":\"camp\"}", "", 4));
        assertTrue(Engine.await("OnNativeSendMsgResult").startsWith("OnNativeSendMsgResult [true, "));
        ChatSdkAdapter.getLocalChannelMessageList("", 10, "world", 5);
        String local = Engine.await("OnNativeGetChannelMsgList");
        assertTrue(local, local.contains("\"locationMsg\":{\"longitude\":\"120.1\",\"latitude\":\"30.2\",\"desc\":\"camp\"}"));

        LocalImServer.dropIdleMember(IM_APP, "world", "ranger");
        // Each drop reaches ranger's client as channel event 10.
        assertTrue(Engine.await("OnNativeChannelEvent").startsWith("OnNativeChannelEvent [10, "));
        LocalImServer.dropIdleMember(IM_APP, "guild", "ranger");
        assertTrue(Engine.await("OnNativeChannelEvent").startsWith("OnNativeChannelEvent [10, "));
        // Closing guild makes its automatic rejoin fail on the next login.
        LocalImServer.closeChannel(IM_APP, "guild");
        ChatSdkAdapter.getChannelMemberList("world", 0, 10, 6);
        assertFalse(Engine.await("OnGetChannelMemberList").contains("ranger"));
        // back online: the IM SDK logs in again, and the dropped channel is joined again
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The full text is used as the prefix, so login events 4 and 5 must both arrive.
        assertEquals("OnNativeLoginEvent [4]", Engine.await("OnNativeLoginEvent [4]"));
        assertEquals("OnNativeLoginEvent [5]", Engine.await("OnNativeLoginEvent [5]"));
        ChatSdkAdapter.getChannelMemberList("world", 0, 10, 7);
        assertTrue(Engine.await("OnGetChannelMemberList").contains("\"uid\":\"ranger\""));
        // the closed channel failed to rejoin; once it is open again the next login joins it
        LocalImServer.createChannel(IM_APP, "guild", "Guild");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("OnNativeLoginEvent [5]", Engine.await("OnNativeLoginEvent [5]"));
        ChatSdkAdapter.getChannelMemberList("guild", 0, 10, 7);
        assertTrue(Engine.await("OnGetChannelMemberList").contains("\"uid\":\"ranger\""));

        ChatSdkAdapter.quitChannel("world", 8);
        assertEquals("OnNativeGeneralResult [true, 0, , 8]", Engine.await("OnNativeGeneralResult"));
        // Request id 8 can be reused because the previous answer was already awaited.
        ChatSdkAdapter.quitChannel("guild", 8);
        assertEquals("OnNativeGeneralResult [true, 0, , 8]", Engine.await("OnNativeGeneralResult"));
        ChatSdkAdapter.getJoinedChannelList(0, 10, 9);
        // Both channels were quit, so the joined list is empty.
        assertEquals("OnNativeGetJoinedChannelResult [true, [], 0, , 9]", Engine.await("OnNativeGetJoinedChannelResult"));
    }

    @Test
    public void notificationsArriveAndAreCountedAndMarkedRead() {
        login("bishop");
        // From "system", which is the sender the notification list below is read by.
        LocalImServer.pushNotification(IM_APP, "bishop", "system", 1, "{\"text\":\"maintenance\"}", "");
        assertTrue(Engine.await("OnRevNewNotifyMsg").contains("maintenance"));
        ChatSdkAdapter.getTotalUnReadNotifyMsgCount(3);
        assertEquals("OnGetNotifyMsgUnreadCount [true, 1, 0, , 3]", Engine.await("OnGetNotifyMsgUnreadCount"));
        ChatSdkAdapter.getLocalNotifyMsgList("system", "", 10, 4);
        assertTrue(Engine.await("OnGetNotifyMsgList").contains("maintenance"));
        ChatSdkAdapter.markAllNotifyMsgAsRead(5);
        assertEquals("OnNativeGeneralResult [true, 0, , 5]", Engine.await("OnNativeGeneralResult"));
        ChatSdkAdapter.getTotalUnReadNotifyMsgCount(6);
        // Marking everything read brings the unread notification count from 1 back to 0.
        assertEquals("OnGetNotifyMsgUnreadCount [true, 0, 0, , 6]", Engine.await("OnGetNotifyMsgUnreadCount"));
    }
}
