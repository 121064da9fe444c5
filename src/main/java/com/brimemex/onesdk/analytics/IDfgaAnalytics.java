/*
 * Package-private contract for the analytics back end, so it is visible only inside
 * com.brimemex.onesdk.analytics. Callers set it up through an initDfgaInfo overload, one of which
 * also takes an OnGetUUIDListener. They then send keyed events, device details, login and update
 * failures, network outcomes and scene changes, all as plain strings or string maps.
 */
package com.brimemex.onesdk.analytics;

import android.content.Context;

import java.util.Map;

/**
 * OneSDK's analytics on one Dfga task.
 */
interface IDfgaAnalytics {
    void initDfgaInfo(Context context);

    void initDfgaInfo(Context context, OnGetUUIDListener uuidListener);

    void logEvent(String eventKey, Map<String, String> extraDataMap);

    String getDeviceRAM();

    String getDeviceSys();

    String getDeviceModel();

    void onRestart();

    void uploadGameLoginError(String errorUrl, String errorCode, String errorMsg);

    void uploadGameUpdateError(String errorUrl, String errorCode, String errorMsg);

    /**
     * Success carries the response code as text and the delay as an int, while the failure report
     * below carries a message and a params map instead of a delay.
     */
    void uploadOneNetCorrect(String url, String responseCode, int netDelay, Map<String, String> hintMap);

    void uploadOneNetError(String url, String errorCode, String errorMsg, Map<String, String> params);

    void exitGameScene();

    void addExtraDeviceInfo(Map<String, String> hintDataMap);

    void enterGameScene(String sceneName, int sceneType, Map<String, String> hintDataMap);

    /**
     * The callback carries no value.
     */
    interface OnGetUUIDListener {
        void onGetUUID();
    }
}
