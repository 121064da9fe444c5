/*
 * Image share to a super group: ImageBuilder's image options plus secName, sgName and sgExtParam,
 * under the IMAGESUPERGROUP type set after the super call.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;

/**
 * 微博超话图片分享
 */
public class ImageSuperGroupBuilder extends ImageBuilder {

    public ImageSuperGroupBuilder(int platformId, IOneShareCallback callback) {
        super(platformId, callback);
        mContentType = IMAGESUPERGROUP;
    }

    /**
     * withImagePath and withUrl return ImageBuilder, so call these setters before them in a chain.
     */
    public ImageSuperGroupBuilder withSecName(String secName) {
        this.secName = secName;
        return this;
    }

    public ImageSuperGroupBuilder withSgName(String sgName) {
        this.sgName = sgName;
        return this;
    }

    public ImageSuperGroupBuilder withSgExtParam(String sgExtParam) {
        this.sgExtParam = sgExtParam;
        return this;
    }
}
