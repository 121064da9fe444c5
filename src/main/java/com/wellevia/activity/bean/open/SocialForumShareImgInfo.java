/*
 * Request to share content to the social forum, filled through the nested Builder, whose setters
 * each set one public field of one shared instance and return the builder. The content comes as
 * fileBytes or filePath; shareType and videoLimitSize stay 0 unless set.
 */
package com.wellevia.activity.bean.open;

/**
 * An image to clip and share to the social forum.
 */
public class SocialForumShareImgInfo {
    public byte[] fileBytes;
    public String filePath;
    public int shareType;
    public int videoLimitSize;

    public static class Builder {
        private final SocialForumShareImgInfo bean = new SocialForumShareImgInfo();

        public Builder setFileBytes(byte[] fileBytes) {
            bean.fileBytes = fileBytes;
            return this;
        }

        public Builder setFilePath(String filePath) {
            bean.filePath = filePath;
            return this;
        }

        public Builder setShareType(int shareType) {
            bean.shareType = shareType;
            return this;
        }

        public Builder setVideoLimitSize(int videoLimitSize) {
            bean.videoLimitSize = videoLimitSize;
            return this;
        }

        /**
         * Returns the same instance on every call.
         */
        public SocialForumShareImgInfo build() {
            return bean;
        }
    }
}
