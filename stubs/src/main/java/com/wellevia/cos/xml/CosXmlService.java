// Stand-in for the repackaged Tencent COS SDK service (not served): puts one object to the store host it is given,
// over plain HTTP, with the temporary credentials (or the presigned signResult) in its headers. An upload marked
// for encryption with a real key is sent AES-encrypted (key: MD5 of the encrypt key) from a temp file and tagged
// x-cos-meta-encode; with the key "no_encrypt_string" it is sent as it is and tagged so. The access URL of the
// result is the URL that was put to. The transfer runs on OkHttp.
package com.wellevia.cos.xml;

import android.util.Base64;

import com.wellevia.cos.xml.d.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class CosXmlService {
    public static final String NO_ENCRYPT = "no_encrypt_string";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String host;
    private final String secretId;
    private final String sessionToken;
    private final String encryptKey;

    public CosXmlService(String host, String secretId, String sessionToken, String encryptKey) {
        this.host = host;
        this.secretId = secretId;
        this.sessionToken = sessionToken;
        this.encryptKey = encryptKey;
    }

    public void putObjectAsync(final b request, final com.wellevia.cos.xml.c.d hook) {
        com.wellevia.qcloud.a.e.c.b.execute(() -> put(request, hook));
    }

    private void put(b request, com.wellevia.cos.xml.c.d hook) {
        String encodeRule = null;
        byte[] content;
        try {
            content = request.path != null ? Files.readAllBytes(new File(request.path).toPath()) : request.data;
            if (hook != null && hook.b() && encryptKey != null && !encryptKey.isEmpty()) {
                encodeRule = encryptKey.equals(NO_ENCRYPT) ? NO_ENCRYPT : "aes";
                if (!encryptKey.equals(NO_ENCRYPT)) {
                    content = encrypt(content, hook);
                }
            }
        } catch (Exception e) {
            if (hook != null && hook.b()) {
                hook.a("encrypt failed", e);
            } else {
                request.resultListener.onFail(request, new com.wellevia.cos.xml.b.a(10000, e.getMessage(), e), null);
            }
            return;
        }
        String url = "http://" + host + "/" + request.key;
        final byte[] body = content;
        Request.Builder http = new Request.Builder().url(url).put(new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return body.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                int step = Math.max(1, body.length / 4);
                for (int done = 0; done < body.length; done += step) {
                    sink.write(body, done, Math.min(step, body.length - done));
                    if (request.progressListener != null) {
                        request.progressListener.a(Math.min(done + step, body.length), body.length);
                    }
                }
            }
        });
        if (request.authInfo != null) {
            http.header("Authorization", request.authInfo[0]);
        } else {
            // Without presigned auth, this stub puts only "q-ak=" and the secret id in
            // Authorization and never signs the request. The COS XML API, unlike this, expects a
            // signed header,
            // "q-sign-algorithm=sha1&q-ak=…&q-sign-time=…&q-key-time=…&q-header-list=…&q-url-param-list=…&q-signature=…",
            // and the COS SDK computes that signature from the temporary secret key for each
            // request.
            http.header("Authorization", "q-ak=" + secretId).header("x-cos-security-token", sessionToken);
        }
        if (encodeRule != null) {
            http.header("x-cos-meta-encode",
                    Base64.encodeToString(encodeRule.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        if (request.watermark != null) {
            http.header("x-cos-watermark", request.watermark);
        }
        try (Response response = CLIENT.newCall(http.build()).execute()) {
            if (response.isSuccessful()) {
                b.b_2 result = new b.b_2();
                result.d = url;
                request.resultListener.onSuccess(request, result);
            } else {
                request.resultListener.onFail(request, null,
                        new com.wellevia.cos.xml.b.b(response.code(), response.body().string()));
            }
        } catch (IOException e) {
            request.resultListener.onFail(request, new com.wellevia.cos.xml.b.a(10001, e.getMessage(), e), null);
        }
    }

    private byte[] encrypt(byte[] content, com.wellevia.cos.xml.c.d hook) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest(encryptKey.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] encrypted = cipher.doFinal(content);
        File temp = File.createTempFile("cos_encrypt", ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(encrypted);
        }
        hook.a(temp.getAbsolutePath());
        return encrypted;
    }
}
