// Stand-in for the native IM core (a JNI library that can't be had): the same static calls, in plain
// Java, over the in-process LocalImServer. Requests answer {"code","message","result"} through their
// MXResponseEvent, and pushes and receipts go to the registered events, always posted to the main
// looper so that they arrive after the call returns, as the real core's callbacks do.
package com.sdk.mxsdk.im.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.sdk.mxsdk.im.core.LocalImServer.Channel;
import com.sdk.mxsdk.im.core.LocalImServer.Group;
import com.sdk.mxsdk.im.core.LocalImServer.Local;
import com.sdk.mxsdk.im.core.LocalImServer.Msg;
import com.sdk.mxsdk.im.core.LocalImServer.Session;

public class Native {
    static final int ERR_TOKEN = 1001;
    static final int ERR_NOT_LOGGED_IN = 1002;
    static final int ERR_NO_USER = 1003;
    static final int ERR_NOT_MEMBER = 1004;
    static final int ERR_BLOCKED = 1005;
    static final int ERR_CANNOT_CANCEL = 1006;
    static final int ERR_NO_MESSAGE = 1007;
    static final int ERR_NO_TARGET = 1008;
    static final int ERR_NO_FILE = 1009;
    static final int ERR_DOWNLOAD_CANCELLED = 1010;
    static final int ERR_AUDIT = 1011;
    static final int ERR_NO_TEXT = 1012;
    static final int ERR_NO_PERMISSION = 1013;
    static final int ERR_NO_CLIENT = 1014;
    private static final int SEND_OK = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    private static final AtomicInteger REQUEST = new AtomicInteger();
    private static final Map<Integer, Client> CLIENTS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> CLIENT_IDS = new ConcurrentHashMap<>();
    private static final Set<String> DOWNLOADS = Collections.synchronizedSet(new HashSet<>());
    private static MXImSDKEvent sSdkEvent;

    static class Client {
        int id;
        String uid;
        LocalImServer server;
        MXImEvent event;
        boolean loggedIn;
        MXMessageEvent single;
        MXGroupMessageEvent group;
        MXChannelMessageEvent channel;
        MXMessageListEvent singleList;
        MXMessageListEvent groupList;
        MXSyncUnreadAndHistoryMessageEvent sync;
        MXAuditEvent audit;
        MXAuditEvent channelAudit;
        MXSessionEvent groupEvent;
        MXSessionEvent channelEvent;
        MXSessionEvent sessionEvent;
        MXGroupAnnouncementEvent announcement;
        MXNoticeMessageEvent notice;
        MXNoticeSessionEvent noticeEvent;
    }

    // ---- plumbing

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private static void answer(int id, MXResponseEvent event, Object ctx, int code, String message, Object result) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        if (result != null) {
            json.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        }
        String text = json.toString();
        int request = REQUEST.incrementAndGet();
        post(() -> event.onResponse(id, request, code, text, ctx));
    }

    private static void ok(Client client, MXResponseEvent event, Object ctx, Object result) {
        answer(client.id, event, ctx, 0, "", result);
    }

    /** The logged-in client of this id, or null after answering the error. */
    private static Client online(int id, MXResponseEvent event, Object ctx) {
        Client client = CLIENTS.get(id);
        if (client == null) {
            answer(id, event, ctx, ERR_NO_CLIENT, "no such client", null);
            return null;
        }
        if (!client.loggedIn) {
            answer(id, event, ctx, ERR_NOT_LOGGED_IN, "not logged in", null);
            return null;
        }
        return client;
    }

    private static List<Client> clientsOf(LocalImServer server, String uid) {
        List<Client> list = new ArrayList<>();
        for (Client client : CLIENTS.values()) {
            if (client.server == server && client.loggedIn && client.uid.equals(uid)) {
                list.add(client);
            }
        }
        return list;
    }

    private static void event(Client client, int event, int cmd, String param1) {
        if (client.event != null) {
            post(() -> client.event.onEvent(client.id, event, cmd, param1, null));
        }
    }

    private static String codeJson(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        return json.toString();
    }

    private static String msgIdJson(long msgId) {
        JsonObject json = new JsonObject();
        json.addProperty("msgId", msgId);
        return json.toString();
    }

    private static <T> List<T> list(String json, TypeToken<List<T>> type) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> list = GSON.fromJson(json, type.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static List<String> strings(String json) {
        return list(json, new TypeToken<List<String>>() {
        });
    }

    private static List<Integer> ints(String json) {
        return list(json, new TypeToken<List<Integer>>() {
        });
    }

    private static String bodyKey(int msgType) {
        switch (msgType) {
            case 1:
                return "textMsg";
            case 2:
                return "faceMsg";
            case 3:
                return "imageMsg";
            case 4:
                return "locationMsg";
            case 5:
                return "soundMsg";
            case 6:
                return "videoMsg";
            case 7:
                return "fileMsg";
            case 8:
                return "announcementMsg";
            case 9:
                return "passMsg";
            default:
                return "customMsg";
        }
    }

    private static JsonObject body(Msg msg) {
        if (msg.body == null || msg.body.isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(msg.body).getAsJsonObject();
    }

    private static String text(Msg msg) {
        JsonElement text = body(msg).get(msg.msgType == 5 ? "attachText" : "text");
        return text == null || text.isJsonNull() ? "" : text.getAsString();
    }

    private static JsonObject messageJson(Local local, String uid) {
        Msg msg = local.msg;
        JsonObject json = new JsonObject();
        json.addProperty("msgId", msg.msgId);
        json.addProperty("clientMsgId", msg.clientMsgId);
        json.addProperty("msgSeq", msg.msgSeq);
        json.addProperty("msgTime", msg.msgTime);
        json.addProperty("isFromMe", msg.from.equals(uid));
        json.addProperty("from", msg.from);
        json.addProperty(msg.chatType == LocalImServer.CHAT_GROUP ? "gid" : msg.chatType == LocalImServer.CHAT_CHANNEL ? "cid" : "to", msg.to);
        json.addProperty("type", msg.chatType);
        json.addProperty("msgType", msg.msgType);
        json.addProperty("ext", msg.ext);
        json.addProperty("pushType", msg.pushType);
        json.addProperty("sendStatus", SEND_OK);
        json.addProperty("isRead", local.read);
        json.addProperty("isCancel", msg.cancel);
        json.addProperty("isAuditFailed", msg.auditFailed);
        json.addProperty("atAll", msg.atAll);
        json.addProperty("atMe", msg.atAll || msg.atUsers.contains(uid));
        json.add("atUserList", GSON.toJsonTree(msg.atUsers));
        json.addProperty("quoteMsgId", msg.quoteMsgId);
        json.addProperty("forwardMsgId", msg.forwardMsgId);
        json.addProperty("localExt", local.localExt);
        json.add(bodyKey(msg.msgType), body(msg));
        return json;
    }

    private static JsonArray messagesJson(List<Local> locals, String uid) {
        JsonArray array = new JsonArray();
        for (Local local : locals) {
            array.add(messageJson(local, uid));
        }
        return array;
    }

    /** The user's copies of one conversation, oldest first. */
    private static List<Local> conversation(Client client, int chatType, String target) {
        List<Local> list = new ArrayList<>();
        synchronized (client.server) {
            for (Local local : client.server.locals(client.uid)) {
                if (local.msg.chatType == chatType && LocalImServer.peer(local.msg, client.uid).equals(target)) {
                    list.add(local);
                }
            }
        }
        return list;
    }

    private static long seq(String seq) {
        try {
            return seq == null || seq.isEmpty() ? 0 : Long.parseLong(seq);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Up to count copies before the anchor (older), or after it when reverse; no anchor = newest. */
    private static List<Local> page(List<Local> all, String anchor, int count, boolean reverse) {
        long at = seq(anchor);
        List<Local> picked = new ArrayList<>();
        for (Local local : all) {
            long s = seq(local.msg.msgSeq);
            if (reverse ? s > at : (at == 0 || s < at)) {
                picked.add(local);
            }
        }
        if (reverse) {
            return new ArrayList<>(picked.subList(0, Math.min(count, picked.size())));
        }
        return new ArrayList<>(picked.subList(Math.max(0, picked.size() - count), picked.size()));
    }

    /** Server copies of a conversation merged into the user's store; returns the last count. */
    private static List<Local> history(Client client, int chatType, String target, int count, Set<Integer> excluded) {
        LocalImServer server = client.server;
        List<Local> result = new ArrayList<>();
        synchronized (server) {
            for (Msg msg : server.messages) {
                boolean mine = msg.chatType == LocalImServer.CHAT_SINGLE
                        ? (msg.from.equals(client.uid) || msg.to.equals(client.uid)) && LocalImServer.peer(msg, client.uid).equals(target)
                        : msg.chatType == chatType && msg.to.equals(target);
                if (msg.chatType == chatType && mine && !msg.auditFailed && !excluded.contains(msg.msgType)) {
                    result.add(server.store(client.uid, msg));
                }
            }
        }
        return new ArrayList<>(result.subList(Math.max(0, result.size() - count), result.size()));
    }

    private static int unread(Client client, int... chatTypes) {
        int count = 0;
        synchronized (client.server) {
            for (Local local : client.server.locals(client.uid)) {
                for (int type : chatTypes) {
                    if (local.msg.chatType == type && !local.read) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private static int unread(Client client, int chatType, String target) {
        int count = 0;
        for (Local local : conversation(client, chatType, target)) {
            count += local.read ? 0 : 1;
        }
        return count;
    }

    private static void markRead(Client client, int chatType, String target) {
        synchronized (client.server) {
            for (Local local : client.server.locals(client.uid)) {
                if (local.msg.chatType == chatType && (target == null || LocalImServer.peer(local.msg, client.uid).equals(target))) {
                    local.read = true;
                }
            }
        }
    }

    private static void removeLocals(Client client, int chatType, String target, List<String> clientMsgIds) {
        synchronized (client.server) {
            client.server.locals(client.uid).removeIf(local -> clientMsgIds != null
                    ? clientMsgIds.contains(local.msg.clientMsgId)
                    : local.msg.chatType == chatType && LocalImServer.peer(local.msg, client.uid).equals(target));
        }
    }

    private static void setLocalExt(Client client, List<String> clientMsgIds, String ext) {
        synchronized (client.server) {
            for (Local local : client.server.locals(client.uid)) {
                if (clientMsgIds.contains(local.msg.clientMsgId)) {
                    local.localExt = ext;
                }
            }
        }
    }

    // ---- search

    private static boolean matches(Msg msg, List<String> keywords, int matchType, List<Integer> types, List<String> senders, long newTs, long oldTs) {
        if (!types.isEmpty() && !types.contains(msg.msgType)) {
            return false;
        }
        if (!senders.isEmpty() && !senders.contains(msg.from)) {
            return false;
        }
        if ((newTs > 0 && msg.msgTime > newTs) || (oldTs > 0 && msg.msgTime < oldTs)) {
            return false;
        }
        if (keywords.isEmpty()) {
            return true;
        }
        String text = text(msg);
        int found = 0;
        for (String keyword : keywords) {
            found += text.contains(keyword) ? 1 : 0;
        }
        // match type 1 needs every keyword, otherwise any one
        return matchType == 1 ? found == keywords.size() : found > 0;
    }

    private static List<Local> search(Client client, Set<Integer> chatTypes, String target, String keywordsJson, int matchType, String typesJson,
                                      String sendersJson, long newTs, long oldTs) {
        List<String> keywords = strings(keywordsJson);
        List<Integer> types = ints(typesJson);
        List<String> senders = strings(sendersJson);
        List<Local> found = new ArrayList<>();
        synchronized (client.server) {
            for (Local local : client.server.locals(client.uid)) {
                Msg msg = local.msg;
                if (chatTypes.contains(msg.chatType) && (target == null || LocalImServer.peer(msg, client.uid).equals(target))
                        && matches(msg, keywords, matchType, types, senders, newTs, oldTs)) {
                    found.add(local);
                }
            }
        }
        return found;
    }

    private static JsonObject searchResult(String listKey, JsonArray list, int total) {
        JsonObject json = new JsonObject();
        json.addProperty("totalCount", total);
        json.add(listKey, list);
        return json;
    }

    private static JsonObject sessionSearch(Client client, Set<Integer> chatTypes, String keywordsJson, int matchType, String typesJson, long newTs,
                                            long oldTs, int page, int pageSize, boolean notice) {
        List<Session> hits = new ArrayList<>();
        for (Local local : search(client, chatTypes, null, keywordsJson, matchType, typesJson, "", newTs, oldTs)) {
            Session session = client.server.session(client.uid, local.msg.chatType, LocalImServer.peer(local.msg, client.uid));
            if (!hits.contains(session)) {
                hits.add(session);
            }
        }
        JsonArray array = new JsonArray();
        int from = Math.max(0, page) * pageSize;
        for (int i = from; i < Math.min(hits.size(), from + pageSize); i++) {
            array.add(notice ? noticeSessionJson(client, hits.get(i)) : sessionJson(client, hits.get(i), true));
        }
        return searchResult("sessionList", array, hits.size());
    }

    // ---- sessions

    private static String showName(LocalImServer server, Session session) {
        if (session.type == LocalImServer.CHAT_GROUP && server.groups.containsKey(session.to)) {
            return server.groups.get(session.to).name;
        }
        if (session.type == LocalImServer.CHAT_CHANNEL && server.channels.containsKey(session.to)) {
            return server.channels.get(session.to).name;
        }
        JsonObject user = server.users.get(session.to);
        return user == null ? session.to : user.get("nickname").getAsString();
    }

    private static JsonObject sessionJson(Client client, Session session, boolean needLastMessage) {
        JsonObject json = new JsonObject();
        json.addProperty("sessionId", session.sessionId);
        json.addProperty("to", session.to);
        json.addProperty("type", session.type);
        json.addProperty("showName", showName(client.server, session));
        json.addProperty("top", session.top);
        json.addProperty("notDisturb", session.notDisturb);
        json.addProperty("appExt", session.appExt);
        json.addProperty("draft", session.draft);
        json.addProperty("updateTime", session.updateTime);
        List<Local> messages = conversation(client, session.type, session.to);
        int unread = 0;
        boolean atMe = false;
        for (Local local : messages) {
            if (!local.read) {
                unread++;
                atMe |= local.msg.atUsers.contains(client.uid);
            }
        }
        json.addProperty("unreadCount", unread);
        json.addProperty("atMe", atMe);
        if (!messages.isEmpty()) {
            Local last = messages.get(messages.size() - 1);
            json.addProperty("lastMsgSeq", last.msg.msgSeq);
            json.addProperty("lastMsgId", last.msg.msgId);
            if (needLastMessage) {
                json.add(session.type == LocalImServer.CHAT_NOTICE ? "lastMessage" : "lastMsg", messageJson(last, client.uid));
            }
        }
        return json;
    }

    private static JsonObject noticeSessionJson(Client client, Session session) {
        JsonObject json = sessionJson(client, session, true);
        json.addProperty("from", session.to);
        return json;
    }

    private static List<Session> sessions(Client client, int... types) {
        List<Session> list = new ArrayList<>();
        synchronized (client.server) {
            Map<String, Session> map = client.server.sessions.get(client.uid);
            if (map != null) {
                for (Session session : map.values()) {
                    for (int type : types) {
                        if (session.type == type) {
                            list.add(session);
                        }
                    }
                }
            }
        }
        list.sort(Comparator.comparing((Session s) -> !s.top).thenComparing(s -> -s.updateTime));
        return list;
    }

    private static Session existingSession(Client client, int type, String to) {
        Map<String, Session> map = client.server.sessions.get(client.uid);
        return map == null ? null : map.get(type + ":" + to);
    }

    private static void sessionEvent(Client client, Session session, int eventId) {
        String json = sessionJson(client, session, false).toString();
        for (Client each : clientsOf(client.server, client.uid)) {
            if (session.type == LocalImServer.CHAT_NOTICE && each.noticeEvent != null) {
                MXNoticeSessionEvent listener = each.noticeEvent;
                post(() -> listener.onSessionEvent(each.id, session.to, eventId, json, null));
            } else if (session.type != LocalImServer.CHAT_NOTICE && each.sessionEvent != null) {
                MXSessionEvent listener = each.sessionEvent;
                post(() -> listener.OnSessionEvent(each.id, session.to, session.type, eventId, 0, json, null));
            }
        }
    }

    private static void changeSession(int id, String to, int type, int eventId, MXResponseEvent event, Object ctx, java.util.function.Consumer<Session> change) {
        Client client = online(id, event, ctx);
        if (client == null) {
            return;
        }
        Session session = client.server.session(client.uid, type, to);
        change.accept(session);
        session.updateTime = System.currentTimeMillis();
        JsonObject result = new JsonObject();
        result.addProperty("sessionId", session.sessionId);
        result.addProperty("updateTime", session.updateTime);
        ok(client, event, ctx, result);
        sessionEvent(client, session, eventId);
    }

    // ---- sending and delivery

    private static String upload(String bodyJson, String pathKey, String uuidKey) {
        if (bodyJson == null || bodyJson.isEmpty()) {
            return bodyJson;
        }
        JsonObject body = JsonParser.parseString(bodyJson).getAsJsonObject();
        JsonElement path = body.get(pathKey);
        if (path != null && !path.isJsonNull() && new File(path.getAsString()).isFile()) {
            File file = new File(path.getAsString());
            String key = UUID.randomUUID() + "/" + file.getName();
            try {
                LocalImServer.OBJECTS.put(key, Files.readAllBytes(file.toPath()));
                body.addProperty(uuidKey, key);
            } catch (IOException e) {
                return bodyJson;
            }
        }
        return body.toString();
    }

    private static String uploadFiles(int msgType, String body) {
        switch (msgType) {
            case 3:
                return upload(body, "path", "originImgUuid");
            case 5:
            case 7:
                return upload(body, "path", "uuid");
            case 6:
                return upload(upload(body, "videoPath", "videoUuid"), "snapshotPath", "snapshotUuid");
            default:
                return body;
        }
    }

    private static MXMessageResult reject(int code, String message) {
        MXMessageResult result = new MXMessageResult();
        result.code = code;
        result.message = message;
        return result;
    }

    private static MXMessageResult accepted(Msg msg) {
        MXMessageResult result = new MXMessageResult();
        result.clientMsgId = msg.clientMsgId;
        result.msgSeq = msg.msgSeq;
        result.time = msg.msgTime;
        return result;
    }

    private static List<String> members(LocalImServer server, Msg msg) {
        List<String> members = new ArrayList<>();
        if (msg.chatType == LocalImServer.CHAT_SINGLE) {
            members.add(msg.from);
            members.add(msg.to);
        } else if (msg.chatType == LocalImServer.CHAT_GROUP && server.groups.containsKey(msg.to)) {
            members.addAll(server.groups.get(msg.to).roles.keySet());
        } else if (msg.chatType == LocalImServer.CHAT_CHANNEL && server.channels.containsKey(msg.to)) {
            members.addAll(server.channels.get(msg.to).members.keySet());
        }
        return members;
    }

    private static boolean isMember(LocalImServer server, int chatType, String target, String uid) {
        if (chatType == LocalImServer.CHAT_GROUP) {
            return server.groups.containsKey(target) && server.groups.get(target).roles.containsKey(uid);
        }
        return chatType != LocalImServer.CHAT_CHANNEL || server.channels.containsKey(target) && server.channels.get(target).members.containsKey(uid);
    }

    private static MXMessageResult send(int id, int chatType, String target, int msgType, String body, String ext, int pushType, long quoteMsgId,
                                        long forwardMsgId, boolean atAll, String atUsersJson) {
        Client client = CLIENTS.get(id);
        if (client == null || !client.loggedIn) {
            return reject(ERR_NOT_LOGGED_IN, "not logged in");
        }
        if (!isMember(client.server, chatType, target, client.uid)) {
            return reject(ERR_NOT_MEMBER, "not a member of " + target);
        }
        Msg msg = client.server.newMessage(chatType, client.uid, target, msgType, uploadFiles(msgType, body), ext);
        msg.pushType = pushType;
        msg.quoteMsgId = quoteMsgId;
        msg.forwardMsgId = forwardMsgId;
        msg.atAll = atAll;
        msg.atUsers = strings(atUsersJson);
        client.server.store(client.uid, msg);
        post(() -> deliver(client, msg, 10));
        return accepted(msg);
    }

    private static void receipt(Client client, int event, Msg msg, int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("clientMsgId", msg.clientMsgId);
        json.addProperty("msgId", msg.msgId);
        json.addProperty("code", code);
        json.addProperty("message", message);
        event(client, event, code == 0 ? 0 : 1, json.toString());
    }

    private static void deliver(Client sender, Msg msg, int receiptEvent) {
        LocalImServer server = sender.server;
        if (msg.chatType == LocalImServer.CHAT_SINGLE) {
            Map<String, JsonObject> blocked = server.blacklists.get(msg.to);
            if (blocked != null && blocked.containsKey(msg.from)) {
                receipt(sender, receiptEvent, msg, ERR_BLOCKED, "blocked by " + msg.to);
                return;
            }
        }
        String text = text(msg);
        for (String word : server.bannedWords) {
            if (text.contains(word)) {
                msg.auditFailed = true;
            }
        }
        receipt(sender, receiptEvent, msg, 0, "");
        if (msg.auditFailed) {
            MXAuditEvent audit = msg.chatType == LocalImServer.CHAT_CHANNEL ? sender.channelAudit : sender.audit;
            if (audit != null) {
                post(() -> audit.onAuditEvent(sender.id, msg.clientMsgId, msg.msgId, ERR_AUDIT, "content audit failed", null));
            }
            return;
        }
        String quote = null;
        Msg quoted = msg.quoteMsgId == 0 ? null : server.find(msg.quoteMsgId);
        for (String uid : members(server, msg)) {
            if (uid.equals(msg.from)) {
                continue;
            }
            Local local = server.store(uid, msg);
            if (quoted != null) {
                quote = messageJson(server.store(uid, quoted), uid).toString();
            }
            for (Client each : clientsOf(server, uid)) {
                push(each, msg, quote, quoted != null && quoted.cancel ? 1 : 0);
                if (msg.chatType != LocalImServer.CHAT_CHANNEL) {
                    sessionEvent(each, server.session(uid, msg.chatType, LocalImServer.peer(msg, uid)), 106);
                }
            }
        }
    }

    private static void push(Client to, Msg m, String quote, int quoteStatus) {
        boolean atMe = m.atAll || m.atUsers.contains(to.uid);
        String atUsers = GSON.toJson(m.atUsers);
        if (m.chatType == LocalImServer.CHAT_SINGLE && to.single != null) {
            to.single.onMessageEvent(to.id, m.msgId, m.clientMsgId, m.msgSeq, m.msgTime, false, m.from, m.to, m.msgType, m.body, m.cancel,
                    m.auditFailed, m.pushType, m.ext, SEND_OK, m.quoteMsgId, quoteStatus, quote, null);
        } else if (m.chatType == LocalImServer.CHAT_GROUP && to.group != null) {
            to.group.onMessageEvent(to.id, m.msgId, m.clientMsgId, m.msgSeq, m.msgTime, false, m.from, m.to, m.atAll, atMe, m.msgType, m.body,
                    m.cancel, m.auditFailed, m.pushType, m.ext, SEND_OK, m.quoteMsgId, quoteStatus, quote, atUsers, null);
        } else if (m.chatType == LocalImServer.CHAT_CHANNEL && to.channel != null) {
            to.channel.onMessageEvent(to.id, m.msgId, m.clientMsgId, m.msgSeq, m.msgTime, false, m.from, m.to, m.atAll, atMe, m.msgType, m.body,
                    m.auditFailed, m.ext, SEND_OK, m.quoteMsgId, quoteStatus, quote, atUsers, m.cancel, null);
        }
    }

    private static MXMessageResult insertLocal(int id, int chatType, String target, int msgType, String body, String ext) {
        Client client = CLIENTS.get(id);
        if (client == null) {
            return reject(ERR_NO_CLIENT, "no such client");
        }
        Msg msg = new Msg();
        synchronized (client.server) {
            msg.msgId = 0;
            msg.clientMsgId = UUID.randomUUID().toString();
            msg.msgSeq = "0";
            msg.msgTime = System.currentTimeMillis();
            msg.chatType = chatType;
            msg.from = client.uid;
            msg.to = target;
            msg.msgType = msgType;
            msg.body = body;
            msg.ext = ext;
            client.server.store(client.uid, msg);
        }
        receipt(client, 16, msg, 0, "");
        return accepted(msg);
    }

    /** Recalls a message and tells the other members' clients with the given instance event. */
    private static void cancel(Client client, long msgId, String gid, int event, MXResponseEvent response, Object ctx) {
        Msg msg = client.server.find(msgId);
        if (msg == null) {
            answer(client.id, response, ctx, ERR_NO_MESSAGE, "no such message", null);
            return;
        }
        if (gid != null) {
            Group group = client.server.groups.get(gid);
            Integer role = group == null ? null : group.roles.get(client.uid);
            if (role == null || role == LocalImServer.ROLE_MEMBER || !gid.equals(msg.to)) {
                answer(client.id, response, ctx, ERR_NO_PERMISSION, "not an owner or admin of " + gid, null);
                return;
            }
        } else if (cancelable(client, msg) != 0) {
            answer(client.id, response, ctx, ERR_CANNOT_CANCEL, "message can not be cancelled", null);
            return;
        }
        msg.cancel = true;
        ok(client, response, ctx, null);
        for (String uid : members(client.server, msg)) {
            for (Client each : clientsOf(client.server, uid)) {
                if (each != client) {
                    event(each, event, 0, msgIdJson(msgId));
                }
            }
        }
    }

    private static int cancelable(Client client, Msg msg) {
        boolean can = msg != null && !msg.cancel && msg.from.equals(client.uid)
                && System.currentTimeMillis() - msg.msgTime <= LocalImServer.CANCEL_WINDOW_MS;
        return can ? 0 : ERR_CANNOT_CANCEL;
    }

    private static void soundToText(int id, long msgId, MXResponseEvent event, Object ctx) {
        Client client = online(id, event, ctx);
        if (client == null) {
            return;
        }
        Msg msg = client.server.find(msgId);
        String text = msg == null || msg.msgType != 5 ? "" : text(msg);
        if (text.isEmpty()) {
            answer(id, event, ctx, ERR_NO_TEXT, "no speech text", null);
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("text", text);
        ok(client, event, ctx, result);
    }

    /** Writes the stored object to dir + the key's file name, with one progress report. */
    private static void download(int id, String key, String dir, MXResponseEvent event, Runnable progress, Object ctx) {
        Client client = online(id, event, ctx);
        if (client == null) {
            return;
        }
        String name = key + "|" + dir;
        DOWNLOADS.add(name);
        post(() -> {
            if (!DOWNLOADS.remove(name)) {
                answer(id, event, ctx, ERR_DOWNLOAD_CANCELLED, "download cancelled", null);
                return;
            }
            byte[] data = LocalImServer.OBJECTS.get(key);
            if (data == null) {
                answer(id, event, ctx, ERR_NO_FILE, "no such file " + key, null);
                return;
            }
            File file = new File(dir, key.substring(key.lastIndexOf('/') + 1));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                answer(id, event, ctx, ERR_NO_FILE, e.getMessage(), null);
                return;
            }
            progress.run();
            ok(client, event, ctx, null);
        });
    }

    private static int cancelDownload(String key, String dir) {
        return DOWNLOADS.remove(key + "|" + dir) ? 0 : ERR_NO_FILE;
    }

    // ---- sdk and clients

    public static String pwim_version() {
        return "local-" + SdkVersion.getShowVersionInfo();
    }

    public static int pwim_init_sdk_with_param(String json, MXImSDKEvent event, Context context) {
        JsonObject config = JsonParser.parseString(json).getAsJsonObject();
        if (!config.has("deviceId") || config.get("deviceId").isJsonNull()) {
            return -3;
        }
        sSdkEvent = event;
        post(() -> event.onEvent(0, 0, null, null));
        post(() -> event.onEvent(0, 1, null, null));
        return 0;
    }

    public static int pwim_uninit_sdk() {
        if (sSdkEvent == null) {
            return -1;
        }
        for (Client client : CLIENTS.values()) {
            client.loggedIn = false;
        }
        CLIENTS.clear();
        CLIENT_IDS.clear();
        sSdkEvent = null;
        return 0;
    }

    public static void pwim_client_set_network_info(int networkType, boolean connected) {
        MXImSDKEvent event = sSdkEvent;
        if (event == null) {
            return;
        }
        if (connected) {
            post(() -> event.onEvent(0, 0, null, null));
            post(() -> event.onEvent(0, 1, null, null));
            // logged-in clients log in again over the new connection, and are not logged in until that login is
            // done: after the re-login event (9) has reached the SDK's listeners, which the SDK posts once more
            for (Client client : CLIENTS.values()) {
                if (client.loggedIn) {
                    client.loggedIn = false;
                    event(client, 9, 0, null);
                    post(() -> post(() -> {
                        client.loggedIn = true;
                        event(client, 12, 0, null);
                    }));
                }
            }
        } else {
            post(() -> event.onEvent(0, 2, codeJson(-1, "network lost"), null));
        }
    }

    public static synchronized int pwim_create_client(int appId, String appKey, String uid) {
        String key = appId + "|" + appKey + "|" + uid;
        Integer id = CLIENT_IDS.get(key);
        if (id == null) {
            id = CLIENT_IDS.size() + 1;
            while (CLIENTS.containsKey(id)) {
                id++;
            }
            Client client = new Client();
            client.id = id;
            client.uid = uid;
            client.server = LocalImServer.of(appId);
            CLIENTS.put(id, client);
            CLIENT_IDS.put(key, id);
        }
        return id;
    }

    public static int pwim_init(int id, boolean syncOffline, boolean syncUnread, MXImEvent event, Context context) {
        Client client = CLIENTS.get(id);
        if (client == null) {
            return ERR_NO_CLIENT;
        }
        client.event = event;
        return 0;
    }

    public static void pwim_destroy_client(Integer id) {
        Client client = CLIENTS.remove(id);
        if (client != null) {
            client.loggedIn = false;
            CLIENT_IDS.values().remove(id);
        }
    }

    // ---- account

    public static void pwim_request_login(int id, String token, MXResponseEvent event, Context context) {
        Client client = CLIENTS.get(id);
        if (client == null) {
            answer(id, event, context, ERR_NO_CLIENT, "no such client", null);
            return;
        }
        event(client, 4, 0, null);
        String owner;
        synchronized (client.server) {
            owner = client.server.tokens.get(token);
        }
        if (!client.uid.equals(owner)) {
            event(client, 6, 0, null);
            answer(id, event, context, ERR_TOKEN, "token invalid", null);
            return;
        }
        client.loggedIn = true;
        event(client, 5, 0, null);
        ok(client, event, context, null);
    }

    public static void pwim_logout(int id) {
        Client client = CLIENTS.get(id);
        if (client == null) {
            return;
        }
        if (!client.loggedIn) {
            event(client, 14, 1, codeJson(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        client.loggedIn = false;
        event(client, 18, 0, null);
        event(client, 7, 0, codeJson(0, "logout"));
    }

    public static int pwim_getLoginStatus(int id) {
        Client client = CLIENTS.get(id);
        return client != null && client.loggedIn ? 1 : 0;
    }

    public static void pwim_get_server_timestamp(int id, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonObject result = new JsonObject();
            result.addProperty("serverTimestamp", System.currentTimeMillis());
            ok(client, event, context, result);
        }
    }

    public static void pwim_request_setPushReceiveStatus(int id, boolean needPush, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            client.server.pushReceive.put(client.uid, needPush);
            ok(client, event, context, null);
        }
    }

    public static void pwim_request_getPushReceiveStatus(int id, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonObject result = new JsonObject();
            result.addProperty("needPush", client.server.pushReceive.getOrDefault(client.uid, true));
            ok(client, event, context, result);
        }
    }

    public static void pwim_request_register_deviceinfo(int id, int businessId, int appId, String token, String osVersion, int sandbox,
                                                        MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            client.server.pushTokens.put(client.uid, businessId + "|" + appId + "|" + token);
            ok(client, event, context, null);
        }
    }

    private static boolean isOnline(LocalImServer server, String uid) {
        return !clientsOf(server, uid).isEmpty();
    }

    public static void pwim_request_userState(int id, String uid, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonObject result = new JsonObject();
            result.addProperty("online", isOnline(client.server, uid));
            ok(client, event, context, result);
        }
    }

    public static void pwim_request_userListState(int id, String uidsJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonArray result = new JsonArray();
            for (String uid : strings(uidsJson)) {
                JsonObject state = new JsonObject();
                state.addProperty("uid", uid);
                state.addProperty("online", isOnline(client.server, uid));
                result.add(state);
            }
            ok(client, event, context, result);
        }
    }

    public static void pwim_request_userinfo(int id, String uid, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonObject user = client.server.users.get(uid);
            if (user == null) {
                answer(id, event, context, ERR_NO_USER, "no such user " + uid, null);
            } else {
                ok(client, event, context, user);
            }
        }
    }

    public static void pwim_request_userinfolist(int id, String uidsJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonArray result = new JsonArray();
            for (String uid : strings(uidsJson)) {
                if (client.server.users.containsKey(uid)) {
                    result.add(client.server.users.get(uid));
                }
            }
            ok(client, event, context, result);
        }
    }

    public static void pwim_request_silence_list(int id, String typesJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            List<Integer> types = ints(typesJson);
            JsonArray result = new JsonArray();
            for (JsonObject info : client.server.prohibitions.getOrDefault(client.uid, new ArrayList<>())) {
                if (types.isEmpty() || types.contains(info.get("functionType").getAsInt())) {
                    result.add(info);
                }
            }
            ok(client, event, context, result);
        }
    }

    /** The tri-state flags (1 true, 0 false, -1 default) ask for friend-side changes this server has no part in. */
    public static void pwim_request_add_to_blacklist(int id, String uid, String remark, int friendDelete, int synchro, int removeBlack,
                                                     MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        JsonObject user = client.server.users.get(uid);
        if (user == null) {
            answer(id, event, context, ERR_NO_USER, "no such user " + uid, null);
            return;
        }
        JsonObject friend = user.deepCopy();
        long now = System.currentTimeMillis();
        friend.addProperty("appExt", remark);
        friend.addProperty("createTime", now);
        friend.addProperty("updateTime", now);
        friend.addProperty("singleChatEffective", true);
        synchronized (client.server) {
            client.server.blacklists.computeIfAbsent(client.uid, k -> new java.util.LinkedHashMap<>()).put(uid, friend);
        }
        ok(client, event, context, null);
    }

    public static void pwim_request_remove_from_blacklist(int id, String uid, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            Map<String, JsonObject> blocked = client.server.blacklists.get(client.uid);
            if (blocked == null || blocked.remove(uid) == null) {
                answer(id, event, context, ERR_NO_USER, uid + " is not on the black list", null);
            } else {
                ok(client, event, context, null);
            }
        }
    }

    public static void pwim_request_blackinfo(int id, String uid, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            Map<String, JsonObject> blocked = client.server.blacklists.get(client.uid);
            ok(client, event, context, blocked == null ? null : blocked.get(uid));
        }
    }

    public static void pwim_request_blacklist(int id, int offset, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            List<JsonObject> blocked = new ArrayList<>(client.server.blacklists.getOrDefault(client.uid, Collections.emptyMap()).values());
            ok(client, event, context, blocked.subList(Math.min(offset, blocked.size()), Math.min(offset + count, blocked.size())));
        }
    }

    // ---- single and group messages

    public static MXMessageResult pwim_send_message(int id, String to, int msgType, String body, int pushType, String ext, String offlinePush,
                                                    long quoteMsgId, long forwardMsgId, String logInfo) {
        return send(id, LocalImServer.CHAT_SINGLE, to, msgType, body, ext, pushType, quoteMsgId, forwardMsgId, false, "");
    }

    public static MXMessageResult pwim_send_group_message(int id, String gid, boolean atAll, String atUsersJson, int msgType, String body, int pushType,
                                                          String ext, String offlinePush, long quoteMsgId, long forwardMsgId, String logInfo) {
        return send(id, LocalImServer.CHAT_GROUP, gid, msgType, body, ext, pushType, quoteMsgId, forwardMsgId, atAll, atUsersJson);
    }

    public static MXMessageResult pwim_send_local_message(int id, String to, int msgType, String body, int pushType, String ext) {
        return insertLocal(id, LocalImServer.CHAT_SINGLE, to, msgType, body, ext);
    }

    public static MXMessageResult pwim_send_group_local_message(int id, String gid, int msgType, String body, int pushType, String ext) {
        return insertLocal(id, LocalImServer.CHAT_GROUP, gid, msgType, body, ext);
    }

    /** Sends again a message that its receiver's black list stopped, or one stored by the server. */
    public static MXMessageResult pwim_resend_message(int id, String clientMsgId) {
        Client client = CLIENTS.get(id);
        if (client == null || !client.loggedIn) {
            return reject(ERR_NOT_LOGGED_IN, "not logged in");
        }
        Msg msg = client.server.findByClientId(clientMsgId);
        if (msg == null || !msg.from.equals(client.uid)) {
            return reject(ERR_NO_MESSAGE, "no such message " + clientMsgId);
        }
        post(() -> deliver(client, msg, 16));
        return accepted(msg);
    }

    public static void pwim_set_message_listener(int id, MXMessageEvent event, Context context) {
        CLIENTS.get(id).single = event;
    }

    public static void pwim_clear_message_listener(int id) {
        CLIENTS.get(id).single = null;
    }

    public static void pwim_set_group_message_listener(int id, MXGroupMessageEvent event, Context context) {
        CLIENTS.get(id).group = event;
    }

    public static void pwim_clear_group_message_listener(int id) {
        CLIENTS.get(id).group = null;
    }

    public static void pwim_set_single_message_list_listener(int id, MXMessageListEvent event, Context context) {
        CLIENTS.get(id).singleList = event;
    }

    public static void pwim_clear_single_message_list_listener(int id) {
        CLIENTS.get(id).singleList = null;
    }

    public static void pwim_set_group_message_list_listener(int id, MXMessageListEvent event, Context context) {
        CLIENTS.get(id).groupList = event;
    }

    public static void pwim_clear_group_message_list_listener(int id) {
        CLIENTS.get(id).groupList = null;
    }

    public static void pwim_set_sync_unread_and_history_envet_listener(int id, MXSyncUnreadAndHistoryMessageEvent event, Context context) {
        CLIENTS.get(id).sync = event;
    }

    public static void pwim_clear_sync_unread_and_history_envet_listener(int id) {
        CLIENTS.get(id).sync = null;
    }

    public static void pwim_set_audit_result_listener(int id, MXAuditEvent event, Context context) {
        CLIENTS.get(id).audit = event;
    }

    public static void pwim_clear_audit_result_listener(int id) {
        CLIENTS.get(id).audit = null;
    }

    public static void pwim_request_history_message(int id, String target, int chatType, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            ok(client, event, context, messagesJson(history(client, chatType, target, count, Collections.emptySet()), client.uid));
        }
    }

    public static void pwim_request_local_message(int id, String target, int chatType, String anchorSeq, int count, MXResponseEvent event,
                                                  Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            ok(client, event, context, messagesJson(page(conversation(client, chatType, target), anchorSeq, count, false), client.uid));
        }
    }

    public static void pwim_request_local_message_reverse(int id, String target, int chatType, String anchorSeq, int count, MXResponseEvent event,
                                                          Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            ok(client, event, context, messagesJson(page(conversation(client, chatType, target), anchorSeq, count, true), client.uid));
        }
    }

    private static void sync(int id, int chatType, String target, String anchorSeq, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        List<Local> all = history(client, chatType, target, Integer.MAX_VALUE, Collections.emptySet());
        List<Local> picked = page(all, anchorSeq, count, false);
        JsonObject result = new JsonObject();
        result.add("messageList", messagesJson(picked, client.uid));
        result.addProperty("hasMore", !picked.isEmpty() && picked.get(0) != all.get(0));
        result.addProperty("lastMsgSeq", picked.isEmpty() ? anchorSeq : picked.get(0).msg.msgSeq);
        ok(client, event, context, result);
    }

    public static void pwim_request_sync_message(int id, String anchorSeq, String target, int count, MXResponseEvent event, Context context) {
        sync(id, LocalImServer.CHAT_SINGLE, target, anchorSeq, count, event, context);
    }

    public static void pwim_request_sync_group_message(int id, String anchorSeq, String gid, int count, MXResponseEvent event, Context context) {
        sync(id, LocalImServer.CHAT_GROUP, gid, anchorSeq, count, event, context);
    }

    /** Pulls every conversation of the user from the server; 1 start and 2 end go to the sync listener. */
    public static void pwim_request_sync_all_messages(int id, boolean needLoadMessage, MXResponseEvent event, MXSyncHistoryMessageProgress progress,
                                                      Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        if (client.sync != null) {
            post(() -> client.sync.onSyncUnreadAndHistoryMessageEvent(id, 1, null));
        }
        List<Local> unreadSingle = new ArrayList<>();
        List<Local> unreadGroup = new ArrayList<>();
        synchronized (client.server) {
            for (Msg msg : new ArrayList<>(client.server.messages)) {
                if (msg.chatType <= LocalImServer.CHAT_GROUP && members(client.server, msg).contains(client.uid) && !msg.auditFailed) {
                    Local local = client.server.store(client.uid, msg);
                    if (!local.read) {
                        (msg.chatType == LocalImServer.CHAT_SINGLE ? unreadSingle : unreadGroup).add(local);
                    }
                }
            }
        }
        post(() -> progress.onProgress(id, 100, 0, null));
        if (needLoadMessage && client.singleList != null && !unreadSingle.isEmpty()) {
            String json = messagesJson(unreadSingle, client.uid).toString();
            post(() -> client.singleList.onMessageListEvent(id, json, null));
        }
        if (needLoadMessage && client.groupList != null && !unreadGroup.isEmpty()) {
            String json = messagesJson(unreadGroup, client.uid).toString();
            post(() -> client.groupList.onMessageListEvent(id, json, null));
        }
        if (client.sync != null) {
            post(() -> client.sync.onSyncUnreadAndHistoryMessageEvent(id, 2, null));
        }
        ok(client, event, context, null);
    }

    public static void pwim_set_hasread(int id, String target, int chatType, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            markRead(client, chatType, target);
            ok(client, event, context, null);
        }
    }

    public static void pwim_set_all_hasread(int id, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            markRead(client, LocalImServer.CHAT_SINGLE, null);
            markRead(client, LocalImServer.CHAT_GROUP, null);
            ok(client, event, context, null);
        }
    }

    private static JsonObject unreadJson(int count) {
        JsonObject result = new JsonObject();
        result.addProperty("unreadCount", count);
        return result;
    }

    public static void pwim_request_unread_count(int id, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            ok(client, event, context, unreadJson(unread(client, LocalImServer.CHAT_SINGLE, LocalImServer.CHAT_GROUP)));
        }
    }

    public static void pwim_delete_local_message(int id, String clientMsgIdsJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            removeLocals(client, 0, null, strings(clientMsgIdsJson));
            ok(client, event, context, null);
        }
    }

    public static void pwim_request_get_local_messages(int id, String msgIdsJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        List<Long> ids = list(msgIdsJson, new TypeToken<List<Long>>() {
        });
        List<Local> found = new ArrayList<>();
        synchronized (client.server) {
            for (Local local : client.server.locals(client.uid)) {
                if (ids.contains(local.msg.msgId)) {
                    found.add(local);
                }
            }
        }
        ok(client, event, context, messagesJson(found, client.uid));
    }

    public static void pwim_request_set_message_info(int id, String clientMsgIdsJson, String localExt, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            setLocalExt(client, strings(clientMsgIdsJson), localExt);
            ok(client, event, context, null);
        }
    }

    public static void pwim_request_clearSessionMessages(int id, String target, int chatType, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            removeLocals(client, chatType, target, null);
            ok(client, event, context, null);
        }
    }

    public static int pwim_check_message_can_unsend(int id, String clientMsgId) {
        Client client = CLIENTS.get(id);
        return client == null ? ERR_NO_CLIENT : cancelable(client, client.server.findByClientId(clientMsgId));
    }

    public static void pwim_request_unsend_message(int id, long msgId, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            cancel(client, msgId, null, 11, event, context);
        }
    }

    public static void pwim_request_unsend_group_message_by_ownerOrAdmin(int id, String gid, long msgId, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            cancel(client, msgId, gid, 20, event, context);
        }
    }

    public static void pwim_request_sound_message_to_text(int id, long msgId, MXResponseEvent event, Context context) {
        soundToText(id, msgId, event, context);
    }

    public static void pwim_request_cloudfile(int id, String file, int bucketType, int resType, String key, String dir, MXResponseEvent event,
                                              MXHttpProgress progress, Context context) {
        download(id, key, dir, event, () -> {
            int size = LocalImServer.OBJECTS.get(key).length;
            progress.onProgress(id, file, bucketType, resType, key, size, size, context);
        }, context);
    }

    public static int pwim_cancel_download(int id, String file, int bucketType, int resType, String key, String dir) {
        return cancelDownload(key, dir);
    }

    public static void pwim_request_search_local_message(int id, String target, int chatType, String keywordsJson, int matchType, String typesJson,
                                                         String sendersJson, long newTs, long oldTs, String fromSeq, int count,
                                                         MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        Set<Integer> types = new HashSet<>();
        if (chatType == 0) {
            types.add(LocalImServer.CHAT_SINGLE);
            types.add(LocalImServer.CHAT_GROUP);
        } else {
            types.add(chatType);
        }
        List<Local> found = search(client, types, target, keywordsJson, matchType, typesJson, sendersJson, newTs, oldTs);
        List<Local> picked = page(found, fromSeq, count <= 0 ? found.size() : count, false);
        ok(client, event, context, searchResult("messageList", messagesJson(picked, client.uid), found.size()));
    }

    public static void pwim_request_search_session_by_message(int id, String keywordsJson, int matchType, String typesJson, long newTs, long oldTs,
                                                              int page, int pageSize, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            Set<Integer> types = new HashSet<>(java.util.Arrays.asList(LocalImServer.CHAT_SINGLE, LocalImServer.CHAT_GROUP));
            ok(client, event, context, sessionSearch(client, types, keywordsJson, matchType, typesJson, newTs, oldTs, page, pageSize, false));
        }
    }

    // ---- sessions

    public static void pwim_create_session(int id, String target, int chatType, boolean top, boolean notDisturb, String appExt, MXResponseEvent event,
                                           Context context) {
        changeSession(id, target, chatType, 100, event, context, session -> {
            session.top = top;
            session.notDisturb = notDisturb;
            session.appExt = appExt;
        });
    }

    public static void pwim_request_session(int id, String target, int chatType, boolean needLastMessage, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        Session session = existingSession(client, chatType, target);
        if (session == null) {
            answer(id, event, context, ERR_NO_TARGET, "no such session " + target, null);
        } else {
            ok(client, event, context, sessionJson(client, session, needLastMessage));
        }
    }

    public static void pwim_request_sessionlist(int id, int offset, int count, boolean needLastMessage, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            List<Session> all = sessions(client, LocalImServer.CHAT_SINGLE, LocalImServer.CHAT_GROUP);
            JsonArray result = new JsonArray();
            for (Session session : all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size()))) {
                result.add(sessionJson(client, session, needLastMessage));
            }
            ok(client, event, context, result);
        }
    }

    /** Sessions updated before the timestamp, newest first, or after it, oldest first, when reversed. */
    public static void pwim_request_sessionlist_by_time(int id, long timestamp, int count, boolean needLastMessage, boolean reverse,
                                                        MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        List<Session> all = sessions(client, LocalImServer.CHAT_SINGLE, LocalImServer.CHAT_GROUP);
        all.sort(Comparator.comparing(s -> reverse ? s.updateTime : -s.updateTime));
        JsonArray result = new JsonArray();
        for (Session session : all) {
            boolean in = timestamp <= 0 || (reverse ? session.updateTime > timestamp : session.updateTime < timestamp);
            if (in && result.size() < count) {
                result.add(sessionJson(client, session, needLastMessage));
            }
        }
        ok(client, event, context, result);
    }

    public static void pwim_delete_session(int id, String target, int chatType, boolean deleteMessage, boolean deleteRemote, MXResponseEvent event,
                                           Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        Map<String, Session> map = client.server.sessions.get(client.uid);
        if (map == null || map.remove(chatType + ":" + target) == null) {
            answer(id, event, context, ERR_NO_TARGET, "no such session " + target, null);
            return;
        }
        if (deleteMessage) {
            removeLocals(client, chatType, target, null);
        }
        ok(client, event, context, null);
    }

    public static void pwim_set_session_top(int id, String target, int chatType, boolean top, MXResponseEvent event, Context context) {
        changeSession(id, target, chatType, 101, event, context, session -> session.top = top);
    }

    public static void pwim_set_session_notdisturb(int id, String target, int chatType, boolean notDisturb, MXResponseEvent event, Context context) {
        changeSession(id, target, chatType, 102, event, context, session -> session.notDisturb = notDisturb);
    }

    public static void pwim_set_session_app_ext(int id, String target, int chatType, String appExt, MXResponseEvent event, Context context) {
        changeSession(id, target, chatType, 104, event, context, session -> session.appExt = appExt);
    }

    public static void pwim_save_session_draft(int id, String target, int chatType, String draft, MXResponseEvent event, Context context) {
        changeSession(id, target, chatType, 103, event, context, session -> session.draft = draft);
    }

    public static void pwim_set_session_event_listener(int id, MXSessionEvent event, Context context) {
        CLIENTS.get(id).sessionEvent = event;
    }

    public static void pwim_clear_session_event_listener(int id) {
        CLIENTS.get(id).sessionEvent = null;
    }

    // ---- groups

    private static JsonObject groupJson(Group group) {
        JsonObject json = new JsonObject();
        json.addProperty("gid", group.gid);
        json.addProperty("name", group.name);
        json.addProperty("ownerUid", group.owner);
        json.addProperty("memberCount", group.roles.size());
        json.addProperty("announcement", group.announcement);
        json.addProperty("createTime", group.createTime);
        json.addProperty("updateTime", group.createTime);
        return json;
    }

    private static JsonObject memberJson(LocalImServer server, Group group, String uid, int ordinal) {
        JsonObject user = server.users.get(uid);
        String nickname = user == null ? uid : user.get("nickname").getAsString();
        JsonObject json = new JsonObject();
        json.addProperty("id", ordinal);
        json.addProperty("gid", group.gid);
        json.addProperty("uid", uid);
        json.addProperty("role", group.roles.get(uid));
        json.addProperty("showname", nickname);
        json.addProperty("userNickname", nickname);
        json.addProperty("avatar", user == null ? null : user.get("avatar").getAsString());
        json.addProperty("createTime", group.createTime);
        json.addProperty("updateTime", group.createTime);
        return json;
    }

    private static Group group(Client client, String gid, MXResponseEvent event, Object ctx) {
        Group group = client.server.groups.get(gid);
        if (group == null) {
            answer(client.id, event, ctx, ERR_NO_TARGET, "no such group " + gid, null);
        }
        return group;
    }

    /** Members after fromId (their 1-based position), those that pass the filter, one page. */
    private static void members(Client client, Group group, long fromId, int count, java.util.function.Predicate<String> filter, MXResponseEvent event,
                                Object ctx) {
        JsonArray page = new JsonArray();
        int ordinal = 0;
        long next = fromId;
        boolean more = false;
        for (String uid : group.roles.keySet()) {
            ordinal++;
            if (ordinal <= fromId || !filter.test(uid)) {
                continue;
            }
            if (page.size() == count) {
                more = true;
                break;
            }
            page.add(memberJson(client.server, group, uid, ordinal));
            next = ordinal;
        }
        JsonObject result = new JsonObject();
        result.addProperty("hasMore", more);
        result.addProperty("nextFromId", next);
        result.add("userList", page);
        ok(client, event, ctx, result);
    }

    public static void pwim_request_groupinfos(int id, String gidsJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonArray result = new JsonArray();
            for (String gid : strings(gidsJson)) {
                if (client.server.groups.containsKey(gid)) {
                    result.add(groupJson(client.server.groups.get(gid)));
                }
            }
            ok(client, event, context, result);
        }
    }

    public static void pwim_request_groupList(int id, int offset, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonArray joined = new JsonArray();
            for (Group group : client.server.groups.values()) {
                if (group.roles.containsKey(client.uid)) {
                    joined.add(groupJson(group));
                }
            }
            JsonArray result = new JsonArray();
            for (int i = offset; i < Math.min(joined.size(), offset + count); i++) {
                result.add(joined.get(i));
            }
            ok(client, event, context, result);
        }
    }

    /** filter 0 takes every member, any other value the members of that role. */
    public static void pwim_request_groupmembers(int id, String gid, long fromId, int count, int filter, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        Group group = client == null ? null : group(client, gid, event, context);
        if (group != null) {
            members(client, group, fromId, count, uid -> filter == 0 || group.roles.get(uid) == filter, event, context);
        }
    }

    public static void pwim_request_groupOnlineMembers(int id, String gid, long fromId, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        Group group = client == null ? null : group(client, gid, event, context);
        if (group != null) {
            members(client, group, fromId, count, uid -> isOnline(client.server, uid), event, context);
        }
    }

    public static void pwim_request_group_online_member_count(int id, String gid, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        Group group = client == null ? null : group(client, gid, event, context);
        if (group != null) {
            int online = 0;
            for (String uid : group.roles.keySet()) {
                online += isOnline(client.server, uid) ? 1 : 0;
            }
            JsonObject result = new JsonObject();
            result.addProperty("online", online);
            ok(client, event, context, result);
        }
    }

    public static void pwim_request_groupmember_info(int id, String gid, String uidsJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        Group group = client == null ? null : group(client, gid, event, context);
        if (group != null) {
            List<String> uids = strings(uidsJson);
            JsonArray result = new JsonArray();
            int ordinal = 0;
            for (String uid : group.roles.keySet()) {
                ordinal++;
                if (uids.contains(uid)) {
                    result.add(memberJson(client.server, group, uid, ordinal));
                }
            }
            ok(client, event, context, result);
        }
    }

    private static boolean anyIn(List<String> keywords, String... fields) {
        for (String keyword : keywords) {
            for (String field : fields) {
                if (field != null && field.contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String nickname(LocalImServer server, String uid, boolean wanted) {
        JsonObject user = server.users.get(uid);
        return !wanted || user == null ? null : user.get("nickname").getAsString();
    }

    private static void groupPage(Client client, List<Group> found, int pageIndex, int pageSize, MXResponseEvent event, Object ctx) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, pageIndex) * pageSize;
        for (int i = from; i < Math.min(found.size(), from + pageSize); i++) {
            page.add(groupJson(found.get(i)));
        }
        ok(client, event, ctx, searchResult("groupList", page, found.size()));
    }

    public static void pwim_request_search_groupinfo(int id, String keywordsJson, boolean byId, boolean byName, int pageIndex, int pageSize,
                                                     MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        List<String> keywords = strings(keywordsJson);
        List<Group> found = new ArrayList<>();
        for (Group group : client.server.groups.values()) {
            if (group.roles.containsKey(client.uid) && anyIn(keywords, byId ? group.gid : null, byName ? group.name : null)) {
                found.add(group);
            }
        }
        groupPage(client, found, pageIndex, pageSize, event, context);
    }

    public static void pwim_request_search_groupinfo_by_member(int id, String keywordsJson, boolean byUid, boolean byNickname, boolean byGroupNickname,
                                                               int pageIndex, int pageSize, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        List<String> keywords = strings(keywordsJson);
        List<Group> found = new ArrayList<>();
        for (Group group : client.server.groups.values()) {
            for (String uid : group.roles.keySet()) {
                if (group.roles.containsKey(client.uid) && !found.contains(group)
                        && anyIn(keywords, byUid ? uid : null, nickname(client.server, uid, byNickname || byGroupNickname))) {
                    found.add(group);
                }
            }
        }
        groupPage(client, found, pageIndex, pageSize, event, context);
    }

    public static void pwim_request_search_groupmember(int id, String gid, String keywordsJson, boolean byUid, boolean byNickname, boolean byGroupNickname,
                                                       long fromId, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        Group group = client == null ? null : group(client, gid, event, context);
        if (group == null) {
            return;
        }
        List<String> keywords = strings(keywordsJson);
        JsonArray found = new JsonArray();
        int ordinal = 0;
        for (String uid : group.roles.keySet()) {
            ordinal++;
            if (ordinal > fromId && found.size() < count && anyIn(keywords, byUid ? uid : null, nickname(client.server, uid, byNickname || byGroupNickname))) {
                found.add(memberJson(client.server, group, uid, ordinal));
            }
        }
        ok(client, event, context, searchResult("memberList", found, found.size()));
    }

    static void groupEvent(LocalImServer server, Group group, String uid, int eventId) {
        JsonObject json = new JsonObject();
        json.addProperty("gid", group.gid);
        json.addProperty("uid", uid);
        Set<String> told = new HashSet<>(group.roles.keySet());
        told.add(uid);
        for (String member : told) {
            for (Client each : clientsOf(server, member)) {
                if (each.groupEvent != null) {
                    MXSessionEvent listener = each.groupEvent;
                    post(() -> listener.OnSessionEvent(each.id, group.gid, LocalImServer.CHAT_GROUP, eventId, 0, json.toString(), null));
                }
            }
        }
    }

    static void announce(LocalImServer server, Group group) {
        for (String member : group.roles.keySet()) {
            for (Client each : clientsOf(server, member)) {
                if (each.announcement != null) {
                    MXGroupAnnouncementEvent listener = each.announcement;
                    post(() -> listener.OnGroupAnnouncement(each.id, group.gid, group.announcement, null));
                }
            }
        }
    }

    public static void pwim_set_group_event_listener(int id, MXSessionEvent event, Context context) {
        CLIENTS.get(id).groupEvent = event;
    }

    public static void pwim_clear_group_event_listener(int id) {
        CLIENTS.get(id).groupEvent = null;
    }

    public static void pwim_set_group_announcement_listener(int id, MXGroupAnnouncementEvent event, Context context) {
        CLIENTS.get(id).announcement = event;
    }

    public static void pwim_clear_group_announcement_listener(int id) {
        CLIENTS.get(id).announcement = null;
    }

    // ---- channels

    private static JsonObject channelJson(Client client, Channel channel) {
        JsonObject json = new JsonObject();
        json.addProperty("cid", channel.cid);
        json.addProperty("name", channel.name);
        json.addProperty("temp", channel.temp);
        json.addProperty("needHistoryMessage", true);
        json.addProperty("unreadCount", unread(client, LocalImServer.CHAT_CHANNEL, channel.cid));
        json.addProperty("updateTime", channel.createTime);
        return json;
    }

    private static void channelEvent(Client client, Channel channel, int eventId) {
        JsonObject json = new JsonObject();
        json.addProperty("cid", channel.cid);
        json.addProperty("uid", client.uid);
        for (String uid : channel.members.keySet()) {
            for (Client each : clientsOf(client.server, uid)) {
                if (each != client && each.channelEvent != null) {
                    MXSessionEvent listener = each.channelEvent;
                    post(() -> listener.OnSessionEvent(each.id, channel.cid, LocalImServer.CHAT_CHANNEL, eventId, 0, json.toString(), null));
                }
            }
        }
    }

    /** The server drops a member who stayed idle too long; the member's own clients get event 10. */
    static void dropIdle(LocalImServer server, Channel channel, String uid) {
        synchronized (server) {
            channel.members.remove(uid);
        }
        JsonObject json = new JsonObject();
        json.addProperty("cid", channel.cid);
        json.addProperty("uid", uid);
        for (Client each : clientsOf(server, uid)) {
            if (each.channelEvent != null) {
                MXSessionEvent listener = each.channelEvent;
                post(() -> listener.OnSessionEvent(each.id, channel.cid, LocalImServer.CHAT_CHANNEL, 10, 0, json.toString(), null));
            }
        }
    }

    private static boolean join(Client client, Channel channel) {
        synchronized (client.server) {
            if (channel.members.containsKey(client.uid)) {
                return false;
            }
            channel.members.put(client.uid, System.currentTimeMillis());
        }
        channelEvent(client, channel, 1);
        return true;
    }

    public static void pwim_channel_enter_channel(int id, String cid, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        Channel channel = client.server.channels.get(cid);
        if (channel == null) {
            answer(id, event, context, ERR_NO_TARGET, "no such channel " + cid, null);
            return;
        }
        join(client, channel);
        ok(client, event, context, channelJson(client, channel));
    }

    public static void pwim_channel_enter_multi_channels(int id, String cidsJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        JsonArray joined = new JsonArray();
        JsonArray failed = new JsonArray();
        for (String cid : strings(cidsJson)) {
            Channel channel = client.server.channels.get(cid);
            if (channel == null) {
                JsonObject failure = new JsonObject();
                failure.addProperty("cid", cid);
                failure.addProperty("code", ERR_NO_TARGET);
                failure.addProperty("message", "no such channel " + cid);
                failed.add(failure);
            } else {
                join(client, channel);
                joined.add(channelJson(client, channel));
            }
        }
        JsonObject result = new JsonObject();
        result.add("channelList", joined);
        result.add("failedList", failed);
        ok(client, event, context, result);
    }

    private static boolean quit(Client client, Channel channel) {
        synchronized (client.server) {
            if (channel.members.remove(client.uid) == null) {
                return false;
            }
        }
        channelEvent(client, channel, 2);
        return true;
    }

    public static void pwim_channel_exit_channel(int id, String cid, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        Channel channel = client.server.channels.get(cid);
        if (channel == null || !quit(client, channel)) {
            answer(id, event, context, ERR_NOT_MEMBER, "not in channel " + cid, null);
        } else {
            ok(client, event, context, null);
        }
    }

    public static void pwim_channel_exit_all_channels(int id, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            for (Channel channel : new ArrayList<>(client.server.channels.values())) {
                quit(client, channel);
            }
            ok(client, event, context, null);
        }
    }

    public static void pwim_channel_request_channel_info(int id, String cidsJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonArray result = new JsonArray();
            for (String cid : strings(cidsJson)) {
                if (client.server.channels.containsKey(cid)) {
                    result.add(channelJson(client, client.server.channels.get(cid)));
                }
            }
            ok(client, event, context, result);
        }
    }

    public static void pwim_channel_request_channel_list(int id, int offset, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            JsonArray joined = new JsonArray();
            for (Channel channel : client.server.channels.values()) {
                if (channel.members.containsKey(client.uid)) {
                    joined.add(channelJson(client, channel));
                }
            }
            JsonArray result = new JsonArray();
            for (int i = offset; i < Math.min(joined.size(), offset + count); i++) {
                result.add(joined.get(i));
            }
            ok(client, event, context, result);
        }
    }

    /** The cursor is the number of members already given. */
    public static void pwim_channel_request_channel_member(int id, String cid, long cursor, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        Channel channel = client.server.channels.get(cid);
        if (channel == null) {
            answer(id, event, context, ERR_NO_TARGET, "no such channel " + cid, null);
            return;
        }
        List<Map.Entry<String, Long>> members = new ArrayList<>(channel.members.entrySet());
        int from = (int) Math.min(cursor, members.size());
        int to = Math.min(members.size(), from + count);
        JsonArray page = new JsonArray();
        for (Map.Entry<String, Long> member : members.subList(from, to)) {
            JsonObject user = client.server.users.get(member.getKey());
            JsonObject json = new JsonObject();
            json.addProperty("uid", member.getKey());
            json.addProperty("nickname", user == null ? null : user.get("nickname").getAsString());
            json.addProperty("avatar", user == null ? null : user.get("avatar").getAsString());
            json.addProperty("joinTime", member.getValue());
            page.add(json);
        }
        JsonObject result = new JsonObject();
        result.addProperty("hasMore", to < members.size());
        result.addProperty("nextFromCursor", to);
        result.add("userList", page);
        ok(client, event, context, result);
    }

    public static void pwim_channel_request_channel_total_member(int id, String cid, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        Channel channel = client.server.channels.get(cid);
        if (channel == null) {
            answer(id, event, context, ERR_NO_TARGET, "no such channel " + cid, null);
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", channel.members.size());
        ok(client, event, context, result);
    }

    public static MXMessageResult pwim_channel_send_message(int id, String cid, boolean atAll, String atUsersJson, int msgType, String body,
                                                            String ext, long quoteMsgId, int onlineState, String logInfo) {
        return send(id, LocalImServer.CHAT_CHANNEL, cid, msgType, body, ext, 0, quoteMsgId, 0, atAll, atUsersJson);
    }

    public static void pwim_channel_request_history(int id, String cid, int count, String excludedTypesJson, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            Set<Integer> excluded = new HashSet<>(ints(excludedTypesJson));
            ok(client, event, context, messagesJson(history(client, LocalImServer.CHAT_CHANNEL, cid, count, excluded), client.uid));
        }
    }

    public static void pwim_channel_request_local_message(int id, String cid, String anchorSeq, int count, String excludedTypesJson, MXResponseEvent event,
                                                          Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            List<Integer> excluded = ints(excludedTypesJson);
            List<Local> all = conversation(client, LocalImServer.CHAT_CHANNEL, cid);
            all.removeIf(local -> excluded.contains(local.msg.msgType));
            ok(client, event, context, messagesJson(page(all, anchorSeq, count, false), client.uid));
        }
    }

    public static void pwim_channel_set_message_hasread(int id, String cid, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            markRead(client, LocalImServer.CHAT_CHANNEL, cid);
            ok(client, event, context, null);
        }
    }

    public static void pwim_channel_request_set_all_hasread(int id, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            markRead(client, LocalImServer.CHAT_CHANNEL, null);
            ok(client, event, context, null);
        }
    }

    public static void pwim_channel_request_channel_totalunread(int id, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            ok(client, event, context, unreadJson(unread(client, LocalImServer.CHAT_CHANNEL)));
        }
    }

    public static void pwim_channel_request_channel_notdisturb(int id, String cid, boolean notDisturb, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        Channel channel = client.server.channels.get(cid);
        if (channel == null) {
            answer(id, event, context, ERR_NO_TARGET, "no such channel " + cid, null);
            return;
        }
        if (notDisturb) {
            channel.notDisturb.add(client.uid);
        } else {
            channel.notDisturb.remove(client.uid);
        }
        ok(client, event, context, null);
    }

    public static void pwim_channel_request_set_message_info(int id, String clientMsgIdsJson, String localExt, MXResponseEvent event, Context context) {
        pwim_request_set_message_info(id, clientMsgIdsJson, localExt, event, context);
    }

    public static void pwim_channel_request_clear_messages(int id, String cid, MXResponseEvent event, Context context) {
        pwim_request_clearSessionMessages(id, cid, LocalImServer.CHAT_CHANNEL, event, context);
    }

    public static int pwim_channel_check_message_can_unsend(int id, String clientMsgId) {
        return pwim_check_message_can_unsend(id, clientMsgId);
    }

    public static void pwim_channel_request_unsend_message(int id, long msgId, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            cancel(client, msgId, null, 21, event, context);
        }
    }

    public static void pwim_channel_request_channel_sound_message_to_text(int id, long msgId, MXResponseEvent event, Context context) {
        soundToText(id, msgId, event, context);
    }

    public static void pwim_channel_request_cloudfile(int id, String cid, int resType, String key, String dir, MXResponseEvent event,
                                                      MXChannelDownloadProgress progress, Context context) {
        download(id, key, dir, event, () -> {
            int size = LocalImServer.OBJECTS.get(key).length;
            progress.onProgress(id, cid, resType, key, size, size, context);
        }, context);
    }

    public static int pwim_channel_cancel_download(int id, String cid, int resType, String key, String dir) {
        return cancelDownload(key, dir);
    }

    public static void pwim_channel_set_message_listener(int id, MXChannelMessageEvent event, Context context) {
        CLIENTS.get(id).channel = event;
    }

    public static void pwim_channel_clear__message_listener(int id) {
        CLIENTS.get(id).channel = null;
    }

    public static void pwim_channel_set_audit_result_listener(int id, MXAuditEvent event, Context context) {
        CLIENTS.get(id).channelAudit = event;
    }

    public static void pwim_channel_clear_audit_result_listener(int id) {
        CLIENTS.get(id).channelAudit = null;
    }

    public static void pwim_channel_set_event_listener(int id, MXSessionEvent event, Context context) {
        CLIENTS.get(id).channelEvent = event;
    }

    public static void pwim_channel_clear_event_listener(int id) {
        CLIENTS.get(id).channelEvent = null;
    }

    // ---- notifications

    static void deliverNotice(int appId, String toUid, String fromUid, int msgType, String body, String ext) {
        LocalImServer server = LocalImServer.of(appId);
        Msg msg = server.newMessage(LocalImServer.CHAT_NOTICE, fromUid, toUid, msgType, body, ext);
        server.store(toUid, msg);
        for (Client each : clientsOf(server, toUid)) {
            if (each.notice != null) {
                MXNoticeMessageEvent listener = each.notice;
                post(() -> listener.onMessageEvent(each.id, msg.msgId, msg.msgSeq, msg.msgTime, fromUid, msgType, body, ext, false, null));
            }
            sessionEvent(each, server.session(toUid, LocalImServer.CHAT_NOTICE, fromUid), 106);
        }
    }

    static void recallNotice(LocalImServer server, long msgId) {
        Msg msg = server.find(msgId);
        if (msg == null || msg.chatType != LocalImServer.CHAT_NOTICE) {
            return;
        }
        msg.cancel = true;
        for (Client each : clientsOf(server, msg.to)) {
            event(each, 17, 0, msgIdJson(msgId));
        }
    }

    /** A notification's conversation is its sender, as the receiver sees it. */
    private static List<Local> notices(Client client, String from) {
        List<Local> list = new ArrayList<>();
        synchronized (client.server) {
            for (Local local : client.server.locals(client.uid)) {
                if (local.msg.chatType == LocalImServer.CHAT_NOTICE && (from == null || local.msg.from.equals(from))) {
                    list.add(local);
                }
            }
        }
        return list;
    }

    public static void pwim_notice_set_notice_listener(int id, MXNoticeMessageEvent event, Context context) {
        CLIENTS.get(id).notice = event;
    }

    public static void pwim_notice_clear_notice_listener(int id) {
        CLIENTS.get(id).notice = null;
    }

    public static void pwim_notice_set_notice_event_listener(int id, MXNoticeSessionEvent event, Context context) {
        CLIENTS.get(id).noticeEvent = event;
    }

    public static void pwim_notice_clear_notice_event_listener(int id) {
        CLIENTS.get(id).noticeEvent = null;
    }

    public static void pwim_notice_deleteSession(int id, String from, MXResponseEvent event, Context context) {
        pwim_delete_session(id, from, LocalImServer.CHAT_NOTICE, false, true, event, context);
    }

    public static void pwim_notice_request_clear_messages(int id, String from, MXResponseEvent event, Context context) {
        pwim_request_clearSessionMessages(id, from, LocalImServer.CHAT_NOTICE, event, context);
    }

    public static void pwim_notice_request_delete_local_notice(int id, String clientMsgIdsJson, MXResponseEvent event, Context context) {
        pwim_delete_local_message(id, clientMsgIdsJson, event, context);
    }

    public static void pwim_notice_request_local_notice(int id, String from, String anchorSeq, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            ok(client, event, context, messagesJson(page(notices(client, from), anchorSeq, count, false), client.uid));
        }
    }

    public static void pwim_notice_request_local_notice_reverse(int id, String from, String anchorSeq, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            ok(client, event, context, messagesJson(page(notices(client, from), anchorSeq, count, true), client.uid));
        }
    }

    public static void pwim_notice_request_session(int id, String from, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        Session session = existingSession(client, LocalImServer.CHAT_NOTICE, from);
        if (session == null) {
            answer(id, event, context, ERR_NO_TARGET, "no notifications from " + from, null);
        } else {
            ok(client, event, context, noticeSessionJson(client, session));
        }
    }

    public static void pwim_notice_request_sessionlist(int id, int offset, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            List<Session> all = sessions(client, LocalImServer.CHAT_NOTICE);
            JsonArray result = new JsonArray();
            for (Session session : all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size()))) {
                result.add(noticeSessionJson(client, session));
            }
            ok(client, event, context, result);
        }
    }

    public static void pwim_notice_request_set_hasread(int id, String from, MXResponseEvent event, Context context) {
        pwim_set_hasread(id, from, LocalImServer.CHAT_NOTICE, event, context);
    }

    public static void pwim_notice_request_set_all_hasread(int id, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            markRead(client, LocalImServer.CHAT_NOTICE, null);
            ok(client, event, context, null);
        }
    }

    public static void pwim_notice_request_totalunread(int id, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            ok(client, event, context, unreadJson(unread(client, LocalImServer.CHAT_NOTICE)));
        }
    }

    public static void pwim_notice_setSessionTop(int id, String from, boolean top, MXResponseEvent event, Context context) {
        pwim_set_session_top(id, from, LocalImServer.CHAT_NOTICE, top, event, context);
    }

    public static void pwim_notice_setSessionDND(int id, String from, boolean notDisturb, MXResponseEvent event, Context context) {
        pwim_set_session_notdisturb(id, from, LocalImServer.CHAT_NOTICE, notDisturb, event, context);
    }

    public static void pwim_notice_setSessionAppExt(int id, String from, String appExt, MXResponseEvent event, Context context) {
        pwim_set_session_app_ext(id, from, LocalImServer.CHAT_NOTICE, appExt, event, context);
    }

    public static void pwim_notice_request_search_local_notice(int id, String from, String keywordsJson, int matchType, String typesJson, long newTs,
                                                               long oldTs, String fromSeq, int count, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            List<Local> found = search(client, Collections.singleton(LocalImServer.CHAT_NOTICE), from, keywordsJson, matchType, typesJson, "", newTs,
                    oldTs);
            List<Local> picked = page(found, fromSeq, count <= 0 ? found.size() : count, false);
            ok(client, event, context, searchResult("messageList", messagesJson(picked, client.uid), found.size()));
        }
    }

    public static void pwim_notice_request_search_session_by_message(int id, String keywordsJson, int matchType, String typesJson, long newTs,
                                                                     long oldTs, int page, int pageSize, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client != null) {
            ok(client, event, context, sessionSearch(client, Collections.singleton(LocalImServer.CHAT_NOTICE), keywordsJson, matchType, typesJson,
                    newTs, oldTs, page, pageSize, true));
        }
    }

    // ---- signaling

    /** Targets of type 2 are groups, whose members get the signal; any other type is a user. */
    public static void pwim_send_custom_signaling(int id, String uid, String targetsJson, String content, MXResponseEvent event, Context context) {
        Client client = online(id, event, context);
        if (client == null) {
            return;
        }
        JsonArray targets = JsonParser.parseString(targetsJson).getAsJsonArray();
        Set<String> receivers = new java.util.LinkedHashSet<>();
        JsonArray names = new JsonArray();
        for (JsonElement element : targets) {
            JsonObject target = element.getAsJsonObject();
            String targetId = target.get("targetId").getAsString();
            names.add(targetId);
            Group group = target.get("type").getAsInt() == 2 ? client.server.groups.get(targetId) : null;
            if (group != null) {
                receivers.addAll(group.roles.keySet());
            } else {
                receivers.add(targetId);
            }
        }
        receivers.remove(client.uid);
        JsonObject signal = new JsonObject();
        signal.addProperty("from", uid);
        signal.addProperty("content", content);
        signal.add("targets", names);
        signal.addProperty("time", System.currentTimeMillis());
        for (String receiver : receivers) {
            for (Client each : clientsOf(client.server, receiver)) {
                event(each, 15, 0, signal.toString());
            }
        }
        ok(client, event, context, null);
    }
}
