/*
 * Entry point for permission requests, keeping static per-activity state that
 * PermissionSupportActivity reads later. requestPermission reuses the PermissionState whose a() is
 * the same Activity object, or creates one under a random UUID key. It then attaches a new
 * PermissionRequest to that state and adds it to the state's c(). Unless e() is already true, it
 * calls b(true) and f() on the state.
 */
package com.wellevia.permission.newapi;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PermissionUtil {
    
    public static final String PERMISSION_SDK_VERSION = "2.4.0";
    
    /**
     * Keys are the UUID strings made in requestPermission; PermissionSupportActivity looks them up
     * with its intent extra.
     */
    static Map<String, PermissionState> stateMap = new HashMap<>();

    /**
     * 用于指定显示提示窗的语言, 若不指定,则使用当前 OS 默认的语言
     */
    static Locale locale;

    private PermissionUtil() {
    }

    static void removeState(String activityId) {
        stateMap.remove(activityId);
    }

    /**
     * 发起一次权限申请
     *
     * @param activity     申请权限的 Activity
     * @param isMustGrant  是否需要全部通过
     * @param permissions  需要申请的权限
     * @param tipText      提示文案
     * @param permCallback 申请返回
     */
    public static void requestPermission(Activity activity, boolean isMustGrant, String[] permissions, LinkedHashMap<String, String> tipText, final PermissionCallback permCallback) {
        boolean isActivityExists = false;
        PermissionState offer = null;

        // Compares by reference, and a state is created only when none matches, so each Activity
        // object has at most one state.
        for (PermissionState requestOffer : stateMap.values()) {
            if (requestOffer.a() == activity) {
                offer = requestOffer;
                isActivityExists = true;
                break;
            }
        }

        if (!isActivityExists) {
            String offerKey = UUID.randomUUID().toString();
            offer = new PermissionState(offerKey, activity);
            stateMap.put(offerKey, offer);
        }

        PermissionRequest request = new PermissionRequest(isMustGrant, permissions, tipText, activity, permCallback);
        request.a(offer);
        offer.c().add(request);

        // When e() is already true, the request just waits in c().
        if (!offer.e()) {
            // If there are any new permission request, mark starting flag
            offer.b(true);
            offer.f();
        }
    }

    /**
     * The locale stays in the static field, so later calls to the plain overload keep using it.
     */
    public static void requestPermission(Locale locale, Activity activity, boolean isMustGrant, String[] permissions, LinkedHashMap<String, String> tipText, final PermissionCallback permCallback) {
        PermissionUtil.locale = locale;
        requestPermission(activity, isMustGrant, permissions, tipText, permCallback);
    }

    /**
     * PermissionSupportActivity's onDestroy calls this with empty granted and deniedForever lists.
     */
    public interface PermissionCallback {
        /**
         * @param grantedList       通过的权限
         * @param deniedList        拒绝的权限
         * @param deniedForeverList 强拒绝的权限
         */
        void onPermissionResult(List<String> grantedList, List<String> deniedList, List<String> deniedForeverList);
    }
}
