/*
 * End-to-end Robolectric tests of the messaging SDK against LocalImServer, an in-process server
 * whose static helpers seed users, tokens, groups, channels, banned words and notifications. Every
 * SDK callback is delivered on the main looper, so a test queues several calls, drains the looper
 * with idle(), and then asserts on the Result objects that the callbacks filled in. init runs
 * before and unInit after each test, so each test starts from a freshly initialised SDK, and each
 * test seeds its data under its own app id. user() seeds a user, creates its instance and logs it
 * in, and fails early if the login does not succeed.
 */
package com.sdk.mxsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sdk.mxsdk.bean.MXConfig;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXGroupInfo;
import com.sdk.mxsdk.bean.MXGroupMemberResult;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationSession;
import com.sdk.mxsdk.bean.search.MXGroupSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchResult;
import com.sdk.mxsdk.bean.search.MXMessageSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSearchResult;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;
import com.sdk.mxsdk.im.core.LocalImServer;
import com.sdk.mxsdk.im.core.bean.IMSignalingResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MXSdkTest {
    /** Records what a callback or listener was given. */
    static class Result<T> implements MXValueCallBack<T>, MXDownloadCallback {
        /**
         * value and success are set only by onSuccess, while code stays 0 until onError runs, so a
         * test reads success or code depending on which path it expects.
         */
        T value;
        boolean success;
        int code;
        /**
         * seen collects current sizes from onProgress; tests also reuse it to record connection
         * states, login states and cancelled ids from listeners they wire up themselves.
         */
        final List<Object> seen = new ArrayList<>();

        @Override
        public void onSuccess(T value) {
            this.value = value;
            success = true;
        }

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
        }

        @Override
        public void onProgress(com.sdk.mxsdk.bean.MXProgressInfo progressInfo) {
            seen.add(progressInfo.getCurrentSize());
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where the callbacks are delivered;
        // without this call a Result read right after an SDK call is still empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> Result<T> result() {
        return new Result<>();
    }

    private static MXSdk user(int appId, String uid) {
        // The user must exist on the server before login, and the token must be issued for the
        // same app id and uid, or login fails as the forged-token case shows.
        LocalImServer.putUser(appId, uid, "nick " + uid, uid + ".png", "");
        MXSdk sdk = MXSdk.createUserInstance(appId, "key", uid, false, false);
        Result<Void> login = result();
        sdk.login(LocalImServer.issueToken(appId, uid), login);
        idle();
        assertTrue(login.success);
        return sdk;
    }

    @Before
    public void init() {
        MXConfig config = new MXConfig();
        // Every test gets this ext JSON through the shared config that init passes to MXSdk.init.
        config.setExt("{\"deleteSendFailedMessage\":true}");
        MXSdk.init(RuntimeEnvironment.getApplication(), config, null);
        idle();
    }

    @After
    public void unInit() {
        // No callback is given: teardown neither waits for nor checks the outcome, it only drains
        // the looper.
        MXSdk.unInit(null);
        idle();
    }

    @Test
    public void initConnectsAndAUserLogsInAndOut() {
        Result<Void> unInit = result();
        // The SDK is already initialised by init(), so this test first uninitialises it and then
        // initialises it again with a null config, checking both callbacks.
        MXSdk.unInit(unInit);
        Result<String> connected = result();
        // The listener is set before init so that it records the very first connecting and
        // connected pair.
        MXSdk.setConnectListener(new MXListener.MXConnectListener() {
            @Override
            public void onConnecting() {
                connected.seen.add("connecting");
            }

            @Override
            public void onConnectSuccess() {
                connected.seen.add("connected");
            }

            @Override
            public void onConnectFailed(int errorCode, String errorMsg) {
                connected.seen.add("failed");
            }
        });
        Result<String> init = result();
        MXSdk.init(RuntimeEnvironment.getApplication(), null, init);
        idle();
        assertTrue(unInit.success);
        assertNotNull(init.value);
        assertEquals(Arrays.asList("connecting", "connected"), connected.seen);

        LocalImServer.putUser(1, "alice", "Alice", "a.png", "");
        MXSdk alice = MXSdk.createUserInstance(1, "key", "alice", false, false);
        // Creating the same app id and uid twice must return the identical instance; the last
        // assertion shows that destroyUserInstance ends this reuse.
        assertTrue(alice == MXSdk.createUserInstance(1, "key", "alice", false, false));
        assertEquals("alice", alice.getUid());
        Result<Integer> states = result();
        alice.setLoginEventListener(state -> states.seen.add(state));
        Result<Void> badLogin = result();
        // A token the server never issued is refused with 1001 and the status stays 0; only the
        // issued token below brings the status to 1.
        alice.login("forged", badLogin);
        idle();
        assertEquals(1001, badLogin.code);
        assertEquals(0, alice.getLoginStatus());
        Result<Void> login = result();
        alice.login(LocalImServer.issueToken(1, "alice"), login);
        idle();
        assertTrue(login.success);
        assertEquals(1, alice.getLoginStatus());

        Result<Long> time = result();
        alice.getServerTime(time);
        Result<Void> token = result();
        alice.reportPushToken(7, 1, "push-token", token);
        // Push receiving is turned off here, and the getPushReceiveStatus call queued right after
        // must report false, which relies on the queued calls being answered in the order they
        // were made.
        alice.setPushReceiveStatus(false, result());
        Result<Boolean> push = result();
        alice.getPushReceiveStatus(push);
        Result<MXUserInfo> info = result();
        alice.queryUserInfo("alice", info);
        Result<Boolean> online = result();
        alice.queryUserIsOnline("alice", online);
        idle();
        assertTrue(time.value > 0);
        assertTrue(token.success);
        assertFalse(push.value);
        assertEquals("Alice", info.value.getNickname());
        assertTrue(online.value);

        // A connectivity broadcast makes the SDK reconnect, which adds a second connecting and
        // connected pair to the record.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(Arrays.asList("connecting", "connected", "connecting", "connected"), connected.seen);
        Result<Void> logout = result();
        alice.logout(logout);
        idle();
        assertTrue(logout.success);
        // Every login state reported since the listener was set, in order, covering the failed
        // login, the successful login, the reconnect and the logout.
        assertEquals(Arrays.asList(1, 3, 1, 2, 4, 5, 7, 8), states.seen);
        Result<Void> destroyed = result();
        MXSdk.destroyUserInstance(alice, destroyed);
        idle();
        assertTrue(destroyed.success);
        assertTrue(alice != MXSdk.createUserInstance(1, "key", "alice", false, false));
    }

    @Test
    public void blackListQueriesAndBlocksMessages() {
        MXSdk alice = user(2, "alice");
        MXSdk bob = user(2, "bob");
        Result<Void> added = result();
        bob.addToBlackList("alice", "spam", null, null, null, added);
        Result<MXFriendInfo> black = result();
        bob.queryUserIsBlack("alice", black);
        Result<List<MXFriendInfo>> list = result();
        bob.getBlackList(0, 10, list);
        Result<MXMessageCallbackResult> sent = result();
        // Once bob has blacklisted alice, her message to him fails with 1005 instead of being
        // delivered.
        alice.sendSingleMessage("bob", MXSdk.createTextMessage("hi"), 0, null, "", sent);
        idle();
        assertTrue(added.success);
        assertEquals("alice", black.value.getUid());
        assertEquals(1, list.value.size());
        assertEquals(1005, sent.code);

        Result<Void> removed = result();
        bob.deleteFromBlackList("alice", removed);
        Result<Void> again = result();
        // Deleting the same uid a second time finds nothing to remove and fails with 1003, while
        // the first delete succeeds.
        bob.deleteFromBlackList("alice", again);
        idle();
        assertTrue(removed.success);
        assertEquals(1003, again.code);
    }

    @Test
    public void singleAndGroupMessagesTravelBetweenUsers() throws Exception {
        MXSdk alice = user(3, "alice");
        MXSdk bob = user(3, "bob");
        LocalImServer.createGroup(3, "g1", "Guild", "alice", "bob");
        List<MXMessage> bobGot = new ArrayList<>();
        bob.setSingleMessageListener(bobGot::add);
        bob.setGroupMessageListener(bobGot::add);
        Result<Long> cancelled = result();
        bob.setMessageCancelListener(cancelled.seen::add);

        Result<MXMessageCallbackResult> sent = result();
        // sendSingleMessage returns a client message id at once, but the callback value stays null
        // until the looper runs; it then carries the same id, as checked after idle().
        MXMessageResult at = alice.sendSingleMessage("bob", MXSdk.createTextMessage("hello bob"), 0, null, "", sent);
        assertNotNull(at.getClientMsgId());
        assertNull(sent.value);
        File file = File.createTempFile("note", ".txt");
        Files.write(file.toPath(), "file body".getBytes());
        alice.sendSingleMessage("bob", MXSdk.createFileMessage(file.getPath(), "note.txt"), 0, null, "", result());
        // Bob is in the at-list of this group message, so his copy must report isAtMe.
        alice.sendGroupMessage("g1", false, Collections.singletonList("bob"), MXSdk.createLocationMessage("30.5", "114.3", "home"), 0, null, "", result());
        idle();
        assertEquals(at.getClientMsgId(), sent.value.getClientMsgId());
        // Both of bob's listeners fill one list in order of arrival: text, file, then the group
        // location message.
        assertEquals(3, bobGot.size());
        assertEquals("hello bob", bobGot.get(0).getTextMsg().getText());
        MXMessage location = bobGot.get(2);
        assertTrue(location.isAtMe());
        assertEquals("30.5", location.getLocationMsg().getLatitude());
        assertEquals("114.3", location.getLocationMsg().getLongitude());

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "im/");
        Result<Void> download = result();
        String key = bobGot.get(1).getFileMsg().getUuid();
        // The file message's uuid is the storage key of the body. The read below expects the
        // download to write it under the cache directory, named by the part of the key after the
        // first '/'; with no '/', indexOf gives -1 and the whole key is used.
        bob.downloadCOSResource(key, dir.getPath() + "/", 0, 7, "txt", download);
        Result<Integer> unread = result();
        bob.getTotalUnReadMessageCount(unread);
        Result<List<MXMessage>> local = result();
        bob.getLocalSingleMessageList("", 10, "alice", local);
        MXMessageSearchParam search = new MXMessageSearchParam();
        search.setKeywordList(Collections.singletonList("bob"));
        Result<MXMessageSearchResult> found = result();
        bob.searchLocalMessages(search, found);
        idle();
        assertTrue(download.success);
        assertEquals("file body", new String(Files.readAllBytes(new File(dir, key.substring(key.indexOf('/') + 1)).toPath())));
        // Bob's unread total counts all three arrivals, including the group message, while the
        // local single list with alice below holds only the two single messages.
        assertEquals(3, (int) unread.value);
        assertEquals(2, local.value.size());
        // The keyword "bob" matches only the text "hello bob", so exactly one result is found.
        assertEquals(1, found.value.getTotalCount());

        Result<List<MXMessage>> history = result();
        alice.getHistorySingleMessageList(10, "bob", history);
        bob.deleteLocalMessage(Collections.singletonList(bobGot.get(1).getClientMsgId()), result());
        bob.markMessageAsRead(1, "alice", result());
        // Alice cancels her own text message using the msg id from the send callback, which was
        // filled by the earlier idle().
        alice.cancelMessage(sent.value.getMsgId(), result());
        Result<Void> notMine = result();
        bob.cancelMessage(bobGot.get(2).getMsgId(), notMine);
        Result<Integer> left = result();
        bob.getTotalUnReadMessageCount(left);
        Result<List<MXMessage>> kept = result();
        bob.getLocalSingleMessageList("", 10, "alice", kept);
        idle();
        // Alice's history still holds both of her single messages, the first marked as hers, while
        // bob's local list drops from 2 to 1 after the delete.
        assertEquals(2, history.value.size());
        assertEquals(1, kept.value.size());
        assertTrue(history.value.get(0).isFromMe());
        // After the session with alice is marked read, one unread message is left out of the
        // earlier 3.
        assertEquals(1, (int) left.value);
        assertEquals(Collections.singletonList(sent.value.getMsgId()), cancelled.seen);
        // Bob cannot cancel the group message that alice sent, so it fails with 1006, and only
        // alice's own cancel reaches bob's cancel listener.
        assertEquals(1006, notMine.code);
    }

    @Test
    public void syncBringsUnreadMessagesAndAuditStopsBannedText() {
        MXSdk alice = user(7, "alice");
        MXSdk bob = user(7, "bob");
        // The banned word is registered before either message is sent, so only the message
        // containing it is reported to alice's audit listener.
        LocalImServer.banWord(7, "cheat");
        List<String> audited = new ArrayList<>();
        alice.setMessageAuditResultListener((clientMsgId, msgId, code, msg) -> audited.add(clientMsgId));
        alice.sendSingleMessage("bob", MXSdk.createTextMessage("while you were away"), 0, null, "", result());
        MXMessageResult banned = alice.sendSingleMessage("bob", MXSdk.createTextMessage("buy cheat codes"), 0, null, "", result());
        idle();
        assertEquals(Collections.singletonList(banned.getClientMsgId()), audited);

        List<Object> sync = new ArrayList<>();
        bob.setSynchronizedUnreadAndHistoryMessageEventListener(sync::add);
        bob.setUnReadSingleMessageListListener(messages -> sync.add(messages.get(0).getTextMsg().getText()));
        Result<Void> done = result();
        bob.synchronizeAllHistoryMessage(true, new MXProgressCallback() {
            @Override
            public void onProgress(com.sdk.mxsdk.bean.MXProgressInfo progressInfo) {
                sync.add("progress");
            }

            @Override
            public void onSuccess() {
                done.success = true;
            }

            @Override
            public void onError(int code, String msg) {
                done.code = code;
            }
        });
        idle();
        assertTrue(done.success);
        // The sync reports arrive in a fixed order: event 1, one progress report, the unread list
        // starting with the allowed text, then event 2.
        assertEquals(Arrays.asList(1, "progress", "while you were away", 2), sync);
    }

    @Test
    public void sessionsFollowMessagesAndSettings() {
        MXSdk alice = user(4, "alice");
        MXSdk bob = user(4, "bob");
        List<Integer> events = new ArrayList<>();
        bob.setSessionEventListener(event -> events.add(event.getEventType()));
        alice.sendSingleMessage("bob", MXSdk.createTextMessage("hi"), 0, null, "", result());
        idle();
        Result<MXSessionResult> top = result();
        // Pinning to top, the draft and the app ext are all set on the session that alice's
        // message created, and the session list query reads them back with the unread count and
        // the last message.
        bob.setSessionTop("alice", true, 1, top);
        bob.saveSessionDraft(1, "alice", "draft", result());
        bob.setSessionAppExt("alice", "ext", 1, result());
        Result<List<MXSession>> sessions = result();
        bob.querySessionList(0, 10, true, sessions);
        idle();
        MXSession session = sessions.value.get(0);
        assertEquals("alice", session.getTo());
        assertTrue(session.isTop());
        assertEquals(1, session.getUnreadCount());
        assertEquals("draft", session.getDraft());
        assertEquals("ext", session.getAppExt());
        assertEquals("hi", session.getLastMsg().getTextMsg().getText());
        // The session event types bob receives, in order of delivery, from the incoming message
        // through the three settings.
        assertEquals(Arrays.asList(106, 101, 103, 104), events);

        Result<Void> deleted = result();
        bob.deleteSession(1, "alice", true, true, deleted);
        Result<MXSession> gone = result();
        bob.querySession(1, "alice", false, gone);
        idle();
        assertTrue(deleted.success);
        // Once the session is deleted, querying it fails with 1008.
        assertEquals(1008, gone.code);
    }

    @Test
    public void groupsAndChannels() {
        MXSdk alice = user(5, "alice");
        MXSdk bob = user(5, "bob");
        LocalImServer.createGroup(5, "g1", "Guild", "alice", "bob", "carol");
        LocalImServer.createChannel(5, "world", "World");
        List<Object> groupNews = new ArrayList<>();
        bob.setGroupEventListener(event -> groupNews.add(event.getEventType()));
        bob.setGroupAnnouncementListener((gid, text) -> groupNews.add(text));
        // These server-side changes come after bob's listeners are set: adding dave raises group
        // event 2 and brings the member count from 3 to 4, and the announcement text reaches the
        // announcement listener.
        LocalImServer.changeGroupMember(5, "g1", "dave", true);
        LocalImServer.setGroupAnnouncement(5, "g1", "raid at nine");
        Result<List<MXGroupInfo>> joined = result();
        bob.getJoinedGroupList(0, 10, joined);
        Result<MXGroupMemberResult> members = result();
        // A page limited to two of the four members returns two users and sets isHasMore.
        bob.getGroupMemberList("g1", 0, 0, 2, members);
        MXGroupSearchParam search = new MXGroupSearchParam();
        search.setKeywordList(Collections.singletonList("Gui"));
        search.setSearchGroupName(true);
        search.setPageSize(10);
        Result<MXGroupSearchResult> found = result();
        bob.searchGroups(search, found);
        idle();
        assertEquals(Arrays.asList(2, "raid at nine"), groupNews);
        assertEquals(4, joined.value.get(0).getMemberCount());
        assertEquals(2, members.value.getUserList().size());
        assertTrue(members.value.isHasMore());
        assertEquals(1, found.value.getTotalCount());

        List<MXChannelMessage> bobGot = new ArrayList<>();
        bob.setChannelMessageListener(bobGot::add);
        List<MXEvent> events = new ArrayList<>();
        bob.setChannelEventListener(events::add);
        Result<MXJoinChannelCallbackResult> bobJoined = result();
        // Joining a list is decided per channel: world is joined, while nowhere, which was never
        // created, ends up in the failed list.
        bob.joinChannelList(Arrays.asList("world", "nowhere"), bobJoined);
        idle();
        alice.joinChannel("world", result());
        Result<MXMessageCallbackResult> sent = result();
        alice.sendChannelMessage("world", false, null, MXSdk.createChannelTextMessage("hello world"), "", 0, sent);
        Result<MXChannelMemberResult> channelMembers = result();
        bob.getChannelMemberList("world", 0, 10, channelMembers);
        idle();
        Result<Integer> unread = result();
        // The unread count is queued only after the previous idle(), so alice's message has
        // already reached bob when it is counted.
        bob.getTotalUnReadChannelMessageCount(unread);
        idle();
        assertEquals(1, bobJoined.value.getChannelList().size());
        assertEquals("nowhere", bobJoined.value.getFailedList().get(0).getCid());
        assertTrue(sent.success);
        assertEquals("hello world", bobGot.get(0).getTextMsg().getText());
        assertEquals("world", bobGot.get(0).getCid());
        assertEquals(1, events.get(0).getEventType());
        // The channel has two members at this point: bob and alice.
        assertEquals(2, channelMembers.value.getUserList().size());
        assertEquals(1, (int) unread.value);

        Result<Void> quit = result();
        bob.quitChannel("world", quit);
        idle();
        Result<MXMessageCallbackResult> notMember = result();
        // After quitting, bob's send to the same channel fails with 1004.
        bob.sendChannelMessage("world", false, null, MXSdk.createChannelTextMessage("late"), "", 0, notMember);
        idle();
        assertTrue(quit.success);
        assertEquals(1004, notMember.code);
    }

    @Test
    public void notificationsAndSignaling() {
        MXSdk alice = user(6, "alice");
        MXSdk bob = user(6, "bob");
        List<MXNotificationMessage> notices = new ArrayList<>();
        bob.setNotificationMessageListener(notices::add);
        // The server pushes a notification to bob from the sender "system"; the text field of the
        // JSON becomes the message text.
        LocalImServer.pushNotification(6, "bob", "system", 1, "{\"text\":\"maintenance\"}", "");
        idle();
        Result<Integer> unread = result();
        bob.getTotalUnReadNotificationMessageCount(unread);
        Result<List<MXNotificationSession>> sessions = result();
        bob.queryNotificationSessionList(0, 10, sessions);
        idle();
        assertEquals("maintenance", notices.get(0).getTextMsg().getText());
        assertEquals(1, (int) unread.value);
        assertEquals(1, sessions.value.size());
        List<Long> recalled = new ArrayList<>();
        bob.setNotificationMessageCancelListener(recalled::add);
        // The recall reaches the cancel listener with the same msg id, and marking the "system"
        // session read brings the unread count down from 1 to 0.
        LocalImServer.recallNotification(6, notices.get(0).getMsgId());
        bob.markNotificationMessageAsRead("system", result());
        Result<Integer> left = result();
        bob.getTotalUnReadNotificationMessageCount(left);
        idle();
        assertEquals(0, (int) left.value);
        assertEquals(Collections.singletonList(notices.get(0).getMsgId()), recalled);

        List<IMSignalingResult> signals = new ArrayList<>();
        bob.setSignalingListener(signals::add);
        MXCustomSignalingTarget target = new MXCustomSignalingTarget();
        target.setTargetId("bob");
        target.setType(1);
        Result<Void> sent = result();
        // A target list naming bob delivers the content and sender to bob's signaling listener,
        // while an empty target list fails with -3.
        alice.sendCustomSignaling("alice", Collections.singletonList(target), "ring", sent);
        Result<Void> empty = result();
        alice.sendCustomSignaling("alice", Collections.emptyList(), "ring", empty);
        idle();
        assertTrue(sent.success);
        assertEquals("ring", signals.get(0).getContent());
        assertEquals("alice", signals.get(0).getFrom());
        assertEquals(-3, empty.code);
    }

    @Test
    public void messageBodiesKeepTheirBytes() {
        // Face and custom messages must return exactly the bytes they were built from, with
        // message types 2 and 100.
        MXMessage face = MXSdk.createFaceMessage(3, new byte[]{1, 2});
        MXMessage custom = MXSdk.createCustomMessage(new byte[]{9});
        assertEquals(2, face.getMsgType());
        assertArrayEquals(new byte[]{1, 2}, face.getFaceMsg().getData());
        assertEquals(100, custom.getMsgType());
        assertArrayEquals(new byte[]{9}, custom.getCustomMsg().getData());
    }
}
