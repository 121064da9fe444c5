/*
 * Adapts the mainland extension API onto two SDK entry points and keeps no state of its own. Most
 * calls go through the advanced API of OneSDKManagerAPI.INSTANCE, while IP lookup and emulator
 * detection go through OneFunctionSDK. Replies of a code and a message are forwarded unchanged to
 * the caller's callback. Bean replies are turned into this SDK's own bean types by serializing
 * them to JSON and parsing that JSON back with GsonUtils. The passport and phone-verification
 * screens are started from a Runnable posted through Internal.getDefault().runOnUIThread.
 */
package com.wellevia.one.global.core.mainland;

import android.content.Context;

import com.brimemex.fatigue.extension.net.bean.UserIpInfo;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.callback.IExtensionCallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;
import com.wellevia.dfga.sdk.bean.EmulatorInfo;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.IMainlandExtendAPI;
import com.wellevia.one.global.bean.EmulatorData;
import com.wellevia.one.global.bean.IpLocationInfo;
import com.wellevia.one.global.core.Internal;

import java.util.HashMap;

/**
 * Every method delegates straight to an SDK call, so instances hold no fields and behave the same
 * whichever instance is used.
 */
public class MainLandExtendImpl implements IMainlandExtendAPI {

    @Override
    public void callCommonFunction(String name, HashMap<String, Object> map, IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        // The caller's map is wrapped into the parameter object that the common-function call
        // expects, and the function is chosen by name.
        OneSDKParam oneSDKParam = new OneSDKParam(map);
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction(name, oneSDKParam, new IOneSDKListener() {
            @Override
            public void onOneSDKListenerCallBack(int code, String msg) {
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }
        });
    }

    @Override
    public String getBIName() {
        String biName = OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkGetBIName();
        return biName;
    }

    @Override
    public void getBoundPhone(final IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().getBoundPhone(new IOneSDKListener() {
            @Override
            public void onOneSDKListenerCallBack(int retCode, String msg) {
                if (callback != null) {
                    callback.onResult(retCode, msg);
                }
            }
        });
    }

    @Override
    public void getIpInfo(Context context, String ip, final IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo> callBack) {
        // The ip argument is passed through unchanged, and the lookup result arrives later through
        // the listener.
        OneFunctionSDK.extensionAPI().getIpInfo(context, ip, new IExtensionCallback.IGetUserIpCallback() {
            @Override
            public void onQuerySuccess(UserIpInfo userIpInfo) {
                // When userIpInfo is null, this branch makes no call to callBack at all.
                if (userIpInfo != null && callBack != null) {
                    // The JSON round trip copies each field whose JSON name matches a field of
                    // IpLocationInfo. A field with no matching name keeps its default value.
                    IpLocationInfo ipInfo = GsonUtils.fromJson(GsonUtils.toJson(userIpInfo), IpLocationInfo.class);
                    callBack.onSuccess(ipInfo);
                }
            }

            @Override
            public void onQueryFail(int code, String msg) {
                // Failure codes and messages come from the extension SDK unchanged.
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }

        });
    }

    @Override
    public int getSubChannelId() {
        // The sub-channel id is returned exactly as the advanced API reports it.
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkGetSubchannelId();
    }

    @Override
    public String getUserIP() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().getUserIP();
    }

    @Override
    public void identifyAndroidEmulator(Context context, final IOneGlobalSDKCallback.OnGetEmulatorInfoCallback callback) {
        OneFunctionSDK.analyticsAPI().identifyAndroidEmulator(context, new IDfgaCommonCallback<EmulatorInfo>() {
            @Override
            public void onCallback(EmulatorInfo emulatorInfo) {
                if (callback != null) {
                    // The emulator result is converted the same way as the IP result, so only
                    // fields whose JSON names match are filled in EmulatorData.
                    EmulatorData data = GsonUtils.fromJson(GsonUtils.toJson(emulatorInfo), EmulatorData.class);
                    callback.onGetEmulatorInfo(data);
                }
            }
        });
    }

    @Override
    public boolean isSupportedCommonFunction(String name) {
        // Callers can use this to check a name before passing it to callCommonFunction.
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonIsSupportFunction(name);
    }

    @Override
    public void showWmPassport(final IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        // The SDK call is started from a Runnable handed to runOnUIThread, so this method may
        // return before the call begins.
        Internal.getDefault().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().showWmPassport(new IOneSDKListener(){
                    @Override
                    public void onOneSDKListenerCallBack(int i, String s) {
                        if(callback != null){
                            callback.onResult(i, s);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void verifyPhone(final IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        // The verification call is started through runOnUIThread in the same way as
        // showWmPassport.
        Internal.getDefault().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().verifyBoundPhoneState(new IOneSDKListener() {
                    @Override
                    public void onOneSDKListenerCallBack(int code, String s) {
                        if (callback != null) {
                            callback.onResult(code, s);
                        }
                    }
                });
            }
        });
    }
}
