/*
 * Public entry point of the COS component: configuration (app config, game language, time offset),
 * then uploads, file encoding and downloads. Each transfer takes the caller's Context and a
 * request param, and answers through a typed callback. Uploads deliver an UploadResult, and video
 * uploads an UploadVideoResult. Byte downloads deliver a byte[] and file downloads a String. Most
 * operations come both in a path form and in a byte[] form.
 */
package com.wellevia.cos.api;

import android.content.Context;

import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.api.request.EncodeResult;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.CosConfig;

/**
 * File upload, download and image check.
 */
public interface ICosCos {
    boolean initAppConfig(Context context, AppConfig appConfig);

    void setGameLanguage(String language);

    void setTimeOffset(long timeOffset);

    void uploadFile(Context context, UploadRequestParam uploadRequestParam, String filePath, CosTaskCallBack<UploadResult> uploadCallBack);

    void uploadFile(Context context, UploadRequestParam uploadRequestParam, byte[] data, CosTaskCallBack<UploadResult> uploadCallBack);

    void uploadImage(Context context, UploadRequestParam uploadRequestParam, String imagePath, CosTaskCallBack<UploadResult> uploadCallBack);

    void uploadImage(Context context, UploadRequestParam uploadRequestParam, byte[] data, CosTaskCallBack<UploadResult> uploadCallBack);

    /**
     * Unlike uploadFile, these forms take the CosConfig to upload with from the caller.
     */
    void uploadOuterConfigFile(Context context, UploadRequestParam uploadRequestParam, String filePath, CosConfig outerConfig, CosTaskCallBack<UploadResult> uploadCallBack);

    void uploadOuterConfigFile(Context context, UploadRequestParam uploadRequestParam, byte[] data, CosConfig outerConfig, CosTaskCallBack<UploadResult> uploadCallBack);

    void uploadVideo(Context context, UploadRequestParam uploadRequestParam, String videoPath, CosTaskCallBack<UploadVideoResult> uploadCallBack);

    /**
     * Reports the source's md5, its length and either its Base64 content or its path as an
     * EncodeResult.
     */
    void getFileInfo(Context context, UploadRequestParam uploadRequestParam, String filePath, CosEncodeCallBack<EncodeResult> encodeCallBack, boolean isImage);

    void getFileInfo(Context context, UploadRequestParam uploadRequestParam, byte[] data, CosEncodeCallBack<EncodeResult> encodeCallBack, boolean isImage);

    /**
     * Older download forms that take no access URL and, for bytes, no save path.
     */
    @Deprecated
    void downloadBytes(Context context, DownloadRequestParam downloadRequestParam, CosTaskCallBack<byte[]> downloadCallBack);

    @Deprecated
    void downloadFile(Context context, DownloadRequestParam downloadRequestParam, String savePath, CosTaskCallBack<String> downloadCallBack);

    void downloadBytes(Context context, DownloadRequestParam downloadRequestParam, String savePath, String byteStr, CosTaskCallBack<byte[]> downloadCallBack);

    void downloadFile(Context context, DownloadRequestParam downloadRequestParam, String accessUrl, String savePath, CosTaskCallBack<String> downloadCallBack);

    void downloadPrivateAndSignBytes(Context context, DownloadRequestParam downloadRequestParam, String accessUrl, CosTaskCallBack<byte[]> downloadCallBack);

    void downloadPrivateAndSignFile(Context context, DownloadRequestParam downloadRequestParam, String accessUrl, String savePath, CosTaskCallBack<String> downloadCallBack);
}
