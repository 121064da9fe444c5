/*
 * Maps AsyncTask's callbacks to named hooks: onPreExecute calls startLoading, doInBackground calls
 * onResultReceived(Object[]), and onPostExecute calls onResultReceived(Object). The overloads are
 * chosen by the static argument type, an array in the background and a single result after.
 */
package com.evdavan.pay.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * AsyncTask with named hooks: startLoading before, onResultReceived(params) in the background
 * (by default requestAuthCode), onResultReceived(result) after, on the main thread.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

    protected Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    protected abstract void startLoading();

    /**
     * The default gives requestAuthCode's result, null unless overridden, so a subclass overriding
     * neither posts null.
     */
    protected Object onResultReceived(Object[] params) {
        return requestAuthCode(params);
    }

    protected Object requestAuthCode(Object... params) {
        return null;
    }

    protected void onResultReceived(Object result) {
    }

    @Override
    protected void onPreExecute() {
        startLoading();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params is an Object[], which picks the background overload.
        return onResultReceived(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is typed Object, so this picks the main-thread overload even when it holds an
        // array.
        onResultReceived(result);
    }
}
