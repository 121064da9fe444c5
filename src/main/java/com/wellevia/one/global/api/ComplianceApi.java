/*
 * Declares compliance duties: permission checks and requests, anti-addiction monitoring, user
 * terms and settings screens. Anti-addiction has a start/stop pair and a fetch/get split:
 * fetchAntiAddictionInfo delivers through a callback, while getAntiAddictionInfo returns a value
 * directly with no callback.
 */
package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.AntiAddictionInfo;
import com.wellevia.one.global.bean.TermConfig;

public interface ComplianceApi {

    boolean checkSelfPermission(Context context, String permission);

    /**
     * Pairs with stopAntiAddictionNotify; the callback's continueGame or forbidGame gives the
     * verdict.
     */
    void startAntiAddictionNotify(
        Context context,
        String userId,
        String openId,
        IOneGlobalSDKCallback.ICheckAntiAddictionCallback checkAntiAddictionCallback);

    void fetchAntiAddictionInfo(
        Context context,
        IOneGlobalSDKCallback.IGetAntiAddictionCallback getAntiAddictionCallback);

    AntiAddictionInfo getAntiAddictionInfo();

    void stopAntiAddictionNotify();

    void openApplicationSettings(Activity activity);

    /**
     * Returns the permission list as a single String, not a collection.
     */
    String getPermissionList(Context context);

    void openUserTerm(Activity activity, TermConfig termConfig);

    void requestPermission(
        Activity activity,
        String permission,
        String[] requestedPlatformPermission,
        IOneGlobalSDKCallback.IRequestPermissionCallback requestPermissionCallback);

    void openComplianceOnWebView(Activity activity);

    void closeClipboardPermission(Context context);

}
