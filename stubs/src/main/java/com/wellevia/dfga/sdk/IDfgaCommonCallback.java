// Stand-in for the maker's Dfga analytics SDK (not served by any registry): its one-value result callback.
package com.wellevia.dfga.sdk;

public interface IDfgaCommonCallback<T> {
    void onCallback(T result);
}
