/*
 * Options for picking one image from the album, assembled with the nested Builder, whose chained
 * setters fill a single instance that build returns as is. Unset values keep Java defaults: false
 * flags, zero for the output sizes and compress, and a null cropRatios array. Nothing here checks
 * the sizes or the compress value.
 */
package com.wellevia.activity.bean.open;

import com.wellevia.album.CropRatio;

/**
 * A single-image pick: forced edit, output size, compression and the crop ratios offered.
 */
public class SingleAlbumBean {
    public boolean forceEdit;
    public int outputHeight;
    public int outputWidth;
    public int compress;
    public boolean showOriginalCropRatio;
    /**
     * Stored by reference, so changing the array after setCropRatios also changes the bean.
     */
    public CropRatio[] cropRatios;

    public static class Builder {
        private final SingleAlbumBean bean = new SingleAlbumBean();

        public Builder setForceEdit(boolean forceEdit) {
            bean.forceEdit = forceEdit;
            return this;
        }

        public Builder setOutputHeight(int outputHeight) {
            bean.outputHeight = outputHeight;
            return this;
        }

        public Builder setOutputWidth(int outputWidth) {
            bean.outputWidth = outputWidth;
            return this;
        }

        public Builder setCompress(int compress) {
            bean.compress = compress;
            return this;
        }

        public Builder setShowOriginalCropRatio(boolean showOriginalCropRatio) {
            bean.showOriginalCropRatio = showOriginalCropRatio;
            return this;
        }

        public Builder setCropRatios(CropRatio[] cropRatios) {
            bean.cropRatios = cropRatios;
            return this;
        }

        public SingleAlbumBean build() {
            return bean;
        }
    }
}
