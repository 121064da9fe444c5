// Part of the local backend stand-in: the maker's pay server behind the PC/simulator pay screens (paths
// /evdavan/pay/... and the scanned-code state /evdavan/qr/status). It keeps the orders and codes it issued and answers
// {code, message, data} from them. Billing: an order stays unpaid, a coin balance stays 0 and a code stays unscanned
// unless a test's own call pays the order (pay), credits coins (setBalance) or scans the code (scan, confirm).
package localbackend;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class PayRoutes {

    /** A code shown for scanning lives three minutes. */
    static final long CODE_LIFETIME = 180_000;

    private static final AtomicLong NEXT_ORDER = new AtomicLong(1000);
    private static final Map<Long, Order> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, Code> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> BALANCES = new ConcurrentHashMap<>();

    private static class Order {
        final String userId;
        final int amount;
        volatile boolean paid;

        Order(String userId, int amount) {
            this.userId = userId;
            this.amount = amount;
        }
    }

    private static class Code {
        final long orderId;
        final long issued = System.currentTimeMillis();
        volatile boolean scanned;
        volatile boolean confirmed;

        Code(long orderId) {
            this.orderId = orderId;
        }
    }

    /** The payer paid the order in the pay app. */
    public static void pay(long orderId) {
        ORDERS.get(orderId).paid = true;
    }

    /** The account's coins, in hundredths. */
    public static void setBalance(String userId, int balance) {
        BALANCES.put(userId, balance);
    }

    /** The phone app scanned the code. */
    public static void scan(String code) {
        CODES.get(code).scanned = true;
    }

    /** The phone app confirmed the sign-in the code asked for. */
    public static void confirm(String code) {
        CODES.get(code).confirmed = true;
    }

    static void register(LocalBackend backend) {
        backend.route("/evdavan/pay/types", (q, b) -> signedIn(q, p -> !"4".equals(p.get("platform")) ? answer(1, "不支持的平台", null)
                : answer(0, null, Arrays.asList(type(1022, 1), type(9, 2), type(1, 3), type(8, 4)))));
        backend.route("/evdavan/pay/qr/create", (q, b) -> order(q, p -> {
            int type = Integer.parseInt(p.getOrDefault("pay_type", "0"));
            if (type != 6 && type != 9 && type != 1022) {
                return answer(1, "不支持的支付方式", null);
            }
            long id = newOrder(p);
            Map<String, Object> data = new HashMap<>();
            data.put("orderId", id);
            data.put("qrContent", "http://127.0.0.1:" + LocalBackend.PORT + "/evdavan/pay/cashier?order_id=" + id + "&pay_type=" + type);
            data.put("needGenerateQrCode", !Boolean.parseBoolean(p.get("use_scan")));
            return answer(0, null, data);
        }));
        backend.route("/evdavan/pay/qr/image", (q, b) -> signedIn(q, p -> {
            if (!ORDERS.containsKey(Long.parseLong(p.getOrDefault("order_id", "0")))) {
                return answer(1, "订单不存在", null);
            }
            int size = Math.max(200, Math.max(Integer.parseInt(p.getOrDefault("width", "0")), Integer.parseInt(p.getOrDefault("height", "0"))));
            return answer(0, null, png(p.getOrDefault("url", ""), size));
        }));
        backend.route("/evdavan/pay/order/query", (q, b) -> signedIn(q, p -> {
            Order order = ORDERS.get(Long.parseLong(p.getOrDefault("order_id", "0")));
            return order == null ? answer(1, "订单不存在", null) : order.paid ? answer(0, null, null) : answer(1, "未支付", null);
        }));
        backend.route("/evdavan/pay/coins/create", (q, b) -> order(q, p -> {
            Map<String, Object> data = new HashMap<>();
            data.put("orderId", newOrder(p));
            data.put("balance", BALANCES.getOrDefault(p.get("user_id"), 0));
            return answer(0, null, data);
        }));
        backend.route("/evdavan/pay/coins/pay", (q, b) -> signedIn(q, p -> {
            Order order = ORDERS.get(Long.parseLong(p.getOrDefault("order_id", "0")));
            if (order == null || order.paid || !order.userId.equals(p.get("user_id"))) {
                return answer(1, "订单不存在", null);
            }
            synchronized (BALANCES) {
                int balance = BALANCES.getOrDefault(order.userId, 0);
                if (balance < order.amount) {
                    return answer(1, "余额不足", null);
                }
                BALANCES.put(order.userId, balance - order.amount);
            }
            order.paid = true;
            return answer(0, null, null);
        }));
        backend.route("/evdavan/pay/iap/create", (q, b) -> order(q, p -> {
            if (p.getOrDefault("product_id", "").isEmpty()) {
                return answer(1, "商品不存在", null);
            }
            long id = newOrder(p);
            String code = "iap_" + UUID.randomUUID();
            CODES.put(code, new Code(id));
            Map<String, Object> data = new HashMap<>();
            data.put("orderId", id);
            data.put("qrContent", code);
            return answer(0, null, data);
        }));
        backend.route("/evdavan/qr/status", (q, b) -> {
            Code code = CODES.get(LocalBackend.form(q.body).getOrDefault("code", ""));
            if (code == null) {
                return answer(1, "二维码不存在", null);
            }
            if (System.currentTimeMillis() - code.issued > CODE_LIFETIME) {
                return answer(102, "二维码已过期", null);
            }
            if (code.confirmed) {
                return answer(0, null, status(0));
            }
            if (!code.scanned) {
                return answer(101, "等待扫码", status(0));
            }
            Order order = ORDERS.get(code.orderId);
            return answer(100, "已扫码", status(order != null && order.paid ? 1 : 0));
        });
    }

    /** A route for the signed-in account only (user id and token sent). */
    private static String signedIn(LocalBackend.Request request, java.util.function.Function<Map<String, String>, String> route) {
        Map<String, String> p = LocalBackend.form(request.body);
        if (p.getOrDefault("user_id", "").isEmpty()) {
            return answer(10004, "登录已失效", null);
        }
        return route.apply(p);
    }

    /** An order needs a token, an order number and an amount above 0. */
    private static String order(LocalBackend.Request request, java.util.function.Function<Map<String, String>, String> route) {
        return signedIn(request, p -> p.getOrDefault("token", "").isEmpty() ? answer(10004, "登录已失效", null)
                : p.getOrDefault("order_no", "").isEmpty() || Integer.parseInt(p.getOrDefault("amount", "0")) <= 0
                ? answer(1, "订单参数错误", null) : route.apply(p));
    }

    private static long newOrder(Map<String, String> p) {
        long id = NEXT_ORDER.incrementAndGet();
        ORDERS.put(id, new Order(p.get("user_id"), Integer.parseInt(p.get("amount"))));
        return id;
    }

    private static Map<String, Integer> type(int type, int sort) {
        Map<String, Integer> t = new HashMap<>();
        t.put("type", type);
        t.put("sort", sort);
        return t;
    }

    private static Map<String, Integer> status(int status) {
        return Collections.singletonMap("status", status);
    }

    private static String png(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String answer(int code, String message, Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return new Gson().toJson(answer);
    }
}
