// Part of the local backend stand-in: the maker's account server (paths /evdavan/...) and its face contract page
// (/facial/facecontract.html). Answers {code, message, data} from what it received: codes sent to a phone or
// email are kept and checked, devices are the ones requests came from, face tokens and orders are the ones it
// issued. A request without user_id or token answers 10004 (invalid token).
package localbackend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AccountRoutes {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String[]>> devices = new ConcurrentHashMap<>();
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Map<String, String> unlinked = new ConcurrentHashMap<>();
    private final Random random = new Random();

    static void register(LocalBackend backend) {
        AccountRoutes r = new AccountRoutes();
        backend.route("/evdavan/user/check", (q, b) -> {
            String account = form(q).get("account");
            return answer(isPhone(account) || isEmail(account) ? 10008 : 0, null, null);
        });
        backend.route("/evdavan/captcha/sms", (q, b) -> r.sendCode(form(q), form(q).get("phone"), isPhone(form(q).get("phone"))));
        backend.route("/evdavan/captcha/email", (q, b) -> r.sendCode(form(q), form(q).get("email"), isEmail(form(q).get("email"))));
        backend.route("/evdavan/captcha/verify", (q, b) -> r.signedIn(form(q), p -> r.checkCode(p) ? answer(0, null, null) : answer(1, "验证码错误", null)));
        backend.route("/evdavan/user/password", (q, b) -> r.signedIn(form(q), p -> {
            String password = p.getOrDefault("password", "");
            if (password.length() < 6 || password.length() > 16) {
                return answer(1, "密码长度为6-16位", null);
            }
            return r.checkCode(p) ? answer(0, null, null) : answer(1, "验证码错误", null);
        }));
        backend.route("/evdavan/user/nick", (q, b) -> r.signedIn(form(q), p -> {
            String nick = p.getOrDefault("nick", "").trim();
            return nick.isEmpty() || nick.codePointCount(0, nick.length()) > 16 ? answer(1, "昵称不合法", null) : answer(0, null, null);
        }));
        backend.route("/evdavan/user/unlink", (q, b) -> r.signedIn(form(q), p ->
                r.unlinked.put(p.get("user_id") + "/" + p.get("what"), "") == null ? answer(0, null, null) : answer(1, "未关联", null)));
        backend.route("/evdavan/user/identification", (q, b) -> r.signedIn(form(q), AccountRoutes::identify));
        backend.route("/evdavan/device/list", (q, b) -> r.signedIn(form(q), p -> {
            StringBuilder list = new StringBuilder("[");
            java.util.List<String[]> all = new java.util.ArrayList<>(r.devices.get(p.get("user_id")).values());
            // the device that asks comes first
            all.sort((x, y) -> Boolean.compare(!x[0].equals(p.get("device_id")), !y[0].equals(p.get("device_id"))));
            for (String[] d : all) {
                list.append(list.length() > 1 ? "," : "").append("{\"deviceId\":").append(quote(d[0])).append(",\"deviceName\":")
                        .append(quote(d[1])).append(",\"osType\":").append(d[2]).append(",\"offline\":").append(d[3]).append('}');
            }
            return answer(0, null, list.append(']').toString());
        }));
        backend.route("/evdavan/device/offline", (q, b) -> r.signedIn(form(q), p -> {
            String[] d = r.devices.get(p.get("user_id")).get(p.getOrDefault("offline_device_id", ""));
            if (d == null || "true".equals(d[3])) {
                return answer(1, "设备不存在或已下线", null);
            }
            d[3] = "true";
            return answer(0, null, null);
        }));
        backend.route("/evdavan/auth/config", (q, b) -> r.signedIn(form(q), p ->
                answer(0, null, "{\"mobileAuths\":[{\"type\":102}],\"identityAuths\":[{\"type\":201},{\"type\":202}]}")));
        backend.route("/evdavan/auth/face/info", (q, b) -> r.signedIn(form(q), p -> {
            String token = UUID.randomUUID().toString();
            r.issued.put("face/" + token, p.get("user_id"));
            return answer(0, null, "{\"token\":" + quote(token) + "}");
        }));
        backend.route("/facial/facecontract.html", (q, b) -> {
            String token = LocalBackend.form(q.query).getOrDefault("token", "");
            if (!r.issued.containsKey("face/" + token)) {
                return "{\"code\":1,\"msg\":\"token invalid\"}";
            }
            return "{\"code\":0,\"contract\":" + quote(sha(token)) + ",\"sync\":"
                    + quote(Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8))) + "}";
        });
        backend.route("/evdavan/auth/face/submit", (q, b) -> r.signedIn(form(q), p -> {
            String token = p.getOrDefault("face_token", "");
            boolean ok = p.get("user_id").equals(r.issued.remove("face/" + token)) && sha(token).equals(p.get("contract"));
            return ok ? answer(0, null, null) : answer(1, "人脸核验失败", null);
        }));
        backend.route("/evdavan/auth/cloudface/info", (q, b) -> r.signedIn(form(q), p -> {
            String order = "order" + UUID.randomUUID().toString().replace("-", "");
            String faceId = "face" + Long.toHexString(r.random.nextLong());
            String nonce = Long.toHexString(r.random.nextLong());
            r.issued.put("cloud/" + order, faceId);
            return answer(0, null, "{\"faceId\":" + quote(faceId) + ",\"orderNo\":" + quote(order) + ",\"appId\":"
                    + quote(p.get("app_id")) + ",\"nonce\":" + quote(nonce) + ",\"userId\":" + quote(p.get("user_id"))
                    + ",\"sign\":" + quote(sha(faceId + order + nonce + p.get("user_id"))) + ",\"licence\":" + quote(sha(p.get("app_id"))) + "}");
        }));
        backend.route("/evdavan/auth/cloudface/submit", (q, b) -> r.signedIn(form(q), p -> {
            String faceId = r.issued.remove("cloud/" + p.getOrDefault("order_no", ""));
            return faceId != null && faceId.equals(p.get("face_id")) ? answer(0, null, null) : answer(1, "人脸核验失败", null);
        }));
    }

    private String sendCode(Map<String, String> p, String target, boolean valid) {
        if (!valid) {
            return answer(1, "账号格式错误", null);
        }
        codes.put(target + "/" + p.get("type"), String.format("%06d", random.nextInt(1000000)));
        return answer(0, null, null);
    }

    /** The code sent last to that account for that type (an email code has no type); it is used up. */
    private boolean checkCode(Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        String code = p.getOrDefault("code", "");
        return code.equals(codes.get(account + "/" + p.get("type"))) && codes.remove(account + "/" + p.get("type")) != null
                || code.equals(codes.get(account + "/null")) && codes.remove(account + "/null") != null;
    }

    /** Runs the route for a signed-in request, after noting the device it came from. */
    private String signedIn(Map<String, String> p, java.util.function.Function<Map<String, String>, String> route) {
        String user = p.getOrDefault("user_id", "");
        if (user.isEmpty() || p.getOrDefault("token", "").isEmpty()) {
            return answer(10004, "登录已失效", null);
        }
        String id = p.getOrDefault("device_id", "");
        devices.computeIfAbsent(user, u -> new LinkedHashMap<>()).putIfAbsent(id,
                new String[]{id, p.getOrDefault("device_name", ""), p.getOrDefault("os_type", "0"), "false"});
        return route.apply(p);
    }

    /** 18-digit numbers with a right check digit pass; 15-digit ones go to review (2); others fail review (1). */
    private static String identify(Map<String, String> p) {
        String id = p.getOrDefault("id_number", "").toUpperCase();
        String name = p.getOrDefault("real_name", "");
        if (id.isEmpty() || name.isEmpty()) {
            return answer(1, "姓名和身份证号不能为空", null);
        }
        int button = id.length() == 15 && id.matches("\\d+") ? 2 : idValid(id) ? 0 : 1;
        return answer(0, null, "{\"button\":" + button + ",\"realName\":" + quote(name) + ",\"idNumber\":"
                + quote(id.substring(0, Math.min(4, id.length())) + "**********" + id.substring(Math.max(0, id.length() - 4))) + "}");
    }

    private static boolean idValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    private static Map<String, String> form(LocalBackend.Request request) {
        return LocalBackend.form(request.body);
    }

    private static String answer(int code, String message, String dataJson) {
        return "{\"code\":" + code + (message == null ? "" : ",\"message\":" + quote(message))
                + (dataJson == null ? "" : ",\"data\":" + dataJson) + "}";
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String sha(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
