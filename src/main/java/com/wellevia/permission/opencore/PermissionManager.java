package com.wellevia.permission.opencore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.wellevia.permission.open.OnePermissionListener;

import java.util.Arrays;
import java.util.List;

/**
 * Static entry points. The synchronized methods all lock on the PermissionManager class.
 */
public abstract class PermissionManager {

    /**
     * 查询某个权限是否授权
     * @param context PandoraEntryActivity,Activity,service,各种context
     * @param permission 权限名
     * @return 是否授权
     */
    public static synchronized boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        // "android.permission.CLIPBOARD" is not a platform permission. ClipboardPermission handles
        // it before any platform check.
        if ("android.permission.CLIPBOARD".equals(permission)) {
            return ClipboardPermission.isGranted(context);
        }
        // Below API 23, permissions are granted at install, so being declared in the manifest
        // counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return checkPackagePermission(context, permission);
        } else {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 查询需要申请的权限列表
     * @param context PandoraEntryActivity,Activity,service,各种context
     * @param game 游戏标识
     * @return 该游戏需要申请的权限列表，JSON 字符串形式，例如
     *         [
     *           {"id":"...", "title":"...", "desc":"..."}
     *         ]
     */
    public static synchronized String getPermissionList(Context context, String game) {
        if (context == null) {
            return "";
        }
        return PermissionConfigReader.getPermissionList(context, game);
    }

    private static boolean checkPackagePermission(Context context, String permission) {
        PackageManager packageInfo = context.getPackageManager();
        try {
            // if permission contains in <uses-permission>, return true
            PackageInfo packageInfo2 = packageInfo.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions can be null when the manifest declares none. The resulting
            // exception is caught and the method returns false.
            List<String> permissions = Arrays.asList(packageInfo2.requestedPermissions);
            return permissions.contains(permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 申请单个权限
     * @param activity Activity of (AppCompatActivity or PandoraEntryActivity)
     * @param permission 权限名
     * @param listener 申请权限回调, 在主线程回调,不需要最可以传空，
     */
    public static void requestPermission(final Activity activity, final String permission, final OnePermissionListener listener) {
        // Null tips mean every tip comes from the config file.
        requestPermissionWithTips(activity, permission, null, listener);
    }

    /**
     * 申请单个权限
     * 同时带有游戏内的提示语，用于某些权限在弹出自述框和弹出系统权限时都需要开发商提供提示语的情况
     * @param activity Activity of (AppCompatActivity or PandoraEntryActivity)
     * @param permission 权限名
     * @param listener 申请权限回调, 在主线程回调,不需要最可以传空，
     * @param tipsList 编辑tipsList数组[a, b,c], a 为游戏内自述框标题， b 为 权限游戏内说明提示 c 为权限被禁用后的提示
     *                 游戏传空则按默认取值
     */
    public static void requestPermissionWithTips(final Activity activity,
                                                 final String permission,
                                                 final String[] tipsList,
                                                 final OnePermissionListener listener) {

        // activity must not be null, because runOnUiThread is called on it directly. The task then
        // runs on the UI thread.
        activity.runOnUiThread(new PermissionRequestTask(activity, listener, permission, tipsList));
    }

    /**
     * 前往AppSetting界面打开手机设置，用来手动授予权限
     * @param activity 一般为游戏PandoraEntryActivity, 如果没有可以填当前最顶层 Activity
     */
    public static synchronized void openAppSettings(Activity activity) {
        // Does nothing for a null or finishing activity. Failures from startActivity are
        // swallowed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新部分特殊权限状态，建议每次应用回到前台调用以获得最新权限状态
     * @param context PandoraEntryActivity,Activity,service,各种context
     */
    public static synchronized void refreshPermissionState(Context context) {
        if (context == null) {
            return;
        }
        ClipboardPermission.refreshState(context,false);
    }
}
