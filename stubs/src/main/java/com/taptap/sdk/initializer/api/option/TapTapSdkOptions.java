// Stand-in for the TapTap SDK initializer options (not served by any registry): what the analytics module reads.
package com.taptap.sdk.initializer.api.option;

import android.content.Context;

import com.taptap.sdk.initializer.api.model.RegionType;

public class TapTapSdkOptions {
    private final Context context;
    private final String gameVersion;
    private final String channel;
    private final RegionType region;

    public TapTapSdkOptions(Context context, String gameVersion, String channel, RegionType region) {
        this.context = context;
        this.gameVersion = gameVersion;
        this.channel = channel;
        this.region = region;
    }

    public Context getContext() {
        return context;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getChannel() {
        return channel;
    }

    public RegionType getRegion() {
        return region;
    }
}
