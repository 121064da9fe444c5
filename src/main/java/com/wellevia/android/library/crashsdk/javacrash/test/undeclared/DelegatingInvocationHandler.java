package com.wellevia.android.library.crashsdk.javacrash.test.undeclared;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy handler that forwards every call to the wrapped object by reflection.
 */
public class DelegatingInvocationHandler implements InvocationHandler {

    public final Object delegate;

    public DelegatingInvocationHandler(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Method.invoke wraps any exception thrown by the delegate in InvocationTargetException.
        // For a checked exception the proxied interface does not declare, the caller receives
        // UndeclaredThrowableException.
        return method.invoke(delegate, args);
    }
}
