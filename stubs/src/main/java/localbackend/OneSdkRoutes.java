// Part of the local backend stand-in: the OneSDK server (paths /sdkapi/... and /newapi/...). It takes the JSON bodies
// the OneSDK core posts and answers from what it received and stored: a channel account gets the OneSDK uid
// "<channelId>_<channelUid>" and a new token at each login; orders, channel user info and the minor's order gate need
// that token. An account whose cancellation was applied for (applyCancellation, the player's request made outside
// the game) answers login with 9009 until the cancellation is withdrawn.
package localbackend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every route parses the body as JSON through json(), which turns a JSONException into a 400
 * answer. signedIn() runs the answer only when the body's token equals the one last stored for the
 * uid. Because each login replaces that token, only the latest one passes. A cancelling account
 * gets a temporary token at login. The check and withdraw routes need that token, and withdraw
 * also needs the cancellationId that check derives from the uid's hash. The cancelling set is
 * static and shared by every instance.
 */
public class OneSdkRoutes {
    /** A minor's single order may not exceed this many cents. */
    private static final int MINOR_SINGLE_LIMIT = 5000;
    private static final Set<String> CANCELLING = ConcurrentHashMap.newKeySet();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> lastLogin = new ConcurrentHashMap<>();
    private final Map<String, String> tempTokens = new ConcurrentHashMap<>();
    private final AtomicLong orders = new AtomicLong();

    /** The player applied to cancel this channel account (the OneSDK uid is "<channelId>_<channelUid>"). */
    public static void applyCancellation(String oneSdkUid) {
        CANCELLING.add(oneSdkUid);
    }

    static void register(LocalBackend backend) {
        OneSdkRoutes r = new OneSdkRoutes();
        backend.route("/sdkapi/login", (q, b) -> r.json(q, r::login));
        backend.route("/sdkapi/order", (q, b) -> r.json(q, p -> r.signedIn(p, p.optString("uid"), () -> r.order(p))));
        backend.route("/sdkapi/channelUserInfo", (q, b) -> r.json(q, p -> r.signedIn(p, p.optString("uid"), () -> answer(0, "ok"))));
        backend.route("/newapi/order/minorTips", (q, b) -> r.json(q, p -> r.signedIn(p, p.optString("userId"), () -> r.minorTips(p))));
        backend.route("/newapi/cancellation/check", (q, b) -> r.json(q, r::cancelCheck));
        backend.route("/newapi/cancellation/withdraw", (q, b) -> r.json(q, r::withdraw));
    }

    private interface Handler {
        JSONObject handle(JSONObject body) throws JSONException;
    }

    private String json(LocalBackend.Request request, Handler handler) {
        try {
            return handler.handle(new JSONObject(request.body)).toString();
        } catch (JSONException e) {
            return "{\"code\":400,\"msg\":\"bad request\",\"message\":\"bad request\"}";
        }
    }

    private interface Answer {
        JSONObject get() throws JSONException;
    }

    private JSONObject signedIn(JSONObject body, String uid, Answer answer) throws JSONException {
        String token = tokens.get(uid);
        return token != null && token.equals(body.optString("token")) ? answer.get() : answer(1002, "token无效");
    }

    private static JSONObject answer(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("message", msg);
    }

    private JSONObject login(JSONObject body) throws JSONException {
        String channelUid = body.optString("channelUid");
        if (channelUid.isEmpty() || body.optString("channelToken").isEmpty()) {
            return answer(1001, "渠道账号无效");
        }
        String uid = body.optInt("channelId") + "_" + channelUid;
        JSONObject extra = body.optJSONObject("extraJson");
        if (CANCELLING.contains(uid)) {
            String temp = UUID.randomUUID().toString();
            tempTokens.put(uid, temp);
            return answer(9009, "该账号正在注销中").put("uid", uid).put("extraOne", new JSONObject().put("oneTempToken", temp));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(uid, token);
        Long previous = lastLogin.put(uid, System.currentTimeMillis());
        JSONObject extraOne = new JSONObject().put("oneNewUserFlag", previous == null ? 1 : 0)
                .put("prevLoginTime", previous == null ? 0 : previous);
        if (extra != null && extra.has("userIp")) {
            extraOne.put("userIp", extra.getString("userIp"));
        }
        return answer(0, "ok").put("uid", uid).put("token", token).put("extraOne", extraOne);
    }

    private JSONObject order(JSONObject body) throws JSONException {
        if (body.optInt("amount") <= 0 || body.optString("productId").isEmpty()) {
            return answer(9001, "订单参数错误");
        }
        String orderId = body.optInt("appId") + "" + System.currentTimeMillis() + orders.incrementAndGet();
        return answer(0, "ok").put("orderId", orderId)
                .put("extraOne", new JSONObject().put("evdavanPurchaseToken", UUID.nameUUIDFromBytes(orderId.getBytes()).toString()));
    }

    private JSONObject minorTips(JSONObject body) throws JSONException {
        boolean allowed = body.optInt("amount") <= MINOR_SINGLE_LIMIT;
        return answer(0, "ok").put("result", new JSONObject().put("userId", body.optString("userId"))
                .put("status", allowed ? "0" : "1").put("tips", allowed ? "" : "未成年人单笔充值不能超过" + MINOR_SINGLE_LIMIT / 100 + "元"));
    }

    private JSONObject cancelCheck(JSONObject body) throws JSONException {
        String uid = body.optString("userId");
        JSONObject result = new JSONObject().put("userId", uid).put("cancellationId", "0");
        if (CANCELLING.contains(uid) && body.optString("token").equals(tempTokens.get(uid))) {
            result.put("cancellationId", String.valueOf(uid.hashCode() & 0x7fffffff)).put("cancelable", "1")
                    .put("msg", "该账号已申请注销，撤回注销后可继续登录");
        }
        return answer(0, "ok").put("result", result);
    }

    private JSONObject withdraw(JSONObject body) throws JSONException {
        String uid = body.optString("userId");
        if (!CANCELLING.contains(uid) || !body.optString("token").equals(tempTokens.get(uid))
                || !String.valueOf(uid.hashCode() & 0x7fffffff).equals(body.optString("cancellationId"))) {
            return answer(1, "注销申请不存在");
        }
        CANCELLING.remove(uid);
        tempTokens.remove(uid);
        return answer(0, "已撤回注销，请重新登录");
    }
}
