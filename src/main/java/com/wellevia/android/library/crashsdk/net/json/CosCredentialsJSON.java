/*
 * Has package-private fields with getters only, so values come from parsed text or from code in
 * this package, never through a public setter.
 */
package com.wellevia.android.library.crashsdk.net.json;

/**
 * Temporary COS credentials and their validity window.
 */
public class CosCredentialsJSON {
    long startTime;
    long expiredTime;
    Credentials credentials;

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Keeps the id, key and session token together as the nested credentials object.
     */
    public static class Credentials {
        String tmpSecretId;
        String tmpSecretKey;
        String sessionToken;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getSessionToken() {
            return sessionToken;
        }
    }
}
