/*
 * Launcher activity for these tests, answering the SDK with app id 1001 and a fixed app key.
 */
package com.wellevia.one.global;

import com.evrivel.ue.OneSDKNativeActivity;

/** The game's launcher activity: it gives the SDK the test app's id and key. */
public class GameLauncher extends OneSDKNativeActivity {
    @Override
    protected int getAppId() {
        return 1001;
    }

    @Override
    protected String getAppKey() {
        return "chat-signs-with-test-app-key-1001";
    }
}
