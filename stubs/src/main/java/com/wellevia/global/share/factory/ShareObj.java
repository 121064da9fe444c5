// Stand-in for the Global SDK's share object (the maker's SDK is not served by any registry): the builder fills
// a plain ACTION_SEND intent.
package com.wellevia.global.share.factory;

import android.content.Intent;
import android.net.Uri;

/**
 * A link is sent as text (share type 0), anything else as an image by content uri; the platform code and the
 * WeChat scene are kept as extras.
 */
public class ShareObj extends Intent {
    private static final String EXTRA_PLATFORM = "share_platform";
    private static final String EXTRA_SCENE = "share_scene";

    private ShareObj(Builder b) {
        super(Intent.ACTION_SEND);
        putExtra(EXTRA_PLATFORM, b.sharePlatform);
        putExtra(EXTRA_SCENE, b.shareScene);
        if (b.shareType == 0) {
            setType("text/plain");
            putExtra(Intent.EXTRA_TEXT, b.webLink);
        } else {
            setType("image/*");
            putExtra(Intent.EXTRA_STREAM, b.imgUri);
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public static class Builder {
        private int sharePlatform;
        private int shareType;
        private String webLink;
        private Uri imgUri;
        private int shareScene;

        public Builder setSharePlatform(int sharePlatform) {
            this.sharePlatform = sharePlatform;
            return this;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setWebLink(String webLink) {
            this.webLink = webLink;
            return this;
        }

        public Builder setImgUri(Uri imgUri) {
            this.imgUri = imgUri;
            return this;
        }

        public Builder setShareScene(int shareScene) {
            this.shareScene = shareScene;
            return this;
        }

        public ShareObj build() {
            return new ShareObj(this);
        }
    }
}
