/*
 * CosClientManager creates one CosUploader for each config key and keeps it until it is removed,
 * so the service keeps the credentials it was built with. putBytes and putFile differ only in
 * whether the request carries data or a path.
 */
package com.wellevia.cos.core;

import android.text.TextUtils;

import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.xml.CosXmlService;
import com.wellevia.cos.xml.c.d;
import com.wellevia.cos.xml.d.b;

/**
 * Puts objects to the bucket of one config. Each put hands its request to the hook, which attaches the
 * listeners, and then starts the transfer.
 */
public class CosUploader {
    private final CosConfig config;
    private final CosXmlService service;

    public CosUploader(CosConfig config) {
        this.config = config;
        // The service gets its host from storeHost, along with the config's secret id, session
        // token and encrypt key.
        this.service = new CosXmlService(storeHost(config), config.getTmpSecretId(), config.getSessionToken(),
                config.getEncryptkey());
    }

    /**
     * The bucket's host: the full upload host, else the bucket on the upload host or on the region's host.
     */
    private static String storeHost(CosConfig config) {
        if (!TextUtils.isEmpty(config.getFullUploadHost())) {
            return config.getFullUploadHost();
        }
        // Example: bucket B in region R with no hosts gives B.cos.R.myqcloud.com. With uploadHost
        // H, it gives B.H.
        String host = !TextUtils.isEmpty(config.getUploadHost()) ? config.getUploadHost()
                : "cos.${region}.myqcloud.com".replace("${region}", config.getRegion());
        return config.getBucket() + "." + host;
    }

    public CosConfig getConfig() {
        return config;
    }

    /**
     * authInfo is {signResult, fileBase64} for presigned uploads, else null.
     */
    public void putBytes(String key, byte[] data, String[] authInfo, String watermark, String uniFileName, d listener) {
        // The request gets the bytes with a null path, whereas putFile passes the path with null
        // data.
        put(new b(key, null, data, authInfo, watermark), listener);
    }

    public void putFile(String key, String path, String uploadId, String[] authInfo, String watermark,
                        String uniFileName, d listener) {
        put(new b(key, path, null, authInfo, watermark), listener);
    }

    private void put(b request, d listener) {
        // The listener's a receives the request before putObjectAsync, so whatever it sets on the
        // request is in place when the transfer starts.
        listener.a(request);
        service.putObjectAsync(request, listener);
    }
}
