// Stand-in for the TapTap SDK service registry (not served by any registry). No TapTap module that provides a
// service (such as the game-id service) is in this bundle, so no service is found.
package com.taptap.sdk.servicemanager;

public class ServiceManager {
    public static <T> T getService(Class<T> type) {
        return null;
    }
}
