/*
 * Turns downloaded bytes back into plain content by the value of the encode header. loadConfig
 * runs on a worker thread: it fetches and saves credentials and keeps them on the instance. decode
 * prefers that kept config and falls back to ConfigStore's current one. reset drops the kept
 * config, so the next decode uses ConfigStore.
 */
package com.wellevia.cos.upload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.DownloadRequestParam;
import com.wellevia.cos.config.ConfigStore;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.core.CosServiceHelper;
import com.wellevia.cos.core.FileWriter2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

/**
 * Decodes downloads that the store marks with x-cos-meta-encode: "no_encrypt_string" is plain, "aes" is AES
 * with the MD5 of the bucket's encrypt key, taken from the config made ready for downloads.
 */
public class Decoder2<T> {
    private static final String NO_ENCRYPT = "no_encrypt_string";
    private final Context context;
    private final CosTaskCallBack<T> callback;
    private CosConfig config;

    public Decoder2(Context context, CosTaskCallBack<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void reset() {
        config = null;
    }

    /**
     * Blocks for the credentials of the param's user and folder, keeps them under key and makes them the
     * download config.
     */
    @WorkerThread
    public boolean loadConfig(String key, DownloadRequestParam param) {
        // The field is set even when the result is null, so a failed load also clears any config
        // kept before.
        config = CosServiceHelper.refreshTmpSecret(key, param);
        if (config == null) {
            return false;
        }
        ConfigStore.getInstance().save(key, config);
        return true;
    }

    @WorkerThread
    public byte[] decode(String rule, ResponseBody body) throws IOException {
        // try-with-resources closes the body once its bytes are read, and also when decoding
        // throws.
        try (ResponseBody b = body) {
            return decode(rule, b.bytes());
        }
    }

    /**
     * Decodes the temp file into the target and drops the temp file.
     */
    @WorkerThread
    public void decodeFile(String rule, String tmpPath, String destPath, FileWriter2 writer, Context context) throws IOException {
        // The whole temp file is read into memory, decoded and written back over itself before
        // FileWriter2.moveTo places it at destPath.
        byte[] plain = decode(rule, Files.readAllBytes(new File(tmpPath).toPath()));
        Files.write(new File(tmpPath).toPath(), plain);
        writer.moveTo(tmpPath, destPath);
    }

    private byte[] decode(String rule, byte[] data) throws IOException {
        // Only the exact "no_encrypt_string" skips decryption; every other value, null included,
        // is decrypted.
        if (NO_ENCRYPT.equals(rule)) {
            return data;
        }
        CosConfig used = config != null ? config : ConfigStore.getInstance().current();
        if (used == null || TextUtils.isEmpty(used.getEncryptkey())) {
            throw new IOException("WP_COS: empty_cos_config");
        }
        try {
            // The 16-byte MD5 digest of the UTF-8 key is used as an AES-128 key.
            byte[] key = MessageDigest.getInstance("MD5").digest(used.getEncryptkey().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // A wrong key, bad padding or a missing algorithm all come out as one IOException that
            // carries the cause.
            throw new IOException("WP_COS: decode failed " + e.getMessage(), e);
        }
    }
}
