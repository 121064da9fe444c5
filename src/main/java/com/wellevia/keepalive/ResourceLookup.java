/*
 * Returns the resource id for a name and type in the given package's resources, or 0 when it isn't
 * found or those resources can't be loaded.
 */
package com.wellevia.keepalive;

import android.content.Context;
import android.content.res.Resources;

public abstract class ResourceLookup {

    public static int getResourceId(Context c, String name, String defType, String packageName) {
        try {
            Resources res = c.getPackageManager().getResourcesForApplication(packageName);
            return res.getIdentifier(name, defType, packageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }
}
