/*
 * Upload-side request param: the base fields plus the local path, the watermark, the governing
 * RuleConfig, an aws flag and presign data. Its Builder derives a new param from an existing one
 * and changes only cosPath and uniFileName.
 */
package com.wellevia.cos.api.request;

import com.wellevia.cos.config.RuleConfig;

public class UploadRequestParam extends BaseRequestParam {
    private String absolutePath;
    private String watermark;
    /**
     * RuleConfig holds the size limits and the upload switch that govern this upload.
     */
    private RuleConfig ruleConfig;
    private boolean awsMode;
    private FileCommonInfo fileCommonInfo;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public RuleConfig getRuleConfig() {
        return ruleConfig;
    }

    public void setRuleConfig(RuleConfig ruleConfig) {
        this.ruleConfig = ruleConfig;
    }

    public boolean isAwsMode() {
        return awsMode;
    }

    public void setAwsMode(boolean awsMode) {
        this.awsMode = awsMode;
    }

    public FileCommonInfo getFileCommonInfo() {
        return fileCommonInfo;
    }

    public void setFileCommonInfo(FileCommonInfo fileCommonInfo) {
        this.fileCommonInfo = fileCommonInfo;
    }

    /**
     * A copy of a param with some values changed.
     */
    public static class Builder {
        private final UploadRequestParam param = new UploadRequestParam();

        /**
         * Starts from a copy: copyFrom takes the base fields and the subclass fields are assigned
         * here, so the setters below never modify the source param. ruleConfig and fileCommonInfo
         * stay shared by reference with the source.
         */
        public Builder(UploadRequestParam from) {
            param.copyFrom(from);
            param.absolutePath = from.absolutePath;
            param.watermark = from.watermark;
            param.ruleConfig = from.ruleConfig;
            param.awsMode = from.awsMode;
            param.fileCommonInfo = from.fileCommonInfo;
        }

        public Builder setCosPath(String cosPath) {
            param.setCosPath(cosPath);
            return this;
        }

        public Builder setUniFileName(String uniFileName) {
            param.setUniFileName(uniFileName);
            return this;
        }

        /**
         * Returns the same instance on every call, so setters used after build still change the
         * param already returned.
         */
        public UploadRequestParam build() {
            return param;
        }
    }
}
