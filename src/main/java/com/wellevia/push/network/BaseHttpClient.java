/*
 * Shared plumbing for push server requests. Callers pass a body map in which null values mean
 * "fill this from app or device info". The client merges that map with common parameters, signs
 * the result and runs the HTTP call on a shared thread pool. sendRequest and sendSignedRequest go
 * through sendPreparedRequest and dispatchRequest as POST requests, while sendSimpleRequest sends
 * a GET on its own path. Responses are parsed into StandardBaseResult, with the payload optionally
 * converted into the requested class. deliverResult then hands the result to the callback on the
 * main thread.
 */
package com.wellevia.push.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wellevia.push.bean.AppInfo;
import com.wellevia.push.bean.DeviceInfo;
import com.wellevia.push.bean.StandardBaseResult;
import com.wellevia.push.manager.ClientInfoManager;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.network.http.HttpConnector;
import com.wellevia.push.network.http.HttpRequest;
import com.wellevia.push.utils.HashUtils;
import com.wellevia.push.utils.JsonUtils;
import com.wellevia.push.utils.Log2;
import com.wellevia.push.utils.NetworkMonitor;
import com.wellevia.push.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 网络请求的基类
 */
class BaseHttpClient {

    /**
     * 线程池
     */
    private static Executor executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so every callback runs on the UI thread no matter which pool
     * thread produced the result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in the constructor; executeRequest relies on it being set.
     */
    private HttpConnector httpClient = null;
    /**
     * 保存的是ApplicationContext
     */
    protected Context context = null;

    /**
     * POST request signed with the client secret and no custom parser. queryParam becomes URL
     * query parameters, and requestParams becomes the signed body.
     */
    protected <T> void sendRequest(String url,
                                   HashMap<String, String> queryParam,
                                   HashMap<String, String> requestParams,
                                   ResultCallback<T> callback,
                                   Class<T> clazz) {
        sendPreparedRequest(url, queryParam, requestParams, callback, false, false, clazz, null);
    }

    /**
     * GET request with 60000 for both timeouts, UTF-8 parameter encoding and request method code
     * 0.
     */
    private String requestGet(String url,
                              HashMap<String, String> queryParam,
                              Map<String, String> requestParams,
                              boolean shouldReplaceHostName) {
        return executeRequest(url, queryParam, requestParams,
                60000,
                60000, "UTF-8",
                (short) 0, shouldReplaceHostName);
    }

    /**
     * 用appkey做签名
     */
    private String buildSign(Map<String, String> parms, String appkey) {
        // Keys are walked in sorted order through a TreeSet, so the signature does not depend on
        // HashMap order.
        Set<String> keysSet = parms.keySet();
        Iterator<String> i = new TreeSet<String>(keysSet).iterator();
        StringBuilder sb = new StringBuilder();
        AppInfo appInfo = ClientInfoManager.getInstance().getAppInfo(context);
        // An explicit appkey takes priority. Otherwise the app's client secret is used, or an
        // empty string when there is no AppInfo.
        String key = TextUtils.isEmpty(appkey) ?
                (appInfo == null ? "" : appInfo.getAppClientSecret()) : appkey;
        // 从key中取若干段拼成签名用的key
        key = extractKey(key);

        // The string is the extracted key followed by key=value pairs joined with &. For example,
        // key K with {b=2, a=1} gives "Ka=1&b=2". Null or empty values contribute as empty
        // strings.
        sb.append(key);
        // For maps from buildCommonParams the loop runs at least once, because timestamp is always
        // present. The trailing deletion below therefore removes a separator, never a character of
        // the key.
        while (i.hasNext()) {
            String k = i.next();
            sb.append(k).append("=");
            String value = parms.get(k);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            sb.append(value);
            sb.append("&");
        }
        // 去掉最后一个&
        sb.deleteCharAt(sb.length() - 1);

        key = sb.toString();

        // The hash of the whole string is what the caller stores as the sign parameter.
        return HashUtils.hash(key);
    }

    protected HashMap<String, String> newParams() {
        return new HashMap<>();
    }

    /**
     * 构建基础网络请求参数
     */
    protected HashMap<String, String> buildCommonParams(List<String> jumpNot) {
        // jumpNot lists the keys the caller left null. Only bundleId, sdkVersion, osVersion and
        // userId receive real values, and any other listed key is put back with null.
        HashMap<String, String> commonParams = new HashMap<String, String>(); // 把基础数据组装到网络层中
        AppInfo mAppInfo = ClientInfoManager.getInstance().getAppInfo(context);
        DeviceInfo mDeviceInfo = ClientInfoManager.getInstance().getDeviceInfo(context);
        if (mDeviceInfo != null) {
            commonParams.put("deviceId", mDeviceInfo.getDeviceId());
        } else {
            // 没有设备信息时使用CoreInfoManager中的deviceId
            commonParams.put("deviceId", CoreInfoManager.getInstance().getDeviceId());
        }

        // Without AppInfo, neither appId nor any jumpNot key is added, so those fields are absent
        // from the request.
        if (mAppInfo != null) {
            commonParams.put("appId", mAppInfo.getAppClientId());
            for (String key : jumpNot) {
                if (key.equals("bundleId")) {
                    String packageName = mAppInfo.getPackageName();
                    commonParams.put(key, packageName);
                } else if (key.equals("sdkVersion")) {
                    commonParams.put(key, "3.10.0");
                } else if (key.equals("osVersion")) {
                    // Null when DeviceInfo is missing. buildQuery later leaves out null or empty
                    // values.
                    String osVersion = mDeviceInfo == null ? null : mDeviceInfo.getSysVersion();
                    commonParams.put(key, osVersion);
                } else if (key.equals("userId")) {
                    // The key is added only for a non-empty user id; otherwise it stays out of the
                    // map.
                    String userId = CoreInfoManager.getInstance().getUserId(context);
                    if (!TextUtils.isEmpty(userId)) {
                        //设置userId
                        commonParams.put(key, userId);
                    }
                } else {
                    // Unknown placeholder keys come back as null, and buildQuery skips them when
                    // encoding.
                    commonParams.put(key, null);
                }

            }
        }
        // Added unconditionally, so the map handed to signing is never empty.
        commonParams.put("timestamp", Long.toString(System.currentTimeMillis()));
        return commonParams;
    }

    /**
     * POST request in which isAppKeySign switches signing from the client secret to an app key
     * obtained from CoreInfoManager.
     */
    protected <T> void sendSignedRequest(String url,
                                         HashMap<String, String> reqHeader,
                                         HashMap<String, String> reqBody,
                                         boolean isAppKeySign,
                                         ResultCallback<T> callback,
                                         Class<T> clazz) {
        sendPreparedRequest(url, reqHeader, reqBody, callback, false, isAppKeySign, clazz, null);
    }

    /**
     * 用AppClientSecret签名后以GET方式发送请求
     */
    protected <T> void sendSimpleRequest(String url,
                                         HashMap<String, String> reqHeader,
                                         HashMap<String, String> reqBody,
                                         ResultCallback<T> callback,
                                         Class<T> clazz) {

        // Runs the same strip, merge and sign steps as sendPreparedRequest, then sends the request
        // as a GET on the shared pool. It always signs with the client secret.
        HashMap<String, String> queryPram = newParams(); //URL 参数
        List<String> jumpNot = new ArrayList<>();
        // Null values are collected first and removed afterwards, because removing them inside the
        // entrySet loop would break the iteration. The caller's map loses these entries.
        if (reqBody != null) {
            for (Map.Entry<String, String> entry : reqBody.entrySet()) {
                if (entry.getValue() == null)
                    jumpNot.add(entry.getKey());
            }
            for (String key : jumpNot) {
                reqBody.remove(key);
            }
        }

        HashMap<String, String> basicParams = buildCommonParams(jumpNot);
        if (basicParams == null) {
            callback.onFailure(new StandardBaseResult<T>(1));
            return;
        }

        if (reqHeader != null) {
            queryPram.putAll(reqHeader);
        }
        // Caller values are merged over the common parameters, so a non-null body entry with the
        // same key overrides them.
        if (reqBody != null) {
            basicParams.putAll(reqBody);
        }
        // sign
        String md5sign = signParams(basicParams);
        basicParams.put("sign", md5sign);
        Log2.logFormat("Http GET Request: url[%s] requestParams[%s] ", url, String.valueOf(reqBody));
        final String finalUrl = url;
        final HashMap<String, String> finalQueryPram = reqHeader;
        final HashMap<String, String> finalRequestBody = reqBody;
        final Map<String, String> finalBasicParams = basicParams;
        final Class<T> finalClazz = clazz;
        // With no custom parser, parseResult converts the payload into clazz with JsonUtils.
        final ResultParser<T> processor = null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log2.logFormat("Http Request: url[%s] requestParams[%s]",
                            finalUrl, String.valueOf(finalRequestBody));

                    // Blocking network call on a pool thread. basicParams are the request
                    // parameters, and reqHeader supplies the query parameters.
                    String response = requestGet(finalUrl, finalQueryPram,
                            finalBasicParams, false);
                    Log2.logFormat("Http Response: JSON - [%s] url[%s] requestParams[%s] ", response,
                            finalUrl, String.valueOf(finalRequestBody));

                    // An empty or null response is reported as code -1.
                    if (TextUtils.isEmpty(response)) {
                        deliverResult(callback, new StandardBaseResult<T>(-1));
                        return;
                    }

                    StandardBaseResult<T> standardBaseResult = parseResult(response, finalClazz, processor);
                    if (null != standardBaseResult) {
                        deliverResult(callback, standardBaseResult);
                    } else {
                        // A null parse result is delivered as a default StandardBaseResult, whose
                        // code then decides success in deliverResult.
                        deliverResult(callback, new StandardBaseResult<T>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log2.log("sendStandardPostRequest " + e.getMessage());
                    // Any exception, including a failed parse, becomes a -1 result, so the
                    // callback is still called once.
                    deliverResult(callback, new StandardBaseResult<T>(-1));
                }
            }
        });
    }

    /**
     * Order matters here. First null placeholders are stripped and filled through
     * buildCommonParams. Then the caller's values are merged over them, and the signature is
     * computed. sign is added last so it is not part of its own input.
     */
    protected <T> void sendPreparedRequest(String url,
                                           HashMap<String, String> reqHeader,
                                           HashMap<String, String> reqBody,
                                           ResultCallback<T> callback,
                                           boolean shouldReplaceHostName,
                                           boolean isAppKeySign,
                                           Class<T> clazz,
                                           ResultParser<T> processor) {
        // URL 参数
        HashMap<String, String> queryPram = newParams();

        // Same placeholder handling as in sendSimpleRequest. Collecting the keys before removing
        // them avoids modifying the map while iterating it, and the caller's map is changed.
        List<String> jumpNot = new ArrayList<>();
        if (reqBody != null) {
            for (Map.Entry<String, String> entry : reqBody.entrySet()) {
                if (entry.getValue() == null)
                    jumpNot.add(entry.getKey());
            }
            for (String key : jumpNot) {
                reqBody.remove(key);
            }
        }

        HashMap<String, String> basicParams = buildCommonParams(jumpNot);
        if (basicParams == null) {
            callback.onFailure(new StandardBaseResult<T>(1));
            return;
        }

        if (reqHeader != null) {
            queryPram.putAll(reqHeader);
        }
        if (reqBody != null) {
            basicParams.putAll(reqBody);
        }
        // sign, 是否用appKey签名
        String md5sign;
        // buildSign uses the key from getOneAppKey. If that key is empty, it falls back to the
        // client secret.
        if (isAppKeySign) {
            String appKey = CoreInfoManager.getInstance().getOneAppKey();
            md5sign = buildSign(basicParams, appKey);
        } else {
            md5sign = signParams(basicParams);
        }
        basicParams.put("sign", md5sign);

        // Sends every request on this path as a POST. The method returns before the response
        // arrives.
        dispatchRequest(url, queryPram, basicParams, shouldReplaceHostName, clazz, callback, processor);

    }

    /**
     * Copies the arguments into finals for the anonymous Runnable, then posts on the shared pool.
     * shouldReplaceHostName is passed on and decides whether useHttps is called.
     */
    private <T> void dispatchRequest(String url,
                                     HashMap<String, String> queryPram,
                                     Map<String, String> requestParam,
                                     boolean shouldReplaceHostName,
                                     Class<T> clazz,
                                     ResultCallback<T> callback,
                                     ResultParser<T> processor) {
        final String finalUrl = url;
        final HashMap<String, String> finalQueryPram = queryPram;
        final Map<String, String> finalBasicParams = requestParam;
        final boolean finalIsUseHttps = shouldReplaceHostName;
        final Class<T> finalClazz = clazz;
        final ResultParser<T> finalProcessor = processor;
        final ResultCallback<T> finalCallback = callback;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log2.logFormat("Http Request: url[%s] requestParams[%s] isUseHttps[%s]",
                            finalUrl, finalBasicParams.toString(),
                            String.valueOf(finalIsUseHttps));

                    // Blocks this pool thread until HttpConnector returns.
                    String response = requestPost(finalUrl, finalQueryPram, finalBasicParams, finalIsUseHttps);
                    Log2.logFormat("Http Response: JSON - [%s] url[%s] requestParams[%s] isUseHttps[%s]",
                            response, finalUrl, finalBasicParams.toString(), finalIsUseHttps);

                    // An empty response maps to code -1, the same code used for exceptions and
                    // missing connectivity.
                    if (TextUtils.isEmpty(response)) {
                        deliverResult(finalCallback, new StandardBaseResult<T>(-1));
                        return;
                    }

                    StandardBaseResult<T> standardBaseResult = parseResult(response, finalClazz, finalProcessor);
                    if (null != standardBaseResult) {
                        deliverResult(finalCallback, standardBaseResult);
                    } else {
                        deliverResult(finalCallback, new StandardBaseResult<T>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log2.log("sendStandardPostRequest " + e.getMessage());
                    // Turns any failure into one -1 delivery, so callers always get exactly one
                    // callback.
                    deliverResult(finalCallback, new StandardBaseResult<T>(-1));
                }
            }
        });
    }

    /**
     * 处理网络请求返回数据
     */
    private <T> void deliverResult(final ResultCallback<T> callback, final StandardBaseResult<T> result) {

        // A null callback discards the result, although the request was still sent.
        if (callback == null) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Connectivity is checked at delivery time, not at send time. A response that
                // arrived just before the network dropped is still reported through onFailure with
                // code -1.
                if (!NetworkMonitor.getInstance().isNetworkAvailable(context)) {
                    callback.onFailure(new StandardBaseResult<T>(-1));
                    return;
                }
                // Only code 0 counts as success.
                if (result.getCode() != 0) {
                    callback.onFailure(result);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }


    /**
     * Parses the raw response into a StandardBaseResult. If clazz is not String, the code is 0 and
     * the result is non-null, the result is read as a String and converted, by processor when one
     * is given or by JsonUtils into clazz. Code and message are copied in that case. Otherwise the
     * first parse is returned unchanged.
     */
    private <T> StandardBaseResult<T> parseResult(String response, Class<T> clazz, ResultParser<T> processor) throws Exception {

        StandardBaseResult<T> gsonResult = new StandardBaseResult<>(response);

        if (!clazz.equals(String.class) && gsonResult.getCode() == 0 && gsonResult.getResult() != null) {

            // A result that is not a String here raises ClassCastException, which the calling
            // Runnable turns into a -1 result.
            String base64Str = (String) gsonResult.getResult();

            StandardBaseResult<T> standardBaseResult = new StandardBaseResult<>();
            standardBaseResult.setCode(gsonResult.getCode());
            standardBaseResult.setMessage(gsonResult.getMessage());

            if (processor != null) {
                standardBaseResult.setResult(processor.parse(base64Str));
            } else {
                standardBaseResult.setResult(JsonUtils.fromJson(base64Str, clazz));
            }

            return standardBaseResult;
        }
        return gsonResult;
    }

    /**
     * POST request with 60000 for both timeouts, UTF-8 encoding and request method code 1.
     */
    private String requestPost(String url, HashMap<String, String> queryParam, Map<String, String> requestParams,
                               boolean shouldReplaceHostName) {
        return executeRequest(url, queryParam, requestParams,
                60000,
                60000, "UTF-8",
                (short) 1, shouldReplaceHostName);
    }

    private String executeRequest(String url, HashMap<String, String> queryParam, Map<String, String> requestParams,
                                  int connTimeout, int readTimeout, String charset, short requestMethod,
                                  boolean shouldReplaceHostName) {
        HttpRequest httpRequest = new HttpRequest(context, url, requestMethod, requestParams);
        // A true value only calls useHttps on the request; the URL string is passed unchanged.
        if (shouldReplaceHostName) {
            httpRequest.useHttps();
        }

        if (queryParam != null && !queryParam.isEmpty()) {
            httpRequest.setQueryParams(queryParam);
        }

        // Parameters are encoded through buildQuery with the given charset. An encoding failure
        // yields an empty string.
        httpRequest.setParamsEncoder(new HttpRequest.ParamsEncoder() {
            @Override
            public String encode(Map<String, String> params) {
                try {
                    return buildQuery(params, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return "";
            }
        });

        // A negative timeout leaves HttpRequest's own default in place.
        if (connTimeout > -1) {
            httpRequest.setConnectTimeout(connTimeout);
        }

        if (readTimeout > -1) {
            httpRequest.setReadTimeout(readTimeout);
        }

        // Synchronous call, which is why every send method runs it on executor.
        return httpClient.execute(httpRequest);
    }

    /**
     * Null params give null. Entries with null or empty values are skipped, and values are
     * URL-encoded. For example, {a="x y", b=""} becomes "a=x+y". Key order follows the map's
     * iteration order.
     */
    private String buildQuery(Map<String, String> params, String charset) throws UnsupportedEncodingException {
        if (params == null) {
            return null;
        }

        StringBuilder paramStringBuilder = new StringBuilder();

        // A null or empty charset falls back to UTF-8.
        if (StringUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }

        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!StringUtils.isEmpty(value)) {
                paramStringBuilder.append(key);
                paramStringBuilder.append("=");
                paramStringBuilder.append(URLEncoder.encode(value, charset));
                paramStringBuilder.append("&");
            }
        }

        // Drops the trailing & left by the last pair. When nothing was written, the result is an
        // empty string.
        if (paramStringBuilder.length() > 1) {
            paramStringBuilder.deleteCharAt(paramStringBuilder.length() - 1);
        }

        return paramStringBuilder.toString();
    }

    /**
     * Signs with the app's client secret through SignUtils, or with an empty key when there is no
     * AppInfo.
     */
    private String signParams(Map<String, String> paramValues) {
        AppInfo mAppInfo = ClientInfoManager.getInstance().getAppInfo(context);
        String key = "";
        if (mAppInfo != null) {
            key = mAppInfo.getAppClientSecret();
        }

        return SignUtils.sign(key, paramValues);
    }

    /**
     * 从Key中取出4段拼接起来
     *
     * @param key 原始key
     * @return 4部分拼接起来的key
     */
    private static String extractKey(String key) {
        // Takes characters 2–4, 10–15, 18–19 and 14–18, in that order. A 20-character key
        // therefore yields 3+6+2+5 = 16 characters, with positions 14 and 15 appearing twice. A
        // non-empty key shorter than 20 characters makes substring throw
        // StringIndexOutOfBoundsException. A null or empty key gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(key)) {
            sb.append(key.substring(2, 5));
            sb.append(key.substring(10, 16));
            sb.append(key.substring(18, 20));
            sb.append(key.substring(14, 19));
        }
        return sb.toString();
    }

    /**
     * Rejects a null context and keeps only the application context, so the client does not hold
     * on to an Activity.
     */
    BaseHttpClient(Context context) {
        Objects.requireNonNull(context);
        this.context = context.getApplicationContext();
        httpClient = new HttpConnector();
    }
}
