/*
 * Eager singleton that inherits the default API and sends each common function to the core's
 * OneSDKCoreManager by name. The account functions are fixed names passed with null params, so the
 * channel receives no arguments for them.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * The default API plus the channel's common functions. The account functions are the channel's
 * functions of the same name.
 */
class OneSDKAPIAdvanced extends DefaultOneSDKAPI implements IOneSDKAPIAdvanced {
    /**
     * Created when the class loads; GETINSTANCE always returns this one object.
     */
    private static final OneSDKAPIAdvanced INSTANCE = new OneSDKAPIAdvanced();

    /**
     * Looked up by name through reflection, like DefaultOneSDKAPI's.
     */
    static OneSDKAPIAdvanced GETINSTANCE() {
        return INSTANCE;
    }

    @Override
    public void onesdkCommonCallFunction(String function, OneSDKParam params, IOneSDKListener... listeners) {
        // Both common methods forward their arguments to the core, which decides whether a name is
        // supported.
        OneSDKCoreManager.getInstance().callCommonFunction(function, params, listeners);
    }

    @Override
    public boolean onesdkCommonIsSupportFunction(String function) {
        return OneSDKCoreManager.getInstance().isCommonFunctionSupported(function);
    }

    @Override
    public void getBoundPhone(IOneSDKListener listener) {
        // Each account function passes its single listener as a varargs array one element long.
        onesdkCommonCallFunction("evdavan_getPhone", null, listener);
    }

    @Override
    public void verifyBoundPhoneState(IOneSDKListener listener) {
        onesdkCommonCallFunction("evdavan_verifyPhoneState", null, listener);
    }

    @Override
    public void startBindPhone(IOneSDKListener listener) {
        onesdkCommonCallFunction("evdavan_startBindPhone", null, listener);
    }

    @Override
    public void showWmPassport(IOneSDKListener listener) {
        onesdkCommonCallFunction("evdavan_showWmPassport", null, listener);
    }

    @Override
    public void gameBindWmPassport(IOneSDKListener listener) {
        onesdkCommonCallFunction("evdavan_gameBindWmPassport", null, listener);
    }

    @Override
    public void openUserCenter() {
        // No listener is given, so the varargs array is empty and nothing reports back.
        onesdkCommonCallFunction("evdavan_startAccountHome", null);
    }
}
