/*
 * Stand-in for the QQ open SDK's entry (com.tencent.tauth.Tencent); the SDK is not served by a registry. It checks a
 * share request, hands it to the QQ app (com.tencent.mobileqq) as an ACTION_SEND for a result, and reads the app's
 * answer ("qq_result": 0 done, 1 cancelled, else an error with "qq_error_msg") in handleResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public class Tencent {
    public static final int REQUEST_SHARE = 10103;
    private static final String QQ = "com.tencent.mobileqq";
    private static boolean permissionGranted;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * This stub ignores context and authority; the QQ SDK keeps the context and uses authority as
     * the FileProvider authority for shared local files.
     */
    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        int type = params.getInt("req_type", 1);
        if (type == 5 ? TextUtils.isEmpty(params.getString("imageLocalUrl"))
                : TextUtils.isEmpty(params.getString("targetUrl")) || TextUtils.isEmpty(params.getString("title"))) {
            listener.onError(new UiError(-6, "missing share parameter", params.toString()));
            return;
        }
        send(activity, "to_qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (TextUtils.isEmpty(params.getString("targetUrl")) || TextUtils.isEmpty(params.getString("title"))) {
            listener.onError(new UiError(-6, "missing share parameter", params.toString()));
            return;
        }
        send(activity, "to_qzone", params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        ArrayList<String> images = params.getStringArrayList("imageUrl");
        if (images == null || images.isEmpty()) {
            listener.onError(new UiError(-6, "missing share parameter", params.toString()));
            return;
        }
        send(activity, "publish_qzone", params, listener);
    }

    private void send(Activity activity, String target, Bundle params, IUiListener listener) {
        if (!permissionGranted) {
            listener.onError(new UiError(-1, "privacy permission not granted", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ).setType("text/plain");
        intent.putExtras(params);
        intent.putExtra("qq_app_id", appId);
        intent.putExtra("qq_target", target);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
            return false;
        }
        int result = data.getIntExtra("qq_result", 1);
        if (result == 0) {
            listener.onComplete(data.getExtras());
        } else if (result == 1) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(result, data.getStringExtra("qq_error_msg"), null));
        }
        return true;
    }
}
