// Stand-in for the repackaged AWS Android SDK TransferUtility (obfuscated copy, another API than the served AAR):
// puts one object path-style to http://<endpoint>/<bucket>/<key> with the temporary credentials in its headers,
// reports progress, then COMPLETED, or the error.
package com.wellevia.sss.k;

import com.wellevia.sss.i.e;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class q {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String endpoint;
    private final String accessKey;
    private final String sessionToken;

    public q(String endpoint, String accessKey, String sessionToken) {
        this.endpoint = endpoint;
        this.accessKey = accessKey;
        this.sessionToken = sessionToken;
    }

    public o a(String bucket, String key, e metadata, File file) {
        return new o(listener -> EXECUTOR.execute(() -> transfer(bucket, key, metadata, file, null, listener)));
    }

    public void a(String bucket, String key, e metadata, byte[] data, h listener) {
        EXECUTOR.execute(() -> transfer(bucket, key, metadata, null, data, listener));
    }

    private void transfer(String bucket, String key, e metadata, File file, byte[] data, h listener) {
        int id = IDS.incrementAndGet();
        try {
            byte[] content = file != null ? Files.readAllBytes(file.toPath()) : data;
            Request request = new Request.Builder().url("http://" + endpoint + "/" + bucket + "/" + key)
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), content))
                    .header("Authorization", "AWS4-HMAC-SHA256 Credential=" + accessKey)
                    .header("x-amz-security-token", sessionToken)
                    .header("x-amz-meta-appid", String.valueOf(metadata.appId))
                    .header("x-amz-meta-businesstype", String.valueOf(metadata.businessType)).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("status " + response.code());
                }
            }
            listener.a(id, content.length, content.length);
            listener.a(id, l.COMPLETED);
        } catch (Exception ex) {
            listener.a(id, ex);
        }
    }
}
