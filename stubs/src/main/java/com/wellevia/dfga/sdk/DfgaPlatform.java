// Stand-in for the maker's Dfga analytics SDK (not served by any registry; nothing is sent over the network):
// it keeps the task settings, the events and the extra device info it is given so that a caller can read them back.
package com.wellevia.dfga.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.wellevia.dfga.sdk.bean.EmulatorInfo;
import com.wellevia.framework.base.device.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DfgaPlatform {
    private static final String TAG = "DfgaPlatform";
    /** Task id of the events sent without one. */
    private static final int NO_TASK = -1;
    private static final DfgaPlatform INSTANCE = new DfgaPlatform();

    private final Map<Integer, DfgaConfig> configs = new HashMap<>();
    private final List<Event> events = new ArrayList<>();
    private final HashMap<String, String> extraDeviceInfo = new HashMap<>();

    /** One kept event: the task it was sent for, its name and a copy of its parameters. */
    public static final class Event {
        public final int taskId;
        public final String name;
        public final Map<String, String> params;

        Event(int taskId, String name, Map<String, String> params) {
            this.taskId = taskId;
            this.name = name;
            this.params = Collections.unmodifiableMap(params);
        }
    }

    public static DfgaPlatform getInstance() {
        return INSTANCE;
    }

    /** Keeps the task's settings and hands the install's device id to its onGetUUID callback. */
    public void initAppInfo(Context context, DfgaConfig config) {
        if (config == null) {
            return;
        }
        synchronized (this) {
            configs.put(config.taskId, config);
        }
        if (config.onGetUUID != null) {
            config.onGetUUID.onCallback(DeviceUtils.getDfgaUdid(context));
        }
    }

    public void uploadEvent(Context context, int taskId, String eventKey, Map<String, String> params) {
        keep(taskId, eventKey, params);
    }

    public void uploadEventWithoutTaskId(Context context, String eventKey, Map<String, String> params) {
        keep(NO_TASK, eventKey, params);
    }

    public void gameLoginError(Context context, int taskId, String errorCode, String errorMsg, String errorUrl) {
        keep(taskId, "gameLoginError", errorParams(errorCode, errorMsg, errorUrl));
    }

    public void gameUpdateError(Context context, int taskId, String errorCode, String errorMsg, String errorUrl) {
        keep(taskId, "gameUpdateError", errorParams(errorCode, errorMsg, errorUrl));
    }

    public void uploadNetCorrect(Context context, int taskId, String url, String responseCode, int netDelay,
                                 Map<String, String> hint) {
        Map<String, String> params = copy(hint);
        params.put("url", url);
        params.put("responseCode", responseCode);
        params.put("netDelay", String.valueOf(netDelay));
        keep(taskId, "netCorrect", params);
    }

    public void uploadNetError(Context context, int taskId, String url, String errorCode, String errorMsg,
                               String sdkName, String sdkVersion, Map<String, String> hint) {
        Map<String, String> params = copy(hint);
        params.putAll(errorParams(errorCode, errorMsg, url));
        params.put("sdkName", sdkName);
        params.put("sdkVersion", sdkVersion);
        keep(taskId, "netError", params);
    }

    public void enterGameScene(Context context, int taskId, String sceneName, int sceneType, Map<String, String> hint) {
        Map<String, String> params = copy(hint);
        params.put("sceneName", sceneName);
        params.put("sceneType", String.valueOf(sceneType));
        keep(taskId, "enterGameScene", params);
    }

    public void exitGameScene(Context context, int taskId) {
        keep(taskId, "exitGameScene", null);
    }

    public void onRestart(Context context) {
        keep(NO_TASK, "restart", null);
    }

    /** Added entries are returned by every later getDeviceInfo. */
    public synchronized void addExtraDeviceInfo(Context context, Map<String, String> info) {
        if (info != null) {
            extraDeviceInfo.putAll(info);
        }
    }

    /**
     * A new map on each call: "dss" the system ("Android 15"), "dmd" the model, "mmr" the total RAM in MB
     * (left out without a context), then the entries given to addExtraDeviceInfo.
     */
    public HashMap<String, String> getDeviceInfo(Context context) {
        HashMap<String, String> info = new HashMap<>();
        info.put("dss", "Android " + Build.VERSION.RELEASE);
        info.put("dmd", Build.MODEL);
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                info.put("mmr", String.valueOf(memoryInfo.totalMem / (1024 * 1024)));
            }
        }
        synchronized (this) {
            info.putAll(extraDeviceInfo);
        }
        return info;
    }

    /** Reads the build properties that an emulator image sets. */
    public EmulatorInfo identifyAndroidEmulator(Context context) {
        String hint = null;
        if (Build.FINGERPRINT != null && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator"))) {
            hint = "fingerprint=" + Build.FINGERPRINT;
        } else if ("goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)) {
            hint = "hardware=" + Build.HARDWARE;
        } else if (Build.PRODUCT != null && (Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator"))) {
            hint = "product=" + Build.PRODUCT;
        }
        return hint == null ? new EmulatorInfo(0, "") : new EmulatorInfo(1, hint);
    }

    /** The events kept so far, oldest first. */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    private synchronized void keep(int taskId, String name, Map<String, String> params) {
        events.add(new Event(taskId, name, copy(params)));
        DfgaConfig config = configs.get(taskId);
        if (config != null && config.debugMode) {
            Log.d(TAG, "task " + taskId + " event " + name + " " + params);
        }
    }

    private static Map<String, String> errorParams(String errorCode, String errorMsg, String errorUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg);
        params.put("errorUrl", errorUrl);
        return params;
    }

    private static Map<String, String> copy(Map<String, String> params) {
        return params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }
}
