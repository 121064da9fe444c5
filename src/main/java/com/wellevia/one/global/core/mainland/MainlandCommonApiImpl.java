/*
 * Implements the platform API for mainland builds by delegating to the OneSDK advanced API and the
 * OneFunction analytics API. The getters return SDK values directly. Methods that report results
 * wrap the caller's callback in an SDK listener that forwards the code and message unchanged and
 * does nothing when the callback is null. verifyPhone and showWmPassport first post their SDK call
 * to the main thread through GlobalSdkManager, while showExitDialog builds and shows a two-button
 * dialog at once.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brimemex.fatigue.util.DialogUtil;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;
import com.wellevia.dfga.sdk.bean.EmulatorInfo;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.PlatformApi;
import com.wellevia.one.global.bean.EmulatorData;
import com.wellevia.one.global.core.GlobalSdkManager;

import java.util.HashMap;

public class MainlandCommonApiImpl implements PlatformApi {
    @Override
    public void identifyAndroidEmulator(Context context, final IOneGlobalSDKCallback.OnGetEmulatorInfoCallback emulatorCallback) {
        // The emulator result is turned into the public EmulatorData bean; when the caller passes
        // no callback, the result is dropped.
        OneFunctionSDK.analyticsAPI().identifyAndroidEmulator(context, new IDfgaCommonCallback<EmulatorInfo>() {
            @Override
            public void onCallback(EmulatorInfo data) {
                if (emulatorCallback != null) {
                    // Convert the SDK bean into the public bean via JSON
                    String json = MainlandJsonUtil.toJson2(data);
                    emulatorCallback.onGetEmulatorInfo(MainlandJsonUtil.fromJson2(json, EmulatorData.class));
                }
            }
        });
    }

    @Override
    public int getSubChannelId() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkGetSubchannelId();
    }

    @Override
    public String getBIName() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkGetBIName();
    }

    @Override
    public boolean isSupportedCommonFunction(String commonFunction) {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonIsSupportFunction(commonFunction);
    }

    @Override
    public void callCommonFunction(String commonFunction, HashMap<String, Object> params, final IOneGlobalSDKCallback.ICallFunctionCallback resultCallback) {
        // The caller's parameter map is wrapped in an OneSDKParam. The SDK's integer code and
        // string result are relayed as they arrive, so their meaning is whatever the called common
        // function defines.
        OneSDKParam oneSDKParam = new OneSDKParam(params);
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction(commonFunction, oneSDKParam, new IOneSDKListener() {
            @Override
            public void onOneSDKListenerCallBack(int i, String s) {
                if (resultCallback != null) {
                    resultCallback.onResult(i, s);
                }
            }
        });
    }

    @Override
    public void getBoundPhone(final IOneGlobalSDKCallback.ICallFunctionCallback resultCallback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().getBoundPhone(new IOneSDKListener() {
            @Override
            public void onOneSDKListenerCallBack(int i, String s) {
                if (resultCallback != null) {
                    resultCallback.onResult(i, s);
                }
            }
        });
    }

    @Override
    public void verifyPhone(final IOneGlobalSDKCallback.ICallFunctionCallback resultCallback) {
        // The SDK call is posted to the main thread, so verifyPhone returns before verification
        // starts and the result arrives later through resultCallback.
        GlobalSdkManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().verifyBoundPhoneState(new IOneSDKListener() {
                    @Override
                    public void onOneSDKListenerCallBack(int i, String s) {
                        if (resultCallback != null) {
                            resultCallback.onResult(i, s);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showWmPassport(final IOneGlobalSDKCallback.ICallFunctionCallback resultCallback) {
        // Posted to the main thread in the same way as verifyPhone; the SDK's code and message
        // come back through resultCallback after this method has returned.
        GlobalSdkManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().showWmPassport(new IOneSDKListener() {
                    @Override
                    public void onOneSDKListenerCallBack(int i, String s) {
                        if (resultCallback != null) {
                            resultCallback.onResult(i, s);
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getUserIP() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().getUserIP();
    }

    @Override
    public void showExitDialog(Activity activity, View.OnClickListener negativeClick, View.OnClickListener positiveClick) {
        // The title is empty, and the message and both button labels are fixed Chinese text.
        // negativeClick is bound to the first (cancel) button and positiveClick to the second
        // (exit) button. There is no main-thread hop here, so the caller must already be on a
        // thread that can show Android dialogs, normally the UI thread.
        DialogUtil.createTwoButtonDialog(activity, "", "是否退出游戏？", "取消", "退出", negativeClick, positiveClick, true, true, null).show();
    }
}
