// Stand-in for the repackaged AWS Android SDK TransferUtility (obfuscated copy, another API than the served AAR):
// puts one object path-style to http://<endpoint>/<bucket>/<key> with the temporary credentials in its headers,
// reports progress, then COMPLETED, or the error.
package com.wellevia.sss.k;

import com.wellevia.sss.i.e;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class q {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IDS = new AtomicInteger();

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
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + endpoint + "/" + bucket + "/" + key)
                    .openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Authorization", "AWS4-HMAC-SHA256 Credential=" + accessKey);
            connection.setRequestProperty("x-amz-security-token", sessionToken);
            connection.setRequestProperty("x-amz-meta-appid", metadata.appId);
            connection.setRequestProperty("x-amz-meta-businesstype", metadata.businessType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content);
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("status " + code);
            }
            listener.a(id, content.length, content.length);
            listener.a(id, l.COMPLETED);
        } catch (Exception ex) {
            listener.a(id, ex);
        }
    }
}
