// Stand-in for the TapTap analytics SDK (not served by any registry). The advertising ids come from the device
// vendors' id services and Google Play services, neither of which is in this bundle, so none is known.
package com.taptap.sdk.db;

public class TapDB {
    public static final TapDB instance = new TapDB();

    public String getOAID() {
        return null;
    }

    public String getGAID() {
        return null;
    }
}
