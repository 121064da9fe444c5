/*
 * Adds to the game API a way to call channel functions by name, plus fixed account functions.
 * Results come back through IOneSDKListener, except for openUserCenter, which takes no listener.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * The API with the channel's common functions and the account functions built on them.
 */
public interface IOneSDKAPIAdvanced extends IOneSDKAPI {
    /**
     * Check onesdkCommonIsSupportFunction first: the channel base's default call does nothing and
     * never calls the listeners.
     */
    void onesdkCommonCallFunction(String function, OneSDKParam params, IOneSDKListener... listeners);

    boolean onesdkCommonIsSupportFunction(String function);

    void getBoundPhone(IOneSDKListener listener);

    void verifyBoundPhoneState(IOneSDKListener listener);

    void startBindPhone(IOneSDKListener listener);

    void showWmPassport(IOneSDKListener listener);

    void gameBindWmPassport(IOneSDKListener listener);

    void openUserCenter();
}
