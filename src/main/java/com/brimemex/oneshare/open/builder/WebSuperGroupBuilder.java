/*
 * Web link share to a super group: WebPageBuilder's URL and thumbnail plus secName, sgName and
 * sgExtParam, under the WEBSUPERGROUP type set after the super call.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;

/**
 * 微博超话网页链接分享
 */
public class WebSuperGroupBuilder extends WebPageBuilder {

    public WebSuperGroupBuilder(int platformId, IOneShareCallback callback) {
        super(platformId, callback);
        mContentType = WEBSUPERGROUP;
    }

    /**
     * withUrl and withThumb return WebPageBuilder, so call these setters before them in a chain.
     */
    public WebSuperGroupBuilder withSecName(String secName) {
        this.secName = secName;
        return this;
    }

    public WebSuperGroupBuilder withSgName(String sgName) {
        this.sgName = sgName;
        return this;
    }

    public WebSuperGroupBuilder withSgExtParam(String sgExtParam) {
        this.sgExtParam = sgExtParam;
        return this;
    }
}
