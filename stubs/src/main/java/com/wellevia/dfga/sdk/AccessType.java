// Stand-in for the maker's Dfga analytics SDK (not served by any registry): the access region a task reports from.
package com.wellevia.dfga.sdk;

public enum AccessType {
    MAIN_LAND
}
