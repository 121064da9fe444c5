// Part of the local backend stand-in: the maker's anti-addiction, extension and gmapi servers, which can't be had.
// It keeps the roles that log in or redeem codes, activated players and their devices, used activation and redeem codes, scanned QR
// codes and agreed terms, and answers each form POST from them. A request without a user token is refused.
package localbackend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every route reads the form body through LocalBackend.form and hands the params to one shared
 * instance. Its synchronized handlers share the role, device, code, QR and terms maps, keyed
 * mostly by "appId/userId" from user(). A heartbeat with a token adds 60 seconds and then answers
 * as preLogin does. An activation code must be exchanged before preQuery will add a device, and a
 * player can hold at most three devices. A token issued by sdkCheckQR for a login QR value binds
 * that value only once. The minors set is static, so every instance shares it. Every answer is
 * serialized by Gson as code, msg and data.
 */
public class FatigueRoutes {
    private static final int HEARTBEAT_SECONDS = 60;
    private static final int DEVICE_TOTAL = 3;
    /** Users whose real-name record is a minor's (account type 0); registerMinor stands for that record. */
    private static final Set<String> MINORS = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private final Map<String, Map<String, Map<String, Object>>> roles = new HashMap<>();
    private final Map<String, Integer> onlineSeconds = new HashMap<>();
    private final Map<String, Set<String>> devices = new HashMap<>();
    private final Set<String> activated = new HashSet<>();
    private final Set<String> usedActCodes = new HashSet<>();
    private final Set<String> redeemed = new HashSet<>();
    private final Set<String> agreedTerms = new HashSet<>();
    private final Map<String, String> lastQrValue = new HashMap<>();
    private final Map<String, Set<String>> qrTokens = new HashMap<>();

    static void register(LocalBackend backend) {
        FatigueRoutes r = new FatigueRoutes();
        backend.route("/sdkapi/preLogin", (q, b) -> r.fatigue(form(q), false));
        backend.route("/sdkapi/roleLogin", (q, b) -> r.fatigue(form(q), true));
        backend.route("/sdkapi/heartbeat", (q, b) -> r.heartbeat(form(q)));
        backend.route("/newapi/actcode/query", (q, b) -> r.qualification(form(q), 0, "查询成功"));
        backend.route("/newapi/actcode/preQuery", (q, b) -> r.activateDevice(form(q)));
        backend.route("/newapi/actcode/exchange", (q, b) -> r.exchange(form(q)));
        backend.route("/newapi/user/getIpInfo", (q, b) -> ipInfo(form(q)));
        backend.route("/newapi/qr/sdkCheckQR", (q, b) -> r.checkQr(form(q)));
        backend.route("/newapi/qr/sdkBindLoginQR", (q, b) -> r.bindQr(form(q)));
        backend.route("/newapi/tips/check", (q, b) -> r.tipsCheck(form(q)));
        backend.route("/newapi/tips/agree", (q, b) -> r.tipsAgree(form(q)));
        backend.route("/c/api/redeemCode/verify", (q, b) -> r.redeem(form(q)));
        backend.route("/c/api/get/roles", (q, b) -> r.roles(form(q)));
        backend.route("/c/api/validate/token", (q, b) -> hasToken(form(q)) ? answer(0, "ok", null) : noToken());
    }

    /** A minor's real-name record, made outside the game: the user's anti-addiction info says account type 0. */
    public static void registerMinor(String userId) {
        MINORS.add(userId);
    }

    /** A role that logs in or redeems a code is listed back for its user. */
    private void keepRole(Map<String, String> p) {
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("userId", p.get("userId"));
        role.put("roleId", p.get("roleId"));
        role.put("serverId", p.get("serverId"));
        role.put("serverName", p.get("serverId") + "服");
        role.put("lastLogin", p.get("t"));
        roles.computeIfAbsent(user(p), k -> new LinkedHashMap<>()).put(p.get("serverId") + "/" + p.get("roleId"), role);
    }

    /** Allowed (status 1) with a token; forbidden by the login system (status 0, bannedType 2) without one. */
    private synchronized String fatigue(Map<String, String> p, boolean roleLogin) {
        String user = user(p);
        if (roleLogin && hasToken(p)) {
            keepRole(p);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appId", Long.parseLong(p.getOrDefault("appId", "0")));
        info.put("userId", p.getOrDefault("userId", ""));
        info.put("status", hasToken(p) ? 1 : 0);
        info.put("bannedType", hasToken(p) ? 0 : 2);
        info.put("breakNotice", hasToken(p) ? null : "账号未登录，无法进入游戏");
        info.put("heartbeatInterval", HEARTBEAT_SECONDS);
        info.put("dayOnlineDuration", onlineSeconds.getOrDefault(user, 0));
        info.put("realUser", 1);
        info.put("accountType", MINORS.contains(p.get("userId")) ? 0 : 1);
        return answer(0, "ok", info);
    }

    private synchronized String heartbeat(Map<String, String> p) {
        if (hasToken(p)) {
            onlineSeconds.merge(user(p), HEARTBEAT_SECONDS, Integer::sum);
        }
        return fatigue(p, false);
    }

    private synchronized String qualification(Map<String, String> p, int code, String msg) {
        if (!hasToken(p)) {
            return noToken();
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("appId", p.get("appId"));
        q.put("userId", p.get("userId"));
        q.put("status", activated.contains(user(p)) ? 1 : 0);
        q.put("whitelist", 0);
        q.put("deviceLogged", devices.getOrDefault(user(p), new HashSet<>()).size());
        q.put("deviceTotal", DEVICE_TOTAL);
        return answer(code, msg, q);
    }

    /** An activated player's device is added while the player has fewer than DEVICE_TOTAL. */
    private synchronized String activateDevice(Map<String, String> p) {
        if (!hasToken(p)) {
            return noToken();
        }
        if (!activated.contains(user(p))) {
            return answer(30201, "账号未激活，请先输入激活码", null);
        }
        Set<String> owned = devices.computeIfAbsent(user(p), k -> new HashSet<>());
        String device = new Gson().fromJson(p.getOrDefault("device", "{}"), Map.class).getOrDefault("deviceId", "").toString();
        if (!owned.contains(device) && owned.size() >= DEVICE_TOTAL) {
            return answer(30202, "激活设备数已达上限", null);
        }
        owned.add(device);
        return qualification(p, 0, "设备激活成功");
    }

    /** Any code is good once; an already activated player needs none. */
    private synchronized String exchange(Map<String, String> p) {
        String code = p.getOrDefault("actCode", "");
        if (!hasToken(p)) {
            return noToken();
        }
        if (activated.contains(user(p))) {
            return qualification(p, 0, "账号已激活");
        }
        if (code.isEmpty()) {
            return answer(30203, "激活码不能为空", null);
        }
        if (!usedActCodes.add(code)) {
            return answer(30204, "激活码已被使用", null);
        }
        activated.add(user(p));
        return qualification(p, 0, "激活成功");
    }

    /** Loopback and private addresses are told apart from public ones; no location database is kept. */
    private static String ipInfo(Map<String, String> p) {
        String ip = p.getOrDefault("ip", "");
        if (!ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return answer(1, "IP格式错误", null);
        }
        boolean local = ip.startsWith("127.");
        boolean lan = ip.startsWith("10.") || ip.startsWith("192.168.") || ip.matches("172\\.(1[6-9]|2\\d|3[01])\\..*");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ip", ip);
        info.put("country", local ? "本机" : lan ? "局域网" : "未知");
        info.put("province", "");
        info.put("city", "");
        info.put("isp", "");
        return answer(0, "ok", info);
    }

    /** With a qrValue: keeps it and, for a one_login code, issues a bind token. Without: the last value kept. */
    private synchronized String checkQr(Map<String, String> p) {
        if (!hasToken(p)) {
            return noToken();
        }
        String value = p.get("qrValue");
        Map<String, Object> data = new LinkedHashMap<>();
        if (value == null) {
            String last = lastQrValue.get(user(p));
            if (last == null) {
                return answer(1, "没有扫码记录", null);
            }
            data.put("qrValue", last);
            return answer(0, last.startsWith("one_login") ? "login" : "other", data);
        }
        lastQrValue.put(user(p), value);
        boolean login = value.startsWith("one_login");
        data.put("isLoginQrCode", login);
        if (login) {
            String token = UUID.randomUUID().toString();
            qrTokens.computeIfAbsent(value, k -> new HashSet<>()).add(token);
            data.put("token", token);
        }
        return answer(0, "ok", data);
    }

    private synchronized String bindQr(Map<String, String> p) {
        String value = p.getOrDefault("qrValue", "");
        // any token issued for the code binds it once; then all of them are spent
        if (!hasToken(p) || !qrTokens.getOrDefault(value, new HashSet<>()).contains(p.get("token"))) {
            return answer(1002, "二维码已失效，请刷新后重新扫描", null);
        }
        qrTokens.remove(value);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("qrValue", value);
        return answer(0, "登录成功", data);
    }

    private synchronized String tipsCheck(Map<String, String> p) {
        boolean compliance = "compliance".equals(p.get("type"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("agreed", !compliance && agreedTerms.contains(user(p)));
        data.put("title", compliance ? "合规信息" : "用户协议");
        data.put("content", "<h3>" + data.get("title") + "</h3><p>应用 " + p.get("appId") + "</p>");
        return answer(0, "ok", data);
    }

    private synchronized String tipsAgree(Map<String, String> p) {
        agreedTerms.add(user(p));
        return answer(0, "ok", null);
    }

    /** A code is good once for each role. */
    private synchronized String redeem(Map<String, String> p) {
        String code = p.getOrDefault("redeemCode", "");
        if (!hasToken(p)) {
            return noToken();
        }
        if (code.isEmpty()) {
            return answer(1, "兑换码不能为空", null);
        }
        if (p.containsKey("roleId")) {
            keepRole(p);
        }
        if (!redeemed.add(code + "/" + p.get("serverId") + "/" + p.get("roleId"))) {
            return answer(2, "兑换码已使用", null);
        }
        return answer(0, "兑换成功", null);
    }

    private synchronized String roles(Map<String, String> p) {
        if (!hasToken(p)) {
            return noToken();
        }
        String app = p.getOrDefault("roleAppId", p.get("appId"));
        return answer(0, "ok", new ArrayList<>(roles.getOrDefault(app + "/" + p.get("userId"), new HashMap<>()).values()));
    }

    private static boolean hasToken(Map<String, String> p) {
        return !p.getOrDefault("token", "").isEmpty() && !p.getOrDefault("userId", "").isEmpty();
    }

    private static String noToken() {
        return answer(1001, "登录已失效，请重新登录", null);
    }

    private static String user(Map<String, String> p) {
        return p.get("appId") + "/" + p.get("userId");
    }

    private static String answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return new Gson().toJson(answer);
    }

    private static Map<String, String> form(LocalBackend.Request request) {
        return LocalBackend.form(request.body);
    }
}
