/*
 * Bridges the share flow to the Bilibili dynamic share SDK. init stores the activity and copies
 * the Bili client id and secret from the config map; share checks them and the image path, builds
 * a media request and app info, and hands them to BiliDynamicShare with this object as listener,
 * whose callbacks report to ShareManager. The credentials are static, so setClientCredentials or a
 * later init changes them for every instance, and init must run before share because both use its
 * activity.
 */
package com.brimemex.oneshare.share;

import android.app.Activity;
import android.text.TextUtils;

import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.bilibili.bplus.followingshare.DynamicShareListener;
import com.bilibili.bplus.followingshare.api.entity.AppInfo;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;
import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.ConfigEntry;
import com.brimemex.oneshare.core.PlatformLoader;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.open.ShareAction;

import java.util.Map;

public class ShareHandler implements PlatformLoader.Initializer, DynamicShareListener {
    private Activity activity;
    private static String clientId = "";
    private static String clientSecret = "";
    @Override public void init(Activity activity, Map<String, ConfigEntry> configMap) {
        this.activity = activity;
        ConfigEntry entry1 = configMap.get("Bili_ClientId");
        ConfigEntry entry2 = configMap.get("Bili_ClientSecret");
        // Only non-empty values overwrite the static fields, so credentials set earlier through
        // setClientCredentials survive a config that lacks them.
        if (entry1 != null && !TextUtils.isEmpty(entry1.getValue())) {
            clientId = entry1.getValue();
        }
        if (entry2 != null && !TextUtils.isEmpty(entry2.getValue())) {
            clientSecret = entry2.getValue();
        }
    }

    public void share(ShareAction action) {
        try {
            //检查配置是否不为空
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret)) {
                ShareManager.INSTANCE.notifyShareFailed(activity,
                    ShareErrorCodes.ERROR_CODE_30006,
                    ShareErrorCodes.ERROR_MSG_30006
                );
                return;
            }
            if (TextUtils.isEmpty(action.getImageLocalPath())) {
                ShareManager.INSTANCE.notifyShareFailed(activity,
                    ShareErrorCodes.ERROR_CODE_30003,
                    ShareErrorCodes.ERROR_MSG_30003
                );
                return;
            }
            // The SDK takes an array of local image paths; here it always holds exactly the one
            // path from the action.
            String[] images = new String[]{action.getImageLocalPath()};
            String text = action.getText();
            // Text is set on the builder only when non-empty, so an image-only share leaves the
            // input content unset.
            MediaRequest.Builder mediaRequest = TextUtils.isEmpty(text) ?
                new MediaRequest.Builder() :
                new MediaRequest.Builder().setInputContent(text);
            MediaRequest req = mediaRequest.setLocalImages(images).build();
            AppInfo info;
            // A non-empty topic id selects the three-argument AppInfo; otherwise only the
            // credentials are passed.
            if (action.getTopicId() != null && !TextUtils.isEmpty(action.getTopicId())) {
                info = new AppInfo(clientId, clientSecret, action.getTopicId());
            } else {
                info = new AppInfo(clientId, clientSecret);
            }
            // When the SDK finds no app able to take the share, code 30002 is reported and
            // shareMedia is never called.
            if (BiliDynamicShare.hasSupportShareApp(activity)) {
                BiliDynamicShare.shareMedia(activity, req, this, info);
            } else {
                ShareManager.INSTANCE.notifyShareFailed(activity,
                    ShareErrorCodes.ERROR_CODE_30002,
                    ShareErrorCodes.ERROR_MSG_30002);
            }
        } catch (Exception e) {
            // Any exception from building the request or calling the SDK is reported as 30100
            // instead of reaching the caller.
            ShareManager.INSTANCE.notifyShareFailed(
                activity,
                ShareErrorCodes.ERROR_CODE_30100,
                ShareErrorCodes.ERROR_MSG_30100);
        }
    }

    public static void setClientCredentials(String clientId, String clientSecret) {
        ShareHandler.clientId = clientId;
        ShareHandler.clientSecret = clientSecret;
    }

    @Override public void onShareCancel() {
        ShareManager.INSTANCE.cancelShare(activity);
    }

    // errorCode is the failure code reported by the Bilibili share SDK
    @Override public void onShareFailed(int errorCode, String message) {
        // SDK code 3 is reported with the same 30006 code used for missing credentials, 5 maps to
        // 30016, and every other code to 30100.
        if (errorCode == 3) {
            ShareManager.INSTANCE.notifyShareFailed(activity,
                ShareErrorCodes.ERROR_CODE_30006,
                ShareErrorCodes.ERROR_MSG_30006
            );
        } else if (errorCode == 5) {
            ShareManager.INSTANCE.notifyShareFailed(activity,
                ShareErrorCodes.ERROR_CODE_30016,
                ShareErrorCodes.ERROR_MSG_30016
            );
        } else {
            ShareManager.INSTANCE.notifyShareFailed(activity,
                ShareErrorCodes.ERROR_CODE_30100,
                ShareErrorCodes.ERROR_MSG_30100
            );
        }
    }

    @Override public void onShareSuccess() {
        ShareManager.INSTANCE.notifySucceed(activity);
    }

}
