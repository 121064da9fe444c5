/*
 * Stand-in for the Bilibili dynamic share SDK (com.bilibili.bplus.followingshare); the SDK is not served by a
 * registry. It checks the credentials and images and hands the post to the Bilibili app (tv.danmaku.bili) as an
 * ACTION_SEND_MULTIPLE with the image paths; the post counts as shared once the app has it. Codes: 3 no credentials, 4 no app, 5 an image
 * that can't be read.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bilibili.bplus.followingshare.api.entity.AppInfo;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;

import java.io.File;
import java.util.ArrayList;

public class BiliDynamicShare {
    private static final String BILI = "tv.danmaku.bili";

    public static boolean hasSupportShareApp(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(BILI, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareMedia(Activity activity, MediaRequest request, DynamicShareListener listener, AppInfo info) {
        if (TextUtils.isEmpty(info.clientId) || TextUtils.isEmpty(info.clientSecret)) {
            listener.onShareFailed(3, "client id or secret missing");
            return;
        }
        if (!hasSupportShareApp(activity)) {
            listener.onShareFailed(4, "bilibili app not installed");
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        for (String path : request.localImages) {
            if (!new File(path).canRead()) {
                listener.onShareFailed(5, "image can not be read: " + path);
                return;
            }
            images.add(path);
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setPackage(BILI).setType("image/*");
        intent.putStringArrayListExtra("local_images", images);
        intent.putExtra(Intent.EXTRA_TEXT, request.inputContent);
        intent.putExtra("client_id", info.clientId);
        intent.putExtra("topic_id", info.topicId);
        activity.startActivity(intent);
        listener.onShareSuccess();
    }
}
