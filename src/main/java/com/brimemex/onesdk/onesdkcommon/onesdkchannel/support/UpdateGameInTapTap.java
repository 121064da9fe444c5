/*
 * Triggers a TapTap game-update check, initializing the TapTap SDK on first use with the client id
 * and token from SupportFunctionRegistry.sInitParams. The isInit field tracks initialization per
 * instance, so later calls on the same instance skip that step. If either credential is missing,
 * the method logs an error and returns without initializing or checking, and no listener is
 * notified.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;

/**
 * TapTap 游戏版本更新
 */

public class UpdateGameInTapTap implements SupportFunction {
    private static final String TAG = "UpdateGameInTapTap";
    /**
     * This flag is set only after TapTapSdk.init returns. A call that returned early for missing
     * credentials therefore repeats the lookup next time.
     */
    private boolean isInit = false;


    @Override
    public void callFunction(final Activity activity, OneSDKParam param, final IOneSDKListener... listeners) {
        if (!isInit) {
            String clientId = null;
            Param idValue = SupportFunctionRegistry.sInitParams.get("tapTapClientId");
            if (idValue != null) {
                clientId = idValue.getStringValue();
            }
            String clientToken = null;
            Param tokenValue = SupportFunctionRegistry.sInitParams.get("tapTapClientToken");
            if (tokenValue != null) {
                clientToken = tokenValue.getStringValue();
            }

            if (clientId == null || clientToken == null) {
                LogUtil.e(TAG, "未配置 ClientId 和 ClientToken");
                return;
            }

            // SDK logging follows the host SDK's debug flag.
            boolean enableLog = OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsDebug();

            TapTapSdkOptions sdkOptions = new TapTapSdkOptions(clientId, clientToken, 0);
            sdkOptions.setEnableLog(enableLog);

            TapTapSdk.init(activity, sdkOptions);
            isInit = true;
        }

        // Only cancellation reaches the listener, with code -1; this callback reports no other
        // update outcome.
        TapTapUpdate.updateGame(activity, new TapTapUpdateCallback() {
            @Override
            public void onCancel() {
                LogUtil.d(TAG, "onCancel");
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(-1, "取消更新");
                }
            }
        });
    }


    @Override
    public String getFunctionName() {
        return "evdavan_updateGameInTapTap";
    }

}
