/*
 * Describes a COS upload whose signature covers the content, assembled through the nested Builder;
 * its setters fill one shared instance and return the builder. contentMD5 and contentLength have
 * the same types as the MD5 and length that the encrypt-content callbacks deliver on success.
 * Those values therefore go in unchanged.
 */
package com.wellevia.activity.bean.open;

/**
 * A signed COS upload: as CosUploadBean, plus the content length and MD5 the signature covers.
 */
public class CosUploadSignatureBean {
    public String filePath;
    public byte[] data;
    public String businessType;
    public String customFileName;
    public String uploadUrl;
    /**
     * Stays 0 unless set; the builder does not derive it from data or from the file.
     */
    public long contentLength;
    public String contentMD5;

    public static class Builder {
        /**
         * build returns this same object, not a copy.
         */
        private final CosUploadSignatureBean bean = new CosUploadSignatureBean();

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

        public Builder setContentLength(long contentLength) {
            bean.contentLength = contentLength;
            return this;
        }

        public Builder setContentMD5(String contentMD5) {
            bean.contentMD5 = contentMD5;
            return this;
        }

        public CosUploadSignatureBean build() {
            return bean;
        }
    }
}
