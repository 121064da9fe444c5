/*
 * Only the getters are public. The fields are package-private and have no setters, so only code in
 * this package or reflection can fill them; otherwise every getter returns null.
 */
package com.wellevia.android.library.crashsdk.aws;

/**
 * Temporary AWS credentials with the bucket and region to upload to.
 */
public class AwsCredentialsJSON {
    String tmpSecretId;
    String tmpSecretKey;
    String sessionToken;
    String region;
    String bucket;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }
}
