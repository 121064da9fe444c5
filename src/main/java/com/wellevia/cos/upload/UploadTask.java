/*
 * Uploads one file, given as a path or a byte array, and reports progress, the final URL or an
 * error code to a CosTaskCallBack. start checks the callback and the local file, derives keys and
 * the object path in initParams, then gets or reuses temporary credentials and rule config in
 * prepareCosService. It can run a remote content check before dispatchUpload picks the COS
 * uploader path (prepareUpload, uploadFile, attachListeners) or the AWS transfer path. For video,
 * a local cover image is handed to a CoverUploadTask once the video succeeds. A non-empty
 * callback.lastAccessUrl marks that second stage and changes how results and CDN hosts are built.
 */
package com.wellevia.cos.upload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.one.networksdk.ApiServiceManager;
import com.one.networksdk.utils.Logger;
import bolts.Continuation;
import bolts.Task;
import com.wellevia.cos.antispam.AntispamChecker;
import com.wellevia.cos.antispam.DataCheckImpl;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.bean.CosXmlResultListenerProxy;
import com.wellevia.cos.bean.as.AsImageLabel;
import com.wellevia.cos.bean.as.AsImageResult;
import com.wellevia.cos.bean.as.AsRowImage;
import com.wellevia.cos.bean.as.FileLocalCheckException;
import com.wellevia.cos.config.ConfigManager;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.cos.core.CosClientManager;
import com.wellevia.cos.core.CosServiceHelper;
import com.wellevia.cos.core.CosUploader;
import com.wellevia.cos.core.ParamUtils;
import com.wellevia.cos.core.RuleCache;
import com.wellevia.cos.net.service.CosApiService;
import com.wellevia.cos.util.AwsConfigHelper;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.MainThreadExecutor;
import com.wellevia.cos.util.VideoCoverUtils;
import com.wellevia.cos.xml.model.a_2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.wellevia.sss.g.s;
import com.wellevia.sss.k.l;
import com.wellevia.sss.k.q;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * T is the type handed to callback.onSuccess; results are built as UploadResult or
 * UploadVideoResult and cast unchecked to T.
 */
public class UploadTask<T> extends BaseTask<T, UploadRequestParam> {
    // 是否v1直签模式
    private boolean preSigned;
    // 1 表示视频上传
    private int videoMode;
    // 是否需要加密文件(压缩包)
    private boolean encrypted;
    // 是否需要回调图片基本信息
    private boolean needImageInfo;
    // 上传加密监听器, 上传结束后清理加密临时文件
    private com.wellevia.cos.xml.c.d cosListener;
    /**
     * Object name appended to the request's cosPath; taken from the request or generated from the
     * file or bytes in initParams.
     */
    private String uniFileName;
    private String filePath;
    /**
     * Key for ConfigManager and CosClientManager; in presign mode initParams replaces it with the
     * presign key before any config is saved.
     */
    private String cosConfigKey;
    /**
     * Non-empty only after a video cover was created; a successful main upload then starts a cover
     * upload instead of reporting success.
     */
    private String localCoverPath;
    /**
     * Whole megabytes from integer division, so any file under 1 MB records 0.
     */
    private long fileSizeMb;
    /**
     * Used only when filePath is empty; every upload branch tests filePath first.
     */
    private byte[] fileBytes;


    /**
     * Archive detection runs here because encrypted must be known before prepareUpload marks the
     * listener.
     */
    public UploadTask(@NonNull Context context, @NonNull String filePath, @NonNull CosTaskCallBack<T> callback) {
        this.filePath = filePath;
        this.encrypted = this.isArchive(filePath);
        this.callback = callback;
        this.context = context;
    }

    /**
     * filePath stays null, so checkLocalFile skips its checks and every upload branch falls
     * through to the byte-array call.
     */
    public UploadTask(@NonNull Context context, @NonNull byte[] fileBytes, @NonNull CosTaskCallBack<T> callback) {
        this.fileBytes = fileBytes;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Builds the config for presigned uploads from the request's rule config; credentials are left
     * empty because the sign result is used instead.
     */
    private CosConfig buildCosConfig(UploadRequestParam requestParam, boolean encrpted) {
        CosConfig config = new CosConfig();
        config.setSessionToken("");
        config.setTmpSecretId("");
        config.setTmpSecretKey("");

        String originUploadHost = requestParam.getRuleConfig().getUploadHost();
        String bucketName = requestParam.getRuleConfig().getBucket();
        config.setFullUploadHost(requestParam.getRuleConfig().getUploadHost());
        config.setFullCdnHost(requestParam.getRuleConfig().getCndHost());
        // Strips the "bucket." prefix from the upload host, so with bucket B the host "B.H"
        // becomes "H"; replaceCdnHost later matches URLs against this bucket-free host.
        if (!TextUtils.isEmpty(originUploadHost) && !TextUtils.isEmpty(bucketName)) {
            if (originUploadHost.contains(bucketName + ".")) {
                originUploadHost = originUploadHost.replace(bucketName + ".", "");
            }
        }

        String uploadHost = originUploadHost;
        // With no upload host, a default host is built from the region template; with neither,
        // uploadHost stays empty.
        if (TextUtils.isEmpty(uploadHost) && !TextUtils.isEmpty(requestParam.getRuleConfig().getRegion())) {
            uploadHost = "cos.${region}.myqcloud.com".replace("${region}", requestParam.getRuleConfig().getRegion());
        }

        config.setUploadHost(uploadHost);
        config.setBucket(bucketName);
        config.setCdnHost(requestParam.getRuleConfig().getCndHost());
        config.setRegion(requestParam.getRuleConfig().getRegion() != null ? requestParam.getRuleConfig().getRegion() : "");

        // The caller passes the encryption state read from ConfigManager under the non-presign
        // key; a non-empty encrypt key later disables cover creation and the image info lookup.
        if (encrpted) {
            config.setEncryptkey("no_encrypt_string");
            Logger.e("--upimp--", "set default encrypt");
        }
        return config;
    }

    /**
     * Wires the upload listener to this task, creates a video cover when needed, then starts the
     * upload; the cover must exist before uploadFile so the success handler can see
     * localCoverPath.
     */
    private void prepareUpload(final UploadRequestParam requestParam, final boolean imageChecked) {
        CosUploader cosUploader = CosClientManager.getInstance().getUploader(context, cosConfigKey);

        // The listener is kept in a field so both result handlers in attachListeners can call its
        // no-argument a() on success and on failure.
        cosListener = new com.wellevia.cos.xml.c.d() {
            @Override
            public void a() {
                // When c() returns a path, that file is deleted on a Bolts task; a((String) null)
                // runs before the delete.
                if (!TextUtils.isEmpty(c())) {
                    Task.call(new Callable<Object>() {
                        @Override
                        public Object call() {
                            try {
                                Logger.d("--upimp--", "has encrypt file");
                                String encryptFilePath = c();
                                a((String) null);
                                File cache = new File(encryptFilePath);
                                if (cache.exists()) {
                                    Logger.d("--upimp--", "encrypt file to delete:" + cache.length());
                                    Logger.d("--upimp--", "encrypt file delete success is:" + cache.delete());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return null;
                        }
                    }, com.wellevia.qcloud.a.e.c.a);
                }
            }

            @Override
            public void a(com.wellevia.cos.xml.d.b request) {
                attachListeners(request, cosUploader, imageChecked);
            }

            @Override
            public void a(String errMsg, Throwable r) {
                callback.onFail(7020, "WP_COS: The encrypt key is nil");
            }
        };

        // mark video or archive file to be encrypted
        if (videoMode == 1 || encrypted) {
            cosListener.a(true);
        }

        // not encrypt, means the config is default
        if (videoMode == 1 && !preSigned && TextUtils.isEmpty(cosUploader.getConfig().getEncryptkey())) {
            localCoverPath = VideoCoverUtils.createVideoCover(context, filePath);
            Logger.d("--upimp--", "localVideoCover=" + localCoverPath);
            if (TextUtils.isEmpty(localCoverPath)) {
                callback.onFail(7018, "WP_COS: The cover of video get failed");
                return;
            }
        }

        uploadFile(requestParam, cosUploader, cosListener);
    }


    /**
     * Runs only in the second stage, when lastAccessUrl is set, and deletes the file at this
     * task's filePath; exceptions are printed and swallowed.
     */
    private void deleteLocalFile() {
        if (callback == null || TextUtils.isEmpty(callback.lastAccessUrl)) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                VideoCoverUtils.deleteFile(new File(filePath), false);
                Logger.d("delete video image success:=" + filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // --------------------------入口----------------------------

    public void uploadVideo(UploadRequestParam requestParam) {
        this.videoMode = 1;
        this.start(requestParam, false);
    }

    // 机审失败错误信息拼接
    private String buildCheckFailMessage(AsImageResult asImageResult) {
        StringBuilder sb = new StringBuilder();
        sb.append("WP_COS: ");
        List<AsImageLabel> asImageLabels = asImageResult.getLabels();
        sb.append("file check failed. The reason is: ");
        for (AsImageLabel asImageLabel : asImageLabels) {
            sb.append(asImageLabel.getLabel());
            sb.append(";");
        }

        return sb.toString();
    }

    /**
     * 是否需要机审
     *
     * @param imageChecked
     */
    private void checkSpamThenUpload(boolean imageChecked) {
        // A missing rule is treated as isSpam 1, so the content check then depends only on
        // imageChecked.
        RuleConfig ruleConfig = RuleCache.getInstance().getRule(ruleKey);
        int checkSpam = ruleConfig != null ? ruleConfig.getIsSpam() : 1;
        // 文件格式校验
        boolean checkFormat = checkSpam == 1 && imageChecked;
        if (checkFormat) {
            AsRowImage rowImage = new AsRowImage();
            rowImage.filePath = filePath;
            rowImage.bytes = fileBytes;
            rowImage.uniFileName = uniFileName;
            List<AsRowImage> rowImageList = new ArrayList<>(1);
            rowImageList.add(rowImage);
            // 机审会校验格式
            AntispamChecker checker = new DataCheckImpl(context, requestParam);
            // Path input uses the progress-reporting check and byte input the plain one; with
            // neither, no check and no upload start from here.
            if (!TextUtils.isEmpty(filePath)) {
                checker.checkDataWithProgress(rowImageList, new ImageCheckCallback(), null);
            } else if (fileBytes != null) {
                checker.checkData2(rowImageList, new ImageCheckCallback());
            }
        } else {
            // 直接上传逻辑
            dispatchUpload(requestParam, true);
        }
    }

    @Override
    void doUpload(UploadRequestParam requestParam) {
        this.dispatchUpload(requestParam, false);
    }

    /**
     * isAwsMode chooses the transfer path; both read the cosConfigKey, uniFileName and cosPath set
     * by initParams.
     */
    private void dispatchUpload(final UploadRequestParam requestParam, final boolean imageChecked) {
        if (!requestParam.isAwsMode()) {
            this.prepareUpload(requestParam, imageChecked);
        } else {
            this.uploadAwsMode(requestParam.getAppId(), requestParam.getBusinessFolder());
        }
    }

    /**
     * Returns the text after the last dot, or the whole input when there is no dot or the dot is
     * last: "a/b.zip" gives "zip", "a/b." and "abc" come back unchanged. Matching is
     * case-sensitive, so "B.ZIP" gives "ZIP".
     */
    public static String getFileExtension(String filePath) {
        String ext = filePath;
        if (ext != null && ext.length() > 0) {
            int index = ext.lastIndexOf('.');
            if (index > -1 && index < ext.length() - 1) {
                ext = ext.substring(index + 1);
            }
        }

        return ext;
    }

    /**
     * The object key is cosPath joined with uniFileName; without a sign result authInfo is null,
     * otherwise it holds the sign result and, when present, the file's base64 common info.
     */
    private void uploadFile(UploadRequestParam requestParam, CosUploader cosUploader, com.wellevia.cos.xml.c.d listener) {
        if (TextUtils.isEmpty(requestParam.getSignResult())) {
            String watermark = null;
            // cacnel if video task
            if (needImageInfo) {
                watermark = requestParam.getWatermark();
            }
            if (TextUtils.isEmpty(filePath)) {
                cosUploader.putBytes(CosUtils.joinPath(new String[]{requestParam.getCosPath(), uniFileName}),
                        fileBytes, null, watermark, uniFileName, listener);
            } else {
                cosUploader.putFile(CosUtils.joinPath(new String[]{requestParam.getCosPath(), uniFileName}),
                        filePath, null, null, watermark, uniFileName, listener);
            }
        } else {
            String[] authInfo = new String[2];
            authInfo[0] = requestParam.getSignResult();
            if (requestParam.getFileCommonInfo() != null) {
                authInfo[1] = requestParam.getFileCommonInfo().getFileBase64();
            }
            String watermark = null;
            // cacnel if video task
            if (needImageInfo) {
                watermark = requestParam.getWatermark();
            }

            if (TextUtils.isEmpty(filePath)) {
                cosUploader.putBytes(CosUtils.joinPath(new String[]{requestParam.getCosPath(), uniFileName}),
                        fileBytes, authInfo, watermark, uniFileName, listener);
            } else {
                cosUploader.putFile(CosUtils.joinPath(new String[]{requestParam.getCosPath(), uniFileName}),
                        filePath, null, authInfo, watermark, uniFileName, listener);
            }
        }
    }

    /**
     * Order matters: the callback must be valid, the local file readable and initParams must
     * succeed before any network work; each failing check reports through the callback itself.
     */
    public void start(UploadRequestParam requestParam, boolean imageChecked) {
        if (!ParamUtils.checkCallback(callback)) {
            return;
        }
        this.requestParam = requestParam;
        // needImageInfo doubles as the watermark switch in uploadFile and the image info switch
        // after success.
        this.needImageInfo = imageChecked;
        // 本地文件校验
        if (!checkLocalFile(filePath)) {
            return;
        }

        //参数设置
        if (!this.initParams()) {
            return;
        }

        this.prepareCosService(imageChecked);
    }

    //为防止并发初始化，在初始化后一致在子线程 不管调用时是否在主线程
    private void prepareCosService(final boolean imageChecked) {
        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean initAndSetMaxTimes = true;
                String availableKey = null;
                // Only presigned requests pass their key to the service check; others pass null.
                if (!TextUtils.isEmpty(requestParam.getSignResult())) {
                    availableKey = cosConfigKey;
                }
                if (CosServiceHelper.isInitCosService(requestParam.getUid(), requestParam.getApiType(),
                        requestParam.getBusinessFolder(), availableKey, preSigned, fileSizeMb)) {
                    Logger.d("--upimp--", "isInitCosService is true");
                } else {
                    initAndSetMaxTimes = requestTmpSecret();
                }
                // The rule is loaded only when credentials are available and none is cached;
                // presign mode cached it in initParams, so it is not reloaded.
                if (initAndSetMaxTimes && RuleCache.getInstance().getRule(ruleKey) == null) {
                    loadRuleConfig(false);
                }
                return initAndSetMaxTimes;
            }
        }, com.wellevia.qcloud.a.e.d.b).continueWith(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) {
                // A thrown exception in the callable reports 7005; a false result was already
                // reported inside requestTmpSecret, so it is only logged here to avoid a second
                // onFail.
                if (task.isFaulted()) {
                    callback.onFail(7005, "WP_COS: " + task.getError().toString());
                } else {
                    if (task.getResult()) {
                        checkSpamThenUpload(imageChecked);
                    } else {
                        Logger.d("--upimp--", "requestTmpSecret return false!");
                    }
                }
                return null;
            }
        }, com.wellevia.qcloud.a.e.d.a);
    }

    // 请求获取tm临时密钥接口
    private boolean requestTmpSecret() {
        Map<String, String> extraCosConfigParams = new HashMap<>(6);
        // uid and token are sent encoded and only when non-empty; the other fields are always
        // sent, possibly as null.
        if (!TextUtils.isEmpty(requestParam.getUid())) {
            extraCosConfigParams.put("uid", CosUtils.encode(requestParam.getUid()));
        }
        if (!TextUtils.isEmpty(requestParam.getToken())) {
            extraCosConfigParams.put("token", CosUtils.encode(requestParam.getToken()));
        }

        extraCosConfigParams.put("businessType", requestParam.getBusinessFolder());
        extraCosConfigParams.put("objectType", CosUtils.getObjectType(requestParam.getApiType()));
        extraCosConfigParams.put("mediaId", RuleCache.getInstance().getEnvironment().getMediaId());
        extraCosConfigParams.put("channelId", RuleCache.getInstance().getEnvironment().getChannelId());

        ParamUtils.addSignParams(extraCosConfigParams, requestParam.getAppId(), requestParam.getAppKey());

        try {
            // aws上传走另一个接口
            Call call = requestParam.isAwsMode() ?
                    ApiServiceManager.getInstance().obtainService(CosApiService.class).
                            getTmpAWSSecret(CosUtils.buildSecretUrl(RuleCache.getInstance().getEnvironment().getBaseUrl()),
                                    extraCosConfigParams) :
                    ApiServiceManager.getInstance().obtainService(CosApiService.class).
                            getTmpSecret(CosUtils.buildSecretUrl(RuleCache.getInstance().getEnvironment().getBaseUrl()),
                                    extraCosConfigParams);
            final Response<BaseHttpResponse<CosConfig>> response = call.execute();
            BaseHttpResponse<CosConfig> cosConfigBaseHttpResponse = response.body();
            Logger.d("--upimp--", "callGetTmpSync onResponse");
            if (cosConfigBaseHttpResponse != null &&
                    cosConfigBaseHttpResponse.getCode() == 0 &&
                    cosConfigBaseHttpResponse.getResult() != null) {
                // An uploader already registered under this key is removed before the new config
                // is saved under the same key.
                if (ConfigManager.getInstance().getConfig(cosConfigKey) != null) {
                    CosClientManager.getInstance().removeUploader(cosConfigKey);
                }

                ConfigManager.getInstance().setUid(requestParam.getUid());
                ConfigManager.getInstance().saveConfig(cosConfigKey, cosConfigBaseHttpResponse.getResult());
                // AWS mode also caches the config by ruleKey, which uploadAwsMode later passes to
                // AwsConfigHelper.createTransferUtility.
                if (requestParam.isAwsMode()) {
                    // aws模式下按ruleKey缓存配置
                    AwsConfigHelper.cacheConfig(ruleKey, cosConfigBaseHttpResponse.getResult());
                }

                Logger.d("--upimp--", "callGetTmpSync onResponse:" + cosConfigBaseHttpResponse.getResult());
                return true;
            } else {
                // With no parsed body the code is 7002 and the message is the HTTP status, e.g.
                // "500:Internal Server Error"; otherwise the server's code and message are used.
                int code = (cosConfigBaseHttpResponse == null ? 7002 :
                        cosConfigBaseHttpResponse.getCode());

                final String errorMessage = cosConfigBaseHttpResponse == null ?
                        (response.code() + ":" + response.message()) : cosConfigBaseHttpResponse.getMessage();

                Logger.d("--upimp--", "callGetTmpSync onFailure");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(code, "WP_COS: " + errorMessage);
                    }
                });
                return false;
            }
        } catch (final Exception e) {
            Logger.d("--upimp--", "callGetTmpSync" + e);
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(7005, "WP_COS: " + e);
                }
            });
            return false;
        }
    }

    /**
     * Check if local file can be read, return true or false both
     * immediate callback
     */
    private boolean checkLocalFile(String filePath) {
        // Both failures report through the callback and return false; an empty path (byte upload)
        // skips the checks and returns true.
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (!file.exists()) {
                    callback.onFail(7009, "WP_COS:file not found");
                    return false;
                } else if (!file.canRead()) {
                    callback.onFail(7008, "WP_COS:no permission to read file");
                    return false;
                }
                // record file size for later use
                fileSizeMb = file.length() / 1024 / 1024;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Only the exact lowercase extensions zip, rar and 7z count as archives.
     */
    private boolean isArchive(String filePath) {
        String fileExtension = getFileExtension(filePath);
        if ("zip".equals(fileExtension) || "rar".equals(fileExtension) || "7z".equals(fileExtension)) {
            return true;
        }

        return false;
    }

    /**
     * add listeners and send
     */
    private void attachListeners(com.wellevia.cos.xml.d.b cosXmlRequest,
                                 final CosUploader cosUploader, final boolean imageChecked) {
        // Progress is forwarded only while lastAccessUrl is empty, so the second stage upload
        // reports no progress.
        cosXmlRequest.a(new com.wellevia.cos.xml.c.b() {
            @Override
            public void a(long current, long total) {
                if (callback != null && TextUtils.isEmpty(callback.lastAccessUrl)) {
                    callback.onProgress(current, total);
                }
            }
        });

        cosXmlRequest.a(new CosXmlResultListenerProxy(new com.wellevia.cos.xml.c.c() {
            @Override
            public void onSuccess(a_2 cosXmlRequest, com.wellevia.cos.xml.model.b cosXmlResult) {
                // Runs the listener's cleanup first, so any file returned by c() is removed
                // whatever happens next.
                cosListener.a();

                Logger.d("cosXmlResult.accessUrl = " + cosXmlResult.d);
                // 静态上传开关
                RuleConfig config = RuleCache.getInstance().getRule(ruleKey);
                // Missing rule config defaults isUpload to 1.
                int isUpload = config != null ? config.getIsUpload() : 1;
                UploadResult uploadResult;
                if (videoMode == 1) {
                    // Cover name replaces the extension with "_1.jpg": "abc.mp4" gives
                    // "abc_1.jpg", and "abc" with no dot also gives "abc_1.jpg".
                    final int pointPosition = uniFileName.lastIndexOf(".");
                    String coverUniName = uniFileName.substring(0, pointPosition != -1 ?
                            pointPosition : uniFileName.length()) + "_1.jpg";
                    String cdn = cosUploader.getConfig().getCdnHost();
                    String videoCover = null;
                    String fullCdnHost = cosUploader.getConfig().getFullCdnHost();
                    // Cover URL host: the full CDN host when set, else the CDN host if it already
                    // contains the bucket name, else bucket + "." + CDN host.
                    if (!TextUtils.isEmpty(fullCdnHost)) {
                        videoCover = "https://" + fullCdnHost + "/"
                                + CosUtils.joinPath(new String[]{requestParam.getCosPath(), coverUniName});
                    } else if (cdn != null && cdn.contains(cosUploader.getConfig().getBucket())) {
                        videoCover = "https://" + cdn + "/"
                                + CosUtils.joinPath(new String[]{requestParam.getCosPath(), coverUniName});
                    } else {
                        videoCover = "https://" + cosUploader.getConfig().getBucket() + "." + cdn + "/"
                                + CosUtils.joinPath(new String[]{requestParam.getCosPath(), coverUniName});
                    }

                    Logger.d("videoCover = " + videoCover);
                    uploadResult = new UploadVideoResult(cosXmlResult.d, isUpload, videoCover);
                } else if (!TextUtils.isEmpty(callback.lastAccessUrl)) {
                    uploadResult = new UploadVideoResult(callback.lastAccessUrl, isUpload, cosXmlResult.d);
                } else {
                    uploadResult = new UploadResult(cosXmlResult.d, isUpload);
                }

                // Kept before replaceCdnHost, which rewrites cosXmlResult.d; the second stage
                // image info lookup needs this raw URL.
                String originAccessUrl = cosXmlResult.d;
                // 替换cdn host
                replaceCdnHost(cosUploader, cosXmlResult, uploadResult);

                if (cosXmlResult instanceof com.wellevia.cos.xml.d.b.b_2) {
                    uploadResult.cosXmlResult = (com.wellevia.cos.xml.d.b.b_2) cosXmlResult;
                } else {
                    // can not happen, just expected
                    Logger.d("cosXmlResult class wrong = " + cosXmlResult.getClass().getName());
                }

                // After the main video upload the URL is stored on the shared callback and a
                // CoverUploadTask with the same callback continues, so no onSuccess is sent here.
                if (!TextUtils.isEmpty(localCoverPath)) {
                    callback.lastAccessUrl = cosXmlResult.d;
                    // upload cover
                    CoverUploadTask<T> uploadTask = new CoverUploadTask<>(context, callback);
                    uploadTask.uploadCover(localCoverPath, requestParam, uniFileName);
                    return;
                }

                // image task need get width and height
                if (needImageInfo && !preSigned && TextUtils.isEmpty(cosUploader.getConfig().getEncryptkey())) {
                    Logger.d("cosXmlResult before get imageInfo");
                    // A non-empty lastAccessUrl here means the second stage, so the local file is
                    // deleted before the lookup with the raw URL.
                    if (!TextUtils.isEmpty(callback.lastAccessUrl)) {
                        deleteLocalFile();
                        // get video info
                        MediaInfoTask<T> mediaTask = new MediaInfoTask<>(context, callback);
                        mediaTask.requestMediaInfo(uploadResult, originAccessUrl, requestParam);
                    } else {
                        // get image info
                        MediaInfoTask<T> imageTask = new MediaInfoTask<>(context, callback);
                        imageTask.requestMediaInfo(uploadResult, uploadResult.accessUrl, requestParam);
                    }
                    Logger.d("cosXmlResult after get imageInfo");
                } else {
                    callback.onSuccess((T) uploadResult);
                }
            }

            @Override
            public void onFail(a_2 cosXmlRequest, com.wellevia.cos.xml.b.a clientException,
                               com.wellevia.cos.xml.b.b serviceException) {
                // Cleanup and local file deletion run before the error is reported, on every
                // failure.
                cosListener.a();
                // fail, release the cache if video task
                deleteLocalFile();
                if (serviceException != null) {
                    // delay to do preSigned api auth check for performance
                    if (!preSigned) {
                        // 先处理通用接口的鉴权错误
                        if (handleAuthError((com.wellevia.cos.xml.b.b) serviceException, requestParam.getUid(), requestParam.getToken(),
                                requestParam.getBusinessFolder(), preSigned, requestParam.getApiType(), imageChecked)) {
                            return;
                        }
                    }

                    // dispatch the error callback
                    callback.onFail(((com.wellevia.cos.xml.b.b) serviceException).e(),
                            ((com.wellevia.cos.xml.b.b) serviceException).getMessage());
                } else if (clientException != null) {
                    clientException.printStackTrace();
                    callback.onFail(((com.wellevia.cos.xml.b.a) clientException).a,
                            ((com.wellevia.cos.xml.b.a) clientException).getMessage());
                }
            }
        }));
    }

    /**
     * 替换掉accessUrl 的cdn host
     *
     * @param cosUploader
     * @param cosXmlResult
     * @param uploadResult
     */
    private void replaceCdnHost(CosUploader cosUploader, com.wellevia.cos.xml.model.b cosXmlResult, UploadResult uploadResult) {
        String accessUrl = cosXmlResult.d;
        if (TextUtils.isEmpty(callback.lastAccessUrl)) {
            if (!TextUtils.isEmpty(cosUploader.getConfig().getFullCdnHost()) && !TextUtils.isEmpty(cosUploader.getConfig().getFullUploadHost())) {
                Logger.d("--upimp--", "replaceCdn-新逻辑1");
                String originUploadHost = cosUploader.getConfig().getFullUploadHost();
                String originCdnHost = cosUploader.getConfig().getFullCdnHost();
                // The full hosts are replaced whole, bucket prefix included.
                accessUrl = accessUrl.replaceFirst(originUploadHost, originCdnHost);
                uploadResult.accessUrl = cosXmlResult.d = accessUrl;
            } else {
                if (!TextUtils.isEmpty(cosUploader.getConfig().getRegion()) && !TextUtils.isEmpty(cosUploader.getConfig().getCdnHost())) {
                    Logger.d("--upimp--", "replaceCdn-旧逻辑1");
                    String uploadHost = null;
                    if (!TextUtils.isEmpty(cosUploader.getConfig().getUploadHost())) {
                        uploadHost = cosUploader.getConfig().getUploadHost();
                    } else {
                        uploadHost = "cos.${region}.myqcloud.com".replace("${region}", cosUploader.getConfig().getRegion());
                    }

                    String cdn = cosUploader.getConfig().getCdnHost();
                    if (cdn != null) {
                        if (cdn.contains(cosUploader.getConfig().getBucket() + ".")) {
                            cdn = cdn.replace(cosUploader.getConfig().getBucket() + ".", "");
                        }

                        accessUrl = accessUrl.replaceFirst(uploadHost, cdn);
                        uploadResult.accessUrl = cosXmlResult.d = accessUrl;
                    }

                    Logger.d("cosXmlResult.accessUrl afterCdn = " + uploadResult.accessUrl);
                    Logger.d("cosXmlResult before get imageInfo cdn");
                }
            }
        } else {
            // The cast holds in this branch because any non-empty lastAccessUrl led
            // attachListeners to build an UploadVideoResult.
            if (!TextUtils.isEmpty(cosUploader.getConfig().getFullCdnHost()) && !TextUtils.isEmpty(cosUploader.getConfig().getFullUploadHost())) {
                Logger.d("--upimp--", "replaceCdn-新逻辑2");
                String originUploadHost = cosUploader.getConfig().getFullUploadHost();
                String originCdnHost = cosUploader.getConfig().getFullCdnHost();
                String cover = accessUrl.replaceFirst(originUploadHost, originCdnHost);
                ((UploadVideoResult) uploadResult).videoCover = cover;
            } else {
                if (!TextUtils.isEmpty(cosUploader.getConfig().getRegion()) && !TextUtils.isEmpty(cosUploader.getConfig().getCdnHost())) {
                    Logger.d("--upimp--", "replaceCdn-旧逻辑2");
                    String uploadHost = null;
                    if (!TextUtils.isEmpty(cosUploader.getConfig().getUploadHost())) {
                        uploadHost = cosUploader.getConfig().getUploadHost();
                    } else {
                        uploadHost = "cos.${region}.myqcloud.com".replace("${region}", cosUploader.getConfig().getRegion());
                    }

                    String cdn = cosUploader.getConfig().getCdnHost();
                    if (cdn != null) {

                        if (cdn.contains(cosUploader.getConfig().getBucket() + ".")) {
                            cdn = cdn.replace(cosUploader.getConfig().getBucket() + ".", "");
                        }

                        String cover = accessUrl.replaceFirst(uploadHost, cdn);
                        ((UploadVideoResult) uploadResult).videoCover = cover;
                    }
                }
            }

            // Restores the earlier main URL after the cover URL was taken from this upload.
            cosXmlResult.d = callback.lastAccessUrl;
        }
    }

    /**
     * pre-check param before send
     *
     * @return
     */
    private boolean initParams() {
        ruleKey = CosUtils.getRuleKey(requestParam.getApiType(), requestParam.getBusinessFolder());
        cosConfigKey = CosUtils.getConfigKey(requestParam.getApiType(), requestParam.getBusinessFolder(), requestParam.getUid());
        uniFileName = requestParam.getUniFileName();

        if (!TextUtils.isEmpty(requestParam.getAbsolutePath())) {
            String path = null;
            try {
                path = new URI(requestParam.getAbsolutePath()).getPath();
                if (TextUtils.isEmpty(path)) {
                    path = "/";
                }
                if ((path != null) && path.startsWith("/") && path.length() >= 2) {
                    path = path.substring(1, path.length());
                }
                // requestParam is replaced with a new instance, so later readers see this cosPath.
                requestParam = new UploadRequestParam.Builder(requestParam).setCosPath(path).build();

            } catch (URISyntaxException e) {
                callback.onFail(7003,
                        "WP_COS: " +
                                String.format("WP_COS: %s", "absoulute is invalid"));
                e.printStackTrace();
                return false;
            }

            // presign validate param
            if (!TextUtils.isEmpty(requestParam.getSignResult())) {
                // encrypt flag
                boolean encrypted = false;
                // Checked with the non-presign key, before the key is replaced below.
                if (ConfigManager.getInstance().isEncrypted(cosConfigKey)) {
                    encrypted = true;
                    Logger.e("--upimp--", "encrypt businessType=" + cosConfigKey);
                }
                preSigned = true;
                cosConfigKey = CosUtils.getPreSignKey(cosConfigKey);

                // Presign mode needs a rule config with a region; either gap fails with 7003.
                if (requestParam.getRuleConfig() == null) {
                    callback.onFail(7003,
                            "WP_COS: " +
                                    String.format("WP_COS: %s is empty", "rule config"));
                    return false;
                }
                if (TextUtils.isEmpty(requestParam.getRuleConfig().getRegion())) {
                    callback.onFail(7003,
                            "WP_COS: " +
                                    String.format("WP_COS: %s is empty", "region"));
                    return false;
                }

                // Cached so checkSpamThenUpload and prepareCosService find the rule without
                // loading it.
                RuleCache.getInstance().putRule(ruleKey, requestParam.getRuleConfig());

                // config set
                CosConfig config = this.buildCosConfig(requestParam, encrypted);

                // cache config
                ConfigManager.getInstance().savePreSignConfig(cosConfigKey, config);
            }
        }


        // 未传uniFileName时根据文件生成
        if (TextUtils.isEmpty(uniFileName)) {
            if (!TextUtils.isEmpty(filePath)) {
                uniFileName = CosUtils.getFileUniName(filePath);
            } else if (fileBytes != null) {
                uniFileName = CosUtils.getBytesUniName(fileBytes);
            } else {
                Logger.e("--upimp--", "init unifile name error, filePath and bytes all empty");
                return true;
            }
        }
        return true;
    }

    /**
     * Uploads through the AWS transfer utility using the config cached under cosConfigKey by
     * requestTmpSecret; an empty appId falls back to the init config's.
     */
    private void uploadAwsMode(String appId, String businessType) {
        Logger.d("[uploadAwsMode] appId=" + appId + ", businessType=" + businessType);
        if(TextUtils.isEmpty(appId)) {
            appId = RuleCache.getInstance().getInitConfig().getAppId();
        }

        CosConfig config = ConfigManager.getInstance().getConfig(cosConfigKey);
        // Unlike the COS path, video in AWS mode always gets a cover, without the presign or
        // encrypt key checks.
        if (videoMode == 1) {
            localCoverPath = VideoCoverUtils.createVideoCover(context, filePath);
            Logger.d("--upimp--", "localVideoCover=" + localCoverPath);
            if (TextUtils.isEmpty(localCoverPath)) {
                callback.onFail(7018, "WP_COS: The cover of video get failed");
                return;
            }
        }

        try {
            q transferManager = AwsConfigHelper.createTransferUtility(context, ruleKey, config);
            String objectKey = s.a(CosUtils.joinPath(new String[]{requestParam.getCosPath(), uniFileName}), true);
            String bucketName = config.getBucket();
            final String cdnHost = config.getFullCdnHost();
            // The listener's callbacks are posted to the main thread; only the COMPLETED state
            // builds a result, and other states are ignored.
            com.wellevia.sss.k.h transferListener = new com.wellevia.sss.k.h() {
                @Override
                public void a(int id, long bytesCurrent, long bytesTotal) {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(bytesCurrent, bytesTotal);
                        }
                    });
                }


                @Override
                public void a(int id, l transferState) {
                    if (transferState == l.COMPLETED) {
                        RuleConfig config = RuleCache.getInstance().getRule(ruleKey);
                        int isUpload = (config != null ? config.getIsUpload() : 1);
                        UploadResult uploadResult;
                        // The URL is built from the full CDN host and object key, so no host
                        // replacement is needed here.
                        String accessUrl = "https://" + cdnHost + "/" + objectKey;
                        if(videoMode == 1) {
                            // In AWS video mode the cover field starts empty.
                            uploadResult = new UploadVideoResult(accessUrl, isUpload, "");
                        } else if(!TextUtils.isEmpty(callback.lastAccessUrl)) {
                            // Second stage: the local file is removed and the earlier URL becomes
                            // the main URL.
                            deleteLocalFile();
                            uploadResult = new UploadVideoResult(callback.lastAccessUrl, isUpload, accessUrl);
                        } else { // normal upload
                            uploadResult = new UploadResult(accessUrl, isUpload);
                        }

                        // A video cover upload is started on the main thread with the same
                        // callback instead of reporting success.
                        if(!TextUtils.isEmpty(localCoverPath)) {
                            callback.lastAccessUrl = accessUrl;
                            MainThreadExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    CoverUploadTask<T> uploadTask = new CoverUploadTask<>(context, callback);
                                    uploadTask.uploadCover(localCoverPath, (UploadRequestParam) requestParam, uniFileName);
                                }
                            });
                        } else {
                            MainThreadExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.d("transferListener accessUrl=" + uploadResult.accessUrl);
                                    callback.onSuccess((T) uploadResult);
                                }
                            });
                        }
                    }
                }

                @Override
                public void a(int id, final Exception exception) {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // Transfer errors are reported as 7003 with the exception's message.
                            callback.onFail(7003, exception.getMessage());
                        }
                    });
                }
            };
            // Only null is tested here, so an empty path string is still opened as a file.
            if(filePath != null) {
                File file = new File(filePath);
                transferManager.a(bucketName, objectKey, new com.wellevia.sss.i.e(appId, businessType), file).a(transferListener);
            } else {
                transferManager.a(bucketName, objectKey, new com.wellevia.sss.i.e(appId, businessType), fileBytes, transferListener);
            }
        } catch (Exception e) {
            callback.onFail(7003, e.getMessage());

        }
    }

    /**
     * Handles the remote content check result; only a passing first result continues to
     * dispatchUpload.
     */
    class ImageCheckCallback implements Callback<BaseHttpResponse<List<AsImageResult>>> {

        @Override
        public void onFailure(Call<BaseHttpResponse<List<AsImageResult>>> call, Throwable t) {
            //if call == null then it is local file check exception
            if (call == null && t instanceof FileLocalCheckException) {
                FileLocalCheckException asTransException = (FileLocalCheckException) t;
                callback.onFail(asTransException.getCode(), asTransException.getMessage());
                Logger.e("--upimp--", "FileLocalCheckException = " + asTransException.getMessage());
            } else {
                callback.onFail(7005, "WP_COS: " + t.getMessage());
            }
        }

        @Override
        public void onResponse(Call<BaseHttpResponse<List<AsImageResult>>> call,
                               Response<BaseHttpResponse<List<AsImageResult>>> response) {
            // When isResponseValid returns false, no further callback is sent from here.
            if (!CosServiceHelper.isResponseValid(response, callback)) {
                return;
            }

            List<AsImageResult> results = response.body().getResult();
            // Only the first result is read, since one image was submitted.
            if (results != null && results.size() > 0) {
                AsImageResult asImageResult = results.get(0);
                int checkResult = asImageResult.getCheckResult();
                // check consistent ok
                if (checkResult == 0) {
                    // Passing the check continues with imageChecked true, so an auth error retry
                    // later also passes true.
                    dispatchUpload(requestParam, true);
                } else {
                    String errorMessage = buildCheckFailMessage(asImageResult);
                    // log it
                    Logger.e("--upimp--", errorMessage);
                    callback.onFail(7004, errorMessage);
                }


            } else {
                // An empty or null result list fails with the server's code and message from the
                // body.
                callback.onFail(response.body().getCode(), response.body().getMessage());
            }
        }

    }
}
