/*
 * Each public method builds a parameter map, either the base parameters alone or accountParams
 * with user_id and token, adds its own fields and hands the map to post with the type of data it
 * expects. post form-encodes the map, sends it as a POST to the host string plus the path, reads
 * the body from the success or error stream and lets Gson parse it into an ApiResult of that type.
 * Calls block the calling thread for up to the timeouts, so they belong off Android's main thread.
 */
package com.evdavan.sdk.net;

import android.content.Context;

import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.bean.AuthConfig;
import com.evdavan.sdk.bean.CloudFaceInfo;
import com.evdavan.sdk.bean.FaceAuthInfo;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.bean.UserIdentification;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ResourceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Blocking calls to the account server (host: string evdavan_api_host). Every call sends the common
 * parameters with the account's and answers an ApiResult; a failed connection answers code -1.
 */
public class ApiClient {

    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /** 10008: the account exists; 0: it does not. */
    public ApiResult<Void> checkAccount(String account) {
        // Sends only the base parameters, so it works without a signed-in account.
        Map<String, String> params = CommonParams.getBaseParams(context);
        params.put("account", account);
        return post("/evdavan/user/check", params, Void.class);
    }

    public ApiResult<Void> sendPhoneAuthCode(Account account, String phone, int type) {
        Map<String, String> params = accountParams(account);
        params.put("phone", phone);
        params.put("type", String.valueOf(type));
        return post("/evdavan/captcha/sms", params, Void.class);
    }

    public ApiResult<Void> sendEmailAuthCode(Account account, String email) {
        Map<String, String> params = accountParams(account);
        params.put("email", email);
        return post("/evdavan/captcha/email", params, Void.class);
    }

    /** The code sent to the account for that type, checked by the server. */
    public ApiResult<Void> verifyAuthCode(Account account, String target, String code, int type) {
        Map<String, String> params = accountParams(account);
        params.put("account", target);
        params.put("code", code);
        params.put("type", String.valueOf(type));
        return post("/evdavan/captcha/verify", params, Void.class);
    }

    public ApiResult<Void> setPassword(Account account, String target, String code, String password, int type) {
        Map<String, String> params = accountParams(account);
        params.put("account", target);
        params.put("code", code);
        params.put("password", password);
        params.put("type", String.valueOf(type));
        return post("/evdavan/user/password", params, Void.class);
    }

    public ApiResult<Void> updateNick(Account account, String nick) {
        Map<String, String> params = accountParams(account);
        params.put("nick", nick);
        return post("/evdavan/user/nick", params, Void.class);
    }

    public ApiResult<Void> unlink(Account account, String what) {
        Map<String, String> params = accountParams(account);
        params.put("what", what);
        return post("/evdavan/user/unlink", params, Void.class);
    }

    public ApiResult<UserIdentification> commitIdentification(String userId, String token, String authType,
            String idNumber, String realName, boolean save) {
        // Uses the base parameters with user_id and token taken as given strings rather than from
        // an Account; save is sent as "true" or "false".
        Map<String, String> params = CommonParams.getBaseParams(context);
        params.put("user_id", userId);
        params.put("token", token);
        params.put("auth_type", authType);
        params.put("id_number", idNumber);
        params.put("real_name", realName);
        params.put("save", String.valueOf(save));
        return post("/evdavan/user/identification", params, UserIdentification.class);
    }

    public ApiResult<List<OnlineDevice>> getOnlineDevices(Account account) {
        // A list answer needs a TypeToken, since List<OnlineDevice>.class cannot be written; post
        // then wraps that type in ApiResult.
        return post("/evdavan/device/list", accountParams(account), new TypeToken<List<OnlineDevice>>() {}.getType());
    }

    public ApiResult<Void> offlineDevice(Account account, String deviceId) {
        Map<String, String> params = accountParams(account);
        params.put("offline_device_id", deviceId);
        return post("/evdavan/device/offline", params, Void.class);
    }

    public ApiResult<AuthConfig.Data> getAuthConfig(Account account) {
        // Parses the inner AuthConfig.Data directly, so the server's data object must hold
        // mobileAuths and identityAuths itself.
        return post("/evdavan/auth/config", accountParams(account), AuthConfig.Data.class);
    }

    public ApiResult<FaceAuthInfo> getFaceAuthInfo(Account account) {
        return post("/evdavan/auth/face/info", accountParams(account), FaceAuthInfo.class);
    }

    public ApiResult<Void> submitFaceAuth(Account account, String authConfig, String token, String contract, String sync) {
        Map<String, String> params = accountParams(account);
        // A null authConfig goes out as an empty string; the other values may be null too, and
        // post turns those into empty strings.
        params.put("auth_config", authConfig == null ? "" : authConfig);
        params.put("face_token", token);
        params.put("contract", contract);
        params.put("sync", sync);
        return post("/evdavan/auth/face/submit", params, Void.class);
    }

    public ApiResult<CloudFaceInfo> getCloudFaceInfo(Account account) {
        return post("/evdavan/auth/cloudface/info", accountParams(account), CloudFaceInfo.class);
    }

    public ApiResult<Void> submitCloudFaceAuth(Account account, CloudFaceInfo info, String authConfig) {
        Map<String, String> params = accountParams(account);
        params.put("auth_config", authConfig == null ? "" : authConfig);
        // info must be non-null, because its fields are read here, before post and outside post's
        // catch.
        params.put("order_no", info.orderNo);
        params.put("face_id", info.faceId);
        return post("/evdavan/auth/cloudface/submit", params, Void.class);
    }

    /**
     * The base parameters plus user_id and token; with a null account both are empty strings, so
     * the server still sees every key.
     */
    private Map<String, String> accountParams(Account account) {
        Map<String, String> params = CommonParams.getBaseParams(context);
        params.putAll(CommonParams.getAccountParams(account));
        params.put("token", account == null ? "" : account.getToken());
        return params;
    }

    private <T> ApiResult<T> post(String path, Map<String, String> params, Type dataType) {
        try {
            // Builds a UTF-8 URL-encoded body, for example nick "a b" becomes nick=a+b; a null
            // value becomes the key with nothing after "=". Key order follows the HashMap.
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            // The host comes from the string resource evdavan_api_host, and each path supplies its
            // own leading slash.
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    ResourceUtil.getString(context, "evdavan_api_host") + path).openConnection();
            // Connecting and reading each wait at most 10000 ms, so an unreachable server answers
            // code -1 after about 10 seconds per stage.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // setDoOutput(true) makes HttpURLConnection send a POST, with the form as its body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // A status of 400 or above is read from the error stream, so the server's JSON error
            // still reaches the caller. That stream can be null: try-with-resources skips closing
            // a null resource, and the loop's null check leaves the body empty.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // getParameterized builds ApiResult<dataType> at runtime, so Gson fills data with the
            // right class; an empty body parses to null and becomes the "empty answer" error.
            ApiResult<T> result = new Gson().fromJson(body.toString("UTF-8"),
                    TypeToken.getParameterized(ApiResult.class, dataType).getType());
            return result != null ? result : error("empty answer");
        } catch (Exception e) {
            // Any exception while encoding, connecting, reading or parsing JSON becomes code -1
            // with the exception text as the message, so callers get a result instead of an
            // exception.
            return error(e.toString());
        }
    }

    /**
     * Builds the network-error result: code -1, the given message, and data left null.
     */
    private static <T> ApiResult<T> error(String message) {
        ApiResult<T> result = new ApiResult<>();
        result.setCode(-1);
        result.setMessage(message);
        return result;
    }
}
