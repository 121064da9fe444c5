/*
 * Compares strings in natural order, treating a null first argument as smaller and a null second
 * argument as larger; for example compare(null, "a") is -1 and compare("a", null) is 1.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import java.util.Comparator;

class NullSafeStringComparator implements Comparator<String> {
    final OneSDKChannelUserInfo channelUserInfo;

    NullSafeStringComparator(OneSDKChannelUserInfo channelUserInfo) {
        this.channelUserInfo = channelUserInfo;
    }

    @Override
    public int compare(String s1, String s2) {
        if (s1 == null) {
            return -1;
        } else {
            if (s2 == null) {
                return 1;
            } else {
                return s1.compareTo(s2);
            }
        }
    }
}
