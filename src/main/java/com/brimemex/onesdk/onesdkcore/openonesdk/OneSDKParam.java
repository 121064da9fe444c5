/*
 * Wraps a map of named arguments for a common function.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

import java.util.HashMap;

/**
 * The named arguments of a common function.
 */
public class OneSDKParam implements IProguard {
    private final HashMap<String, Object> oneSDKParam;

    public OneSDKParam(HashMap<String, Object> oneSDKParam) {
        // Keeps the given map itself, so later changes by the caller show through getOneSDKParam.
        this.oneSDKParam = oneSDKParam;
    }

    public HashMap<String, Object> getOneSDKParam() {
        return oneSDKParam;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" for a null map instead of throwing.
        return String.valueOf(oneSDKParam);
    }
}
