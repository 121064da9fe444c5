/*
 * Keeps a static table from function name to SupportFunction handler, filled once in the static
 * initializer when the class loads, and dispatches calls by name. invokeFunction looks up the
 * handler and passes the activity, params and listeners straight to it. A second set records the
 * names registered with the extra callback flag, which callers can query through
 * isBroadcastCallbackFunction. The table and the set are shared by every caller.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;
import android.util.Log;

import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.param.Param;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SupportFunctionRegistry {
    private static final String TAG = "SupportFunctionRegistry";

    /**
     * Keyed by getFunctionName(), so a later registration under the same name replaces the earlier
     * handler.
     */
    private static final Map<String, SupportFunction> FUNCTION_MAP = new HashMap<>();
    /**
     * Holds only the names registered with extCallback true; nothing removes entries.
     */
    private static final Set<String> CALLBACK_FUNCTION_SET = new HashSet<>();
    public static HashMap<String, Param> sInitParams;

    static {
        Log.i(TAG, "static initializer: ");
        // These calls run once, on first use of the class, so every lookup after that sees the
        // whole list.
        addSupportFunction(new GetCertificationInfo());
        addSupportFunction(new GetCertificationIntent());
        addSupportFunction(new GetChannelId());
        addSupportFunction(new GetPhone());
        addSupportFunction(new GetTradeTime());
        addSupportFunction(new Identification());
        addSupportFunction(new IsAdult());
        addSupportFunction(new SetFloatViewSupportCutout());
        addSupportFunction(new SetFloatViewNotSupportCutout());
        addSupportFunction(new GetCurrentAccount());
        addSupportFunction(new LoadBigRState());
        addSupportFunction(new ShowBigRService());
        addSupportFunction(new SetSimulatorLogin());
        addSupportFunction(new CancelSimulatorLogin());
        addSupportFunction(new IsSimulatorLogin());
        addSupportFunction(new GetQRCodeAccountPlatform());
        addSupportFunction(new SetQRCodePayMode());
        addSupportFunction(new CancelQRCodePayMode());
        // These two are the only built-in handlers marked for the callback set.
        addSupportFunction(new VerifyPhoneState(), true);
        addSupportFunction(new StartBindOrChangeBindPhone(), true);
        addSupportFunction(new ToutiaoTrackEvent());
        addSupportFunction(new CustomUIThemeEnable());
        addSupportFunction(new GetShowCellphone());
        addSupportFunction(new ShowWmPassport());
        addSupportFunction(new GameBindWmPassport());
        addSupportFunction(new ValidateQrCode());
        addSupportFunction(new UpdateGameInTapTap());
        addSupportFunction(new StartBindPhone());
    }

    /**
     * Handlers added through this public overload are never marked in the callback set.
     */
    public static void addSupportFunction(SupportFunction supportFunction) {
        addSupportFunction(supportFunction, false);
    }

    private static void addSupportFunction(SupportFunction supportFunction, boolean extCallback) {
        // On a duplicate name the map entry is replaced, but a name already in the callback set
        // stays there even if the new registration passes false.
        FUNCTION_MAP.put(supportFunction.getFunctionName(), supportFunction);
        if (extCallback) {
            CALLBACK_FUNCTION_SET.add(supportFunction.getFunctionName());
        }
    }

    public static void invokeFunction(Activity activity, String function, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        // An unknown or null name finds no handler, so the call does nothing and no listener is
        // told.
        SupportFunction supportFunction = FUNCTION_MAP.get(function);
        if (supportFunction != null) {
            supportFunction.callFunction(activity, onesdkParam, listeners);
        }
    }

    public static boolean isSupportFunction(String function) {
        return FUNCTION_MAP.containsKey(function);
    }

    public static boolean isBroadcastCallbackFunction(String functionName) {
        return CALLBACK_FUNCTION_SET.contains(functionName);
    }
}
