/*
 * Checks a batch of images against a remote antispam service in three chained bolts stages: load
 * the check config (from RuleCache or the network), build a signed parameter map from the images,
 * then send it and report through a Retrofit callback. checkData2 sends the images inline as a
 * JSON field, while checkDataWithProgress sends local files as multipart parts with upload
 * progress. The config is cached in RuleCache under a key derived from the request's API type and
 * business folder, which is fixed in the constructor. Local validation failures reach
 * callback.onFailure as FileLocalCheckException, and the check request is not sent.
 */
package com.wellevia.cos.antispam;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.one.networksdk.ApiServiceManager;
import com.one.networksdk.progress.ProgressListener;
import com.one.networksdk.progress.ProgressRequestBody;
import com.one.networksdk.utils.Logger;
import bolts.Continuation;
import bolts.Task;
import com.wellevia.cos.api.request.BaseRequestParam;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.bean.as.AsImage;
import com.wellevia.cos.bean.as.AsImageResult;
import com.wellevia.cos.bean.as.AsRowImage;
import com.wellevia.cos.bean.as.FileLocalCheckException;
import com.wellevia.cos.core.ParamUtils;
import com.wellevia.cos.core.RuleCache;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.CryptoUtils;
import com.wellevia.cos.util.FileUtils;
import com.wellevia.cos.util.JsonUtils;
import com.wellevia.cos.net.service.CosApiService;
import com.wellevia.cos.net.service.DataCheckService;
import okhttp3.MultipartBody;
import com.wellevia.qcloud.a.e.d;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Callable;

import lombok.SneakyThrows;

/**
 * 违规图片检测
 */
public class DataCheckImpl implements AntispamChecker {

    private static final String TAG = "--dcheck--";
    private Context context;
    private BaseRequestParam requestParam;
    /**
     * Key for this instance's config in RuleCache; it is set only in the constructor, so every
     * call on one instance shares the same cached config.
     */
    private String cacheKey;

    /**
     * Stages run in order: config on executor d.b, parameter building on the bolts background
     * executor, delivery on executor d.a; continueWith runs each stage even when the one before it
     * faulted.
     */
    @Override
    public void checkData2(final List<AsRowImage> list, final Callback<BaseHttpResponse<List<AsImageResult>>> callback) {
        Task.call(new Callable<DataCheckConfig>() {
            @Override
            public DataCheckConfig call() throws Exception {
                return fetchCheckConfig();
            }
        }, d.b).continueWith(new Continuation<DataCheckConfig, Map<String, String>>() {
            @Override
            public Map<String, String> then(Task<DataCheckConfig> task) throws Exception {
                // If the config stage faulted, its result is null here; buildParams then throws,
                // and the last stage reports that error.
                return buildParams(list, task.getResult(), false);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Map<String, String>, Object>() {
            @Override
            public Object then(Task<Map<String, String>> task) throws Exception {
                // Only a FileLocalCheckException is forwarded as is; other faults fall through,
                // and because getResult of a faulted bolts task is null they end in the 10013
                // branch.
                if (task.isFaulted()) {
                    if (task.getError() instanceof FileLocalCheckException) {
                        callback.onFailure(null, task.getError());
                        return null;
                    }
                }
                Map<String, String> params = task.getResult();
                // The Retrofit callback receives the service response directly, so the caller
                // inspects the returned code and results.
                if (params != null) {
                    // 调用接口
                    ApiServiceManager.getInstance()
                            .obtainService(DataCheckService.class)
                            .checkData(CosUtils.getServerUrl(RuleCache.getInstance().getRuleConfig().getServerEnv()), params)
                            .enqueue(callback);

                } else {
                    callback.onFailure(null, new FileLocalCheckException(10013, "antispam param empty, generator error"));
                }
                return null;
            }
        }, d.a);
    }

    /**
     * Same three stages as checkData2, but with isFile true the signed map has no images field;
     * the image files go out as multipart parts so processListener can follow the upload.
     */
    @Override
    public void checkDataWithProgress(final List<AsRowImage> list, final Callback<BaseHttpResponse<List<AsImageResult>>> callback, final ProgressListener processListener) {
        Task.call(new Callable<DataCheckConfig>() {
            @Override
            public DataCheckConfig call() throws Exception {
                return fetchCheckConfig();
            }
        }, d.b).continueWith(new Continuation<DataCheckConfig, Map<String, String>>() {
            @Override
            public Map<String, String> then(Task<DataCheckConfig> task) throws Exception {
                return buildParams(list, task.getResult(), true);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Map<String, String>, Object>() {
            @Override
            public Object then(Task<Map<String, String>> task) throws Exception {
                if (task.isFaulted() && task.getError() instanceof FileLocalCheckException) {
                    callback.onFailure(null, task.getError());
                    return null;
                }
                Map<String, String> params = task.getResult();
                // Files come from filePath alone; entries given by URL or bytes pass buildImages
                // but add no part here.
                List<File> fileList = toFileList(list);
                if (params != null) {
                    // 调用接口
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);
                    // The signed fields are copied as plain form parts, with the same values the
                    // sign was computed over.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                    try {
                        for (File file : fileList) {
                            ProgressRequestBody requestBody = new ProgressRequestBody(file);
                            // Each file becomes a part named images whose filename is its
                            // URL-encoded absolute path, e.g. /sdcard/a b.png becomes
                            // %2Fsdcard%2Fa+b.png.
                            builder.addFormDataPart("images", URLEncoder.encode(file.getAbsolutePath(), "UTF-8"), requestBody);
                        }
                    } catch (UnsupportedEncodingException e) {
                        callback.onFailure(null, new FileLocalCheckException(10014, "files size more than server accept"));
                        return null;
                    }
                    ApiServiceManager.getInstance()
                            .obtainService(DataCheckService.class)
                            .checkMultipartData(CosUtils.getServerUrl(RuleCache.getInstance().getRuleConfig().getServerEnv()), builder.build(), processListener)
                            .enqueue(callback);

                } else {
                    callback.onFailure(null, new FileLocalCheckException(10013, "antispam param empty, generator error"));
                }
                return null;
            }
        }, d.a);
    }

    // always accepts; the image format is not inspected
    private boolean isImage(byte[] data) {
        return true;
    }

    /**
     * The cache key combines the request's API type and business folder, so instances for the same
     * pair share one cached config.
     */
    public DataCheckImpl(Context context, BaseRequestParam requestParam) {
        this.context = context;
        this.requestParam = requestParam;
        this.cacheKey = CosUtils.buildCacheKey(requestParam.getApiType(), requestParam.getBusinessFolder());
    }

    /**
     * Returns the cached config when present; otherwise it makes a synchronous signed request,
     * which is why it must stay off the main thread. Only a response with code 0 and a non-null
     * result is cached; on a bad response or an exception the fallback is returned uncached, so
     * the next call tries the network again.
     */
    @WorkerThread
    private DataCheckConfig fetchCheckConfig() {
        if (RuleCache.getInstance().getCheckConfig(cacheKey) == null) {
            Logger.d(TAG, "init check config by net");
            Map<String, String> params = new HashMap<>();
            params.put("businessType", requestParam.getBusinessFolder());
            params.put("objectType", CosUtils.getObjectType(requestParam.getApiType()));

            ParamUtils.addSignParams(
                    params,
                    requestParam.getAppId(),
                    requestParam.getAppKey()
            );
            try {
                Response<BaseHttpResponse<DataCheckConfig>> netResponse = ApiServiceManager.getInstance()
                        .obtainService(CosApiService.class)
                        .getCheckConfig(
                                CosUtils.getServerUrl(RuleCache.getInstance().getRuleConfig().getServerEnv()),
                                params
                        ).execute();
                BaseHttpResponse<DataCheckConfig> response = netResponse.body();
                if (response != null && response.getCode() == 0 && response.getResult() != null) {
                    DataCheckConfig checkConfig = response.getResult();
                    RuleCache.getInstance().putCheckConfig(cacheKey, checkConfig);
                    return checkConfig;
                } else {
                    // When the HTTP body is null, 7002 is logged together with the HTTP status
                    // code and message instead of the service code and message.
                    Logger.d(TAG, "init check config by net fail " +
                            "code=" + (response == null ? 7002 : response.getCode()) +
                            " msg=" + (response == null ? netResponse.code() + ":" + netResponse.message() : response.getMessage()));
                }
            } catch (Exception e) {
                Logger.d(TAG, "init check config by net fail e" + e.toString());
            }
            return defaultCheckConfig();
        }
        return RuleCache.getInstance().getCheckConfig(cacheKey);
    }

    /**
     * Fallback used when the network fetch fails; it is built fresh on each call and is not
     * written to RuleCache.
     */
    private DataCheckConfig defaultCheckConfig() {
        Logger.d(TAG, "init check config by default");
        DataCheckConfig checkConfig = new DataCheckConfig();
        checkConfig.setAntispamId("YOUR_ANTISPAM_APP_ID");
        checkConfig.setAntispamKey("REPLACE_WITH_ANTISPAM_KEY_32CHAR");
        checkConfig.setImageBizId("23");
        return checkConfig;
    }

    /**
     * Joins entries as key=value with & in the map's iteration order; buildParams passes a
     * TreeMap, so keys come sorted: appId, imageBizId, images, outDataGroup, outDataId, timestamp.
     */
    private static String buildSign(Map<String, String> params, String appKey) {
        StringBuilder paramContent = new StringBuilder();
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (i++ > 0) {
                paramContent.append("&");
            }
            String value = entry.getValue();
            // An images value longer than 500 characters is cut to its first 500 for signing only;
            // the full value stays in the map and is sent.
            if ("images".equalsIgnoreCase(entry.getKey()) && value.length() > 500) {
                paramContent.append(entry.getKey()).append("=");
                value = value.substring(0, 500);
            } else {
                paramContent.append(entry.getKey()).append("=");
            }
            paramContent.append(value);
        }
        // The secret is cut from appKey at [2,5), [10,16), [18,20) and [14,19), giving 3+6+2+5 =
        // 16 characters with indices 14 and 15 used twice; appKey needs at least 20 characters or
        // substring throws.
        String secretKey = appKey.substring(2, 5) + appKey.substring(10, 16) + appKey.substring(18, 20) + appKey.substring(14, 19);
        return CryptoUtils.sign(secretKey, paramContent.toString());
    }

    /**
     * Keeps, in list order, only entries with a non-empty filePath; others are logged and skipped,
     * so the result can be shorter than the input or empty.
     */
    private List<File> toFileList(List<AsRowImage> imageList) {
        List<File> fileList = new ArrayList<>();
        for (AsRowImage asRowImage : imageList) {
            if (!TextUtils.isEmpty(asRowImage.filePath)) {
                fileList.add(new File(asRowImage.filePath));
            } else {
                Logger.e(TAG, "should not empty when checkDataByMulti asRowImage filepath is null, asRowImage is " + asRowImage.toString());
            }
        }
        return fileList;
    }

    @SneakyThrows
    private List<AsImage> buildImages(@NonNull List<AsRowImage> imageList, boolean isFile) {
        // The total is kept for logging; no size limit is applied to it here.
        long sumSize = 0;
        final int maxDataSize = 10; // 图片最大数量
        // Accepts 1 to 10 images; a list of 0 or 11 fails with 10010 before any file is read.
        if (imageList.size() == 0 || imageList.size() > maxDataSize) {
            throw new FileLocalCheckException(10010, "upload files are empty or more than " + maxDataSize);
        }
        List<AsImage> fileList = new ArrayList<>();
        for (AsRowImage asRowImage : imageList) {
            AsImage asImage = new AsImage();
            asImage.setName(asRowImage.uniFileName);
            // A URL is sent as the data itself with type 1; local path and byte sources use type
            // 2.
            if (!TextUtils.isEmpty(asRowImage.fileUrl)) { // url by url
                asImage.setData(asRowImage.fileUrl);
                asImage.setType(1);
            } else if (!TextUtils.isEmpty(asRowImage.filePath)) { // local path
                // In file mode only existence is checked and the length counted; data stays unset
                // because the bytes travel as multipart parts.
                if (isFile) { // file -> fileList
                    File file = new File(asRowImage.filePath);
                    if (!file.exists()) {
                        throw new FileLocalCheckException(10011, asRowImage.filePath + " file size is 0");
                    }
                    sumSize += file.length();
                    Logger.d(TAG, "filePath sumSize=" + sumSize);
                } else { // data -> imageList
                    // In inline mode the whole file is read and encoded into the JSON data field,
                    // so every inline image is held in memory at once.
                    byte[] bytes = FileUtils.readBytes(asRowImage.filePath);
                    if (bytes == null) {
                        throw new FileLocalCheckException(10011, asRowImage.filePath + " file size is 0");
                    }
                    if (!isImage(bytes)) {
                        throw new FileLocalCheckException(10012, asRowImage.filePath + " file is not img(png or jeg)");
                    }
                    asImage.setData(CryptoUtils.encodeToString(bytes));
                    sumSize += bytes.length;

                    Logger.d(TAG, "data sumSize=" + sumSize);
                }
                asImage.setType(2);
            } else if (asRowImage.bytes != null && asRowImage.bytes.length > 0) { // data by byte[]
                if (!isImage(asRowImage.bytes)) {
                    throw new FileLocalCheckException(10012, "[binary] file is not img(png or jeg)");
                }
                asImage.setData(CryptoUtils.encodeToString(asRowImage.bytes));
                asImage.setType(2);
                sumSize += asRowImage.bytes.length;
                Logger.d(TAG, "bytes.length sumSize=" + sumSize);
            }
            fileList.add(asImage);
        }
        return fileList;
    }

    /**
     * Builds the signed request map: the config supplies appId, imageBizId and the signing key,
     * while fresh UUIDs for outDataId and outDataGroup plus a millisecond timestamp make each
     * request distinct.
     */
    @WorkerThread
    private Map<String, String> buildParams(List<AsRowImage> imageList, DataCheckConfig checkConfig, boolean isFile) {
        List<AsImage> asImageList = buildImages(imageList, isFile);
        String asId = checkConfig.getAntispamId();
        String asKey = checkConfig.getAntispamKey();
        String imageBizId = checkConfig.getImageBizId();
        long timeStamp = System.currentTimeMillis();
        String outDataId = UUID.randomUUID().toString();
        String outDataGroup = UUID.randomUUID().toString();
        // A TreeMap keeps keys sorted, which fixes the order buildSign joins them in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appId", asId);
        params.put("imageBizId", imageBizId);
        params.put("outDataId", outDataId);
        params.put("outDataGroup", outDataGroup);
        if (!isFile) {
            params.put("images", JsonUtils.toJson(asImageList));
        }
        params.put("timestamp", timeStamp + "");
        // The sign is computed before it is inserted, so it covers the other fields but not
        // itself.
        params.put("sign", buildSign(params, asKey));
        return params;
    }
}
