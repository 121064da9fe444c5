/*
 * Holds process-wide SDK state in one lazily created instance: the application context, a channel
 * number, a shared UserRoleInfo and a flag saying which API flavour is in use. init must run
 * before getContext returns non-null and before isGlobalApi reflects the environment; until then
 * the flag keeps its constructor value true. The class also offers Base64 decoding, version-name
 * lookup and a helper that runs work on the main thread.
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

public class GlobalSdkManager {

    private static final String CONFIG_FILE_NAME = "oneConfig";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int channel;
    private Context context;
    private boolean isGlobalApi;
    private UserRoleInfo userRoleInfo = new UserRoleInfo();

    private GlobalSdkManager() {
        isGlobalApi = true;
    }

    public static String decodeBase64(String info) {
        return new String(Base64.decode(info, Base64.DEFAULT));
    }

    public static GlobalSdkManager getInstance() {
        return SingletonHolder.instance;
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context) {
        if (context != null) {
            // Keeping the application context rather than the one passed in stops the singleton
            // from holding an Activity for the life of the process.
            this.context = context.getApplicationContext();
            this.detectApiType();
        }
    }

    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();

        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void runOnMainThread(Runnable runnable) {
        Thread mainThread = Looper.getMainLooper().getThread();
        Thread currentThread = Thread.currentThread();
        // On the main thread the runnable runs at once, before this returns; from any other thread
        // it is queued on the main looper and runs later.
        if (currentThread.equals(mainThread)) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void setChannel(int channel) {
        // Zero is ignored, so once a nonzero channel is set, this method can't reset it to the
        // default 0.
        if (channel != 0) {
            this.channel = channel;
        }
    }

    /**
     * 确定API 类型
     */
    private void detectApiType() {

        SdkLogger.enableIfDeveloper();
        SdkLogger.info("start to init API");
        // isGlobalApi ends true only if the oneConfig asset opens and the class also loads by
        // name; any exception from either step sets it false.
        try {
            InputStream inputStream = this.context.getAssets().open(CONFIG_FILE_NAME);
            Class apiInterface = Class.forName("com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI");
            isGlobalApi = true;
            SdkLogger.info("init API result: its mainland API");
            inputStream.close();
            return;
        } catch (Exception exCannotFindMainLandConfigFile) {
            isGlobalApi = false;
            SdkLogger.info("cannot find mainland config file ,its global API");
        }
    }


    public int getChannel() {
        return channel;
    }

    public UserRoleInfo getUserRoleInfo() {
        return userRoleInfo;
    }

    public boolean isGlobalApi() {
        return isGlobalApi;
    }

    private static class SingletonHolder {
        private static GlobalSdkManager instance = new GlobalSdkManager();
    }
}
