/*
 * Describes one COS download request, put together through the nested Builder. Each setter writes
 * one public field of a single shared instance and returns the builder for chaining. Fields left
 * unset keep Java defaults: null strings and receiveType 0.
 */
package com.wellevia.activity.bean.open;

/**
 * A COS download: business folder, file name, cut rule, whether bytes (0) or a file (1) come back, path, URL, path prefix.
 */
public class CosDownloadBean {
    public String businessType;
    public String customFileName;
    public String cutRule;
    /**
     * 0 asks for bytes back and 1 for a file, per the class comment; nothing here rejects other
     * values.
     */
    public int receiveType;
    public String filePath;
    public String url;
    public String pathPrefix;

    public static class Builder {
        /**
         * build returns this same instance without copying it, so setters called after build still
         * change the bean already returned.
         */
        private final CosDownloadBean bean = new CosDownloadBean();

        public Builder setBusinessType(String businessType) {
            bean.businessType = businessType;
            return this;
        }

        public Builder setCustomFileName(String customFileName) {
            bean.customFileName = customFileName;
            return this;
        }

        public Builder setCutRule(String cutRule) {
            bean.cutRule = cutRule;
            return this;
        }

        public Builder setReceiveType(int receiveType) {
            bean.receiveType = receiveType;
            return this;
        }

        public Builder setFilePath(String filePath) {
            bean.filePath = filePath;
            return this;
        }

        public Builder setUrl(String url) {
            bean.url = url;
            return this;
        }

        public Builder setPathPrefix(String pathPrefix) {
            bean.pathPrefix = pathPrefix;
            return this;
        }

        public CosDownloadBean build() {
            return bean;
        }
    }
}
