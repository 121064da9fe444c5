/*
 * Stand-in for TapTap's share SDK builder (com.taptapshare); the SDK is not served by a registry. build() gives the
 * post, whose share(Activity) hands it to the TapTap app as an ACTION_SEND_MULTIPLE: 0 handed over, -1 no app,
 * -2 an app that can't take it.
 */
package com.taptapshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class TapTapShareBuilder {
    private final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setPackage(TapTapShareUtil.TAPTAP)
            .setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    public TapTapShareBuilder addTitle(String title) {
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return this;
    }

    public TapTapShareBuilder addHashtagIds(String hashtagIds) {
        intent.putExtra("hashtag_ids", hashtagIds);
        return this;
    }

    public TapTapShareBuilder addAppId(String appId) {
        intent.putExtra("app_id", appId);
        return this;
    }

    public TapTapShareBuilder addGroupLabelId(String groupLabelId) {
        intent.putExtra("group_label_id", groupLabelId);
        return this;
    }

    public TapTapShareBuilder addFooterImageUrls(ArrayList<Uri> images) {
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        return this;
    }

    public TapTapShareBuilder addContents(String contents) {
        intent.putExtra(Intent.EXTRA_TEXT, contents);
        return this;
    }

    public TapTapShareBuilder addFailUrl(String failUrl) {
        intent.putExtra("fail_url", failUrl);
        return this;
    }

    public Share build() {
        return new Share(new Intent(intent));
    }

    public static class Share {
        private final Intent intent;

        Share(Intent intent) {
            this.intent = intent;
        }

        public int share(Activity activity) {
            if (!TapTapShareUtil.checkTapTapInstall(activity)) {
                return -1;
            }
            if (!TapTapShareUtil.checkTapTapSupportShare(activity)) {
                return -2;
            }
            activity.startActivity(intent);
            return 0;
        }
    }
}
