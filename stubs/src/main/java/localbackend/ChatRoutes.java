// Part of the local backend stand-in: the chat server (paths /app/config/get and /im/...). It takes the form
// posts of the chat SDK and answers {"code","message","result"} from what it received and stored. Each app
// (oneAppId) gets its IM app, numbered by the app id, with its own secret key and the chat switches all on; a
// role that asks for a token is registered on that IM server and given a token the IM server issued; group
// writes and user updates are applied to the IM server; a silence list lists the IM server's prohibitions.
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.mxsdk.im.core.LocalImServer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoutes {
    /** A token stays valid this long. */
    private static final long TOKEN_LIFE_MS = 7L * 24 * 60 * 60 * 1000;
    private final Map<String, String> secretKeys = new ConcurrentHashMap<>();

    static void register(LocalBackend backend) {
        ChatRoutes chat = new ChatRoutes();
        backend.route("/app/config/get", (request, b) -> chat.answer(request, chat::config));
        backend.route("/im/user/getToken/v2", (request, b) -> chat.answer(request, chat::token));
        backend.route("/im/update/user/info", (request, b) -> chat.answer(request, chat::updateUser));
        backend.route("/im/create/group", (request, b) -> chat.answer(request, chat::createGroup));
        backend.route("/im/add/group/member", (request, b) -> chat.answer(request, chat::addMembers));
        backend.route("/im/remove/group/member", (request, b) -> chat.answer(request, chat::removeMembers));
        backend.route("/im/dismiss/group", (request, b) -> chat.answer(request, chat::dismissGroup));
        backend.route("/im/update/group/owner", (request, b) -> chat.answer(request, chat::changeOwner));
        backend.route("/im/update/group/name", (request, b) -> chat.answer(request, chat::rename));
        backend.route("/im/get/user/silence/list", (request, b) -> chat.answer(request, chat::silenceList));
    }

    /** A route's work: the result to answer, or a failure it throws. */
    private interface Handler {
        Object handle(Map<String, String> form, int imAppId);
    }

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private String answer(LocalBackend.Request request, Handler handler) {
        Map<String, String> form = LocalBackend.form(request.body);
        JsonObject json = new JsonObject();
        try {
            String appId = require(form, "oneAppId");
            if (!form.containsKey("sign")) {
                throw new Failure(2, "sign missing");
            }
            Object result = handler.handle(form, imAppId(appId));
            json.addProperty("code", 0);
            json.addProperty("message", "ok");
            json.add("result", new Gson().toJsonTree(result));
        } catch (Failure failure) {
            json.addProperty("code", failure.code);
            json.addProperty("message", failure.getMessage());
        }
        return json.toString();
    }

    private Object config(Map<String, String> form, int imAppId) {
        Map<String, Object> config = new HashMap<>();
        config.put("oneAppId", imAppId);
        config.put("imAppid", imAppId);
        config.put("imSecretKey", secretKeys.computeIfAbsent(form.get("oneAppId"), k -> UUID.randomUUID().toString()));
        config.put("imMsgExchange", 1);
        config.put("isReceiveGameMsg", 1);
        config.put("isReceiveGameUnreadMsgBeforeLogin", 1);
        config.put("isSynUnRead", 1);
        config.put("pushOn", 1);
        return config;
    }

    private Object token(Map<String, String> form, int imAppId) {
        String roleId = require(form, "roleId");
        LocalImServer.putUser(imAppId, roleId, form.get("nickname"), form.get("avatar"), form.get("ext"));
        long now = System.currentTimeMillis();
        Map<String, Object> token = new HashMap<>();
        token.put("token", LocalImServer.issueToken(imAppId, roleId));
        token.put("imUid", roleId);
        token.put("refreshToken", UUID.randomUUID().toString());
        token.put("serverTime", now);
        token.put("expire", now + TOKEN_LIFE_MS);
        return token;
    }

    private Object updateUser(Map<String, String> form, int imAppId) {
        LocalImServer.putUser(imAppId, require(form, "roleId"), form.get("nickname"), form.get("avatar"), form.get("ext"));
        return null;
    }

    private Object createGroup(Map<String, String> form, int imAppId) {
        String gid = require(form, "gid");
        if (LocalImServer.hasGroup(imAppId, gid)) {
            throw new Failure(10, "group exists");
        }
        JsonArray members = members(form);
        String[] uids = new String[members.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = members.get(i).getAsJsonObject().get("roleId").getAsString();
        }
        LocalImServer.createGroup(imAppId, gid, form.get("name"), require(form, "ownerRoleId"), uids);
        return null;
    }

    private Object addMembers(Map<String, String> form, int imAppId) {
        String gid = group(form, imAppId);
        for (int i = 0; i < members(form).size(); i++) {
            LocalImServer.changeGroupMember(imAppId, gid, members(form).get(i).getAsJsonObject().get("roleId").getAsString(), true);
        }
        return null;
    }

    private Object removeMembers(Map<String, String> form, int imAppId) {
        String gid = group(form, imAppId);
        JsonArray roleIds = JsonParser.parseString(require(form, "roleIds")).getAsJsonArray();
        for (int i = 0; i < roleIds.size(); i++) {
            LocalImServer.changeGroupMember(imAppId, gid, roleIds.get(i).getAsString(), false);
        }
        return null;
    }

    private Object dismissGroup(Map<String, String> form, int imAppId) {
        LocalImServer.dismissGroup(imAppId, group(form, imAppId));
        return null;
    }

    private Object changeOwner(Map<String, String> form, int imAppId) {
        LocalImServer.setGroupOwner(imAppId, group(form, imAppId), require(form, "ownerRoleId"));
        return null;
    }

    private Object rename(Map<String, String> form, int imAppId) {
        LocalImServer.setGroupName(imAppId, group(form, imAppId), require(form, "groupName"));
        return null;
    }

    /** For each role, its prohibitions of the asked function type. */
    private Object silenceList(Map<String, String> form, int imAppId) {
        String functionType = require(form, "functionType");
        JsonArray list = new JsonArray();
        for (String roleId : require(form, "roleIds").split(",")) {
            JsonArray details = new JsonArray();
            for (JsonObject info : LocalImServer.prohibitions(imAppId, roleId)) {
                if (functionType.equals(info.get("functionType").getAsString())) {
                    details.add(info);
                }
            }
            JsonObject silence = new JsonObject();
            silence.addProperty("roleId", roleId);
            silence.add("silenceDetailList", details);
            list.add(silence);
        }
        return list;
    }

    /** An app's IM app has the app's number. */
    private static int imAppId(String oneAppId) {
        try {
            return Integer.parseInt(oneAppId);
        } catch (NumberFormatException e) {
            throw new Failure(1, "oneAppId invalid");
        }
    }

    private static String group(Map<String, String> form, int imAppId) {
        String gid = require(form, "gid");
        if (!LocalImServer.hasGroup(imAppId, gid)) {
            throw new Failure(11, "no such group " + gid);
        }
        return gid;
    }

    private static JsonArray members(Map<String, String> form) {
        String members = form.get("groupMembers");
        return members == null || members.isEmpty() ? new JsonArray() : JsonParser.parseString(members).getAsJsonArray();
    }

    private static String require(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(1, name + " missing");
        }
        return value;
    }
}
