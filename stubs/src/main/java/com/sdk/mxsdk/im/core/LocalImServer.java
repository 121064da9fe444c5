// Stand-in for the IM server behind the native IM core (neither can be had): one in-process server per
// appId that keeps users, tokens, blacklists, messages with ids and per-conversation sequence numbers,
// each user's local store and sessions, groups, channels, notifications and stored files. The seed
// methods are what the server's admin side would do (users, tokens, groups, channels, notices, files).
package com.sdk.mxsdk.im.core;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LocalImServer {
    static final int CHAT_SINGLE = 1;
    static final int CHAT_GROUP = 2;
    static final int CHAT_CHANNEL = 3;
    static final int CHAT_NOTICE = 4;
    static final int ROLE_MEMBER = 0;
    static final int ROLE_ADMIN = 1;
    static final int ROLE_OWNER = 2;
    /** A sender may recall a message this long after sending it. */
    static final long CANCEL_WINDOW_MS = 2 * 60 * 1000;

    private static final Map<Integer, LocalImServer> SERVERS = new ConcurrentHashMap<>();
    /** Files stored by key, shared by all apps as one object store. */
    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Map<String, JsonObject>> blacklists = new HashMap<>();
    final Map<String, List<JsonObject>> prohibitions = new HashMap<>();
    final Map<String, Boolean> pushReceive = new HashMap<>();
    final Map<String, String> pushTokens = new HashMap<>();
    final Set<String> bannedWords = new HashSet<>();
    final List<Msg> messages = new ArrayList<>();
    final Map<String, Long> seqs = new HashMap<>();
    final Map<String, List<Local>> locals = new HashMap<>();
    final Map<String, Map<String, Session>> sessions = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    long nextMsgId = 1;
    long nextSessionId = 1;

    static class Msg {
        long msgId;
        String clientMsgId;
        String msgSeq;
        long msgTime;
        int chatType;
        String from;
        String to;
        int msgType;
        String body;
        String ext;
        int pushType;
        long quoteMsgId;
        long forwardMsgId;
        boolean atAll;
        List<String> atUsers = new ArrayList<>();
        boolean cancel;
        boolean auditFailed;
    }

    /** One user's copy of a message. */
    static class Local {
        Msg msg;
        boolean read;
        String localExt;
    }

    static class Session {
        long sessionId;
        int type;
        String to;
        boolean top;
        boolean notDisturb;
        String appExt;
        String draft;
        long updateTime;
    }

    static class Group {
        String gid;
        String name;
        String owner;
        String announcement;
        long createTime;
        final Map<String, Integer> roles = new LinkedHashMap<>();
    }

    static class Channel {
        String cid;
        String name;
        boolean temp;
        long createTime;
        final Map<String, Long> members = new LinkedHashMap<>();
        final Set<String> notDisturb = new HashSet<>();
    }

    static synchronized LocalImServer of(int appId) {
        return SERVERS.computeIfAbsent(appId, k -> new LocalImServer());
    }

    /** Registers a user; a user nobody registered logs in unknown to the others. */
    public static synchronized void putUser(int appId, String uid, String nickname, String avatar, String ext) {
        JsonObject user = new JsonObject();
        long now = System.currentTimeMillis();
        user.addProperty("uid", uid);
        user.addProperty("nickname", nickname);
        user.addProperty("avatar", avatar);
        user.addProperty("ext", ext);
        user.addProperty("createTime", now);
        user.addProperty("updateTime", now);
        of(appId).users.put(uid, user);
    }

    /** Issues the token that a user's login must carry, as the app's server does. */
    public static synchronized String issueToken(int appId, String uid) {
        String token = UUID.randomUUID().toString();
        of(appId).tokens.put(token, uid);
        return token;
    }

    public static synchronized void createGroup(int appId, String gid, String name, String owner, String... members) {
        Group group = new Group();
        group.gid = gid;
        group.name = name;
        group.owner = owner;
        group.createTime = System.currentTimeMillis();
        group.roles.put(owner, ROLE_OWNER);
        for (String member : members) {
            group.roles.put(member, ROLE_MEMBER);
        }
        of(appId).groups.put(gid, group);
    }

    /** A member joins (event 2) or, with join false, is kicked out (event 5); the members' clients are told. */
    public static void changeGroupMember(int appId, String gid, String uid, boolean join) {
        Group group = of(appId).groups.get(gid);
        synchronized (of(appId)) {
            if (join) {
                group.roles.put(uid, ROLE_MEMBER);
            } else {
                group.roles.remove(uid);
            }
        }
        Native.groupEvent(of(appId), group, uid, join ? 2 : 5);
    }

    /** The group is dismissed (event 6 to its members' clients). */
    public static void dismissGroup(int appId, String gid) {
        Group group;
        synchronized (of(appId)) {
            group = of(appId).groups.remove(gid);
        }
        Native.groupEvent(of(appId), group, group.owner, 6);
    }

    /** Ownership passes to a member (event 13); the old owner stays as a member. */
    public static void setGroupOwner(int appId, String gid, String owner) {
        Group group = of(appId).groups.get(gid);
        synchronized (of(appId)) {
            group.roles.put(group.owner, ROLE_MEMBER);
            group.roles.put(owner, ROLE_OWNER);
            group.owner = owner;
        }
        Native.groupEvent(of(appId), group, owner, 13);
    }

    /** The group is renamed (event 8). */
    public static void setGroupName(int appId, String gid, String name) {
        Group group = of(appId).groups.get(gid);
        group.name = name;
        Native.groupEvent(of(appId), group, group.owner, 8);
    }

    public static synchronized boolean hasGroup(int appId, String gid) {
        return of(appId).groups.containsKey(gid);
    }

    /** The prohibitions kept for a user, as prohibit recorded them. */
    public static synchronized List<JsonObject> prohibitions(int appId, String uid) {
        return new ArrayList<>(of(appId).prohibitions.getOrDefault(uid, new ArrayList<>()));
    }

    public static void setGroupAnnouncement(int appId, String gid, String announcement) {
        Group group = of(appId).groups.get(gid);
        group.announcement = announcement;
        Native.announce(of(appId), group);
    }

    /** The server takes back a notification (event 17 to the receiver's clients). */
    public static void recallNotification(int appId, long msgId) {
        Native.recallNotice(of(appId), msgId);
    }

    public static synchronized void createChannel(int appId, String cid, String name) {
        Channel channel = new Channel();
        channel.cid = cid;
        channel.name = name;
        channel.createTime = System.currentTimeMillis();
        of(appId).channels.put(cid, channel);
    }

    /** The server closes a channel; joining it fails until it is created again. */
    public static synchronized void closeChannel(int appId, String cid) {
        of(appId).channels.remove(cid);
    }

    /** A channel member idle too long is dropped (channel event 10 to that member's clients). */
    public static void dropIdleMember(int appId, String cid, String uid) {
        Native.dropIdle(of(appId), of(appId).channels.get(cid), uid);
    }

    /** Text messages containing this word fail the content audit. */
    public static synchronized void banWord(int appId, String word) {
        of(appId).bannedWords.add(word);
    }

    public static synchronized void prohibit(int appId, String uid, String functionType, long expireTime, String comment) {
        JsonObject info = new JsonObject();
        info.addProperty("functionType", functionType);
        info.addProperty("targetId", uid);
        info.addProperty("expireTime", expireTime);
        info.addProperty("comment", comment);
        of(appId).prohibitions.computeIfAbsent(uid, k -> new ArrayList<>()).add(info);
    }

    public static void putObject(String key, byte[] data) {
        OBJECTS.put(key, data);
    }

    /** A notification from the server to one user; it reaches the user's clients that listen. */
    public static void pushNotification(int appId, String toUid, String fromUid, int msgType, String body, String ext) {
        Native.deliverNotice(appId, toUid, fromUid, msgType, body, ext);
    }

    synchronized Msg newMessage(int chatType, String from, String to, int msgType, String body, String ext) {
        Msg msg = new Msg();
        msg.msgId = nextMsgId++;
        msg.clientMsgId = UUID.randomUUID().toString();
        String conversation = chatType == CHAT_SINGLE ? pair(from, to) : chatType + ":" + to;
        long seq = seqs.getOrDefault(conversation, 0L) + 1;
        seqs.put(conversation, seq);
        msg.msgSeq = String.valueOf(seq);
        msg.msgTime = System.currentTimeMillis();
        msg.chatType = chatType;
        msg.from = from;
        msg.to = to;
        msg.msgType = msgType;
        msg.body = body;
        msg.ext = ext;
        messages.add(msg);
        return msg;
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    /** The conversation a message belongs to, as the user sees it. */
    static String peer(Msg msg, String uid) {
        if (msg.chatType == CHAT_NOTICE) {
            return msg.from;
        }
        return msg.chatType == CHAT_SINGLE && msg.to.equals(uid) ? msg.from : msg.to;
    }

    synchronized Local store(String uid, Msg msg) {
        List<Local> list = locals.computeIfAbsent(uid, k -> new ArrayList<>());
        for (Local local : list) {
            if (local.msg == msg) {
                return local;
            }
        }
        Local local = new Local();
        local.msg = msg;
        local.read = msg.from.equals(uid);
        list.add(local);
        Session session = session(uid, msg.chatType, peer(msg, uid));
        session.updateTime = msg.msgTime;
        return local;
    }

    synchronized List<Local> locals(String uid) {
        return locals.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    synchronized Session session(String uid, int type, String to) {
        Map<String, Session> map = sessions.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        Session session = map.get(type + ":" + to);
        if (session == null) {
            session = new Session();
            session.sessionId = nextSessionId++;
            session.type = type;
            session.to = to;
            session.updateTime = System.currentTimeMillis();
            map.put(type + ":" + to, session);
        }
        return session;
    }

    synchronized Msg find(long msgId) {
        for (Msg msg : messages) {
            if (msg.msgId == msgId) {
                return msg;
            }
        }
        return null;
    }

    synchronized Msg findByClientId(String clientMsgId) {
        for (Msg msg : messages) {
            if (msg.clientMsgId.equals(clientMsgId)) {
                return msg;
            }
        }
        return null;
    }
}
