// Stand-in for Play Asset Delivery's AssetPackState (Google's library is not served by Maven Central): the state of
// one asset pack as the Play Store reports it; status 2 is DOWNLOADING, 3 is TRANSFERRING.
package com.google.android.play.core.assetpacks;

/**
 * Lacks errorCode(), which Play's AssetPackState declares.
 */
public abstract class AssetPackState {
    public abstract String name();

    public abstract int status();

    public abstract int transferProgressPercentage();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();
}
