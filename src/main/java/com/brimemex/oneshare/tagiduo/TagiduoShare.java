package com.brimemex.oneshare.tagiduo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.brimemex.oneshare.common.Logger;
import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.ConfigEntry;
import com.brimemex.oneshare.core.PlatformLoader;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.open.ShareAction;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class TagiduoShare implements PlatformLoader.Initializer {

    /**
     * Set by init; the config map passed to init is ignored.
     */
    private Activity activity;

    @Override
    public void init(Activity activity, Map<String, ConfigEntry> configMap) {
        this.activity = activity;
    }

    public void share(ShareAction params) {
        Activity activity = this.activity;
        if (activity == null || params == null) {
            safeFail(activity, ShareErrorCodes.ERROR_CODE_30009, ShareErrorCodes.ERROR_MSG_30009);
            return;
        }

        try {
            // 1) 未安装 Tagiduo
            if (!isTagiduoInstalled(activity)) {
                // Called directly rather than through safeFail, but it is inside the try, so if it
                // throws, the catch reports 30014.
                ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30002, ShareErrorCodes.ERROR_MSG_30002);
                return;
            }

            // 2) 校验分享参数
            String imagePath = params.getImageLocalPath();
            // The image is required here: an empty path, a missing file or an unreadable file
            // aborts with 30003 before any intent is built.
            if (TextUtils.isEmpty(imagePath)) {
                safeFail(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
                return;
            }

            File imageFile = new File(imagePath);
            if (!imageFile.exists() || !imageFile.canRead()) {
                safeFail(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
                return;
            }

            // 3) 构建fake scheme
            String fakeSchemeUri = buildSchemeUri(params);
            if (fakeSchemeUri == null) {
                safeFail(activity, ShareErrorCodes.ERROR_CODE_30014, ShareErrorCodes.ERROR_MSG_30014);
                return;
            }

            // 4) 组装 intent，并通过 extra 传 image uri（可选）
            Uri fakeScheme = Uri.parse(fakeSchemeUri);
            // setPackage limits resolution to Tagiduo; NEW_TASK is added to the intent before it
            // is started from the stored activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, fakeScheme);
            intent.setPackage("com.brimemex.htassistant");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 5) 尝试构建 image uri（可选）；若失败不影响调用 Tagiduo
            tryAddImageExtra(activity, params, intent);

            //设置回调地址
            intent.putExtra("oneshare_callback_package", activity.getPackageName());
            // This name must match the TagiduoCallbackActivity class, because Tagiduo returns its
            // result to this component.
            intent.putExtra("oneshare_callback_activity", "com.brimemex.oneshare.tagiduo.TagiduoCallbackActivity");

            // 7) 拉起 Tagiduo
            activity.startActivity(intent);
        } catch (Throwable t) {
            // Catches launch errors too, such as no activity handling the URI, and reports them as
            // 30014.
            Logger.log("TagiduoShare", "Tagiduo share exception: " + t.getMessage());
            safeFail(activity, ShareErrorCodes.ERROR_CODE_30014, ShareErrorCodes.ERROR_MSG_30014);
        }
    }

    /**
     * 构建 fake scheme Uri 字符串
     */
    private String buildSchemeUri(ShareAction params) {
        if (params == null) {
            return null;
        }

        try {
            String title = params.getTitle();
            String desc = params.getDescription();
            if (title == null) {
                title = "";
            }
            if (desc == null) {
                desc = "";
            }

            // 先截断最大长度
            int titleMax = Math.min(128, title.length());
            int descMax = Math.min(512, desc.length());
            title = title.substring(0, titleMax);
            desc = desc.substring(0, descMax);

            // 再做 urlencode：对整段 query 值编码，但不编码 scheme 前缀
            String encodedTitle = urlEncode(title);
            String encodedDesc = urlEncode(desc);

            StringBuilder sb = new StringBuilder("tgdbbs://oneshare");
            boolean hasParam = false;
            if (encodedTitle != null && encodedTitle.length() > 0) {
                sb.append("?").append("oneshare_title").append("=").append(encodedTitle);
                hasParam = true;
            }
            if (encodedDesc != null && encodedDesc.length() > 0) {
                sb.append(hasParam ? "&" : "?").append("oneshare_description").append("=").append(encodedDesc);
            }
            return sb.toString();
        } catch (Throwable t) {
            Logger.log("TagiduoShare", "buildSchemeUri error: " + t.getMessage());
            return null;
        }
    }


    /**
     * 置入 intent extra 
     */
    private void tryAddImageExtra(Activity activity, ShareAction params, Intent intent) {
        if (activity == null || params == null || intent == null) {
            return;
        }

        try {
            String imagePath = params.getImageLocalPath();
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }

            File f = new File(imagePath);
            if (!f.exists() || !f.canRead()) {
                return;
            }

            // The authority is the host package plus ".onesharefileprovider". If the file lies
            // outside the provider's paths, getUriForFile throws; the outer catch logs it and the
            // intent is sent without an image.
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".onesharefileprovider", f);
            if (contentUri == null) {
                return;
            }

            try {
                // Grants Tagiduo read access to the URI; if the grant fails, the URI is still
                // attached.
                activity.grantUriPermission("com.brimemex.htassistant", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Throwable t) {
                Logger.log("TagiduoShare", "grantUriPermission error: " + t.getMessage());
            }

            // The URI travels as a string extra, not as the intent's data.
            intent.putExtra("oneshare_image_uri", contentUri.toString());
        } catch (Throwable t) {
            Logger.log("TagiduoShare", "tryAddImageExtra error: " + t.getMessage());
        }
    }

    private static String urlEncode(String raw) {
        // Empty input and an encoding failure both return "", which makes buildSchemeUri leave
        // that parameter out.
        if (raw == null || raw.length() == 0) {
            return "";
        }
        try {
            return URLEncoder.encode(raw, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            return "";
        }
    }

    /**
     * Keeps failure reporting from throwing, so callers can report and then return.
     */
    private static void safeFail(Activity activity, int code, String msg) {
        try {
            ShareManager.INSTANCE.notifyShareFailed(activity, code, msg);
        } catch (Throwable t) {
            Logger.log("TagiduoShare", "safeFail error: " + t.getMessage());
        }
    }

    private boolean isTagiduoInstalled(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            // Any lookup error other than NameNotFoundException is logged and also treated as not
            // installed.
            activity.getPackageManager().getPackageInfo("com.brimemex.htassistant", 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            // not installed
        } catch (Throwable t) {
            Logger.log("TagiduoShare", "isTagiduoInstalled error: " + t.getMessage());
        }
        return false;
    }
}
