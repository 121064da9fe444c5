/*
 * Singleton uncaught-exception handler. On construction it remembers the current default handler
 * and installs itself in its place. For each uncaught throwable it builds a JavaError covering the
 * threads (empty prefix, threads without frames dropped), passes it to the current callback, and
 * then forwards the original throwable to the remembered handler. With defaultCallback, the
 * JavaError is thrown out of uncaughtException, so the remembered handler is not reached.
 */
package com.wellevia.android.library.crashsdk.javacrash;

public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    public interface JavaErrorCallback {
        void onError(JavaError throwable);
    }

    /**
     * Default callback that rethrows the error.
     */
    public static final JavaErrorCallback defaultCallback = new JavaErrorCallback() {
        @Override
        public void onError(JavaError throwable) {
            throw throwable;
        }
    };

    public static UncaughtHandler instance;
    public JavaErrorCallback callback = defaultCallback;
    /**
     * Captured once in the constructor. It is null if no default handler was set at that moment.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Synchronisation ensures that racing first calls create, and so install, only one instance.
     */
    public static synchronized UncaughtHandler getInstance() {
        if (instance == null) {
            instance = new UncaughtHandler();
        }
        return instance;
    }

    public UncaughtHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /**
     * Passing null restores defaultCallback. The method returns this so calls can be chained.
     */
    public UncaughtHandler setCallback(JavaErrorCallback callback) {
        if (callback != null) {
            this.callback = callback;
        } else {
            this.callback = defaultCallback;
        }
        return this;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            JavaError error = JavaError.New(thread, throwable, "", false);
            this.callback.onError(error);
            this.defaultHandler.uncaughtException(thread, throwable);
        } else {
            // When the throwable is null, no JavaError is built and the callback is not invoked.
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

}
