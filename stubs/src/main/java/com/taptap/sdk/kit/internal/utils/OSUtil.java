// Stand-in for the TapTap SDK vendor-ROM helpers (not served by any registry): the vendor's system name is told
// by the brand, its version is the build's incremental version.
package com.taptap.sdk.kit.internal.utils;

import android.os.Build;

import java.util.Locale;

public class OSUtil {
    public static String getCustomOS(String brand) {
        switch (brand == null ? "" : brand.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
            case "redmi":
                return "MIUI";
            case "huawei":
                return "EMUI";
            case "honor":
                return "MagicOS";
            case "oppo":
                return "ColorOS";
            case "vivo":
                return "OriginOS";
            default:
                return "Android";
        }
    }

    public static String getCustomOSVersion(String brand) {
        return Build.VERSION.INCREMENTAL;
    }
}
