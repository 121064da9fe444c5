/*
 * Uploads a file or a byte array with a CosConfig that the caller supplies. The config is saved
 * under an outer_ key built from api type, folder and uid. Any uploader cached for that key is
 * dropped before one is fetched. Progress, results and errors of the upload are relayed to the
 * caller's callback.
 */
package com.wellevia.cos.upload;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.bean.CosXmlResultListenerProxy;
import com.wellevia.cos.config.ConfigManager;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.core.CosClientManager;
import com.wellevia.cos.core.CosUploader;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.xml.model.a_2;

/**
 * Uploads with credentials and bucket that the caller gives, asking the COS server for nothing; the access URL
 * is moved to the full CDN host when the config has one.
 */
public class OuterConfigUploadTask<T> {
    private final Context context;
    private final String filePath;
    private final byte[] data;
    private final CosTaskCallBack<T> callback;

    public OuterConfigUploadTask(Context context, String filePath, CosTaskCallBack<T> callback) {
        this(context, filePath, null, callback);
    }

    public OuterConfigUploadTask(Context context, byte[] data, CosTaskCallBack<T> callback) {
        this(context, null, data, callback);
    }

    private OuterConfigUploadTask(Context context, String filePath, byte[] data, CosTaskCallBack<T> callback) {
        this.context = context;
        this.filePath = filePath;
        this.data = data;
        this.callback = callback;
    }

    public void upload(final UploadRequestParam requestParam, final CosConfig outerConfig) {
        if (outerConfig == null) {
            callback.onFail(7003, String.format("WP_COS: %s is empty", "outer config"));
            return;
        }
        // The outer_ prefix keeps these credentials apart from those kept under the plain config
        // key, e.g. api type 1, folder avatar and uid 42 give outer_1_avatar_42.
        String key = "outer_" + CosUtils.getConfigKey(requestParam.getApiType(), requestParam.getBusinessFolder(), requestParam.getUid());
        ConfigManager.getInstance().saveConfig(key, outerConfig);
        // Removing before getUploader keeps the uploader that is returned from being one cached
        // for this key under earlier credentials.
        CosClientManager.getInstance().removeUploader(key);
        final CosUploader uploader = CosClientManager.getInstance().getUploader(context, key);
        String uniFileName = requestParam.getUniFileName();
        // Without a given name, a file is named by the MD5 of its content plus its extension, and
        // bytes by their MD5 alone, so the same content gets the same object key.
        if (TextUtils.isEmpty(uniFileName)) {
            uniFileName = filePath != null ? CosUtils.getFileUniName(filePath) : CosUtils.getBytesUniName(data);
        }
        // joinPath drops empty parts and extra slashes, so an empty cosPath leaves just the name
        // as the key.
        String objectKey = CosUtils.joinPath(new String[]{requestParam.getCosPath(), uniFileName});
        com.wellevia.cos.xml.c.d listener = new com.wellevia.cos.xml.c.d() {
            @Override
            public void a() {
            }

            @Override
            public void a(com.wellevia.cos.xml.d.b request) {
                request.a((com.wellevia.cos.xml.c.b) callback::onProgress);
                request.a(new CosXmlResultListenerProxy(new com.wellevia.cos.xml.c.c() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(a_2 request, com.wellevia.cos.xml.model.b result) {
                        String accessUrl = result.d;
                        if (!TextUtils.isEmpty(outerConfig.getFullCdnHost()) && !TextUtils.isEmpty(outerConfig.getFullUploadHost())) {
                            accessUrl = accessUrl.replace(outerConfig.getFullUploadHost(), outerConfig.getFullCdnHost());
                        }
                        UploadResult uploadResult = new UploadResult(accessUrl, 1);
                        uploadResult.cosXmlResult = (com.wellevia.cos.xml.d.b.b_2) result;
                        callback.onSuccess((T) uploadResult);
                    }

                    @Override
                    public void onFail(a_2 request, com.wellevia.cos.xml.b.a clientException, com.wellevia.cos.xml.b.b serviceException) {
                        // serviceException.e() and its message win. Only when there is no service
                        // exception is the client exception's a field used, so clientException
                        // must then be non-null.
                        if (serviceException != null) {
                            callback.onFail(serviceException.e(), serviceException.getMessage());
                        } else {
                            callback.onFail(clientException.a, clientException.getMessage());
                        }
                    }
                }));
            }

            @Override
            public void a(String errMsg, Throwable t) {
                // Whatever message or throwable comes in, the caller gets code 7020 with a fixed
                // text.
                callback.onFail(7020, "WP_COS: The encrypt key is nil");
            }
        };
        // File input goes through putFile and byte input through putBytes, both with the same
        // object key, name and listener.
        if (filePath != null) {
            uploader.putFile(objectKey, filePath, null, null, null, uniFileName, listener);
        } else {
            uploader.putBytes(objectKey, data, null, null, uniFileName, listener);
        }
    }
}
