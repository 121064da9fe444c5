/*
 * Text-only share: sets the TEXT content type, and build wraps the builder, with whatever
 * inherited fields were set, in a ShareAction.
 */
package com.brimemex.oneshare.open.builder;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

/**
 * 纯文本分享
 */
public class TextBuilder extends AbstractOneShareBuilder {

    public TextBuilder(int platformId, IOneShareCallback callback) {
        super(platformId, callback);
        mContentType = TEXT;
    }

    @Override
    public ShareAction build() {
        return new ShareAction(this);
    }
}
