/*
 * Holds process-wide SDK state in one lazily created instance: the application context, the app
 * id, the user role info and the mainland-variant flag. setContext must come first, because it
 * stores the context and runs the detection that sets the flag. Until then the flag reads true and
 * getContext returns null.
 */
package com.wellevia.one.global.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.wellevia.one.global.bean.UserRoleInfo;

import java.io.InputStream;

public class Internal {
    private static final String OneGlobalConfigFileName = "oneConfig";
    /**
     * Bound to the main looper at construction, so posted runnables always run on the UI thread,
     * whichever thread created the instance.
     */
    private final Handler MainThread = new Handler(Looper.getMainLooper());
    private Context context;
    private int oneAppId;
    private UserRoleInfo userInfo;
    private boolean isMainLandAPI = true;

    private Internal() {
        userInfo = new UserRoleInfo();
    }

    /**
     * Only Base64-decodes the input and builds a String with the platform default charset.
     */
    public static String decrypt(String str) {
        byte[] data = android.util.Base64.decode(str, Base64.DEFAULT);
        return new String(data);
    }

    public static Internal getDefault() {
        return Holder.cache;
    }

    private static class Holder {
        private static Internal cache = new Internal();
    }

    /**
     * The flag becomes true only when both the config asset opens and the named class loads. Any
     * exception from either step sets it false.
     */
    private void initAPI() {
        LogUtils.init();
        LogUtils.i("start to init API");
        try {
            InputStream is = context.getAssets().open(OneGlobalConfigFileName);
            Class.forName("com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI");
            isMainLandAPI = true;
            LogUtils.i("init API result: its mainland API");
            is.close();
        } catch (Exception e) {
            isMainLandAPI = false;
            LogUtils.i("cannot find mainland config file ,its global API");
        }
    }

    public Context getContext() {
        return context;
    }

    public int getOneAppId() {
        return oneAppId;
    }

    public UserRoleInfo getUserInfo() {
        return userInfo;
    }

    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public boolean isMainLandAPI() {
        return isMainLandAPI;
    }

    public void runOnUIThread(Runnable runnable) {
        Thread runThread = Looper.getMainLooper().getThread();
        // On the main thread the runnable runs at once and finishes before this returns. From any
        // other thread it is only queued, so the caller cannot rely on it having run.
        if (Thread.currentThread().equals(runThread)) {
            runnable.run();
        } else {
            MainThread.post(runnable);
        }
    }

    public void setAppId(int appId) {
        // Zero is ignored, so a later call with 0 cannot clear an id already set.
        if (appId != 0) {
            oneAppId = appId;
        }
    }

    public void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            initAPI();
        }
    }
}
