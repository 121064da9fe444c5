/*
 * Answers whether this app's own manifest declares every named component, authority or meta-data
 * key. It asks PackageManager for the package's info with the matching flag. Every check requires
 * all given names to be present, and a failed package lookup yields false. Components are compared
 * by their full class names.
 */
package com.wellevia.push.utils;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查 AndroidManifest.xml 是否声明了给定的组件
 */
public class ConfigChecker {

    public static boolean checkProviders(Context context, List<String> names) {
        PackageInfo info = packageInfo(context, PackageManager.GET_PROVIDERS);
        // False when the package lookup fails. An empty names list passes, because containsAll of
        // an empty list is true.
        return info != null && declares(info.providers, names);
    }

    public static boolean checkActivities(Context context, List<String> names) {
        PackageInfo info = packageInfo(context, PackageManager.GET_ACTIVITIES);
        return info != null && declares(info.activities, names);
    }

    public static boolean checkReceivers(Context context, List<String> names) {
        PackageInfo info = packageInfo(context, PackageManager.GET_RECEIVERS);
        return info != null && declares(info.receivers, names);
    }

    public static boolean checkServices(Context context, List<String> names) {
        PackageInfo info = packageInfo(context, PackageManager.GET_SERVICES);
        return info != null && declares(info.services, names);
    }

    public static boolean checkAuthorities(Context context, List<String> authorities) {
        // Each provider's authority string is compared whole with the requested entries.
        PackageInfo info = packageInfo(context, PackageManager.GET_PROVIDERS);
        if (info == null) {
            return false;
        }
        List<String> declared = new ArrayList<>();
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                declared.add(provider.authority);
            }
        }
        return declared.containsAll(authorities);
    }

    public static boolean checkMetaData(Context context, List<String> names) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Without any meta-data the check fails even for an empty names list, unlike the
            // component checks.
            if (metaData == null) {
                return false;
            }
            // Only the presence of each key counts, not its value.
            for (String name : names) {
                if (!metaData.containsKey(name)) {
                    return false;
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Null when the package can't be found, which every caller turns into false.
     */
    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A null array, as returned when no component of that kind is declared, counts as empty, so
     * any non-empty names list then fails.
     */
    private static boolean declares(ComponentInfo[] components, List<String> names) {
        List<String> declared = new ArrayList<>();
        if (components != null) {
            for (ComponentInfo component : components) {
                declared.add(component.name);
            }
        }
        // Order and duplicates don't matter; each name only has to appear at least once among the
        // declared ones.
        return declared.containsAll(names);
    }
}
