/*
 * Enum pairing each API kind with the class that implements it, read through getClazz.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

public enum OneSDKAPIType implements IProguard {
    DefaultAPI(DefaultOneSDKAPI.class),
    AdvancedAPI(OneSDKAPIAdvanced.class);

    private final Class<?> clazz;

    OneSDKAPIType(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}
