/*
 * Looks up an Android string or string-array resource by name at runtime, through getIdentifier
 * against the app's own package. It returns an empty string or empty array when the context or
 * name is null, the name is unknown, or the lookup throws.
 */
package com.wellevia.sdkinfosync.internal;

import android.content.Context;
import android.content.res.Resources;

public abstract class ResourceLookup {
    public static String getStringResource(Context context, String resource) {
        if (context != null && resource != null) {
            try {
                Resources resources = context.getResources();
                // getIdentifier returns 0 when no resource has this name, which the check below
                // treats as not found.
                int result = resources.getIdentifier(resource, "string", context.getPackageName());
                if (result > 0) {
                    return resources.getString(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }
        
        return "";
    }

    /**
     * This method mirrors getStringResource for the array type, and it never returns null, so
     * callers can test length directly.
     */
    public static String[] getStringArrayResource(Context context, String resource) {
        if (context != null && resource != null) {
            try {
                Resources resources = context.getResources();
                int result = resources.getIdentifier(resource, "array", context.getPackageName());
                if (result > 0) {
                    return resources.getStringArray(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new String[0];
        }
        
        return new String[0];
    }
}
