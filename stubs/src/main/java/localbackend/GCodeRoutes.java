// Part of the backend stand-in (localbackend.LocalBackend): the gmapi routes of redeem codes and role lists
// (/gc2/api/...; the /c/api/... ones of OneSDK users are FatigueRoutes'). A verified code is kept, so it redeems once per game and
// role; the roles a user's requests named are kept and listed back, on one server when serverId is given.
package localbackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class GCodeRoutes {
    private final Set<String> redeemed = ConcurrentHashMap.newKeySet();
    /** userId -> roleId -> the role's fields. */
    private final Map<String, Map<String, Map<String, String>>> roles = new ConcurrentHashMap<>();

    static void register(LocalBackend backend) {
        GCodeRoutes routes = new GCodeRoutes();
        backend.route("/gc2/api/get/roles", (request, b) -> routes.roles(LocalBackend.form(request.body)));
        backend.route("/gc2/api/redeemCode/verify", (request, b) -> routes.verify(LocalBackend.form(request.body)));
    }

    private static String answer(int code, String msg, Object data) {
        return new JSONObject(new LinkedHashMap<>(Map.of("code", code, "msg", msg, "data", data))).toString();
    }

    /** Returns an error answer when a parameter that every gmapi request carries is missing. */
    private static String missing(Map<String, String> params, String... more) {
        List<String> keys = new ArrayList<>(List.of("appId", "os", "device", "sign", "userId", "token"));
        keys.addAll(List.of(more));
        for (String key : keys) {
            if (!params.containsKey(key)) {
                return answer(1001, "missing " + key, JSONObject.NULL);
            }
        }
        return null;
    }

    private void keepRole(Map<String, String> params) {
        if (params.containsKey("roleId")) {
            Map<String, String> role = new HashMap<>();
            role.put("userId", params.get("userId"));
            role.put("roleId", params.get("roleId"));
            role.put("serverId", params.get("serverId"));
            role.put("lev", params.get("roleLevel"));
            roles.computeIfAbsent(params.get("userId"), k -> new ConcurrentHashMap<>()).put(params.get("roleId"), role);
        }
    }

    private String verify(Map<String, String> params) {
        String error = missing(params, "redeemCode");
        if (error != null) {
            return error;
        }
        keepRole(params);
        if (!redeemed.add(params.get("appId") + "/" + params.get("roleId") + "/" + params.get("redeemCode"))) {
            return answer(2001, "redeem code already used", JSONObject.NULL);
        }
        return answer(0, "ok", JSONObject.NULL);
    }

    private String roles(Map<String, String> params) {
        String error = missing(params);
        if (error != null) {
            return error;
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> role : roles.getOrDefault(params.get("userId"), Map.of()).values()) {
            if (!params.containsKey("serverId") || params.get("serverId").equals(role.get("serverId"))) {
                list.add(new JSONObject(role));
            }
        }
        return answer(0, "ok", new JSONArray(list));
    }
}
