/*
 * Shared base of upload and download tasks. The fields context, callback, requestParam, ruleKey
 * and folderKey must be set before its methods run. loadRuleConfig, on a worker thread, reads
 * RuleCache and only on a miss posts a signed request to the COS server and stores the answer. On
 * a 401 or 403, handleAuthError refreshes credentials once through CosServiceHelper and calls
 * doUpload again, which subclasses override; the base doUpload does nothing.
 */
package com.wellevia.cos.upload;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.one.networksdk.ApiServiceManager;
import com.one.networksdk.utils.Logger;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.BaseRequestParam;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.cos.core.CosServiceHelper;
import com.wellevia.cos.core.ParamUtils;
import com.wellevia.cos.core.RuleCache;
import com.wellevia.cos.net.service.CosApiService;
import com.wellevia.cos.util.CosUtils;

import java.util.HashMap;
import java.util.Map;

import bolts.Task;

/**
 * What uploads and downloads share: the rule of their key (ruleKey for uploads, folderKey for downloads) and a
 * second try with new credentials when the store refuses the old ones.
 */
public abstract class BaseTask<T, P extends BaseRequestParam> {
    Context context;
    CosTaskCallBack<T> callback;
    P requestParam;
    String ruleKey;
    String folderKey;
    /**
     * Set on the first retry and never cleared, so one task object gets at most one refresh
     * however many refusals follow.
     */
    private boolean authRetried;

    void setRequestParam(P requestParam) {
        this.requestParam = requestParam;
    }

    void doUpload(P requestParam) {
    }

    @WorkerThread
    RuleConfig loadRuleConfig(boolean isDownload) {
        // CosUtils.buildFolderKey returns the same string as getRuleKey for the same api type and
        // folder, so a download can reuse a rule that an upload stored.
        RuleConfig rule = RuleCache.getInstance().getRule(isDownload ? folderKey : ruleKey);
        return rule != null ? rule : loadRemoteRule(isDownload);
    }

    /**
     * Blocks for the COS server's rule and keeps it; null when the server gives none.
     */
    @WorkerThread
    RuleConfig loadRemoteRule(boolean isDownload) {
        Map<String, String> params = new HashMap<>();
        params.put("businessType", requestParam.getBusinessFolder());
        params.put("objectType", CosUtils.getObjectType(requestParam.getApiType()));
        // Signing comes last so that businessType and objectType are part of the signed text.
        ParamUtils.addSignParams(params, requestParam.getAppId(), requestParam.getAppKey());
        try {
            BaseHttpResponse<RuleConfig> body = ApiServiceManager.getInstance().obtainService(CosApiService.class)
                    .getRule(CosUtils.getServerUrl(RuleCache.getInstance().getRuleConfig().getServerEnv()), params)
                    .execute().body();
            // Only code 0 with a result counts. Any other code, a missing body or a thrown
            // exception is logged and gives null, and nothing is cached, so the next call asks the
            // server again.
            if (body != null && body.getCode() == 0 && body.getResult() != null) {
                RuleCache.getInstance().putRule(isDownload ? folderKey : ruleKey, body.getResult());
                return body.getResult();
            }
            Logger.e("--btask--", "loadRemoteRule " + (body == null ? "no body" : body.getCode() + ":" + body.getMessage()));
        } catch (Exception e) {
            Logger.e("--btask--", "loadRemoteRule " + e);
        }
        return null;
    }

    /**
     * A refusal (401 or 403) of credentials that were not presigned gets one second try: new credentials, then
     * doUpload. Returns whether it took the error over.
     */
    boolean handleAuthError(com.wellevia.cos.xml.b.b exception, String uid, String token, String folder,
                            boolean preSigned, int apiType, boolean imageChecked) {
        // Returns false and leaves the error with the caller for presigned requests, after the one
        // retry, and when e() is neither 401 nor 403.
        if (preSigned || authRetried || (exception.e() != 401 && exception.e() != 403)) {
            return false;
        }
        authRetried = true;
        final String key = CosUtils.getConfigKey(apiType, folder, uid);
        // The refresh and the handling of its result run on two different executors. A null config
        // from refreshTmpSecret becomes false, which reports the original error through
        // callback.onFail instead of retrying.
        Task.call(() -> CosServiceHelper.refreshTmpSecret(key, requestParam) != null, com.wellevia.qcloud.a.e.d.b)
                .continueWith(task -> {
                    if (Boolean.TRUE.equals(task.getResult())) {
                        doUpload(requestParam);
                    } else {
                        callback.onFail(exception.e(), exception.getMessage());
                    }
                    return null;
                }, com.wellevia.qcloud.a.e.d.a);
        return true;
    }
}
