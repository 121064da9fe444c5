/*
 * Scans every network interface for a local IPv4 address.
 */
package com.brimemex.onesdk.onesdkcore.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class LocalIpUtil {

    /**
     * The first IPv4 address of an interface that is not loopback, or "" when there is none.
     */
    public static String getLocalIp() {
        try {
            // Any failure while listing interfaces is printed and ends in the empty result. A host
            // with only loopback or IPv6 addresses gets the empty result too.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
