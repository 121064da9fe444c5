/*
 * Built through a fluent Builder that writes into one instance and returns it from build without
 * copying, so setters called later still change the result. Fields that are never set stay null or
 * 0. Nothing here checks that outputWidth, outputHeight or compressionLevel fall in any range.
 */
package com.wellevia.activity.bean.open;

/**
 * An image to compress: source, output path, size and compression level.
 */
public class CompressImageBean {
    public String imagePath;
    public String localPath;
    public int outputWidth;
    public int outputHeight;
    public int compressionLevel;

    public static class Builder {
        private final CompressImageBean bean = new CompressImageBean();

        public Builder setImagePath(String imagePath) {
            bean.imagePath = imagePath;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            bean.localPath = localPath;
            return this;
        }

        public Builder setOutputWidth(int outputWidth) {
            bean.outputWidth = outputWidth;
            return this;
        }

        public Builder setOutputHeight(int outputHeight) {
            bean.outputHeight = outputHeight;
            return this;
        }

        /**
         * The level is kept as given, and this class defines no scale for it.
         */
        public Builder setCompressionLevel(int compressionLevel) {
            bean.compressionLevel = compressionLevel;
            return this;
        }

        public CompressImageBean build() {
            return bean;
        }
    }
}
