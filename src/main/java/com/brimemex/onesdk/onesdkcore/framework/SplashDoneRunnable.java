/*
 * Marks the splash step done on the UI thread when showSplash could not show the splash.
 */
package com.brimemex.onesdk.onesdkcore.framework;

class SplashDoneRunnable implements Runnable {

    final OneSDKCoreManager manager;

    SplashDoneRunnable(OneSDKCoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.markSplashDone();
    }

}
