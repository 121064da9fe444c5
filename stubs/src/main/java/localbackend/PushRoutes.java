// Part of the local backend stand-in: the push server (paths /push/...). It takes the form or query parameters the
// push SDK sends and answers from what it received and stored: a OneSDK app id is mapped to a push client id and
// secret, the channel keys are derived from that client, and each device (app client + device id) keeps its token,
// platform, bound user, push switch, push types and do-not-disturb setting. Calls for an unknown client or a device
// that never saved its token are refused.
package localbackend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushRoutes {
    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> devices = new ConcurrentHashMap<>();

    static void register(LocalBackend backend) {
        PushRoutes r = new PushRoutes();
        backend.route("/push/user/getMappingApp", (q, b) -> r.answer(q, r::mappingApp));
        backend.route("/push/app/androidSecretConfig", (q, b) -> r.answer(q, r::secretConfig));
        backend.route("/push/device/save", (q, b) -> r.answer(q, r::saveDevice));
        backend.route("/push/device/clickMsg", (q, b) -> r.answer(q, p -> r.device(p, d -> d.append("clicks", p.get("msgId")))));
        backend.route("/push/user/bind", (q, b) -> r.answer(q, p -> r.device(p, d -> d.put("uid", p.get("uid")))));
        backend.route("/push/user/unbind", (q, b) -> r.answer(q, p -> r.device(p, d -> d.remove("uid"))));
        backend.route("/push/device/pushOption", (q, b) -> r.answer(q, p -> r.device(p, d -> d.put("status", p.get("status")))));
        backend.route("/push/user/userPushTypeTrigger", (q, b) -> r.answer(q,
                p -> r.device(p, d -> d.put("pushTypeList", new JSONArray(p.get("pushTypeList"))))));
        backend.route("/push/user/pushTypeList", (q, b) -> r.answer(q, p -> r.read(p,
                d -> new JSONObject().put("pushTypeList", d.has("pushTypeList") ? d.get("pushTypeList") : new JSONArray()))));
        backend.route("/push/device/pushNotDisturb", (q, b) -> r.answer(q, p -> r.device(p, d -> d.put("notDisturb",
                new JSONObject().put("notDisturb", Boolean.parseBoolean(p.get("notDisturb")))
                        .put("notDisturbStartTime", p.get("notDisturbStartTime"))
                        .put("notDisturbEndTime", p.get("notDisturbEndTime"))))));
        backend.route("/push/device/getPushNotDisturb", (q, b) -> r.answer(q, p -> r.read(p,
                d -> d.has("notDisturb") ? d.get("notDisturb") : new JSONObject().put("notDisturb", false))));
    }

    /** A call that is refused: its code and message are the answer. */
    private static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Handler {
        /** The result of a call that succeeded. */
        Object handle(Map<String, String> params) throws JSONException, Refused;
    }

    private interface DeviceCall {
        Object apply(JSONObject device) throws JSONException;
    }

    private String answer(LocalBackend.Request request, Handler handler) {
        Map<String, String> params = LocalBackend.form(request.query);
        params.putAll(LocalBackend.form(request.body));
        try {
            try {
                return new JSONObject().put("code", 0).put("message", "ok").put("result", handler.handle(params)).toString();
            } catch (Refused e) {
                return new JSONObject().put("code", e.code).put("message", e.getMessage()).toString();
            }
        } catch (JSONException e) {
            return "{\"code\":400,\"message\":\"bad request\"}";
        }
    }

    private Object mappingApp(Map<String, String> p) throws JSONException, Refused {
        String appId = p.get("appId");
        if (empty(appId)) {
            throw new Refused(1001, "appId is empty");
        }
        String clientId = "wp" + appId;
        clients.put(clientId, sha(appId + "/push"));
        return new JSONObject().put("clientId", clientId).put("clientSecret", clients.get(clientId));
    }

    private Object secretConfig(Map<String, String> p) throws JSONException, Refused {
        String secret = clients.get(String.valueOf(p.get("appId")));
        if (secret == null) {
            throw new Refused(1002, "unknown app");
        }
        return new JSONObject()
                .put("channelSecretPair", pair(p.get("appId") + "-" + p.get("platform"), secret.substring(0, 24)))
                .put("xiaomiSecretPair", pair(String.valueOf(Long.parseLong(secret.substring(48, 60), 16)), secret.substring(24, 48)));
    }

    /** Keeps the device's token, platform and (when sent) user; a known client, a device id and a token are needed. */
    private Object saveDevice(Map<String, String> p) throws JSONException, Refused {
        if (!clients.containsKey(String.valueOf(p.get("appId"))) || empty(p.get("deviceId")) || empty(p.get("deviceToken"))) {
            throw new Refused(1003, "device or token missing");
        }
        JSONObject device = devices.computeIfAbsent(p.get("appId") + "/" + p.get("deviceId"), k -> new JSONObject());
        device.put("deviceToken", p.get("deviceToken")).put("platform", p.get("platform")).put("uid", p.get("userId"));
        return true;
    }

    /** Changes a saved device; answers true. */
    private Object device(Map<String, String> p, DeviceCall call) throws JSONException, Refused {
        read(p, call);
        return true;
    }

    private Object read(Map<String, String> p, DeviceCall call) throws JSONException, Refused {
        JSONObject device = devices.get(p.get("appId") + "/" + p.get("deviceId"));
        if (device == null) {
            throw new Refused(1004, "device not registered");
        }
        return call.apply(device);
    }

    private static JSONObject pair(String appId, String secret) throws JSONException {
        return new JSONObject().put("channelAppId", appId).put("channelSecret", secret);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String sha(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
