/*
 * Gives a read-only view of the start answer's data: package-private fields with getters only,
 * filled from parsed text or by code in this package. Bucket name, region and storage path locate
 * the store that uploads go to.
 */
package com.wellevia.android.library.crashsdk.net.json;

/**
 * Data of the start answer: whether crash capture is on, the crash app id, and the object store to upload to
 * (1 AWS with its credentials as JSON text, else COS).
 */
public class DataJSON {
    boolean status;
    String crashAppId;
    int objectStorageType;
    String awsCredential;
    String cosCredential;
    String storagePath;
    String bucketName;
    String region;

    public boolean getStatus() {
        return status;
    }

    public String getCrashAppId() {
        return crashAppId;
    }

    public int getObjectStorageType() {
        return objectStorageType;
    }

    public String getAwsCredential() {
        return awsCredential;
    }

    public String getCosCredential() {
        return cosCredential;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public String toString() {
        // Leaves out both credential strings, so logging the answer does not print them.
        return "DataJSON{status=" + status + ", crashAppId=" + crashAppId + ", objectStorageType=" + objectStorageType
                + ", storagePath=" + storagePath + ", bucketName=" + bucketName + ", region=" + region + "}";
    }
}
