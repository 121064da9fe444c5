/*
 * Sends a share to the TapTap app. init must run first, because it stores the Activity that every
 * later step uses, along with an optional configured app id. share2 checks the app, turns readable
 * local image paths into FileProvider content URIs, and fills a TapTapShareBuilder from the
 * ShareAction. It then maps the integer result of the share call onto ShareManager success or
 * failure notifications.
 */
package com.brimemex.oneshare.taptap;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.brimemex.oneshare.common.Logger2;
import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.ConfigEntry;
import com.brimemex.oneshare.core.PlatformLoader;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.open.ShareAction;
import com.taptapshare.TapTapShareBuilder;
import com.taptapshare.TapTapShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class TapTapShareHandler implements PlatformLoader.Initializer {

    /**
     * Set only by init; toFileUri and every ShareManager notification read it, so share2 needs
     * init to have run.
     */
    private Activity activity;
    private ShareAction shareAction = null;

    /**
     * Stays empty unless init finds a non-empty TapTap_AppId entry; while it is empty, the
     * action's own app id is used.
     */
    private String tapTapAppId = "";

    private Uri toFileUri(Context context,String strpath) {
        File f = new File(strpath);
        if (f.exists()) {
            // The authority is the package name plus ".onesharefileprovider", so a package named
            // com.example.game gives com.example.game.onesharefileprovider; a file that does not
            // exist gives null.
            return FileProvider.getUriForFile(context, String.format("%s.onesharefileprovider", activity.getPackageName()), f);
        }
        return null;
    }

    @Override
    public void init(Activity activity, Map<String, ConfigEntry> configMap) {
        this.activity = activity;
        ConfigEntry configEntry = configMap.get("TapTap_AppId");
        if(configEntry != null && !TextUtils.isEmpty(configEntry.getValue())){
            tapTapAppId = configEntry.getValue();
        }
    }

    public void share2(ShareAction action) {
        this.shareAction = action;
        // Fails with 30002 only when both checks fail; if either passes, sharing goes ahead.
        if (!TapTapShareUtil.checkTapTapInstall(activity) && !TapTapShareUtil.checkTapTapSupportShare(activity)) {
            ShareManager.INSTANCE.notifyShareFailed(this.activity, ShareErrorCodes.ERROR_CODE_30002, ShareErrorCodes.ERROR_MSG_30002);
            return;
        }
        try {
            ArrayList<Uri> imgList = new ArrayList<>();
            // A non-empty path list takes precedence, and the single local image path is read only
            // when the list is null or empty. Entries that cannot be read are skipped, so the
            // image list may end up empty.
            if(action.getPathList() != null && !action.getPathList().isEmpty()) {
                Logger2.log("OneShare", "TapTap share getPathList=" + action.getPathList());
                for (Object item : action.getPathList()) {
                    if(new File(String.valueOf(item)).canRead())
                        imgList.add(toFileUri(activity, String.valueOf(item)));
                }
            }else{
                if(!TextUtils.isEmpty(action.getImageLocalPath())) {
                    if(new File(action.getImageLocalPath()).canRead())
                        imgList.add(toFileUri(activity, action.getImageLocalPath()));
                }
            }

            String appId = action.getTapTapAppId();
            // A configured app id overrides the one carried by the action.
            if(!TextUtils.isEmpty(tapTapAppId)){
                appId = tapTapAppId;
            }

            TapTapShareBuilder shareBuilder = new TapTapShareBuilder()
                    .addTitle(action.getTitle())
                    .addHashtagIds(action.getHashTagId())
                    .addAppId(appId)
                    .addGroupLabelId(action.getGroupLabelId())
                    .addFooterImageUrls(imgList);
            // Content type 101 prefers the text over the description
            if(action.getContentType() == 101){
                if(!TextUtils.isEmpty(action.getText())){
                    shareBuilder.addContents(action.getText());
                }else{
                    shareBuilder.addContents(action.getDescription());
                }
            }else{
                // Otherwise the description wins, and the text is used only when the description
                // is empty. With description "desc" and text "hi", type 101 sends "hi" and any
                // other type sends "desc".
                if(TextUtils.isEmpty(action.getDescription())){
                    shareBuilder.addContents(action.getText());
                }else{
                    shareBuilder.addContents(action.getDescription());
                }
            }
            if(!TextUtils.isEmpty(action.getFailUrl())){
                shareBuilder.addFailUrl(action.getFailUrl());
            }

            int ret = shareBuilder.build().share(activity);
            Logger2.log("OneShare", "TapTap share resultCode=" + ret);
            // 0 is success; -1 and -2 are reported as app missing or unsupported
            if (ret == 0) {
                ShareManager.INSTANCE.notifySucceed(this.activity);
            } else if (ret == -1) {
                ShareManager.INSTANCE.notifyShareFailed(this.activity, ShareErrorCodes.ERROR_CODE_30002, ShareErrorCodes.ERROR_MSG_30002);
            } else if (ret == -2) {
                ShareManager.INSTANCE.notifyShareFailed(this.activity, ShareErrorCodes.ERROR_CODE_30002, ShareErrorCodes.ERROR_MSG_30002);
            }else{
                ShareManager.INSTANCE.notifyShareFailed(this.activity, ShareErrorCodes.ERROR_CODE_30100, ShareErrorCodes.ERROR_MSG_30100);
            }
        } catch (Exception e) {
            // Exceptions from building or sending the share are logged and reported as 30100.
            Logger2.log("OneShare", "TapTap share exception=" + e.getMessage());
            ShareManager.INSTANCE.notifyShareFailed(this.activity, ShareErrorCodes.ERROR_CODE_30100, ShareErrorCodes.ERROR_MSG_30100);
        }
    }
}
