/*
 * Maps the public SDK interfaces onto OneSDKCoreManager through a single eagerly built instance,
 * and each method is a one-line forward. Activity lifecycle and input callbacks go to whatever
 * channel object getChannelBase() returns at the moment of the call. Identity, session, payment
 * and reporting calls go to the core manager itself. Several public names map to differently named
 * core accessors, so a method's name here does not tell which core value is read. The instance is
 * fetched reflectively through GETINSTANCE and is normally wrapped in a logging proxy before
 * callers see it.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

class DefaultOneSDKAPI implements IOneSDKAPI, IOneSDKLifecycleAPI {
    /**
     * Set when INSTANCE is constructed during class initialization, so the core manager singleton
     * must be obtainable at that point; it is read once and never reassigned.
     */
    private OneSDKCoreManager mOneSDKCore = OneSDKCoreManager.getInstance();
    private static final DefaultOneSDKAPI INSTANCE = new DefaultOneSDKAPI();

    /**
     * OneSDKManagerAPI looks this method up by this exact name via reflection; if that lookup
     * failed, callers would get this object without the proxy, and method-usage logging would
     * stop.
     */
    static DefaultOneSDKAPI GETINSTANCE() {
        return INSTANCE;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event, IOneSDKAPICallback.ICompleteCallback callback) {
        // The channel is fetched on every call rather than cached, so whatever getChannelBase
        // returns at call time receives the event.
        mOneSDKCore.getChannelBase().dispatchTouchEvent(event, callback);
    }

    @Override
    public String getChannelMediaId() {
        // The media id exposed to the game is the core's channel version code, not a separate
        // value.
        return mOneSDKCore.getChannelVersionCode();
    }

    @Override
    public String getChannelPlatform() {
        // Platform here is the core's channel key.
        return mOneSDKCore.getChannelKey();
    }

    @Override
    public int getPlatformOS() {
        return mOneSDKCore.getSdkType();
    }

    @Override
    public long getPrevLoginTime() {
        return mOneSDKCore.getPrevLoginTime2();
    }

    @Override
    public String getUserIP() {
        return mOneSDKCore.getIp();
    }

    @Override
    public boolean isNewUser() {
        return mOneSDKCore.isNewUser2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onActivityResult(requestCode, resultCode, data, callback);
    }

    @Override
    public void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onAttachedToWindow(callback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onConfigurationChanged(newConfig, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onCreate(savedInstanceState, callback);
    }

    @Deprecated
    @Override
    public void onCreate(IOneSDKAPICallback.ICompleteCallback callback) {
        // The deprecated overload passes a null Bundle, the same value Android gives onCreate when
        // there is no saved state.
        mOneSDKCore.getChannelBase().onCreate(null, callback);
    }

    @Override
    public void onDestroy(IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onDestroy(callback);
    }

    @Override
    public void onDetachedFromWindow(IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onDetachedFromWindow(callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneSDKAPICallback.IExitCallback callback) {
        // The channel's boolean is returned as is, so the channel decides whether the key press
        // counts as consumed.
        return mOneSDKCore.getChannelBase().onKeyDown(keyCode, event, callback);
    }

    @Override
    public void onNewIntent(Intent intent, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onNewIntent(intent, callback);
    }

    @Override
    public void onPause(IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onPause(callback);
    }

    @Override
    public void onRelease(IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onRelease(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }

    @Override
    public void onRestart(IOneSDKAPICallback.ICompleteCallback callback) {
        // The channel handles the restart first, then the core manager runs its own restart step;
        // this is the only lifecycle method that also calls the core directly.
        mOneSDKCore.getChannelBase().onRestart(callback);
        mOneSDKCore.onRestart2();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onRestoreInstanceState(savedInstanceState, callback);
    }

    @Override
    public void onResume(IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onResume(callback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onSaveInstanceState(outState, callback);
    }

    @Override
    public void onStart(IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onStart(callback);
    }

    @Override
    public void onStop(IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.getChannelBase().onStop(callback);
    }

    @Override
    public int onesdkGetAppId() {
        return mOneSDKCore.getAppId();
    }

    @Override
    public String onesdkGetAppUUID() {
        return mOneSDKCore.getDeviceUuid();
    }

    @Override
    public String onesdkGetBIName() {
        // The BI name comes from the channel object returned by getChannel2, not from the core
        // manager itself.
        return mOneSDKCore.getChannel2().getBiName();
    }

    @Override
    public int onesdkGetChannelId() {
        // Channel id is the core's platform channel id, distinct from the main channel id read by
        // onesdkGetMainChannelId.
        return mOneSDKCore.getPlatformChannelId();
    }

    @Override
    public String onesdkGetChannelName() {
        return mOneSDKCore.getChannelDisplayName();
    }

    @Override
    public int onesdkGetMainChannelId() {
        return mOneSDKCore.getMainChannelId();
    }

    @Override
    public int onesdkGetSubchannelId() {
        // The subchannel id exposed here is the core's app version code.
        return mOneSDKCore.getAppVersionCode();
    }

    @Override
    public String onesdkGetToken() {
        return mOneSDKCore.getToken2();
    }

    @Override
    public String onesdkGetUserId() {
        return mOneSDKCore.getUserId2();
    }

    @Override
    public void onesdkInit(int appId, String gameName, IOneSDKAPICallback.IInitCallback callback, IOneSDKAPICallback.ILoginCallback loginCallback, IOneSDKAPICallback.ILogoutCallback logoutCallback) {
        // Init, login and logout callbacks are all registered through this one call; this class
        // has no separate setter for them.
        mOneSDKCore.init(appId, gameName, callback, loginCallback, logoutCallback);
    }

    @Override
    public boolean onesdkIsDebug() {
        return mOneSDKCore.isDebug();
    }

    @Override
    public boolean onesdkIsHasLogin() {
        return mOneSDKCore.isLoggedIn();
    }

    @Override
    public void onesdkLogin() {
        mOneSDKCore.login();
    }

    @Override
    public void onesdkLogout() {
        mOneSDKCore.logout();
    }

    @Override
    public final void onesdkPay(OneSDKOrderParams orderParams, IOneSDKAPICallback.IPayCallback callback) {
        // Declared final, so subclasses cannot change how payment is forwarded.
        mOneSDKCore.pay(orderParams, callback);
    }

    @Override
    public void onesdkSetDebug(boolean isDebug) {
        mOneSDKCore.setDebug(isDebug);
    }

    @Deprecated
    @Override
    public void onesdkSubmitCreateRoleUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        // The four deprecated submit methods each forward one OneSDKUserInfo event (create role,
        // enter server, exit server, level up) to its matching core method.
        mOneSDKCore.submitCreateRole(userInfo, callback);
    }

    @Deprecated
    @Override
    public void onesdkSubmitEnterServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.submitEnterServer(userInfo, callback);
    }

    @Deprecated
    @Override
    public void onesdkSubmitExitServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.submitExitServer(userInfo, callback);
    }

    @Deprecated
    @Override
    public void onesdkSubmitLevelUpUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        mOneSDKCore.submitLevelUp(userInfo, callback);
    }

    @Override
    public void purchase(OneSDKPurchaseInfo purchaseInfo, IOneSDKAPICallback.IPayCallback callback) {
        // Purchase is a separate path from onesdkPay, taking OneSDKPurchaseInfo instead of
        // OneSDKOrderParams; both report through IPayCallback.
        mOneSDKCore.purchase(purchaseInfo, callback);
    }
}
