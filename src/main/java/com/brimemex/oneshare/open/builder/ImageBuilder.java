/*
 * Builds an image share: the image, an optional link URL and an only-image flag go into inherited
 * fields, and build wraps the builder in a ShareAction. Subclasses reuse this class and change
 * mContentType after this constructor runs.
 */
package com.brimemex.oneshare.open.builder;

import android.graphics.Bitmap;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

/**
 * 图片分享：图片可为 Bitmap、本地路径或网络地址
 */
public class ImageBuilder extends AbstractOneShareBuilder {

    public ImageBuilder(int platformId, IOneShareCallback callback) {
        super(platformId, callback);
        mContentType = IMAGE;
    }

    public ImageBuilder withImagePath(Object image) {
        setImage(this, image);
        return this;
    }

    public ImageBuilder withUrl(String url) {
        mWebUrl = url;
        return this;
    }

    public ImageBuilder withOnlyShareImage(boolean onlyShareImage) {
        mOnlyShareImage = onlyShareImage;
        return this;
    }

    /**
     * Bitmap 为位图，http(s) 开头为网络图片，其余按本地路径处理
     */
    static void setImage(AbstractOneShareBuilder builder, Object image) {
        // A null image sets nothing, and no field is cleared, so a second call with another kind
        // of image leaves both fields set.
        if (image instanceof Bitmap) {
            builder.mImageBitmap = (Bitmap) image;
        } else if (image != null) {
            String path = image.toString();
            if (path.startsWith("http://") || path.startsWith("https://")) {
                builder.mImageWebPath = path;
            } else {
                builder.mImageLocalPath = path;
            }
        }
    }

    @Override
    public ShareAction build() {
        return new ShareAction(this);
    }
}
