/*
 * Credential and bucket data for one config key. ConfigManager stores it and CosUploader builds
 * its service from it. The times have getters only, so they come from the server response.
 */
package com.wellevia.cos.config;

/**
 * Temporary credentials and the bucket they open, as the COS server gives them (times in seconds).
 */
public class CosConfig {
    /**
     * Of these, tmpSecretId, sessionToken and encryptkey are the values CosUploader passes to
     * CosXmlService.
     */
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    private String bucket;
    private String region;
    /**
     * storeHost takes fullUploadHost as it is. Otherwise it prefixes the bucket to uploadHost or
     * to the region host.
     */
    private String uploadHost;
    private String cdnHost;
    private String fullUploadHost;
    private String fullCdnHost;
    /**
     * A non-empty encryptkey is what ConfigManager.isEncrypted reports as encrypted.
     */
    private String encryptkey;
    /**
     * isInitCosService accepts the credentials from startTime until 120 plus the file's megabytes
     * before expiredTime. With expiredTime 1000 and a 30 MB file, the value checked must stay
     * below 850.
     */
    private long startTime;
    private long expiredTime;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    public void setUploadHost(String uploadHost) {
        this.uploadHost = uploadHost;
    }

    public String getCdnHost() {
        return cdnHost;
    }

    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }

    public String getFullUploadHost() {
        return fullUploadHost;
    }

    public void setFullUploadHost(String fullUploadHost) {
        this.fullUploadHost = fullUploadHost;
    }

    public String getFullCdnHost() {
        return fullCdnHost;
    }

    public void setFullCdnHost(String fullCdnHost) {
        this.fullCdnHost = fullCdnHost;
    }

    public String getEncryptkey() {
        return encryptkey;
    }

    public void setEncryptkey(String encryptkey) {
        this.encryptkey = encryptkey;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    /**
     * Leaves out the secret id and key, the session token, the encrypt key and the full hosts.
     */
    @Override
    public String toString() {
        return "CosConfig{bucket='" + bucket + "', region='" + region + "', uploadHost='" + uploadHost
                + "', cdnHost='" + cdnHost + "', startTime=" + startTime + ", expiredTime=" + expiredTime + '}';
    }
}
