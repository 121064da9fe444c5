// Stand-in for the TapTap SDK region type (not served by any registry).
package com.taptap.sdk.initializer.api.model;

public enum RegionType {
    CN, GLOBAL
}
