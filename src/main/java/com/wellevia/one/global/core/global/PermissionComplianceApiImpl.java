/*
 * Implements ComplianceApi. Permission checks, lists, requests and the settings screen go through
 * OnePermissionUtil, and the account view opens through GlobalSDKUIPlatform. Anti-addiction data
 * is built locally, with no outside request. openUserTerm either hands control to the caller's
 * agree callback or replaces the current Activity with the configured game Activity.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.global.core.IGlobalSdkAPICallback;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.ComplianceApi;
import com.wellevia.one.global.bean.AntiAddictionInfo;
import com.wellevia.one.global.bean.TermConfig;
import com.wellevia.one.global.core.GlobalSdkManager;
import com.wellevia.permission.open.OnePermissionListener;
import com.wellevia.permission.open.OnePermissionUtil;

public class PermissionComplianceApiImpl implements ComplianceApi {

    /**
     * Returns a new AntiAddictionInfo on each call, holding only the bean's default field values.
     */
    @Override
    public AntiAddictionInfo getAntiAddictionInfo() {
        return new AntiAddictionInfo();
    }

    @Override
    public boolean checkSelfPermission(Context context, String permission) {
        return OnePermissionUtil.checkSelfPermission(context, permission);
    }

    @Override
    public void closeClipboardPermission(Context packageContext) {
    }
    /**
     * The permission list is chosen by the channel from GlobalSdkManager, converted to its string
     * form.
     */
    @Override
    public String getPermissionList(Context packageContext) {
        return OnePermissionUtil.getPermissions(packageContext, String.valueOf(GlobalSdkManager.getInstance().getChannel()));
    }

    @Override
    public void openApplicationSettings(Activity activity) {
        OnePermissionUtil.openApplicationSettings(activity);
    }

    /**
     * Both open outcomes are ignored, so the caller gets no signal of success or failure.
     */
    @Override
    public void openComplianceOnWebView(Activity activity) {
        GlobalSDKUIPlatform.getInstance().openUserCenterBySdkView(activity, new IGlobalSdkAPICallback.IOpenUserCenterCallback() {
            @Override
            public void onOpenSuccess() {
            }

            @Override
            public void onOpenFail() {
            }
        });
    }

    /**
     * termConfig is dereferenced at once, so it must not be null. When an agree callback is set,
     * only agree() runs and the activity is left alone.
     */
    @Override
    public void openUserTerm(Activity activity, TermConfig termConfig) {
        IOneGlobalSDKCallback.IAgreeUserTermCallback termCallback = termConfig.iAgreeUserTermCallback;
        if (termCallback != null) {
            termCallback.agree();
        } else {
            // Without a callback, the game Activity class is started if one is configured, and
            // then the current activity is finished. The finish happens even when no class was
            // given.
            Class<?> gameActivityClass = termConfig.gameActivityClass;
            if (gameActivityClass != null && activity != null) {
                Intent intent = new Intent(activity, gameActivityClass);
                activity.startActivity(intent);
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * The request code string and permissions go to OnePermissionUtil unchanged, and each result
     * pair is relayed as received.
     */
    @Override
    public void requestPermission(Activity activity, String requestCode, String[] permissions, IOneGlobalSDKCallback.IRequestPermissionCallback callback) {
        OnePermissionUtil.requestPermission(activity, requestCode, permissions, new OnePermissionListener() {
            @Override
            public void onPermissionResult(String s, boolean b) {
                if (callback != null) {
                    callback.onPermissionResult(s, b);
                }
            }
        });
    }

    @Override
    public void startAntiAddictionNotify(Context context, String gameName, String companyName, IOneGlobalSDKCallback.ICheckAntiAddictionCallback checkCallback) {}

    @Override
    public void stopAntiAddictionNotify() {}

    /**
     * Answers synchronously with fixed values, realUser 0 and accountType 1, without any request.
     * With a null callback, nothing happens.
     */
    @Override
    public void fetchAntiAddictionInfo(Context context, IOneGlobalSDKCallback.IGetAntiAddictionCallback callback) {
        if (callback != null) {
            AntiAddictionInfo adi = new AntiAddictionInfo();
            adi.setRealUser(0);
            adi.setAccountType(1);
            callback.onGetAntiAddictionInfo(adi);
        }
    }
}
