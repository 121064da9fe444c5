/*
 * Options bean filled by a fluent Builder that changes one instance it owns. build hands back that
 * instance, not a copy, so one Builder yields one bean. Fields that are never set stay 0 or false,
 * for example maxCount 0 and showCamera false.
 */
package com.wellevia.activity.bean.open;

/**
 * What the activity album offers: media type, count, cut and compression, size and duration limits, camera.
 */
public class AlbumBean {
    public int openType;
    public int maxCount;
    public boolean needCut;
    public boolean needCompress;
    public int imageLimitSize;
    public int videoLimitSize;
    public int videoLimitDuration;
    public boolean showCamera;

    public static class Builder {
        private final AlbumBean bean = new AlbumBean();

        /**
         * openType is stored as given; this class defines no values for it.
         */
        public Builder setOpenType(int openType) {
            bean.openType = openType;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            bean.maxCount = maxCount;
            return this;
        }

        /**
         * isNeedCut and isNeedCompress are setters despite the is prefix, and both return the
         * Builder.
         */
        public Builder isNeedCut(boolean needCut) {
            bean.needCut = needCut;
            return this;
        }

        public Builder isNeedCompress(boolean needCompress) {
            bean.needCompress = needCompress;
            return this;
        }

        /**
         * Limits are stored exactly as given; nothing here checks their units or ranges.
         */
        public Builder setImageLimitSize(int imageLimitSize) {
            bean.imageLimitSize = imageLimitSize;
            return this;
        }

        public Builder setVideoLimitSize(int videoLimitSize) {
            bean.videoLimitSize = videoLimitSize;
            return this;
        }

        public Builder setVideoLimitDuration(int videoLimitDuration) {
            bean.videoLimitDuration = videoLimitDuration;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            bean.showCamera = showCamera;
            return this;
        }

        public AlbumBean build() {
            return bean;
        }
    }
}
