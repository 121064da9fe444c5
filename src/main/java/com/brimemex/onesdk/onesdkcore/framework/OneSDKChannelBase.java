/*
 * Defines what each channel supplies and how it reaches back into the core. The core drives the
 * abstract init, login, logout and pay methods and the lifecycle hooks. The channel in turn
 * reaches the OneSDKCoreManager singleton through loginOneSDK, onesdkChannelLogoutSuccess,
 * getOneSDKOrderId, getInitConfig, getLoginConfig and onesdkUploadChannelUserInfo. Default
 * lifecycle hooks finish through complete, which first passes the game's callback through the
 * core's wrapCallback; the default role submits call the game's callback directly instead.
 * getActivity reads the activity OneSDKContext holds, so it is null until one is registered.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;
import com.brimemex.onesdk.onesdkcore.param.Param;

import java.util.HashMap;

/**
 * A channel of OneSDK, loaded by name by OneSDKCoreManager. The channel does init, login, logout
 * and pay on its SDK; the core does the OneSDK server side. Lifecycle calls only complete unless
 * the channel overrides them.
 */
public abstract class OneSDKChannelBase {

    /**
     * Supplies the net mode, and optionally the locale mode, built with OneSDKDevConfig.Builder.
     */
    public abstract OneSDKDevConfig initOneSDKDevEnv();

    public abstract ConfigReader getConfigReader();

    public abstract void onInitImpl(IChannelInit iChannelInit);

    public abstract void onLoginImpl(IChannelLogin iChannelLogin);

    public abstract void onLogoutImpl(IChannelLogout iChannelLogout);

    /**
     * Receives the game's order and the pay params text; the outcome goes back through
     * iChannelPay.
     */
    public abstract void onPayImpl(OneSDKOrderParams orderParams, String payParams, IChannelPay iChannelPay);

    /**
     * Null keeps the game's order params as they are.
     */
    public BaseOrderParams onPayInit(OneSDKOrderParams orderParams) {
        return null;
    }

    public abstract int getChannelId();

    public abstract String getChannelName();

    public abstract String getChannelVersion();

    /**
     * Defaults to getChannelId, so a channel without a separate main id reports the same number
     * for both.
     */
    public int getMainChannelId() {
        return getChannelId();
    }

    /**
     * Both scheme versions are "1" unless a channel overrides them; the login one is protected,
     * the pay one public.
     */
    protected String getLoginSchemeVersion() {
        return "1";
    }

    public String getPaySchemeVersion() {
        return "1";
    }

    /**
     * In milliseconds.
     */
    public int getChannelNetworkTimeout() {
        // 10000 ms is 10 seconds, the same figure NetworkConfig uses until setTimeout is called.
        return 10000;
    }

    protected OneSDKIdentification getChannelIdentification() {
        // Returns a new default object on each call: cannot identify, not identified, age 0,
        // Sex.UNKNOWN and CitizenType.UNIDENTIFICATION. A channel with real-name data overrides
        // this.
        return new OneSDKIdentification();
    }

    protected void submitCreateRoleUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback callback) {
        // By default the four role submits call the game's callback at once, without the
        // wrapCallback the lifecycle hooks use, so the callback must not be null.
        callback.onComplete();
    }

    protected void submitEnterServerUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback callback) {
        callback.onComplete();
    }

    protected void submitLevelUpUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback callback) {
        callback.onComplete();
    }

    protected void submitExitServerUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback callback) {
        callback.onComplete();
    }

    /**
     * Does nothing by default and never calls the listeners, which matches commonIsSupportFunction
     * returning false.
     */
    public void commonCallFunction(String functionName, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
    }

    public boolean commonIsSupportFunction(String functionName) {
        return false;
    }

    /**
     * The old form drops className and observers and forwards to the newer form, so overriding the
     * newer form also serves old callers.
     */
    @Deprecated
    public void commonCallFunction(String className, String functionName, Class[] observers, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        commonCallFunction(functionName, onesdkParam, listeners);
    }

    @Deprecated
    public boolean commonIsSupportFunction(String className, String functionName) {
        return commonIsSupportFunction(functionName);
    }

    /**
     * The float view hooks are empty by default.
     */
    public void showFloatViewImpl() {
    }

    public void dismissFloatViewImpl() {
    }

    public void destroyFloatViewImpl() {
    }

    protected Activity getActivity() {
        return OneSDKContext.getGameActivity();
    }

    protected HashMap<String, Param> getInitConfig() {
        return OneSDKCoreManager.getInstance().getInitConfig();
    }

    protected HashMap<String, Param> getLoginConfig() {
        return OneSDKCoreManager.getInstance().getLoginConfig();
    }

    /**
     * Exchanges the channel's account for a OneSDK account on the OneSDK server.
     */
    public void loginOneSDK(Activity activity, BaseLoginParams loginParams, IOneSDKChannelLogin channelLogin) {
        OneSDKCoreManager.getInstance().startLogin(activity, loginParams, channelLogin);
    }

    protected void onesdkChannelLogoutSuccess() {
        OneSDKCoreManager.getInstance().onLogoutSucceed();
    }

    protected String getOneSDKOrderId() {
        // Reads the order id from the order info the core holds at the time of the call.
        return OneSDKCoreManager.getInstance().getOrderInfo().getOrderId();
    }

    protected OneSDKDevFacade initOneSDKDevFacade() {
        // Returns the enum's only instance, so every channel shares one facade.
        return OneSDKDevFacade.INSTANCE;
    }

    public void onesdkUploadChannelUserInfo(String json) {
        // The constructor of OneSDKChannelUserInfo catches parse errors, so invalid JSON still
        // submits, with an empty map.
        OneSDKCoreManager.getInstance().submitUserInfo(new OneSDKChannelUserInfo(json));
    }

    private void complete(IOneSDKAPICallback.ICompleteCallback callback) {
        // Wraps the game's callback with the core's wrapCallback and fires it at once, before the
        // hook returns.
        OneSDKCoreManager.getInstance().wrapCallback(callback).onComplete();
    }

    public void dispatchTouchEvent(MotionEvent event, IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onConfigurationChanged(Configuration newConfig, IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onDestroy(IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onDetachedFromWindow(IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, IOneSDKAPICallback.IExitCallback callback) {
        // Returns false and leaves the callback unused, so by default a key press is not consumed.
        return false;
    }

    public void onNewIntent(Intent intent, IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onPause(IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onRelease(IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onRestart(IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onResume(IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onSaveInstanceState(Bundle outState, IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onStart(IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }

    public void onStop(IOneSDKAPICallback.ICompleteCallback callback) {
        complete(callback);
    }
}
