/*
 * Holds one shared instance whose isIPv6 counts colons; null is not IPv6.
 */
package com.brimemex.onesdk.onesdkcore.util;

public final class IpUtil {
    private static final IpUtil INSTANCE = new IpUtil();

    public static IpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * An IPv6 address has two colons or more, e.g. "fe80::1"; "host:port" has one.
     */
    public boolean isIPv6(String ip) {
        return ip != null && ip.indexOf(':') != ip.lastIndexOf(':');
    }
}
