/*
 * Implements the signaling API over the native core and also serves as an InvocationHandler, so a
 * proxy can route every API call through invoke for entry and exit logging. The listener methods
 * only store or drop a listener in CorePlatform, keyed by instance id. sendCustomSignaling checks
 * the targets and hands them as JSON to Native. It then turns the native answer into a
 * StandardBaseResult, which CorePlatform delivers to the caller's callback.
 */
package com.sdk.mxsdk.im.core.impl;

import com.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXSignalingAPI;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Custom signaling over the core. Incoming signals arrive as instance event 15 and reach the
 * listener kept in CorePlatform.
 */
public class MXSignalingImpl implements MXSignalingAPI, InvocationHandler {
    private static final String TAG = MXSignalingImpl.class.getName();

    @Override
    public void setSignalingListener(int instanceId, MXListener.MXSignalingListener signalingListener) {
        // A null listener is logged and dropped, and any listener already kept for that instance
        // stays in place.
        if (signalingListener == null) {
            Logger.e(TAG, "signalingListener is null");
            return;
        }
        CorePlatform.getInstance().addSignalingListener(instanceId, signalingListener);
    }

    @Override
    public void clearSignalingListener(int instanceId) {
        CorePlatform.getInstance().clearSignalingListener(instanceId);
    }

    @Override
    public void sendCustomSignaling(int instanceId, String uid, List<MXCustomSignalingTarget> targetList, String signalingContent, MXCallBack callBack) {
        // Null and empty lists both fail with code -3 through CorePlatform.onError, and the native
        // side is never called.
        if (targetList == null || targetList.isEmpty()) {
            CorePlatform.getInstance().onError(callBack, -3, "targetList is null");
            return;
        }
        Native.pwim_send_custom_signaling(instanceId, uid, JsonHelper.toJson(targetList), signalingContent, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "sendCustomSignaling onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                // The raw result string is parsed and passed to CorePlatform together with the
                // caller's callback; code is only logged here.
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Logger.printMethodInfo(TAG, method, args, "in");
        // An exception from the target arrives wrapped in InvocationTargetException, and the "out"
        // log line is skipped.
        Object object = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return object;
    }
}
