/*
 * Classifies the device by matching fixed brand strings, ignoring case, against Build.MANUFACTURER
 * or Build.BRAND. It maps the first matching group to a numeric type code.
 */
package com.wellevia.push.utils;

import android.os.Build;

/**
 * ROM 类型：7 华为, 4 vivo, 3 OPPO, 5 小米, 99 其它
 */
public class RomUtils {
    /**
     * 已建立通道的 ROM 类型，-1 为尚未建立
     */
    public static int romType = -1;

    public static int getRomType() {
        // The order of the checks decides the code when a device matches more than one group, and
        // anything unmatched gets 99.
        if (isHuawei()) {
            return 7;
        } else if (isVivo()) {
            return 4;
        } else if (isOppo()) {
            return 3;
        } else if (isXiaomi()) {
            return 5;
        }
        return 99;
    }

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    /**
     * OPPO 与 vivo 的通道在通知权限关闭时注册失败，由 InitPushStep 的失败分支报告权限
     */
    public static boolean needsNotificationCheck() {
        return isOppo() || isVivo();
    }

    /**
     * Either field matching is enough, so a device whose brand differs from its manufacturer can
     * still match through the other field.
     */
    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }
}
