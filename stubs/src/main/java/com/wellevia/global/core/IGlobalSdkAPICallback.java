// Stand-in for the Global SDK's callback types (the maker's SDK is not served by any registry).
package com.wellevia.global.core;

import com.wellevia.gateway.core.bean.Product;
import com.wellevia.global.core.bean.DeviceToken;
import com.wellevia.global.core.bean.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Declares the listener interfaces through which GlobalSDKUIPlatform reports the results of init,
 * sign-in, sign-out, queries, pay, share and other requests; each is a set of abstract callbacks,
 * except that IActivateCodeCallback gives onFail a default body.
 */
public interface IGlobalSdkAPICallback {

    interface IInitCallback {
        void finish();
    }

    interface ILoginCallback {
        void onLoginSuccess(String uid, String token, String loginType);

        void onLoginFail(int code, String msg, String loginType);

        void onLoginCancel();

        void onDisagreePrivacy();
    }

    interface ILogoutCallback {
        void onLogoutSuccess(String uid);

        void onLogoutFail(int code, String msg);
    }

    interface ICommonCallBack<T> {
        void onSuccess(T result);

        void onFail(int code, String msg);
    }

    interface IBindClose {
        void onBindClose(UserInfo userInfo);

        void onBindFail(int code, String msg);
    }

    interface IGetProductsCallback {
        void onQuerySuccess(List<Product> products);

        void onQueryFail();
    }

    interface IOpenUserCenterCallback {
        void onOpenSuccess();

        void onOpenFail();
    }

    interface IOpenAIHelpCallback {
        void onOpenSuccess();

        void onOpenFail();
    }

    interface IPayCallback {
        void onPaySuccess();

        void onPayFail(int code, String msg);

        void onPayCancel();
    }

    interface IActivateCodeCallback {
        void finish();

        void cancel();

        /** Callers that only handle finish and cancel hear a failure as a cancel. */
        default void onFail(int code, String msg) {
            cancel();
        }
    }

    interface IGetUserLocationInfoCallback {
        void onFinish(HashMap<String, String> info);
    }

    interface IGetDeviceTokenCallback {
        void onGetSuccess(List<DeviceToken> tokens);

        void onGetFail();

        void onDisagreePrivacy();
    }

    interface IPermissionCallback {
        void onPermissionResult(List<String> granted, List<String> denied, List<String> notAsk);
    }

    interface INaverGameCallBack {
        void onSdkDidLoaded();

        void onSdkDidUnloaded();

        void onCallInGameMenuCode(String info);
    }

    interface ITranslateCallback {
        void onSuccess(String text);

        void onFail(String msg);
    }

    interface IShareCallback {
        void onShareSuccess();

        void onShareFail();

        void onShareCancel();
    }
}
