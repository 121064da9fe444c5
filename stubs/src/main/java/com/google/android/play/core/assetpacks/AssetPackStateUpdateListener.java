// Stand-in for Play Asset Delivery's AssetPackStateUpdateListener (Google's library is not served by Maven Central):
// the listener that the asset pack manager calls with each pack state change.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
