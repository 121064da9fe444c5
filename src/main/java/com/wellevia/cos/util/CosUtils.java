/*
 * Builds the string keys for rules, check configs and credentials, resolves the COS server URL,
 * and makes object names and paths. The key builders must stay in step, because downloads look up
 * what uploads stored under the same strings.
 */
package com.wellevia.cos.util;

import android.text.TextUtils;

import com.wellevia.cos.core.RuleCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Keys, server URLs and object names.
 */
public class CosUtils {
    /** Object types by api type: 1 image, 2 video, 3 file. */
    private static final String[] OBJECT_TYPES = {"", "image", "video", "file"};

    public static String getRuleKey(int apiType, String folder) {
        // e.g. api type 2 and folder video give rule_2_video; a null folder gives rule_2_null.
        return "rule_" + apiType + "_" + folder;
    }

    /**
     * Downloads read the rules that uploads keep.
     */
    public static String buildFolderKey(int apiType, String folder) {
        return getRuleKey(apiType, folder);
    }

    public static String buildCacheKey(int apiType, String folder) {
        return "check_" + apiType + "_" + folder;
    }

    public static String getConfigKey(int apiType, String folder, String uid) {
        // A null uid becomes an empty tail, so api type 1, folder avatar and no uid give
        // 1_avatar_.
        return apiType + "_" + folder + "_" + (uid == null ? "" : uid);
    }

    /**
     * Downloads use the credentials that uploads keep, and send the key as COSuniqueID.
     */
    public static String buildUniqueKey(int apiType, String folder, String uid) {
        return getConfigKey(apiType, folder, uid);
    }

    public static String getPreSignKey(String configKey) {
        return "presign_" + configKey;
    }

    public static String buildSecretUrl(String baseUrl) {
        return trimSlash(baseUrl);
    }

    /**
     * The server of the rule's environment; the global rule names none, so the init config's base URL.
     */
    public static String getServerUrl(String serverEnv) {
        // A non-empty serverEnv wins. Otherwise the init config's base URL is read, so
        // setAppConfig must already have run.
        return trimSlash(!TextUtils.isEmpty(serverEnv) ? serverEnv : RuleCache.getInstance().getEnvironment().getBaseUrl());
    }

    private static String trimSlash(String url) {
        // Only one slash is removed: "h//" becomes "h/".
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback to the raw value is not expected to
            // run.
            return value;
        }
    }

    public static String getObjectType(int apiType) {
        // 0, negatives and values past the table all give the empty string, e.g. 4 gives "".
        return apiType > 0 && apiType < OBJECT_TYPES.length ? OBJECT_TYPES[apiType] : "";
    }

    /**
     * Rule mode "1" (images) has spam and default pictures.
     */
    public static String getRuleMode(int apiType) {
        return apiType == 1 ? "1" : "0";
    }

    /**
     * Joins the non-empty parts with single slashes: {"https://h/", "/a", "b.png"} gives "https://h/a/b.png".
     */
    public static String joinPath(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            String p = sb.length() > 0 ? part.replaceAll("^/+", "") : part;
            p = p.replaceAll("/+$", "");
            // A part made only of slashes, like "/", becomes empty here and is skipped, so no
            // double slash appears.
            if (p.isEmpty()) {
                continue;
            }
            sb.append(sb.length() > 0 ? "/" : "").append(p);
        }
        return sb.toString();
    }

    /**
     * The file's md5 with its extension, e.g. "9e10...c3.png".
     */
    public static String getFileUniName(String filePath) {
        String name = new java.io.File(filePath).getName();
        int dot = name.lastIndexOf('.');
        byte[] data = FileUtils.readBytes(filePath);
        // For an unreadable file the MD5 of the path string is used, so a name is still made but
        // it no longer follows the content.
        String md5 = CryptoUtils.md5(data != null ? data : filePath.getBytes());
        // With dot > 0, a name starting with a dot, such as .nomedia, is not taken as an
        // extension.
        return dot > 0 ? md5 + name.substring(dot) : md5;
    }

    public static String getBytesUniName(byte[] data) {
        return CryptoUtils.md5(data);
    }
}
