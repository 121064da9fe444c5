// Stand-in for the repackaged Tencent COS SDK service (not served): puts one object to the store host it is given,
// over plain HTTP, with the temporary credentials (or the presigned signResult) in its headers. An upload marked
// for encryption with a real key is sent AES-encrypted (key: MD5 of the encrypt key) from a temp file and tagged
// x-cos-meta-encode; with the key "no_encrypt_string" it is sent as it is and tagged so. The access URL of the
// result is the URL that was put to.
package com.wellevia.cos.xml;

import android.util.Base64;

import com.wellevia.cos.xml.d.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CosXmlService {
    public static final String NO_ENCRYPT = "no_encrypt_string";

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
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(content.length);
            if (request.authInfo != null) {
                connection.setRequestProperty("Authorization", request.authInfo[0]);
            } else {
                connection.setRequestProperty("Authorization", "q-ak=" + secretId);
                connection.setRequestProperty("x-cos-security-token", sessionToken);
            }
            if (encodeRule != null) {
                connection.setRequestProperty("x-cos-meta-encode",
                        Base64.encodeToString(encodeRule.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
            if (request.watermark != null) {
                connection.setRequestProperty("x-cos-watermark", request.watermark);
            }
            try (OutputStream out = connection.getOutputStream()) {
                int step = Math.max(1, content.length / 4);
                for (int done = 0; done < content.length; done += step) {
                    out.write(content, done, Math.min(step, content.length - done));
                    if (request.progressListener != null) {
                        request.progressListener.a(Math.min(done + step, content.length), content.length);
                    }
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 == 2) {
                b.b_2 result = new b.b_2();
                result.httpCode = code;
                result.d = url;
                result.eTag = connection.getHeaderField("ETag");
                request.resultListener.onSuccess(request, result);
            } else {
                String message = readAll(connection.getErrorStream());
                request.resultListener.onFail(request, null, new com.wellevia.cos.xml.b.b(code, message));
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

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
