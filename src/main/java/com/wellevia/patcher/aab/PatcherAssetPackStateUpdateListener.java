/*
 * Logs each asset pack state change and then hands the AssetPackState to native code through
 * onPackStateUpdate.
 */
package com.wellevia.patcher.aab;

import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

public class PatcherAssetPackStateUpdateListener implements AssetPackStateUpdateListener {
    @Override
    public void onStateUpdate(AssetPackState assetPackState) {
        // Statuses 3 and 2 are the values this log labels TRANSFERRING and DOWNLOADING; any other
        // status is logged as its raw number.
        if(assetPackState.status() == 3) {
            Log.e("AssetPackStatus",assetPackState.name() + ":TRANSFERRING " + assetPackState.transferProgressPercentage());
        } else if(assetPackState.status() == 2) {
            Log.e("AssetPackStatus",assetPackState.name() + ":DOWNLOADING " + assetPackState.bytesDownloaded() + "/" + assetPackState.totalBytesToDownload());
        } else {
            Log.e("AssetPackStatus",assetPackState.name() + ": " + assetPackState.status());
        }
        // Runs after logging, for every status.
        onPackStateUpdate(assetPackState);
    }

    public PatcherAssetPackStateUpdateListener(){
        Log.e("AssetPackStatus", "PatcherAssetPackStateUpdateListener create");
    }

    /**
     * Declared native, so a matching JNI implementation must be loaded before the first update
     * arrives, or the call throws UnsatisfiedLinkError.
     */
    public native void onPackStateUpdate(AssetPackState assetPackState);
}
