/*
 * Declares push-notification and sharing operations. The push side covers user-id binding,
 * registration, per-type subscriptions and do-not-disturb settings, with each read/update pair
 * passing beans through callbacks. Incoming messages go to the listener set by
 * setReceiveMsgListener. The sharing side can check whether a target app is installed, then share
 * data of a chosen type to a chosen platform.
 */
package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.NoDisturbInfo;
import com.wellevia.one.global.bean.PushStatus;
import com.wellevia.one.global.bean.PushTypeInfo;
import com.wellevia.one.global.bean.ShareMixData;
import com.wellevia.one.global.bean.ShareMixPlatform;
import com.wellevia.one.global.bean.ShareMixType;

import java.util.List;

public interface PushShareApi {

    /**
     * ext carries extra binding data alongside userId; unbindUserId takes no id.
     */
    void bindUserId(String userId, String ext, IOneGlobalSDKCallback.ICommonCallback callback);

    void unbindUserId(IOneGlobalSDKCallback.ICommonCallback callback);

    void registerPush(IOneGlobalSDKCallback.IRegisterPushCallback callback);

    PushStatus getPushStatus();

    void getPushTypeInfoList(IOneGlobalSDKCallback.IGetPushTypeCallBack callback);

    /**
     * Takes the same PushTypeInfo list shape that getPushTypeInfoList delivers, so a
     * read-modify-write round trip fits.
     */
    void updatePushTypeList(List<PushTypeInfo> list, IOneGlobalSDKCallback.ICommonCallback callback);

    void getPushNotDisturbInfo(IOneGlobalSDKCallback.IGetPushNoDisturbCallBack callback);

    void updatePushNotDisturb(NoDisturbInfo noDisturbInfo, IOneGlobalSDKCallback.ICommonCallback callback);

    boolean isInstalledApp(ShareMixPlatform platform);

    void share(Context context, ShareMixPlatform shareMixPlatform,
               ShareMixType shareMixType, ShareMixData shareMixData, IOneGlobalSDKCallback.IShareCallback callback);

    void setReceiveMsgListener(IOneGlobalSDKCallback.IReceiveMsgListener listener);

    /**
     * The answer arrives through ValueCallBack, unlike getPushStatus, which returns its value
     * directly.
     */
    void getPushNotificationEnabled(Activity activity, IOneGlobalSDKCallback.ValueCallBack<Boolean> callback);

    void setProviderPushState(boolean enable, IOneGlobalSDKCallback.ICommonCallback callback);
}
