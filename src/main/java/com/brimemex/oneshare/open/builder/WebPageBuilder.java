/*
 * Web link share: withUrl sets the page URL, and withThumb sorts its image into bitmap, web path
 * or local path by ImageBuilder.setImage's rules; build then wraps the builder in a ShareAction.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

/**
 * 网页链接分享，图片作缩略图
 */
public class WebPageBuilder extends AbstractOneShareBuilder {

    public WebPageBuilder(int platformId, IOneShareCallback callback) {
        super(platformId, callback);
        mContentType = WEB;
    }

    public WebPageBuilder withThumb(Object image) {
        ImageBuilder.setImage(this, image);
        return this;
    }

    public WebPageBuilder withUrl(String url) {
        mWebUrl = url;
        return this;
    }

    @Override
    public ShareAction build() {
        return new ShareAction(this);
    }
}
