/*
 * Shares a ShareAction to the package in WECHAT by starting a send Intent aimed at one of its
 * share screens. init must run first to store the activity that every later step uses. share picks
 * plain text, a text link or an image stream by content type. It reports failures through
 * ShareManager instead of throwing: app not installed, missing web URL or no usable image.
 */
package com.brimemex.oneshare.basic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.brimemex.oneshare.common.AppInstallChecker;
import com.brimemex.oneshare.common.ImageLoader;
import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.ConfigEntry;
import com.brimemex.oneshare.core.PlatformLoader;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.open.ShareAction;

import java.io.File;
import java.util.Map;

/**
 * 微信好友(0)与朋友圈(1)分享：以系统分享 Intent 交给微信，结果由 ShareManager 在回到分享页时得出
 */
public class BasicShareHandler implements PlatformLoader.Initializer {
    private static final String WECHAT = "com.tencent.mm";

    private Activity activity;

    @Override
    public void init(Activity activity, Map<String, ConfigEntry> handlers) {
        this.activity = activity;
    }

    public void share(ShareAction action) {
        // Platform ids are checked against AppInstallChecker's table, so an id outside that table
        // also ends here as not installed.
        if (!AppInstallChecker.isInstalled(action.getPlatformId(), activity)) {
            ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30002, ShareErrorCodes.ERROR_MSG_30002);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Id 1 opens the timeline screen; every other id, including 0, opens the image share
        // screen.
        intent.setClassName(WECHAT, action.getPlatformId() == 1
                ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI");
        intent.putExtra(Intent.EXTRA_TITLE, action.getTitle());
        // Content types 101 and 105 send the action's text alone.
        if (action.getContentType() == 101 || action.getContentType() == 105) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, action.getText());
        } else if (action.getContentType() == 103 || action.getContentType() == 107) {
            if (TextUtils.isEmpty(action.getWebUrl())) {
                ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30005, ShareErrorCodes.ERROR_MSG_30005);
                return;
            }
            intent.setType("text/plain");
            // The title, description and URL go as three lines of text; a null title or
            // description appears as "null".
            intent.putExtra(Intent.EXTRA_TEXT, action.getTitle() + "\n" + action.getDescription() + "\n" + action.getWebUrl());
        } else {
            // Every other content type is treated as an image.
            Uri image = imageUri(action);
            // When no local image can be made, a web image path still lets the share go out as
            // text.
            if (image == null && !TextUtils.isEmpty(action.getImageWebPath())) {
                // a web image goes as its link
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, action.getText() + "\n" + action.getImageWebPath());
                // Started here and then returned, because the image branch below needs a file URI.
                activity.startActivity(intent);
                return;
            }
            if (image == null) {
                ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
                return;
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.putExtra(Intent.EXTRA_TEXT, action.getText());
            // The receiving app needs read permission on the FileProvider URI to open the image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(intent);
    }

    /**
     * The bitmap, saved first, or the readable local file, through the share FileProvider.
     */
    private Uri imageUri(ShareAction action) {
        // A one-element array lets the anonymous callback set the file. This works only because
        // saveBitmap calls back before it returns.
        final File[] file = new File[1];
        // A bitmap takes precedence: if saving it fails, the local path is not tried and the
        // result is null.
        if (action.getImageBitmap() != null) {
            ImageLoader.saveBitmap(activity, action.getImageBitmap(), new ImageLoader.ImageFileCallback() {
                @Override
                public void onFileLoaded(File saved) {
                    file[0] = saved;
                }

                @Override
                public void onLoadFailed(Exception e) {
                }
            });
        } else if (!TextUtils.isEmpty(action.getImageLocalPath()) && new File(action.getImageLocalPath()).canRead()) {
            file[0] = new File(action.getImageLocalPath());
        }
        if (file[0] == null) {
            return null;
        }
        // The authority is the package name plus ".onesharefileprovider". It must match a provider
        // declared for this app, or getUriForFile throws.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".onesharefileprovider", file[0]);
    }
}
