/*
 * Public entry point for downloads, uploads and file encoding: each of these operations checks the
 * callback with ParamUtils.checkCallback, then its arguments, reports a bad argument through
 * onFail with code 7003, and only then hands off to CosDownloader, UploadTask,
 * OuterConfigUploadTask or EncodeTask. Setup lives in singletons: initAppConfig stores the app
 * config and a new RuleConfig in RuleCache, and the upload and encode checks read their size
 * limits from that rule config. A language set before initAppConfig is kept in mLanguage and
 * applied when the config is installed.
 */
package com.wellevia.cos.api;

import android.content.Context;
import android.text.TextUtils;

import com.one.networksdk.utils.Logger;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.upload.CosDownloader;
import com.wellevia.cos.upload.EncodeTask;
import com.wellevia.cos.upload.OuterConfigUploadTask;
import com.wellevia.cos.upload.UploadTask;
import com.wellevia.cos.core.ContextManager;
import com.wellevia.cos.core.ParamUtils;
import com.wellevia.cos.core.RuleCache;
import com.wellevia.cos.core.TaskRegistry;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.cos.util.VideoUtils;

import java.io.File;
import java.util.Date;

public class CosCosImp implements ICosCos {

    private static final String TAG = "--CcImp--";
    /**
     * Language held until an app config exists; it is not cleared once initAppConfig applies it,
     * so a later initAppConfig with a new config applies it again.
     */
    private String mLanguage;

    /**
     * Rejects a null param or an empty cosPath; the deprecated overloads rely on it because they
     * download by cosPath.
     */
    private boolean downloadSingleParamCheck(DownloadRequestParam downloadRequestParam, CosCallback downloadCallBack) {
        if (downloadRequestParam == null || TextUtils.isEmpty(downloadRequestParam.getCosPath())) {
            downloadCallBack.onFail(7003, String.format("WP_COS: %s is empty", "DownloadRequestParam" + " or it's cosPath or uniFileName"));
            return false;
        }
        return true;
    }

    /**
     * Deprecated path: CosDownloader prepares from the request param and downloads with null where
     * downloadFile passes savePath, and nothing is registered in TaskRegistry.
     */
    @Override
    @Deprecated
    public void downloadBytes(Context context, DownloadRequestParam downloadRequestParam, CosTaskCallBack<byte[]> downloadCallBack) {
        if (!ParamUtils.checkCallback(downloadCallBack)) {
            return;
        }
        if (downloadSingleParamCheck(downloadRequestParam, downloadCallBack)) {
            new CosDownloader<byte[]>(context, downloadCallBack).prepareAndDownload(downloadRequestParam, null);
        }
    }

    /**
     * Same as the deprecated downloadBytes but also needs a non-empty savePath.
     */
    @Override
    @Deprecated
    public void downloadFile(Context context, DownloadRequestParam downloadRequestParam, String savePath, CosTaskCallBack<String> downloadCallBack) {
        if (!ParamUtils.checkCallback(downloadCallBack)) {
            return;
        }
        if (downloadSingleParamCheck(downloadRequestParam, savePath, downloadCallBack)) {
            new CosDownloader<String>(context, downloadCallBack).prepareAndDownload(downloadRequestParam, savePath);
        }
    }

    /**
     * savePath is checked before the param, so an empty path is the failure reported even when the
     * param is invalid too.
     */
    private boolean downloadSingleParamCheck(DownloadRequestParam downloadRequestParam, String savePath, CosCallback downloadCallBack) {
        if (TextUtils.isEmpty(savePath)) {
            downloadCallBack.onFail(7003, String.format("WP_COS: %s is empty", "savaPath"));
            return false;
        }
        return downloadSingleParamCheck(downloadRequestParam, downloadCallBack);
    }

    @Override
    public void downloadBytes(Context context, DownloadRequestParam downloadRequestParam, String savePath, String byteStr, CosTaskCallBack<byte[]> downloadCallBack) {
        if (!ParamUtils.checkCallback(downloadCallBack)) {
            return;
        }
        // downloadRequestParam is only checked for null, because its unique identifier is
        // registered next. After that only savePath is validated.
        if (downloadRequestParam == null) {
            downloadCallBack.onFail(7003, String.format("WP_COS: %s is empty", "DownloadRequestParam"));
            return;
        }
        if (downloadSingleParamCheck(savePath, downloadCallBack)) {
            TaskRegistry.getInstance().register(downloadRequestParam.getUniqueIdentifier());
            // download gets savePath as its first argument and null as its second, whereas
            // downloadFile passes accessUrl then savePath; byteStr goes to the constructor.
            new CosDownloader<byte[]>(context, downloadRequestParam, downloadCallBack, byteStr).download(savePath, null);
        }
    }

    /**
     * Both accessUrl and savePath must be non-empty, and accessUrl is checked first.
     */
    @Override
    public void downloadFile(Context context, DownloadRequestParam downloadRequestParam, String accessUrl, String savePath, CosTaskCallBack<String> downloadCallBack) {
        if (!ParamUtils.checkCallback(downloadCallBack)) {
            return;
        }
        if (downloadRequestParam == null) {
            downloadCallBack.onFail(7003, String.format("WP_COS: %s is empty", "DownloadRequestParam"));
            return;
        }
        if (downloadSingleParamCheck(accessUrl, savePath, downloadCallBack)) {
            // downloadRequestParam is non-null here, since it was checked above.
            TaskRegistry.getInstance().register(downloadRequestParam.getUniqueIdentifier());
            new CosDownloader<String>(context, downloadRequestParam, downloadCallBack, "").download(accessUrl, savePath);
        }
    }

    /**
     * Only a non-empty check on one string; downloadPrivateAndSignBytes routes its accessUrl
     * through it as well.
     */
    private boolean downloadSingleParamCheck(String savePath, CosCallback downloadCallBack) {
        if (TextUtils.isEmpty(savePath)) {
            downloadCallBack.onFail(7003, String.format("WP_COS: %s is empty", "savaPath"));
            return false;
        }
        return true;
    }

    /**
     * accessUrl is checked before savePath, so with both empty only the accessUrl failure is
     * reported.
     */
    private boolean downloadSingleParamCheck(String accessUrl, String savePath, CosCallback downloadCallBack) {
        if (TextUtils.isEmpty(accessUrl)) {
            downloadCallBack.onFail(7003, String.format("WP_COS: %s is empty", "accessUrl"));
            return false;
        }
        if (TextUtils.isEmpty(savePath)) {
            downloadCallBack.onFail(7003, String.format("WP_COS: %s is empty", "savaPath"));
            return false;
        }
        return true;
    }

    /**
     * Signed private download to memory: needs a non-null param with a non-empty signResult and a
     * non-empty accessUrl; unlike downloadBytes with byteStr, it does not register with
     * TaskRegistry.
     */
    @Override
    public void downloadPrivateAndSignBytes(Context context, DownloadRequestParam downloadRequestParam, String accessUrl, CosTaskCallBack<byte[]> downloadCallBack) {
        if (!ParamUtils.checkCallback(downloadCallBack)) {
            return;
        }
        if (!checkSignParam(downloadRequestParam, downloadCallBack)) {
            return;
        }
        if (downloadSingleParamCheck(accessUrl, downloadCallBack)) {
            new CosDownloader<byte[]>(context, downloadRequestParam, downloadCallBack, "").download(accessUrl, null);
        }
    }

    /**
     * File variant of the signed download; it adds the savePath check and, like the byte variant,
     * skips TaskRegistry.
     */
    @Override
    public void downloadPrivateAndSignFile(Context context, DownloadRequestParam downloadRequestParam, String accessUrl, String savePath, CosTaskCallBack<String> downloadCallBack) {
        if (!ParamUtils.checkCallback(downloadCallBack)) {
            return;
        }
        if (!checkSignParam(downloadRequestParam, downloadCallBack)) {
            return;
        }

        if (downloadSingleParamCheck(accessUrl, savePath, downloadCallBack)) {
            new CosDownloader<String>(context, downloadRequestParam, downloadCallBack, "").download(accessUrl, savePath);
        }
    }

    /**
     * Builds at most one message, a null param taking precedence over an empty signResult, and
     * calls onFail once.
     */
    private boolean checkSignParam(DownloadRequestParam downloadRequestParam, CosCallback downloadCallBack) {
        String localMsg = "";
        if (downloadRequestParam == null) {
            localMsg = String.format("WP_COS: %s is empty", "UploadRequestParam");
        } else if (TextUtils.isEmpty(downloadRequestParam.getSignResult())) {
            localMsg = String.format("WP_COS: %s is empty", "signResult");
        }
        if (!TextUtils.isEmpty(localMsg)) {
            downloadCallBack.onFail(7003, localMsg);
            return false;
        }
        return true;
    }

    /**
     * Refuses an empty appId or appKey, logging and returning false before anything is stored. On
     * success it initializes ContextManager, stores the config and installs a new RuleConfig,
     * replacing any rule config set earlier, so later size limits come from that fresh object.
     */
    @Override
    public boolean initAppConfig(Context context, AppConfig appConfig) {
        String newLine = "--CcImp--";
        if (TextUtils.isEmpty(appConfig.getAppId())) {
            Logger.e(newLine + "initAppConfig error: appId is null");
            return false;
        }

        if (TextUtils.isEmpty(appConfig.getAppKey())) {
            Logger.e(newLine + "initAppConfig error: appKey is null");
            return false;
        }

        // A language saved by setGameLanguage before init overrides the language already in
        // appConfig.
        if (!TextUtils.isEmpty(mLanguage)) {
            appConfig.setLanguage(mLanguage);
        }

        Logger.d(newLine + "initAppConfig: " + appConfig.toString());
        ContextManager.getInstance().init(context);
        RuleCache.getInstance().setAppConfig(appConfig);
        RuleCache.getInstance().setRuleConfig(new RuleConfig());
        return true;
    }

    /**
     * Once an app config is stored the language goes straight onto it; before that it waits in
     * mLanguage for initAppConfig.
     */
    @Override
    public void setGameLanguage(String language) {
        if (RuleCache.getInstance().getAppConfig() != null) {
            RuleCache.getInstance().getAppConfig().setLanguage(language);
        } else {
            this.mLanguage = language;
        }
    }

    @Override
    public void setTimeOffset(long timeOffset) {
        com.wellevia.qcloud.a.c.d.a(timeOffset, new Date(), 0);
    }

    /**
     * Only a null param is rejected here.
     */
    private boolean uploadSingleParamCheck(UploadRequestParam uploadRequestParam, CosCallback uploadCallBack) {
        if (uploadRequestParam == null) {
            uploadCallBack.onFail(7003, String.format("WP_COS: %s is empty", "UploadRequestParam"));
            return false;
        }
        return true;
    }

    /**
     * Null or empty data fails first, then a length above maxSize; a length equal to maxSize
     * passes, e.g. maxSize 1024 accepts 1024 bytes and rejects 1025.
     */
    private boolean fileDataCheck(byte[] dataBytes, long maxSize, CosCallback uploadCallBack) {
        String localMsg = "";
        if (dataBytes == null || dataBytes.length == 0) {
            localMsg = String.format("WP_COS: %s is empty", "byte[] data");
        } else if (dataBytes.length > maxSize) {
            localMsg = String.format("WP_COS: %s", "data size " + dataBytes.length + " more than maxSize " + maxSize);
        }
        if (!TextUtils.isEmpty(localMsg)) {
            uploadCallBack.onFail(7003, localMsg);
            return false;
        }
        return true;
    }

    /**
     * The path must name an existing, non-empty regular file no larger than maxSize; a missing
     * file and a directory get the same message, and with maxSize 2048 a 2049-byte file fails
     * while 2048 passes.
     */
    private boolean filePathCheck(String filePath, long maxSize, CosCallback uploadCallBack) {
        String localMsg = "";
        if (TextUtils.isEmpty(filePath)) {
            localMsg = String.format("WP_COS: %s is empty", "filePath");
        } else {
            File file = new File(filePath);
            if (!file.exists() || !file.isFile() || file.length() == 0) {
                localMsg = String.format("WP_COS: %s", filePath + " is not exit or is dir or empty");
            } else if (file.length() > maxSize) {
                localMsg = String.format("WP_COS: %s", filePath + " size " + file.length() + " more than maxSize " + maxSize);
            }
        }
        if (!TextUtils.isEmpty(localMsg)) {
            uploadCallBack.onFail(7003, localMsg);
            return false;
        }
        return true;
    }

    /**
     * The VideoUtils support test runs before the file is touched, so an unsupported video is
     * rejected even if the file is missing; after that the existence, type and size rules match
     * filePathCheck.
     */
    private boolean videoPathCheck(String videoPath, long maxSize, CosCallback uploadCallBack) {
        String localMsg = "";
        if (TextUtils.isEmpty(videoPath)) {
            localMsg = String.format("WP_COS: %s is empty", "videoPath");
        } else if (!VideoUtils.isSupportedVideo(videoPath)) {
            localMsg = String.format("WP_COS: %s", "not support this type video");
        } else {
            File file = new File(videoPath);
            if (!file.exists() || !file.isFile() || file.length() == 0) {
                localMsg = String.format("WP_COS: %s", videoPath + " is not exit or is dir or is empty");
            } else if (file.length() > maxSize) {
                localMsg = String.format("WP_COS: %s", videoPath + " size " + file.length() + " more than maxSize " + maxSize);
            }
        }
        if (!TextUtils.isEmpty(localMsg)) {
            uploadCallBack.onFail(7003, localMsg);
            return false;
        }
        return true;
    }

    /**
     * Generic file upload: the limit is getMaxFileSize and start gets false, while the image
     * overloads pass true.
     */
    @Override
    public void uploadFile(Context context, UploadRequestParam uploadRequestParam, String filePath, CosTaskCallBack<UploadResult> uploadCallBack) {
        if (!ParamUtils.checkCallback(uploadCallBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadRequestParam, uploadCallBack)) {
            return;
        }
        if (filePathCheck(filePath, RuleCache.getInstance().getRuleConfig().getMaxFileSize(), uploadCallBack)) {
            new UploadTask<>(context, filePath, uploadCallBack).start(uploadRequestParam, false);
        }
    }

    /**
     * Byte form of uploadFile; the array is checked against the same file limit and handed to
     * UploadTask directly.
     */
    @Override
    public void uploadFile(Context context, UploadRequestParam uploadRequestParam, byte[] data, CosTaskCallBack<UploadResult> uploadCallBack) {
        if (!ParamUtils.checkCallback(uploadCallBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadRequestParam, uploadCallBack)) {
            return;
        }
        if (fileDataCheck(data, RuleCache.getInstance().getRuleConfig().getMaxFileSize(), uploadCallBack)) {
            new UploadTask<>(context, data, uploadCallBack).start(uploadRequestParam, false);
        }
    }

    /**
     * Images use getMaxImageSize and start with true; the content is not checked to be an image
     * here.
     */
    @Override
    public void uploadImage(Context context, UploadRequestParam uploadRequestParam, String imagePath, CosTaskCallBack<UploadResult> uploadCallBack) {
        if (!ParamUtils.checkCallback(uploadCallBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadRequestParam, uploadCallBack)) {
            return;
        }
        if (filePathCheck(imagePath, RuleCache.getInstance().getRuleConfig().getMaxImageSize(), uploadCallBack)) {
            new UploadTask<>(context, imagePath, uploadCallBack).start(uploadRequestParam, true);
        }
    }

    /**
     * Byte form of uploadImage with the same image limit and flag.
     */
    @Override
    public void uploadImage(Context context, UploadRequestParam uploadRequestParam, byte[] data, CosTaskCallBack<UploadResult> uploadCallBack) {
        if (!ParamUtils.checkCallback(uploadCallBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadRequestParam, uploadCallBack)) {
            return;
        }
        if (fileDataCheck(data, RuleCache.getInstance().getRuleConfig().getMaxImageSize(), uploadCallBack)) {
            new UploadTask<>(context, data, uploadCallBack).start(uploadRequestParam, true);
        }
    }

    /**
     * Checked like uploadFile, then uploaded by OuterConfigUploadTask with the caller's CosConfig;
     * outerConfig itself is not checked here.
     */
    @Override
    public void uploadOuterConfigFile(Context context, UploadRequestParam uploadRequestParam, String filePath, CosConfig outerConfig, CosTaskCallBack<UploadResult> uploadCallBack) {
        if (!ParamUtils.checkCallback(uploadCallBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadRequestParam, uploadCallBack)) {
            return;
        }
        if (filePathCheck(filePath, RuleCache.getInstance().getRuleConfig().getMaxFileSize(), uploadCallBack)) {
            new OuterConfigUploadTask<>(context, filePath, uploadCallBack).upload(uploadRequestParam, outerConfig);
        }
    }

    /**
     * Byte form of uploadOuterConfigFile, limited by getMaxFileSize.
     */
    @Override
    public void uploadOuterConfigFile(Context context, UploadRequestParam uploadRequestParam, byte[] data, CosConfig outerConfig, CosTaskCallBack<UploadResult> uploadCallBack) {
        if (!ParamUtils.checkCallback(uploadCallBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadRequestParam, uploadCallBack)) {
            return;
        }
        if (fileDataCheck(data, RuleCache.getInstance().getRuleConfig().getMaxFileSize(), uploadCallBack)) {
            new OuterConfigUploadTask<>(context, data, uploadCallBack).upload(uploadRequestParam, outerConfig);
        }
    }

    /**
     * Videos are checked against getMaxVideoSize and go through UploadTask.uploadVideo, whose
     * callback takes an UploadVideoResult.
     */
    @Override
    public void uploadVideo(Context context, UploadRequestParam uploadRequestParam, String videoPath, CosTaskCallBack<UploadVideoResult> uploadCallBack) {
        if (!ParamUtils.checkCallback(uploadCallBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadRequestParam, uploadCallBack)) {
            return;
        }
        if (videoPathCheck(videoPath, RuleCache.getInstance().getRuleConfig().getMaxVideoSize(), uploadCallBack)) {
            new UploadTask<>(context, videoPath, uploadCallBack).uploadVideo(uploadRequestParam);
        }
    }

    /**
     * Encodes the file to obtain its info instead of uploading it; the limit is getMaxFileSize
     * whether or not isImage is true.
     */
    @Override
    public void getFileInfo(Context context, UploadRequestParam uploadRequestParam, String filePath, CosEncodeCallBack<EncodeResult> encodeCallBack, boolean isImage) {
        if (!ParamUtils.checkCallback(encodeCallBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadRequestParam, encodeCallBack)) {
            return;
        }
        if (filePathCheck(filePath, RuleCache.getInstance().getRuleConfig().getMaxFileSize(), encodeCallBack)) {
            new EncodeTask<EncodeResult>(context, filePath, encodeCallBack).encode(uploadRequestParam, isImage);
        }
    }

    /**
     * Byte form of getFileInfo with the same file-size limit.
     */
    @Override
    public void getFileInfo(Context context, UploadRequestParam uploadRequestParam, byte[] data, CosEncodeCallBack<EncodeResult> encodeCallBack, boolean isImage) {
        if (!ParamUtils.checkCallback(encodeCallBack)) {
            return;
        }
        if (!uploadSingleParamCheck(uploadRequestParam, encodeCallBack)) {
            return;
        }
        if (fileDataCheck(data, RuleCache.getInstance().getRuleConfig().getMaxFileSize(), encodeCallBack)) {
            new EncodeTask<EncodeResult>(context, data, encodeCallBack).encode(uploadRequestParam, isImage);
        }
    }
}
