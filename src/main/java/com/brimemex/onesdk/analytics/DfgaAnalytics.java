/*
 * Wraps the Dfga analytics platform for one task id. initDfgaInfo builds a DfgaConfig from the
 * app's ids and version and hands it to the DfgaPlatform singleton. Every other method forwards
 * events, errors, device queries and scene changes to that singleton. The application context
 * saved by initDfgaInfo is the shared state. logEvent, onRestart and the four upload methods drop
 * the call with a debug log while that context is null, so initDfgaInfo must run first for them to
 * report anything.
 */
package com.brimemex.onesdk.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevFacade;
import com.brimemex.onesdk.onesdkcore.util.AppNameUtil;
import com.brimemex.onesdk.onesdkcore.util.AppVersionUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.wellevia.dfga.sdk.AccessType;
import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;

import java.util.HashMap;
import java.util.Map;

final class DfgaAnalytics implements IDfgaAnalytics {
    /**
     * Sent as the SDK name and version with each net error upload in uploadOneNetError.
     */
    private static final String sdkVersion = "1.0.0";
    private static final String sdkName = "Volley-OneSDK";
    private static final String logTag = "b";
    /**
     * Identifies which Dfga task this instance reports to. It is used by logEvent, exitGameScene
     * and enterGameScene.
     */
    private int taskId = -1;
    /**
     * Application context captured by initDfgaInfo; it stays null until that method is called with
     * a non-null context.
     */
    private Context gameActivity;
    /**
     * Task ids that the net uploads and the game login/update error uploads always use, whatever
     * taskId this instance was built with.
     */
    final static int netTaskId = 2;
    final static int gameTaskId = 3;

    DfgaAnalytics(int taskId) {
        this.taskId = taskId;
    }

    public void initDfgaInfo(Context context) {
        this.initDfgaInfo(context, null);
    }

    public void initDfgaInfo(Context context, final OnGetUUIDListener uuidListener) {
        if (context == null) {
            LogUtil.d(logTag, "GameActivity is NULL");
            return;
        }
        this.gameActivity = context.getApplicationContext();
        final Context applicationContext = gameActivity;
        // The net task reports this fixed string as its task version; any other task reports the
        // app's version name read from the context.
        String applicationName = "4.7.9";
        if (this.taskId != netTaskId) {
            applicationName = AppNameUtil.getVersionName(applicationContext);
        }
        DfgaConfig.Builder builder = (new DfgaConfig.Builder()).setDebugMode(LogUtil.isDebug())
                .setTaskId(this.taskId)
                .setAppId(OneSDKDevFacade.INSTANCE.getAppId())
                .setChannelId(OneSDKDevFacade.INSTANCE.getChannelId()).
                        setTaskVersion(applicationName).setAccessType(AccessType.MAIN_LAND).
                        setOneAppId(OneSDKDevFacade.INSTANCE.getAppId());
        // The platform field carries the channel id as text, and the media id is read from the
        // application context saved above.
        DfgaConfig.Builder builder1 = builder.setPlatform(String.valueOf(OneSDKDevFacade.INSTANCE.getChannelId())).
                setMediaId(AppVersionUtil.getMediaId(this.gameActivity));
        // The UUID value itself is dropped; only the fact that Dfga delivered it is passed on to
        // the listener.
        builder1 = builder1.setOnGetUUID(new IDfgaCommonCallback<String>() {
            @Override
            public void onCallback(String uuid) {
                // The listener is null when init comes through initDfgaInfo(Context).
                if (uuidListener != null)
                    uuidListener.onGetUUID();
            }
        });
        DfgaConfig dfgaConfig = builder1.build();
        DfgaPlatform.getInstance().initAppInfo(context.getApplicationContext(), dfgaConfig);
    }


    @Override
    public void logEvent(String eventKey, Map<String, String> extraDataMap) {
        if (this.gameActivity == null) {
            LogUtil.d(logTag, "GameActivity is NULL");
            return;
        }

        // A null map is replaced with a fresh one. A non-null map is the caller's own and gets uid
        // and versionCode written into it, overwriting any entries under those keys. For example,
        // logEvent("startSDK", null) uploads a map holding just uid and versionCode.
        if (extraDataMap == null) {
            extraDataMap = new HashMap<>(2);
        }
        extraDataMap.put("uid", OneSDKCoreManager.getInstance().getAccount().getUserId());
        extraDataMap.put("versionCode", String.valueOf(AppNameUtil.getVersionCode(this.gameActivity)));
        // The Gson dump is only built in debug mode, so release calls do not serialise the map.
        if (LogUtil.isDebug()) {
            LogUtil.d("OneSDKDfga", "key = " + eventKey + ", hint = " + (new Gson()).toJson(extraDataMap));
        }
        DfgaPlatform.getInstance().uploadEvent(this.gameActivity, this.taskId, eventKey, extraDataMap);
    }

    @Override
    public String getDeviceRAM() {
        // Each device getter fetches the info map afresh from DfgaPlatform and casts one entry to
        // String; a missing key gives null. No context check is made here, so before initDfgaInfo
        // a null context is passed through.
        return (String) DfgaPlatform.getInstance().getDeviceInfo(gameActivity).get("mmr");
    }

    @Override
    public String getDeviceSys() {
        return (String)DfgaPlatform.getInstance().getDeviceInfo(gameActivity).get("dss");
    }

    @Override
    public String getDeviceModel() {
        return (String) DfgaPlatform.getInstance().getDeviceInfo(gameActivity).get("dmd");
    }

    @Override
    public void onRestart() {
        if (this.gameActivity == null) {
            LogUtil.d(logTag, "GameActivity is NULL");
        } else {
            DfgaPlatform.getInstance().onRestart(this.gameActivity);
        }
    }

    @Override
    public void uploadGameLoginError(String errorUrl, String errorCode, String errorMsg) {
        if (this.gameActivity == null) {
            LogUtil.d(logTag, "GameActivity is NULL");
        } else {
            // An empty or null error code is sent as the text NULL; uploadGameUpdateError passes
            // its code unchanged.
            DfgaPlatform.getInstance().gameLoginError(this.gameActivity, gameTaskId, TextUtils.isEmpty(errorCode) ? "NULL": errorCode, errorMsg, errorUrl);
        }
    }

    public void uploadGameUpdateError(String errorUrl, String errorCode, String errorMsg) {
        if (this.gameActivity == null) {
            LogUtil.d(logTag, "GameActivity is NULL");
        } else {
            DfgaPlatform.getInstance().gameUpdateError(this.gameActivity, gameTaskId, errorCode, errorMsg, errorUrl);
        }
    }

    public void uploadOneNetCorrect(final String url, final String responseCode, final int netDelay, final Map<String, String> hintMap) {
        if (this.gameActivity == null) {
            LogUtil.d(logTag, "GameActivity is NULL");
        } else {
            DfgaPlatform.getInstance().uploadNetCorrect(this.gameActivity, netTaskId, url, responseCode, netDelay, hintMap);
        }
    }

    public void uploadOneNetError(String url, String errorCode, String errorMsg, Map<String, String> params) {
        if (this.gameActivity == null) {
            LogUtil.d(logTag, "GameActivity is NULL");
        } else {
            // The platform call takes url, code and message, then the SDK name and version
            // constants, then the extra params.
            DfgaPlatform.getInstance().uploadNetError(this.gameActivity, netTaskId, url, errorCode, errorMsg, sdkName, sdkVersion, params);
        }
    }


    /**
     * The scene and extra-device calls skip the null check that the upload methods make, so they
     * reach DfgaPlatform even before initDfgaInfo.
     */
    @Override
    public void exitGameScene() {
        DfgaPlatform.getInstance().exitGameScene(gameActivity, taskId);
    }

    @Override
    public void addExtraDeviceInfo(Map<String, String> hintDataMap) {
        DfgaPlatform.getInstance().addExtraDeviceInfo(gameActivity, hintDataMap);
    }

    @Override
    public void enterGameScene(String sceneName, int sceneType, Map<String, String> hintDataMap) {
        DfgaPlatform.getInstance().enterGameScene(gameActivity, taskId, sceneName, sceneType, hintDataMap);
    }
}
