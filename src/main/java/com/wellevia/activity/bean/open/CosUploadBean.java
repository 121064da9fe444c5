/*
 * Carries one COS upload request, built by chaining the nested Builder's setters. Each setter
 * writes one public field of a single shared instance. The content is given as filePath or data,
 * but nothing here checks that either one is set, so both may stay null.
 */
package com.wellevia.activity.bean.open;

/**
 * A file to upload to COS: path or bytes, business folder, file name and upload URL.
 */
public class CosUploadBean {
    public String filePath;
    public byte[] data;
    public String businessType;
    public String customFileName;
    public String uploadUrl;

    public static class Builder {
        /**
         * build hands back this instance itself, so later setter calls on the builder alter a bean
         * already in use.
         */
        private final CosUploadBean bean = new CosUploadBean();

        public Builder setFilePath(String filePath) {
            bean.filePath = filePath;
            return this;
        }

        public Builder setData(byte[] data) {
            bean.data = data;
            return this;
        }

        public Builder setBusinessType(String businessType) {
            bean.businessType = businessType;
            return this;
        }

        public Builder setCustomFileName(String customFileName) {
            bean.customFileName = customFileName;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            bean.uploadUrl = uploadUrl;
            return this;
        }

        public CosUploadBean build() {
            return bean;
        }
    }
}
