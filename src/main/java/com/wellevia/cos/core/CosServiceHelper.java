/*
 * Static helpers around credentials. isInitCosService decides whether the config kept in
 * ConfigManager can still serve an upload, and refreshTmpSecret fetches and stores new
 * credentials. isResponseValid screens Retrofit responses and reports failures to a CosCallback.
 */
package com.wellevia.cos.core;

import android.text.TextUtils;

import com.one.networksdk.ApiServiceManager;
import com.one.networksdk.utils.Logger;
import com.wellevia.cos.api.CosCallback;
import com.wellevia.cos.api.request.BaseRequestParam;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.ConfigManager;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.net.service.CosApiService;
import com.wellevia.cos.util.CosUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class CosServiceHelper {

    /**
     * Whether the credentials kept for this upload can still be used: a presigned config always can; temporary
     * credentials while they have 120 seconds, plus a second a MB of the file, to run.
     */
    public static boolean isInitCosService(String uid, int apiType, String folder, String availableKey,
                                           boolean preSigned, long fileSizeMb) {
        // A key supplied by the caller wins. Otherwise the key is built from type, folder and uid,
        // the same way ConfigManager entries are named.
        String key = availableKey != null ? availableKey : CosUtils.getConfigKey(apiType, folder, uid);
        CosConfig config = ConfigManager.getInstance().getConfig(key);
        // Without a config the answer is false. A presigned config gives true with no time check.
        if (config == null || preSigned) {
            return config != null;
        }
        long now = com.wellevia.qcloud.a.c.d.a();
        // Example: with startTime 100, expiredTime 1000 and fileSizeMb 30, the value read above
        // must be at least 100 and below 850. With fileSizeMb 0, only the 120 margin remains.
        return now >= config.getStartTime() && now < config.getExpiredTime() - 120 - fileSizeMb;
    }

    /**
     * An HTTP error or an empty body is reported as 7002 "httpCode:httpMessage".
     */
    public static boolean isResponseValid(Response<? extends BaseHttpResponse<?>> response, CosCallback<?> callback) {
        if (response != null && response.isSuccessful() && response.body() != null) {
            return true;
        }
        // A successful status with a null body also fails here. A null response is reported as no
        // response.
        callback.onFail(7002, "WP_COS: " + (response == null ? "no response" : response.code() + ":" + response.message()));
        return false;
    }

    /**
     * Blocks for new temporary credentials for the param's user and folder and keeps them under key, in place
     * of the old ones and their uploader; null when the server gives none.
     */
    public static CosConfig refreshTmpSecret(String key, BaseRequestParam param) {
        AppConfig environment = RuleCache.getInstance().getEnvironment();
        Map<String, String> params = new HashMap<>();
        // uid and token are added only when non-empty and go through CosUtils.encode, while the
        // other values are sent as they are.
        if (!TextUtils.isEmpty(param.getUid())) {
            params.put("uid", CosUtils.encode(param.getUid()));
        }
        if (!TextUtils.isEmpty(param.getToken())) {
            params.put("token", CosUtils.encode(param.getToken()));
        }
        params.put("businessType", param.getBusinessFolder());
        params.put("objectType", CosUtils.getObjectType(param.getApiType()));
        params.put("mediaId", environment.getMediaId());
        params.put("channelId", environment.getChannelId());
        ParamUtils.addSignParams(params, param.getAppId(), param.getAppKey());
        try {
            // execute() runs the Retrofit call synchronously, so this method blocks its thread and
            // must not run on Android's main thread.
            BaseHttpResponse<CosConfig> body = ApiServiceManager.getInstance().obtainService(CosApiService.class)
                    .getTmpSecret(CosUtils.buildSecretUrl(environment.getBaseUrl()), params).execute().body();
            if (body != null && body.getCode() == 0 && body.getResult() != null) {
                // Dropping the cached uploader makes the next getUploader build one from the
                // credentials saved on the next line.
                CosClientManager.getInstance().removeUploader(key);
                ConfigManager.getInstance().saveConfig(key, body.getResult());
                return body.getResult();
            }
            Logger.e("--cshelper--", "refreshTmpSecret " + (body == null ? "no body" : body.getCode() + ":" + body.getMessage()));
        } catch (Exception e) {
            Logger.e("--cshelper--", "refreshTmpSecret " + e);
        }
        // Any failure, whether a bad code, a missing result or an exception, is logged and yields
        // null, and the old config stays in place.
        return null;
    }
}
