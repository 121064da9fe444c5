/*
 * Implements the compliance API with mostly fixed or empty behaviour. Permission checks, lists,
 * requests and the settings screen go to OnePermissionUtil, and the compliance page opens through
 * GlobalSDKUIPlatform. The anti-addiction methods return fixed values or do nothing. Results reach
 * callers through callbacks, which are skipped when null.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.global.core.IGlobalSdkAPICallback;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.IComplianceAPI;
import com.wellevia.one.global.bean.AntiAddictionInfo;
import com.wellevia.one.global.bean.TermConfig;
import com.wellevia.one.global.core.Internal;
import com.wellevia.permission.open.OnePermissionListener;
import com.wellevia.permission.open.OnePermissionUtil;

public class GlobalComplianceImpl implements IComplianceAPI {

    @Override
    public boolean checkSelfPermission(Context context, String permission) {
        return OnePermissionUtil.checkSelfPermission(context, permission);
    }

    @Override
    public void closeClipboardPermission(Context context) {

    }

    @Override
    public void fetchAntiAddictionInfo(Context context, IOneGlobalSDKCallback.IGetAntiAddictionCallback callback) {
        // Answers synchronously on the calling thread with a fixed record: real-user 0 and account
        // type 1. A null callback means nothing happens.
        if (null != callback) {
            AntiAddictionInfo info = new AntiAddictionInfo();
            info.setRealUser(0);
            info.setAccountType(1);
            callback.onGetAntiAddictionInfo(info);
        }
    }

    @Override
    public AntiAddictionInfo getAntiAddictionInfo() {
        // Returns a new object on each call, not the one sent by fetchAntiAddictionInfo, so its
        // fields keep their defaults.
        return new AntiAddictionInfo();
    }

    @Override
    public String getPermissionList(Context context) {
        // Passes the app id as a string; if setAppId never stored one, that string is "0".
        return OnePermissionUtil.getPermissions(context, String.valueOf(Internal.getDefault().getOneAppId()));
    }

    @Override
    public void openApplicationSettings(Activity activity) {
        OnePermissionUtil.openApplicationSettings(activity);
    }

    @Override
    public void openComplianceOnWebView(Activity activity) {
        // Both outcomes are ignored, so the caller cannot learn whether the page opened.
        GlobalSDKUIPlatform.getInstance().openUserCenterBySdkView(activity, new IGlobalSdkAPICallback.IOpenUserCenterCallback() {
            @Override
            public void onOpenFail() {

            }

            @Override
            public void onOpenSuccess() {

            }
        });
    }

    @Override
    public void openUserTerm(Activity activity, TermConfig config) {
        // config must not be null, since its callback is read first. With a callback, only agree
        // is called and the activity is left alone. Without one, the game activity class is
        // started when it is given, and then the current activity is finished.
        IOneGlobalSDKCallback.IAgreeUserTermCallback callback = config.iAgreeUserTermCallback;
        if (callback != null) {
            callback.agree();
        } else {
            if (config.gameActivityClass != null && activity != null) {
                Intent intent = new Intent(activity, config.gameActivityClass);
                activity.startActivity(intent);
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void requestPermission(Activity activity, String permission, final String[] permissionSequence,
                                  final IOneGlobalSDKCallback.IRequestPermissionCallback callback) {
        // The listener forwards each permission result unchanged. With a null callback the request
        // still runs, but its outcome is dropped.
        OnePermissionUtil.requestPermission(activity, permission, permissionSequence, new OnePermissionListener() {
            @Override
            public void onPermissionResult(String perm, boolean succ) {
                if (callback != null) {
                    callback.onPermissionResult(perm, succ);
                }
            }
        });
    }

    @Override
    public void startAntiAddictionNotify(Context context, String appId, String channelId,
                                         IOneGlobalSDKCallback.ICheckAntiAddictionCallback callback) {
    }

    @Override
    public void stopAntiAddictionNotify() {

    }
}
