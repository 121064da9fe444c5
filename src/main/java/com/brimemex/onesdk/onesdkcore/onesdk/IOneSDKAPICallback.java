/*
 * Groups the game's callback types for OneSDK results under one interface.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * The callbacks the game hands to OneSDK.
 */
public interface IOneSDKAPICallback extends IProguard {
    interface ICompleteCallback {
        void onComplete();
    }

    interface IExitCallback {
        void onChannelHasExitView();

        void onGameHasExitView();
    }

    interface IInitCallback {
        void onInitSucceed();

        void onInitFailed(String msg);
    }

    interface ILoginCallback {
        void onLoginSucceed(String uid, String token);

        void onLoginFailed(String msg);

        void onLoginCancelled();
    }

    interface ILogoutCallback {
        void onLogoutSucceed();

        void onLogoutFailed(String msg);
    }

    /**
     * Every pay outcome carries an orderId; failure and unknown outcomes also carry a message.
     */
    interface IPayCallback {
        void onPaySucceed(String orderId);

        void onPayFailed(String orderId, String msg);

        void onPayCancelled(String orderId);

        void onPayUnkown(String orderId, String msg);
    }
}
