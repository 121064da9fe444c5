// Stand-in for the TapTap SDK game-id service interface (not served by any registry).
package com.taptap.sdk.common.services;

public interface GidService {
    String getGid();

    String getTdid();
}
