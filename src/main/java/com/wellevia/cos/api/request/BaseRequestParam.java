/*
 * Carries the fields that every COS request shares, and the upload and download params extend it.
 * The fields are plain mutable values with getters and setters. The one piece of logic, copyFrom,
 * lets a subclass duplicate them.
 */
package com.wellevia.cos.api.request;

/**
 * What every request names: the api type (1 image, 2 video, 3 file), the business folder, the app and user, and
 * the object (cosPath, uniFileName); signResult is set for presigned requests.
 */
public class BaseRequestParam {
    private int apiType;
    private String businessFolder;
    /**
     * appId and appKey are handed to ParamUtils.addSignParams when refreshTmpSecret requests
     * credentials.
     */
    private String appId;
    private String appKey;
    /**
     * refreshTmpSecret sends uid and token only when they are non-empty, each passed through
     * CosUtils.encode. businessFolder goes out as businessType, and apiType, through
     * CosUtils.getObjectType, as objectType.
     */
    private String uid;
    private String token;
    private String cosPath;
    private String signResult;
    private String uniFileName;
    private String uniqueIdentifier;

    public int getApiType() {
        return apiType;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }

    public String getBusinessFolder() {
        return businessFolder;
    }

    public void setBusinessFolder(String businessFolder) {
        this.businessFolder = businessFolder;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public String getSignResult() {
        return signResult;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    public String getUniFileName() {
        return uniFileName;
    }

    public void setUniFileName(String uniFileName) {
        this.uniFileName = uniFileName;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    /**
     * Copies all ten base fields one by one. UploadRequestParam.Builder calls it before it copies
     * the subclass fields, so a field added to this class must also be added here or builders will
     * drop it. Only references are copied, so both params hold the same values afterwards.
     */
    void copyFrom(BaseRequestParam other) {
        apiType = other.apiType;
        businessFolder = other.businessFolder;
        appId = other.appId;
        appKey = other.appKey;
        uid = other.uid;
        token = other.token;
        cosPath = other.cosPath;
        signResult = other.signResult;
        uniFileName = other.uniFileName;
        uniqueIdentifier = other.uniqueIdentifier;
    }
}
