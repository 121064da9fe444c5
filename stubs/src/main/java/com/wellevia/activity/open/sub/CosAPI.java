// Part of the stand-in for the maker's activity SDK; see com.wellevia.activity.ActivitySDK.
package com.wellevia.activity.open.sub;

import android.app.Activity;
import android.content.Context;

import com.wellevia.activity.ActivityConfig;
import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.bean.open.CosDownloadBean;
import com.wellevia.activity.bean.open.CosUploadBean;
import com.wellevia.activity.bean.open.CosUploadImageResult;
import com.wellevia.activity.bean.open.CosUploadSignatureBean;
import com.wellevia.activity.cos.callback.ICosDownloadCallback;
import com.wellevia.activity.cos.callback.ICosGetEncryptContentWithDataCallback;
import com.wellevia.activity.cos.callback.ICosGetEncryptContentWithFilePathCallback;
import com.wellevia.activity.cos.callback.ICosSelectImgUploadParamCallback;
import com.wellevia.activity.cos.callback.ICosUploadCallback;
import com.wellevia.activity.cos.callback.ICosUploadImageListCallback;
import com.wellevia.activity.cos.callback.ICosUploadParamCallback;
import com.wellevia.activity.cos.callback.ICosUploadVideoCallback;
import com.wellevia.activity.cos.callback.ICosUploadVideoParamCallback;
import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.models.GameUserInfoHolder;
import com.wellevia.cos.api.CosCosImp;
import com.wellevia.cos.api.CosEncodeCallBack;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.BaseRequestParam;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.FileCommonInfo;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.core.TaskRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * COS uploads, downloads and file digests, handed on to the project's CosCosImp with the app of the
 * SDK config (its signature, media and channel ids) and the COS host the game set (setWosDomain,
 * else the config's cosDomain). The file id of each task is its unique identifier. Picking from the
 * media library needs the album, which is not rebuilt.
 */
public class CosAPI {
    public static final int API_IMAGE = 1;
    public static final int API_VIDEO = 2;
    public static final int API_FILE = 3;
    private static final CosAPI INSTANCE = new CosAPI();
    private final CosCosImp cos = new CosCosImp();
    private final AtomicInteger nextId = new AtomicInteger();

    public static CosAPI getInstance() {
        return INSTANCE;
    }

    /** One upload's outcome: url and cover (video) on success, or code and message. */
    interface Result {
        void done(String fileId, String url, String cover, int code, String message);
    }

    private <T extends BaseRequestParam> T param(Context context, T param, int apiType, String businessType, String fileName) {
        ActivityConfig config = ActivitySDK.getInstance().getConfig();
        String[] app = ActivitySDK.getInstance().getAppSignature();
        AppConfig appConfig = new AppConfig();
        appConfig.setAppId(app[0]);
        appConfig.setAppKey(app[1]);
        String host = ConfigAPI.getInstance().getWosDomain();
        appConfig.setBaseUrl(host == null || host.isEmpty() ? config.cosDomain : host);
        appConfig.setMediaId(config.mMediaId);
        appConfig.setChannelId(config.mChannelId);
        appConfig.setLanguage(ConfigAPI.getInstance().getLanguage());
        cos.initAppConfig(context, appConfig);
        GameUserInfo user = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        param.setApiType(apiType);
        param.setBusinessFolder(businessType);
        param.setAppId(app[0]);
        param.setAppKey(app[1]);
        param.setUid(user.getUid());
        param.setToken(user.getToken());
        param.setCosPath(app[0] + "/" + businessType);
        param.setUniFileName(fileName == null || fileName.isEmpty() ? null : fileName);
        param.setUniqueIdentifier("act_cos_" + nextId.incrementAndGet());
        return param;
    }

    void upload(Context context, CosUploadBean bean, int apiType, String signature, String contentMd5, Result result) {
        UploadRequestParam param = param(context, new UploadRequestParam(), apiType, bean.businessType, bean.customFileName);
        if (signature != null) {
            param.setSignResult(signature);
            FileCommonInfo info = new FileCommonInfo();
            info.setFileBase64(contentMd5);
            param.setFileCommonInfo(info);
        }
        String fileId = param.getUniqueIdentifier();
        if (apiType == API_VIDEO) {
            cos.uploadVideo(context, param, bean.filePath, new CosTaskCallBack<UploadVideoResult>() {
                public void onProgress(long current, long total) {
                }

                public void onSuccess(UploadVideoResult r) {
                    result.done(fileId, r.accessUrl, r.videoCover, 0, "");
                }

                public void onFail(int code, String message) {
                    result.done(fileId, null, null, code, message);
                }
            });
            return;
        }
        CosTaskCallBack<UploadResult> callBack = new CosTaskCallBack<UploadResult>() {
            public void onProgress(long current, long total) {
            }

            public void onSuccess(UploadResult r) {
                result.done(fileId, r.accessUrl, null, 0, "");
            }

            public void onFail(int code, String message) {
                result.done(fileId, null, null, code, message);
            }
        };
        boolean hasData = bean.data != null && bean.data.length > 0;
        if (apiType == API_IMAGE) {
            if (hasData) {
                cos.uploadImage(context, param, bean.data, callBack);
            } else {
                cos.uploadImage(context, param, bean.filePath, callBack);
            }
        } else if (hasData) {
            cos.uploadFile(context, param, bean.data, callBack);
        } else {
            cos.uploadFile(context, param, bean.filePath, callBack);
        }
    }

    private static CosUploadBean plain(CosUploadSignatureBean bean) {
        return new CosUploadBean.Builder().setFilePath(bean.filePath).setData(bean.data).setBusinessType(bean.businessType)
                .setCustomFileName(bean.customFileName).setUploadUrl(bean.uploadUrl).build();
    }

    private static void answer(ICosUploadCallback callback, String fileId, String url, int code, String message) {
        if (url != null) {
            callback.onSuccess(fileId, url);
        } else {
            callback.onFail(fileId, code, message);
        }
    }

    public void uploadFile(Context context, CosUploadBean bean, ICosUploadCallback callback) {
        upload(context, bean, API_FILE, null, null, (id, url, cover, code, message) -> answer(callback, id, url, code, message));
    }

    public void uploadImage(Context context, CosUploadBean bean, ICosUploadParamCallback callback) {
        upload(context, bean, API_IMAGE, null, null, (id, url, cover, code, message) -> {
            if (url != null) {
                callback.onSuccess(id, url, "");
            } else {
                callback.onFail(id, code, message);
            }
        });
    }

    public void uploadVideo(Context context, CosUploadBean bean, ICosUploadVideoParamCallback callback) {
        upload(context, bean, API_VIDEO, null, null, (id, url, cover, code, message) -> {
            if (url != null) {
                callback.onSuccess(id, url, cover, "");
            } else {
                callback.onFail(id, code, message);
            }
        });
    }

    public void uploadSignatureFile(Context context, String signature, CosUploadSignatureBean bean, ICosUploadCallback callback) {
        upload(context, plain(bean), API_FILE, signature, bean.contentMD5, (id, url, cover, code, message) -> answer(callback, id, url, code, message));
    }

    public void uploadSignatureImage(Context context, String signature, CosUploadSignatureBean bean, ICosUploadCallback callback) {
        upload(context, plain(bean), API_IMAGE, signature, bean.contentMD5, (id, url, cover, code, message) -> answer(callback, id, url, code, message));
    }

    public void uploadSignatureVideo(Context context, String signature, CosUploadSignatureBean bean, ICosUploadVideoCallback callback) {
        upload(context, plain(bean), API_VIDEO, signature, bean.contentMD5, (id, url, cover, code, message) -> {
            if (url != null) {
                callback.onSuccess(id, url, cover);
            } else {
                callback.onFail(id, code, message);
            }
        });
    }

    /** Uploads the images one after another; each one's outcome is in the list, in order. */
    public void uploadImageList(Context context, List<CosUploadBean> beans, ICosUploadImageListCallback callback) {
        List<CosUploadImageResult> results = new ArrayList<>();
        uploadNext(context, beans, results, callback);
    }

    private void uploadNext(Context context, List<CosUploadBean> beans, List<CosUploadImageResult> results, ICosUploadImageListCallback callback) {
        if (results.size() == beans.size()) {
            callback.onResult(results);
            return;
        }
        upload(context, beans.get(results.size()), API_IMAGE, null, null, (id, url, cover, code, message) -> {
            results.add(new CosUploadImageResult(id, url, code, message));
            uploadNext(context, beans, results, callback);
        });
    }

    public void chooseImageUpload(Activity activity, ICosSelectImgUploadParamCallback callback) {
        callback.onFail(ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void chooseAvatarUpload(Activity activity, ICosUploadParamCallback callback) {
        callback.onFail("", ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    public void chooseVideoUpload(Activity activity, ICosUploadVideoParamCallback callback) {
        callback.onFail("", ActivitySDK.ERR_UNSUPPORTED, "unsupported");
    }

    /** Downloads to the bean's file path (else pathPrefix/fileName); signed when a signature is given. */
    private void download(Context context, String signature, CosDownloadBean bean, int apiType, ICosDownloadCallback callback) {
        DownloadRequestParam param = param(context, new DownloadRequestParam(), apiType, bean.businessType, bean.customFileName);
        param.setCutRule(bean.cutRule);
        String fileId = param.getUniqueIdentifier();
        String savePath = bean.filePath != null && !bean.filePath.isEmpty() ? bean.filePath
                : new File(bean.pathPrefix == null ? context.getCacheDir().getPath() : bean.pathPrefix, bean.customFileName).getPath();
        CosTaskCallBack<String> callBack = new CosTaskCallBack<String>() {
            public void onProgress(long current, long total) {
            }

            public void onSuccess(String path) {
                callback.onSuccess(fileId, path, null);
            }

            public void onFail(int code, String message) {
                callback.onFail(fileId, code, message);
            }
        };
        if (signature == null) {
            cos.downloadFile(context, param, bean.url, savePath, callBack);
        } else {
            param.setSignResult(signature);
            param.setBucketAcl(1);
            cos.downloadPrivateAndSignFile(context, param, bean.url, savePath, callBack);
        }
    }

    public void downloadImage(Context context, CosDownloadBean bean, ICosDownloadCallback callback) {
        download(context, null, bean, API_IMAGE, callback);
    }

    public void downloadVideo(Context context, CosDownloadBean bean, ICosDownloadCallback callback) {
        download(context, null, bean, API_VIDEO, callback);
    }

    public void downloadFile(Context context, CosDownloadBean bean, ICosDownloadCallback callback) {
        download(context, null, bean, API_FILE, callback);
    }

    public void downloadSignatureImage(Context context, String signature, String signatureTime, CosDownloadBean bean, ICosDownloadCallback callback) {
        download(context, signature, bean, API_IMAGE, callback);
    }

    public void downloadSignatureVideo(Context context, String signature, String signatureTime, CosDownloadBean bean, ICosDownloadCallback callback) {
        download(context, signature, bean, API_VIDEO, callback);
    }

    public void downloadSignatureFile(Context context, String signature, String signatureTime, CosDownloadBean bean, ICosDownloadCallback callback) {
        download(context, signature, bean, API_FILE, callback);
    }

    public void cancelDownloadTask(String fileId) {
        TaskRegistry.getInstance().cancel(fileId);
    }

    public void clearCache() {
        Context context = ActivitySDK.getInstance().getContext();
        if (context != null) {
            delete(new File(context.getCacheDir(), "cos_down"));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** MD5 and length of the data, and the data itself back (no encryption here). */
    public void getContentWithData(Context context, byte[] data, String fileName, boolean isEncrypt, ICosGetEncryptContentWithDataCallback callback) {
        cos.getFileInfo(context, param(context, new UploadRequestParam(), API_FILE, "", fileName), data, new CosEncodeCallBack<EncodeResult>() {
            public void onSuccess(EncodeResult r) {
                callback.onSuccess(r.md5, r.length, data);
            }

            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        }, false);
    }

    public void getContentWithFilePath(Context context, String filePath, String fileName, boolean isEncrypt, ICosGetEncryptContentWithFilePathCallback callback) {
        cos.getFileInfo(context, param(context, new UploadRequestParam(), API_FILE, "", fileName), filePath, new CosEncodeCallBack<EncodeResult>() {
            public void onSuccess(EncodeResult r) {
                callback.onSuccess(r.md5, r.length, r.path);
            }

            public void onFail(int code, String message) {
                callback.onFail(code, message);
            }
        }, false);
    }
}
