/*
 * Installs MultiDex on a single-thread executor and reports the outcome through LoadCallback.
 * loadMultiDex blocks its caller until the task ends, because invokeAny waits for a result.
 * Success is signalled from the worker thread inside MultiDexTask, while failures come back as
 * exceptions and are reported on the caller's thread.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

public class MultiDexLoader {

    private static final String TAG = MultiDexLoader.class.getName();
    private Context context;
    private LoadCallback callback;

    public MultiDexLoader(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadMultiDex() {
        List<Callable<Void>> callables = new ArrayList<>();
        callables.add(new MultiDexTask());
        try {
            // invokeAny wraps any exception from MultiDex.install, or from onSuccess itself, in
            // ExecutionException, which leads to onFail.
            Executors.newSingleThreadExecutor().invokeAny(callables);
        } catch (InterruptedException e) {
            e.printStackTrace();
            callback.onFail();
        } catch (ExecutionException e) {
            e.printStackTrace();
            callback.onFail();
        }

    }

    private class MultiDexTask implements Callable<Void> {
        @Override
        public Void call() throws Exception {
            MultiDex.install(context);
            Log.d(TAG, "LoadMutiDex done");
            callback.onSuccess();
            return null;
        }
    }

    /**
     * Same steps as MultiDexTask, but using the AndroidX MultiDex class.
     */
    private class AndroidXMultiDexTask implements Callable<Void> {
        @Override
        public Void call() throws Exception {
            androidx.multidex.MultiDex.install(context);
            Log.d(TAG, "LoadMutiDex done");
            callback.onSuccess();
            return null;
        }
    }

    public interface LoadCallback {
        void onSuccess();

        void onFail();
    }
}
