/*
 * Text share to a super group: the three super-group setters fill inherited fields, and build
 * wraps the builder in a ShareAction under the TEXTSUPERGROUP type.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

/**
 * 微博超话文本分享
 */
public class TextSuperGroupBuilder extends AbstractOneShareBuilder {

    public TextSuperGroupBuilder(int platformId, IOneShareCallback callback) {
        super(platformId, callback);
        mContentType = TEXTSUPERGROUP;
    }

    /**
     * Each setter returns this as TextSuperGroupBuilder, so a chain can end directly in build.
     */
    public TextSuperGroupBuilder withSecName(String secName) {
        this.secName = secName;
        return this;
    }

    public TextSuperGroupBuilder withSgName(String sgName) {
        this.sgName = sgName;
        return this;
    }

    public TextSuperGroupBuilder withSgExtParam(String sgExtParam) {
        this.sgExtParam = sgExtParam;
        return this;
    }

    @Override
    public ShareAction build() {
        return new ShareAction(this);
    }
}
