/*
 * Blocking HTTP calls to the pay server: each public method starts from CommonParams, adds its own
 * fields and hands them to post, which sends a form and parses the JSON answer into an ApiResponse
 * of the given data type. Because they block, they must run off the main thread, for example as a
 * RequestQueue2 provider. The order calls read the current order from PayManager through
 * orderParams, so PayManager must hold that order first. Any failure yields null, which
 * RequestQueue2 reports as onError.
 */
package com.evdavan.pay.net;

import android.content.Context;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.EvdavanCoinsOrder;
import com.evdavan.pay.bean.IapResult;
import com.evdavan.pay.bean.LoginInfo;
import com.evdavan.pay.bean.PayType;
import com.evdavan.pay.bean.QrCodeResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ResourceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking calls to the pay server (host: string evdavan_api_host). Each sends the app, device and
 * account parameters; the orders also send the current order of PayManager. No answer is null.
 */
public class QrLoginRequest {

    /**
     * One client, and so one connection pool, is shared by all instances; a stalled server fails a
     * call after 10 seconds instead of hanging it.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Used for the common parameters, the PayManager lookup and the host string.
     */
    private final Context context;

    public QrLoginRequest(Context context) {
        this.context = context;
    }

    /** The state of a scanned code: 101 not scanned, 100 scanned, 102 expired, 0 signed in. */
    public ApiResponse<LoginInfo> queryLoginStatus(String code) {
        // The scanned code is the only field added to the common parameters.
        Map<String, String> params = CommonParams.getParams(context);
        params.put("code", code);
        return post("/evdavan/qr/status", params, LoginInfo.class);
    }

    public ApiResponse<List<PayType>> getPayTypes(String platform) {
        Map<String, String> params = CommonParams.getParams(context);
        params.put("platform", platform);
        // The anonymous TypeToken subclass keeps the List<PayType> element type, which a class
        // literal loses to erasure, so Gson builds PayType objects and not maps.
        return post("/evdavan/pay/types", params, new TypeToken<List<PayType>>() {}.getType());
    }

    public ApiResponse<IapResult> createIapOrder() {
        // Besides the order fields, the IAP order sends PayManager's product id and verify sign.
        Map<String, String> params = orderParams();
        params.put("product_id", PayManager.getInstance(context).getIapProductId());
        params.put("verify_sign", PayManager.getInstance(context).getVerifySign());
        return post("/evdavan/pay/iap/create", params, IapResult.class);
    }

    public ApiResponse<EvdavanCoinsOrder> createEvdavanCoinsOrder(String platform, int payType, String account) {
        Map<String, String> params = orderParams();
        params.put("platform", platform);
        params.put("pay_type", String.valueOf(payType));
        params.put("account", account);
        return post("/evdavan/pay/coins/create", params, EvdavanCoinsOrder.class);
    }

    public ApiResponse<QrCodeResult> createQrCodeOrder(int payType, boolean useScan, String account) {
        Map<String, String> params = orderParams();
        params.put("pay_type", String.valueOf(payType));
        // Sent as the text "true" or "false".
        params.put("use_scan", String.valueOf(useScan));
        params.put("account", account);
        return post("/evdavan/pay/qr/create", params, QrCodeResult.class);
    }

    public ApiResponse<Void> payWithEvdavanCoins(String platform, long orderId) {
        // Only the order id identifies the order here, so unlike the create calls it does not send
        // the token or order fields.
        Map<String, String> params = CommonParams.getParams(context);
        params.put("platform", platform);
        params.put("order_id", String.valueOf(orderId));
        // With Void.class the data field is read as null; only the code and message matter.
        return post("/evdavan/pay/coins/pay", params, Void.class);
    }

    /** The QR code of url as a Base64 PNG that the server draws. */
    public ApiResponse<String> getQrCodeImage(String url, long orderId, int height, int width) {
        Map<String, String> params = CommonParams.getParams(context);
        params.put("url", url);
        params.put("order_id", String.valueOf(orderId));
        params.put("height", String.valueOf(height));
        params.put("width", String.valueOf(width));
        // With String.class the data field is the Base64 image text itself.
        return post("/evdavan/pay/qr/image", params, String.class);
    }

    /** Code 0 once the order is paid. */
    public ApiResponse<Void> queryOrder(long orderId) {
        Map<String, String> params = CommonParams.getParams(context);
        params.put("order_id", String.valueOf(orderId));
        return post("/evdavan/pay/order/query", params, Void.class);
    }

    /**
     * The current order from PayManager: token, order number, amount, product name and role name.
     * Null values are sent as empty strings by post.
     */
    private Map<String, String> orderParams() {
        PayManager manager = PayManager.getInstance(context);
        Map<String, String> params = CommonParams.getParams(context);
        params.put("token", manager.getToken());
        params.put("order_no", manager.getOrderNumber());
        params.put("amount", String.valueOf(manager.getAmount()));
        params.put("product_name", manager.getProductName());
        params.put("role_name", manager.getRoleName());
        return params;
    }

    /**
     * Works for any type: dataType is the type of the data field in the answer.
     */
    private <T> ApiResponse<T> post(String path, Map<String, String> params, Type dataType) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // OkHttp's FormBody.Builder rejects null values, so a missing value is sent as an
            // empty string.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // The path is appended to the host string as it stands, so the host supplies scheme and
        // authority and the path its leading slash.
        Request request = new Request.Builder().url(ResourceUtil.getString(context, "evdavan_api_host") + path)
                .post(form.build()).build();
        // Try-with-resources closes the response and frees its connection even when parsing fails.
        try (Response response = CLIENT.newCall(request).execute()) {
            // getParameterized builds ApiResponse<dataType> at runtime, e.g.
            // ApiResponse<LoginInfo>. The body is parsed whatever the HTTP status, so a JSON error
            // answer still arrives as a code and message.
            return new Gson().fromJson(response.body().string(),
                    TypeToken.getParameterized(ApiResponse.class, dataType).getType());
        } catch (Exception e) {
            return null;
        }
    }
}
