/*
 * Loads secondary dex files when the base context is attached, and exposes two static flags: one
 * says multidex is in use, the other says the load has ended. Success and failure both call
 * loaded(), so any thread waiting on the class monitor is woken either way.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import android.app.Application;
import android.content.Context;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.request.MultiDexLoader;

/**
 * An application that loads the secondary dex files before OneSDK loads its channel.
 * OneSDKCoreManager.loadChannel waits on this class until the load has ended.
 */
public class SDKMultidexApplication extends Application implements IProguard {
    private static boolean sUseMutiDex;
    private static boolean sHasLoadMutiDex;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the loader starts, so useMutiDex() already answers true while loading is
        // still running.
        sUseMutiDex = true;
        new MultiDexLoader(base, new MultiDexLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                loaded();
            }

            @Override
            public void onFail() {
                loaded();
            }
        }).loadMultiDex();
    }

    static void loaded() {
        // The flag is set and notifyAll is called under the class lock, because a waiter must hold
        // that same monitor to wait on it.
        synchronized (SDKMultidexApplication.class) {
            sHasLoadMutiDex = true;
            SDKMultidexApplication.class.notifyAll();
        }
    }

    public static boolean useMutiDex() {
        return sUseMutiDex;
    }

    public static boolean hasLoadMutiDex() {
        return sHasLoadMutiDex;
    }
}
