/*
 * Downloads a stored file and either hands its bytes to the callback or saves it to a given path,
 * decoding the content when the response carries an x-cos-meta-encode header. prepareAndDownload
 * registers the task and calls loadRuleConfig, which finds a RuleConfig in RuleCache or loads one
 * remotely on a background Bolts task, then builds the URL and calls download. download and
 * downloadByUrl choose between a HEAD probe, a signing step that adds COSuniqueID or COSuniqueAuth
 * query parameters, and a plain fetch; all of these end in startDownload, which runs the GET
 * through Retrofit and hands the body work to Bolts tasks. TaskRegistry, keyed by the request's
 * unique identifier, is the shared state: entries are registered before network work,
 * checkCancelled consults it between steps, and many end paths remove the entry. When rule mode is
 * "1", a failed GET falls back to a spam or default picture by calling downloadByUrl again with
 * the rule flag off.
 */
package com.wellevia.cos.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.one.networksdk.ApiServiceManager;
import com.one.networksdk.progress.ProgressListener;
import com.one.networksdk.utils.Logger;
import bolts.Continuation;
import bolts.Task;
import com.wellevia.cos.api.CosCallback;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.ConfigManager;
import com.wellevia.cos.config.ConfigStore;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.cos.core.FileWriter2;
import com.wellevia.cos.core.RuleCache;
import com.wellevia.cos.core.TaskRegistry;
import com.wellevia.cos.net.service.CosDynamicApiService;
import com.wellevia.cos.net.service.CosGetHeadService;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.IdGenerator;
import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * 下载图片
 *
 * 耗时操作都放在了异步线程执行回调
 */
public class CosDownloader<T> extends BaseTask<T, DownloadRequestParam> {

    public static Boolean FALSE_BOOL = false;
    /**
     * Outcome codes of the config task in resolveAndDownload: 0 means no config could be loaded, 1
     * means one was fetched, 2 means a valid one was already cached; the continuation goes on only
     * for 1 or 2.
     */
    private static final Long RESULT_FAILED = 0L;
    private static final Long RESULT_FETCHED = 1L; // 网络请求标记
    private static final Long RESULT_CACHED = 2L; // 缓存标记

    /**
     * Built from the same context and callback; it decodes encoded bodies and files, loads configs
     * for resolveAndDownload, and is reset at the start of each download.
     */
    final Decoder2<T> decoder;
    // 处理流
    private final FileWriter2 fileWriter;
    /**
     * Written inside the background task of loadRuleConfig and read later by its continuation and
     * by the picture resolvers; it stays null until a rule is loaded, so the resolvers check for
     * null first.
     */
    RuleConfig rule;    // 下载配置（from规则、本地config）
    /**
     * Set only by the second constructor; when non-empty, download takes the HEAD or signing
     * route, and fetchHeadAndDownload appends it to the URL with or without a leading "?".
     */
    private String cutRule;

    // 下载
    public CosDownloader(@NonNull Context context, @NonNull CosTaskCallBack<T> callBack) {
        // requestParam is not set here, so prepareAndDownload must run before any method that
        // reads it.
        this.callback = callBack;
        this.context = context;
        this.decoder = new Decoder2<>(context, callBack);
        this.fileWriter = new FileWriter2();
    }

    /**
     * 合规图片
     */
    final String resolveSpamPicture() {
        // Precedence is the request's own spam picture, then the loaded rule's, then an empty
        // string, which the 403 branch of startDownload reads as no fallback and reports the HTTP
        // failure instead.
        Logger.d("downloadByParam getSpamPicture = " + requestParam.getSpamPicture());
        if (!TextUtils.isEmpty(requestParam.getSpamPicture())) {
            return requestParam.getSpamPicture();
        }
        if (rule != null && !TextUtils.isEmpty(rule.getSpamPicture())) {
            return rule.getSpamPicture();
        }
        return "";
    }

    /**
     * 下载文件
     */
    public CosDownloader(@NonNull Context context, @NonNull DownloadRequestParam requestParam, @NonNull CosTaskCallBack<T> callBack, @Nullable String cutRule) {
        // Unlike the first constructor, this keeps requestParam and cutRule, so download can be
        // called directly without prepareAndDownload.
        this.requestParam = requestParam;
        this.callback = callBack;
        this.context = context;
        this.cutRule = cutRule;

        this.decoder = new Decoder2<>(context, callBack);
        this.fileWriter = new FileWriter2();
    }

    @Override
    void setRequestParam(DownloadRequestParam requestParam) {
    }

    // 开始下载
    final void startDownload(String downloadUrl, @Nullable final String savePath, final boolean isHandleRule) {
        // Forwards each pair of current and total byte counts to the callback unchanged.
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                callback.onProgress(currentBytes, totalBytes);
            }
        };

        // The Call is created before the cancel check; if the task was cancelled, checkCancelled
        // has already reported 7010, so the call is dropped without being enqueued.
        Call<ResponseBody> call = ApiServiceManager.getInstance().obtainService(CosDynamicApiService.class).downLoadByUrl(downloadUrl, progressListener);
        if (checkCancelled()) {
            return;
        }

        // 登记执行中的任务
        TaskRegistry.getInstance().register(requestParam.getUniqueIdentifier(), call);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 移除任务
                TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());

                // A canceled Call is reported with 7010, the same code checkCancelled uses; every
                // other transport failure is 7005 with the throwable's message, or a fixed
                // net-error text when it is null.
                if (call != null && call.isCanceled()) {
                    Logger.d("--DownloadImp--", "onFailure cancel.");
                    callback.onFail(7010, "cancel this task.");
                }else{
                    callback.onFail(7005, "WP_COS: " + (t == null ? "WP_COS: Net Error" : t.getMessage()));
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // 判断是否已经取消下载
                if (checkCancelled()) {
                    return;
                }

                // Three outcomes: 200 goes on to decode or save the body; other codes with the
                // third argument true and rule mode "1" try a fallback picture; everything else
                // reports the HTTP code and message as is.
                int statusCode = response.code();
                Logger.d("downloadByParam statusCode = " + statusCode + ", isHandleRule = " + isHandleRule + ", requestParam.getApiType() = " + requestParam.getApiType());
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // 判断返回数据是否经过加密
                    Headers responseHeaders = response.headers();
                    final String encodeRule;
                    // The header value is Base64 text; its decoded bytes become encodeRule, which
                    // the decoder uses to undo the encoding. With no header, encodeRule is null
                    // and the body is taken as plain. new String(b) uses the platform default
                    // charset.
                    if (responseHeaders != null && responseHeaders.names().contains("x-cos-meta-encode")) {
                        String headerValue = responseHeaders.get("x-cos-meta-encode");
                        Logger.d("downloadByParam headerValue = " + headerValue);
                        byte[] b = Base64.decode(headerValue, Base64.DEFAULT);
                        encodeRule = new String(b);
                    } else {
                        encodeRule = null;
                    }

                    // 判断返回数据是否需要保存到本地
                    Task task;
                    Continuation continuation;
                    // An empty or null savePath means the result is returned in memory as bytes;
                    // otherwise the body is written to savePath and the callback receives that
                    // path.
                    if (TextUtils.isEmpty(savePath)) {
                        task = Task.call(new Callable<Object>() {
                            @Override
                            public Object call() throws IOException {
                                ResponseBody result = response.body();
                                // For a plain body the whole stream is read into memory; a null
                                // body throws IOException, which faults the task and reaches the
                                // continuation as 7005 with the message "WP_COS: result == null".
                                if (TextUtils.isEmpty(encodeRule)) {
                                    if (result == null) {
                                        throw new IOException("result == null");
                                    }

                                    byte[] bytes = result.bytes();
                                    Logger.d("--DownloadImp--", "bytes.length = " + bytes.length);
                                    return bytes;
                                } else {
                                    return decoder.decode(encodeRule, result);
                                }
                            }
                        }, com.wellevia.qcloud.a.e.c.a);

                        continuation = new Continuation<Object, Object>() {
                            @Override
                            public Object then(Task<Object> task) {
                                // 移除任务
                                TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());

                                // The registry entry is removed before any callback. A fault whose
                                // message is exactly "WP_COS: empty_cos_config" goes to
                                // onConfigMissing, which reports that message without a second
                                // prefix; any other error message such as "timeout" is reported as
                                // 7005 "WP_COS: timeout".
                                if (task != null && !task.isFaulted()) {
                                    ((CosCallback) callback).onSuccess(task.getResult());
                                } else {
                                    if (task != null && task.getError() != null) {
                                        Logger.e("--DownloadImp--", task.getError().getMessage());

                                    }
                                    if (task != null && task.getError() != null && "WP_COS: empty_cos_config".equals(task.getError().getMessage())) {
                                        onConfigMissing();
                                    } else {
                                        if (task != null) {
                                            Logger.d("--DownloadImp--", "task != null task.getError == null");
                                            callback.onFail(7005, "WP_COS: " + (task.getError() == null ? "WP_COS: Net Error" : task.getError().getMessage()));
                                        } else {
                                            callback.onFail(7005, "WP_COS: " + "WP_COS: Net Error");
                                        }

                                    }
                                }
                                return null;
                            }
                        };
                    } else {
                        // saveBody returns true or throws, so the success test in the continuation
                        // below depends on whether an IOException was raised while writing.
                        task = Task.call(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws IOException {
                                return saveBody(response.body(), savePath, encodeRule);
                            }
                        }, com.wellevia.qcloud.a.e.c.a);

                        continuation = new Continuation<Boolean, Object>() {
                            @Override
                            public Object then(Task<Boolean> task) {
                                // 移除任务
                                TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());

                                // Success passes savePath itself, not the bytes, to onSuccess;
                                // failures use the same mapping as the in-memory branch.
                                if (task != null && task.getResult() != null && task.getResult()) {
                                    ((CosCallback<String>) callback).onSuccess(savePath);

                                } else {
                                    if (task != null && task.getError() != null) {
                                        Logger.e("--DownloadImp--", task.getError().getMessage());
                                    }
                                    if (task != null && task.getError() != null && "WP_COS: empty_cos_config".equals(task.getError().getMessage())) {
                                        Logger.d("--DownloadImp--", "doNothing()");
                                        onConfigMissing();
                                    } else {
                                        if (task != null) {
                                            Logger.d("--DownloadImp--", "task != null task.getError == null");
                                            callback.onFail(7005, "WP_COS: " + (task.getError() == null ? "WP_COS: Net Error" : task.getError().getMessage()));
                                        } else {
                                            callback.onFail(7005, "WP_COS: " + "WP_COS: Net Error");
                                        }

                                    }
                                }
                                return null;
                            }
                        };
                    }
                    // Callbacks fire from this continuation only after the body work has finished,
                    // whether it succeeded or faulted.
                    task.continueWith(continuation, com.wellevia.qcloud.a.e.d.a);
                } else if (isHandleRule && CosUtils.getRuleMode(requestParam.getApiType()).equals("1")) {
                    // 处理特定processType模式下
                    if (statusCode == 403) {
                        // 如果返回403则展示合规图
                        String spamPicture = resolveSpamPicture();
                        Logger.d("downloadByParam spamPicture = " + spamPicture);
                        if (!TextUtils.isEmpty(spamPicture)) {
                            Logger.e("--DownloadImp--", "下载合规处理");
                            downloadByUrl(spamPicture, savePath, false);
                        } else {
                            callback.onFail(statusCode, response.message());
                        }
                    } else {
                        String defaultPicture = resolveDefaultPicture();
                        Logger.d("downloadByParam defaultPicture = " + defaultPicture);
                        if (!TextUtils.isEmpty(defaultPicture)) {
                            Logger.e("--DownloadImp--", "下载失败处理");
                            downloadByUrl(defaultPicture, savePath, false);
                        } else {
                            // When no default picture exists, the registry entry is removed before
                            // reporting the HTTP failure.
                            TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());
                            callback.onFail(statusCode, response.message());
                        }
                    }
                } else {
                    callback.onFail(statusCode, response.message());
                }
            }
        });
    }

    private boolean isPublicBucket(){
        // True only when requestParam is set and its bucket ACL equals 1; this value decides
        // whether download and downloadByUrl add signing query parameters.
        if (null != requestParam && ((DownloadRequestParam)requestParam).getBucketAcl() == 1) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 默认图
     */
    final String resolveDefaultPicture() {
        // Same precedence as resolveSpamPicture: the request's default picture, then the rule's,
        // then an empty string meaning no fallback.
        if (!TextUtils.isEmpty(requestParam.getDefaultPicture())) {
            return requestParam.getDefaultPicture();
        }
        if (rule != null && !TextUtils.isEmpty(rule.getDefaultPicture())) {
            return rule.getDefaultPicture();
        }
        return "";
    }

    // 准备下载
    public void prepareAndDownload(DownloadRequestParam requestParam, @Nullable String savePath) {
        this.requestParam = requestParam;
        // folderKey, built from the API type and business folder, is the key loadRuleConfig uses
        // to look up the rule in RuleCache.
        this.folderKey = CosUtils.buildFolderKey(this.requestParam.getApiType(), this.requestParam.getBusinessFolder());

        // 标记为执行
        TaskRegistry.getInstance().register(this.requestParam.getUniqueIdentifier());

        // The identifier is registered before the rule load, so a cancel made during loading is
        // seen by checkCancelled in the continuation.
        loadRuleConfig(savePath);
    }


    /**
     * 加载下载规则配置，网络请求在线程执行
     *
     * @param savePath 保存文件绝对路径，若为空则将返回inputStream的对应byte数组
     */
    private void loadRuleConfig(final String savePath) {
        // Runs on a background executor: a cached rule wins, otherwise loadRemoteRule(true) is
        // tried, and the Boolean result reports whether rule ended up non-null.
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 优先使用内存缓存，没有则加载，加载失败时返回false
                rule = RuleCache.getInstance().getRule(folderKey);
                if (rule == null) {
                    rule = loadRemoteRule(true);
                    boolean ruleResult = rule != null;
                    return ruleResult;
                } else {
                    return true;
                }
            }
        }, com.wellevia.qcloud.a.e.d.b).continueWith(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) {
                // An exception during loading removes the registry entry and reports 7005 with the
                // exception's toString text.
                if (task.isFaulted()) {
                    TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());
                    callback.onFail(7005,"WP_COS: " + task.getError().toString());
                    return null;
                }

                if (task.getResult()) {
                    String downloadUrl = CosUtils.joinPath(new String[]{"https://"+rule.getCndHost(), requestParam.getCosPath(), requestParam.getUniFileName()});
                    if(!TextUtils.isEmpty(requestParam.getCutRule())){
                        downloadUrl = downloadUrl + "?" + ((DownloadRequestParam)requestParam).getCutRule();
                    }else if(!TextUtils.isEmpty(rule.getCutRule())){
                        downloadUrl = downloadUrl + "?" +  rule.getCutRule();
                    }

                    Logger.d("downloadByParam convert accessUrl = " + downloadUrl);
                    // 判断是否已经取消下载
                    if (checkCancelled()) {
                        return null;
                    }
                    download(downloadUrl, savePath);
                } else {
                    TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());
                    callback.onFail(7005,"WP_COS: " + task.getError());
                    Logger.d("--DownloadImp--", "requestTmpSecret return false!");
                }
                return null;
            }
        }, com.wellevia.qcloud.a.e.d.a);
    }

    // 获取TOKEN签名
    private void resolveAndDownload(final String downloadUrl, final Step step, final int mode) {
        try {
            // Parsing the URL checks that it is well formed and exposes the query; a
            // MalformedURLException removes the entry and reports 7005.
            URL url = new URL(downloadUrl);
            String query = url.getQuery();
            if (query == null || !query.contains("COSuniqueID")) {
                final String uniqueKey = CosUtils.buildUniqueKey(requestParam.getApiType(), requestParam.getBusinessFolder(), requestParam.getUid());
                String newUrl;
                if (downloadUrl.contains("?")) {
                    newUrl = downloadUrl + "&COSuniqueID=" + uniqueKey;
                } else {
                    newUrl = downloadUrl + "?COSuniqueID=" + uniqueKey;
                }
                Logger.d("--DownloadImp--", "url after contact uid=" + newUrl);
                final String finalDownloadUrl = newUrl;

                CosConfig config = ConfigManager.getInstance().getConfig(uniqueKey);
                // A valid config already held by ConfigManager is copied to ConfigStore and the
                // step is called at once on the current thread; otherwise the config is checked or
                // loaded on a background task.
                if (config != null && isConfigValid(config)) {
                    ConfigStore.getInstance().save(uniqueKey, config);
                    if (step != null) {
                        // Mode 0 calls onUrlReadyWithSign with the savePath and shouldDecode
                        // stored on the step; any other mode calls onUrlReady with the URL alone,
                        // and each caller overrides only the method it selects.
                        if (mode == 0) {
                            step.onUrlReadyWithSign(finalDownloadUrl, step.savePath, step.shouldDecode);
                        } else {
                            step.onUrlReady(finalDownloadUrl);

                        }
                    }
                } else {
                    Task.call(new Callable<Long>() {
                        @Override
                        public Long call() {
                            // 再次检查缓存中的配置
                            CosConfig config = ConfigManager.getInstance().getConfig(uniqueKey);
                            if (config != null && isConfigValid(config)) {
                                ConfigStore.getInstance().save(uniqueKey, config);
                                return RESULT_CACHED;
                            }

                            boolean tokenResult = decoder.loadConfig(uniqueKey, (DownloadRequestParam) requestParam);
                            return tokenResult ? RESULT_FETCHED : RESULT_FAILED;
                        }
                    }, com.wellevia.qcloud.a.e.c.b).continueWith(new Continuation<Long, Object>() {
                        @Override
                        public Object then(Task<Long> task) {
                            // A null result or 0 only removes the registry entry; 1 or 2 continues
                            // to the step exactly as the synchronous path does.
                            if (task.getResult() == null || !(task.getResult().equals(RESULT_FETCHED) || task.getResult().equals(RESULT_CACHED))) {
                                // 移除任务
                                TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());

                            } else {
                                if (step != null) {
                                    if (mode == 0) {
                                        step.onUrlReadyWithSign(finalDownloadUrl, step.savePath, step.shouldDecode);
                                    } else {
                                        step.onUrlReady(finalDownloadUrl);

                                    }
                                }
                            }
                            return null;
                        }
                    }, com.wellevia.qcloud.a.e.d.a);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // 移除任务
            TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());
            callback.onFail(7005,"MalformedURLException exception");
        }
    }

    /**
     * 开始下载流程
     */
    public void download(String downloadUrl, @Nullable final String savePath) {

        // For signed buckets this step receives the URL with COSuniqueID added and probes it with
        // HEAD, while the unsigned downloadUrl is kept as the origin for the GET.
        Step step = new Step() {
            @Override
            void onUrlReady(String accessUrl) {
                fetchHeadAndDownload(accessUrl, downloadUrl, savePath);
            }
        };

        decoder.reset();
        if(null != requestParam){
            Logger.d("--DownloadImp--", "bucketAcl=" + ((DownloadRequestParam)requestParam).getBucketAcl() + "cuteRule=" + cutRule );
        }
        // Routing: with no cutRule the URL goes straight to downloadByUrl; with a cutRule and an
        // ACL other than 1 a HEAD probe runs on the raw URL; with ACL 1 and no sign result the URL
        // is signed first in mode 1 and then probed; with ACL 1 and a sign result downloadByUrl
        // appends the signature itself.
        if (!TextUtils.isEmpty(cutRule)) {
            if(!isPublicBucket()){
                fetchHeadAndDownload(downloadUrl, downloadUrl, savePath);
            }else{
                if(TextUtils.isEmpty(((DownloadRequestParam)requestParam).getSignResult())){
                    resolveAndDownload(downloadUrl, step, 1);
                }else{
                    downloadByUrl(downloadUrl, savePath, true);
                }

            }
        }else{
            downloadByUrl(downloadUrl, savePath, true);
        }
    }

    private void fetchHeadAndDownload(final String accessUrl, final String originUrl, final String savePath){
        // Any transport failure of the HEAD request removes the registry entry and reports 7005.
        ApiServiceManager.getInstance().obtainService(CosGetHeadService.class).getHeadsInfoByUrl(accessUrl).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // 移除任务
                TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());
                callback.onFail(7005,"WP_COS: " + (t == null ? "WP_COS: Net Error" : t.getMessage()));
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                int statusCode = response.code();

                // A non-200 HEAD response ends the task with the HTTP code and message and issues
                // no GET.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    // 移除任务
                    TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());
                    callback.onFail(statusCode, response.message());
                } else {
                    Headers headers = response.headers();
                    Logger.d("--DownloadImp--", "headers=" + headers);

                    // 判断返回数据是否经过加密
                    if (headers.names().contains("x-cos-meta-encode")) {
                        // 加密的情况下使用原始地址下载
                        downloadByUrl(originUrl, savePath, true);
                    }else{
                        String accessUrl;
                        if(cutRule.startsWith("?")){
                            accessUrl = originUrl + cutRule;
                        }else{
                            accessUrl = originUrl+ "?" + cutRule;
                        }
                        downloadByUrl(accessUrl, savePath, true);
                    }
                }


            }
        });
    }

    /**
     * 按地址下载，需要时补充签名
     */
    public void downloadByUrl(String downloadUrl, @Nullable String savePath, boolean shouldDecode){
        if(null != requestParam){
            Logger.d("--DownloadImp--", "bucketAcl_two=" + ((DownloadRequestParam)requestParam).getBucketAcl());
        }
        Logger.d("[downloadByUrl] downloadUrl=" + downloadUrl + ", savePath=" + savePath + ", =" + shouldDecode);
        // Three routes: ACL 1 without a sign result adds COSuniqueID through resolveAndDownload in
        // mode 0 and then starts the GET; ACL 1 with a sign result appends signature parameters
        // here; any other case starts the GET on the URL as given.
        if(isPublicBucket() && TextUtils.isEmpty(((DownloadRequestParam)requestParam).getSignResult())){
            Step step = new Step() {
                @Override
                void onUrlReadyWithSign(String accessUrl, @Nullable String savePath, boolean shouldDecode) {
                    startDownload(accessUrl, savePath, shouldDecode);
                }
            };
            // The step carries savePath and shouldDecode because resolveAndDownload passes them
            // back through onUrlReadyWithSign.
            step.shouldDecode = shouldDecode;
            step.savePath = savePath;

            resolveAndDownload(downloadUrl, step, 0);
        }else if (isPublicBucket() && !TextUtils.isEmpty(((DownloadRequestParam)requestParam).getSignResult())){
            try {
                URL url = new URL(downloadUrl);
                String query = url.getQuery();

                // Parameters are appended only when the query lacks COSuniqueAuth; the separator
                // is "?" for a URL with no query and "&" otherwise.
                if (query == null || !query.contains("COSuniqueAuth")) {
                    StringBuffer sb = new StringBuffer();
                    if(query == null){
                        sb.append("?");
                    }else{
                        sb.append("&");
                    }

                    Logger.d("--DownloadImp--", "before add sign");
                    String base64Str = null;
                    try {
                        // The sign result is encoded with URL-safe Base64 and no line wraps so it
                        // can sit in a query string; an encoding error removes the entry and
                        // reports 7005.
                        base64Str = Base64.encodeToString(requestParam.getSignResult().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                    }catch (Exception e){
                        e.printStackTrace();
                        // 移除任务
                        TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());
                        callback.onFail(7005, "base64Str exception");

                        return;
                    }
                    Logger.d("--DownloadImp--", "before add sign, encoded");
                    sb.append("COSuniqueAuth").append("=").append(base64Str);
                    // The token is added only when non-empty, for example giving "?COSuniqueAuth="
                    // plus the encoded sign, then "&COSuniqueToken=" plus the token.
                    if(!TextUtils.isEmpty(requestParam.getToken())){
                        sb.append("&").append("COSuniqueToken").append("=").append(requestParam.getToken());
                    }

                    String newUrl = downloadUrl + sb.toString();

                    startDownload(newUrl, savePath, shouldDecode);
                }
            }catch (MalformedURLException e) {
                e.printStackTrace();
                // 移除任务
                TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());
                callback.onFail(7005,"MalformedURLException exception");
            }
        }else{
            // 不走head先判断
            startDownload(downloadUrl, savePath, shouldDecode);
        }
    }


    private boolean isConfigValid(CosConfig config) {
        long now = com.wellevia.qcloud.a.c.d.a();

        // Valid only when now lies between the start time and 120 units before expiry, in the same
        // units as those times; with start 1000 and expiry 5000, any now from 1000 to 4880 passes.
        if (now < config.getStartTime() || now > config.getExpiredTime() - 120) {
            return false;
        }
        return true;
    }

    /**
     * 下载地址准备好后的回调
     */
    public class Step {

        // 是否要解码
        public boolean shouldDecode;
        // 保存路径
        public String savePath;

        /**
         * Does nothing by default; resolveAndDownload calls it in mode 0, and downloadByUrl
         * overrides it to start the GET.
         */
        void onUrlReadyWithSign(String accessUrl,@Nullable String savePath, boolean shouldDecode) {
        }

        /**
         * Does nothing by default; resolveAndDownload calls it for any nonzero mode, and download
         * overrides it to run the HEAD probe.
         */
        void onUrlReady(String accessUrl){

        }
    }

    /**
     * 存储图片
     */
    @WorkerThread
    private boolean saveBody(ResponseBody body, String savePath, String encodeRule) throws IOException {
        // savePath must have a parent directory, since the temporary path is built beside it.
        Logger.d("downloadByParam convert savePath = " + savePath);

        String tmpPath;
        // Holds the class-wide lock while the temporary path is chosen and, for encoded bodies,
        // while the body is written there; the path is the parent plus "/cos_down/", a generated
        // id, "/", the current milliseconds and the file name, so "/data/x/a.jpg" yields
        // "/data/x/cos_down/" plus the id, a slash, the milliseconds and "a.jpg".
        synchronized (CosDownloader.class) {
            if (encodeRule != null) {
                String uniqueTag = IdGenerator.generateId();
                File originalFile = new File(savePath);
                tmpPath = originalFile.getParentFile().getAbsolutePath() + "/cos_down/" + uniqueTag + "/" + System.currentTimeMillis()+originalFile.getName();
                fileWriter.ensureDir(tmpPath, true);
                fileWriter.writeStream(body.byteStream(), tmpPath);
            } else {
                String uniqueTag = IdGenerator.generateId();
                File originalFile = new File(savePath);
                tmpPath = originalFile.getParentFile().getAbsolutePath() + "/cos_down/" + uniqueTag + "/" + System.currentTimeMillis() + originalFile.getName();
            }
        }

        // Encoded bodies are decoded from the temporary file into savePath; plain bodies are
        // streamed by writeStreamTo using both the temporary path and savePath. Any IOException
        // propagates and faults the calling task.
        if (encodeRule != null) {
            Logger.d("downloadByParam start to covert " + tmpPath + "-->" + savePath);
            decoder.decodeFile(encodeRule, tmpPath, savePath, fileWriter, context);
        } else {
            Logger.d("--DownloadImp--", "shouldDecode is false,步骤生成tempPath=" + tmpPath);
            fileWriter.writeStreamTo(body.byteStream(), tmpPath, savePath);
        }
        return true;
    }

    final void onConfigMissing() {
        // Reports a fixed message that matches the text the startDownload continuations test for,
        // after removing the registry entry.
        TaskRegistry.getInstance().remove(requestParam.getUniqueIdentifier());
        callback.onFail(7005, "WP_COS: empty_cos_config");
    }

    final boolean checkCancelled() {
        // When the task is cancelled this also reports 7010 to the callback, so callers only need
        // to return; it is checked before enqueuing the GET, when its response arrives, and after
        // the rule load.
        boolean isCancel = TaskRegistry.getInstance().isCancelled(requestParam.getUniqueIdentifier());
        Logger.d("checkDownloadMethodIsCancel isCancel = " + isCancel);

        if (isCancel) {
            if (callback != null) {
                callback.onFail(7010, "cancel this task.");
            }
        }
        return isCancel;
    }
}
