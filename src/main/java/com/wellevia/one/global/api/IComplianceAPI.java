/*
 * Declares the compliance operations an implementation supplies: permission checks and requests,
 * showing the domestic user agreement, anti-addiction lookups and notifications, clipboard and
 * app-settings actions, and opening user terms. Asynchronous results come back through nested
 * IOneGlobalSDKCallback types, while checkSelfPermission, getAntiAddictionInfo and
 * getPermissionList return their results directly.
 */
package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.AntiAddictionInfo;
import com.wellevia.one.global.bean.TermConfig;

/**
 * 合规相关API
 */
public interface IComplianceAPI {
    boolean checkSelfPermission(Context context, String permission);
    
    /**
     * 系统权限申请
     * @param mActivity
     * @param permissionName   需要申请的权限弹框上的名字，自定义的
     * @param permissionsArray 需要申请的权限数组
     * @param pIRequestPermissionCallback  权限申请结果回调
     */
    void requestPermission(Activity mActivity,
                           String permissionName,
                           String[] permissionsArray,
                           IOneGlobalSDKCallback.IRequestPermissionCallback pIRequestPermissionCallback);
    
    /**
     * 展示国内用户协议
     * @param pActivity
     */
    void openComplianceOnWebView(Activity pActivity);
    
    /**
     * Delivers anti-addiction info asynchronously through IGetAntiAddictionCallback, whereas
     * getAntiAddictionInfo below returns an AntiAddictionInfo synchronously.
     */
    void fetchAntiAddictionInfo(Context context, IOneGlobalSDKCallback.IGetAntiAddictionCallback pCallback);
    
    void startAntiAddictionNotify(Context context,
                                  String userId,
                                  String salt,
                                  IOneGlobalSDKCallback.ICheckAntiAddictionCallback pImpl);
    
    AntiAddictionInfo getAntiAddictionInfo();
    
    /**
     * Takes no arguments, so it cannot choose among notifications started with different userId or
     * salt values.
     */
    void stopAntiAddictionNotify();

    void closeClipboardPermission(Context mContext);

    void openApplicationSettings(Activity mActivity);

    /**
     * Returns the permission list as a single String rather than an array.
     */
    String getPermissionList(Context mContext);

    void openUserTerm(Activity activity, TermConfig termConfig);
}
