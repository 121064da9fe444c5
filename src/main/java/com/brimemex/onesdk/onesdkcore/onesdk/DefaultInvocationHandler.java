/*
 * Wraps an IOneSDKAPI in a dynamic proxy that logs each call by method name, then forwards it
 * unchanged to the wrapped object.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class DefaultInvocationHandler implements IProguard, InvocationHandler {
    private IOneSDKAPI sdkApi;

    DefaultInvocationHandler(IOneSDKAPI api) {
        this.sdkApi = api;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // 记录游戏调用的方法，触摸事件只记录按下
        if (!"dispatchTouchEvent".equals(method.getName()) || args == null || args.length <= 0 || !(args[0] instanceof MotionEvent) || ((MotionEvent) args[0]).getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.logGameUsedMethod(method.getName());
        }
        // Exceptions thrown by the target reach the caller wrapped in InvocationTargetException.
        return method.invoke(sdkApi, args);
    }
}
