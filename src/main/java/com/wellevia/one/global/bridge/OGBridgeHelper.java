/*
 * Translates between Android permission name strings and small integer codes that cross the
 * bridge, in both directions. nativeToPermission turns a name into a code, and toNativePermission
 * turns a code back into a name. Codes 1 to 11 pair with the same eleven names in both switches,
 * so those round-trip unchanged: "android.permission.CAMERA" becomes 3, and 3 becomes that name
 * again. Code 0 is shared by empty input, the clipboard name and every unlisted name, and it maps
 * back only to the clipboard name.
 */
package com.wellevia.one.global.bridge;

import android.text.TextUtils;

public class OGBridgeHelper {

    /**
     * 海外 jsbridge 透传原生方法
     *
     * @param permissionStr 原生需要接受的权限参数，此参数在原生中是常量，需要转为 int 型参数传递给原生
     */
    public static int nativeToPermission(String permissionStr) {
        int permission;
        // Null and empty input both yield 0, the same code as an unrecognised name, so callers
        // can't tell them apart; this check also keeps the string switch below from throwing on
        // null.
        if (TextUtils.isEmpty(permissionStr)) {
            permission = 0;
            return permission;
        }
        switch (permissionStr) {
            case "android.permission.READ_EXTERNAL_STORAGE": // 读取外置存储器权限
                permission = 1;
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE": // 写入外置存储器权限
                permission = 2;
                break;
            case "android.permission.CAMERA": // 使用相机权限
                permission = 3;
                break;
            case "android.permission.RECORD_AUDIO": // 录制音频
                permission = 4;
                break;
            case "android.permission.ACCESS_COARSE_LOCATION": // 访问基站获取大致定位信息
                permission = 5;
                break;
            case "android.permission.ACCESS_FINE_LOCATION": // 访问窝台和定位获取精准定位权限
                permission = 6;
                break;
            case "android.permission.CALL_PHONE": // 拨打电话权限
                permission = 7;
                break;
            case "android.permission.READ_CONTACTS": // 读取联系人
                permission = 8;
                break;
            case "android.permission.READ_SMS": // 读取短信
                permission = 9;
                break;
            case "android.permission.READ_CALENDAR": // 读取日历
                permission = 10;
                break;
            case "android.permission.BODY_SENSORS": // 传感器权限
                permission = 11;
                break;
            // The clipboard name falls through into default, so it gets 0 like any unlisted name;
            // "android.permission.camera" in lower case also yields 0 because matching is exact.
            case "android.permission.CLIPBOARD": // 粘贴板权限
            default:
                permission = 0;
                break;
        }
        return permission;
    }

    /**
     * 申请权限 - 权限透传，将 int 转为 String
     *
     * @param nativePermission 原生交互的权限
     * @return 需要申请的权限
     */
    public static String toNativePermission(int nativePermission) {
        String permissionStr = null;
        // Any int outside 0 to 11, such as -1 or 12, hits default and leaves permissionStr null,
        // so callers must handle a null result.
        switch (nativePermission) {
            case 1: // 读取外置存储器权限
                permissionStr = "android.permission.READ_EXTERNAL_STORAGE";
                break;
            case 2: // 写入外置存储器权限
                permissionStr = "android.permission.WRITE_EXTERNAL_STORAGE";
                break;
            case 3: // 使用相机权限
                permissionStr = "android.permission.CAMERA";
                break;
            case 4: // 录制音频
                permissionStr = "android.permission.RECORD_AUDIO";
                break;
            case 5: // 访问基站获取大致定位信息
                permissionStr = "android.permission.ACCESS_COARSE_LOCATION";
                break;
            case 6: // 访问窝台和定位获取精准定位权限
                permissionStr = "android.permission.ACCESS_FINE_LOCATION";
                break;
            case 7: // 拨打电话权限
                permissionStr = "android.permission.CALL_PHONE";
                break;
            case 8: // 读取联系人
                permissionStr = "android.permission.READ_CONTACTS";
                break;
            case 9: // 读取短信
                permissionStr = "android.permission.READ_SMS";
                break;
            case 10: // 读取日历
                permissionStr = "android.permission.READ_CALENDAR";
                break;
            case 11: // 传感器权限
                permissionStr = "android.permission.BODY_SENSORS";
                break;
            // 0 comes back as the clipboard name even when nativeToPermission produced it from an
            // empty or unknown name.
            case 0: // 粘贴板权限
                permissionStr = "android.permission.CLIPBOARD";
                break;
            default:
                break;
        }
        return permissionStr;
    }

}
