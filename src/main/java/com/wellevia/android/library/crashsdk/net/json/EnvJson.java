/*
 * Builds the environment in one pass. generate takes fresh device and app snapshots, the group id,
 * timing values, logcat and the game's extra info, and copies them into flat fields. Block time
 * and the extra file's state and name are not set there: callers add them through setters
 * afterwards. The getters read everything back when the crash is sent.
 */
package com.wellevia.android.library.crashsdk.net.json;

import com.wellevia.android.library.crashsdk.BuildConfig;
import com.wellevia.android.library.crashsdk.sys.CrashCore;
import com.wellevia.android.library.crashsdk.utils.LogcatReader;

import org.json.JSONObject;

/**
 * The environment of one crash, written to its .env file when the crash is caught and sent with it on the next
 * start. It also holds the state and original name of the crash's extra file.
 */
public class EnvJson {
    String groupId;
    long crashTimestamp;
    long processUpTime;
    String logcat;
    String extraInfo;
    String deviceIp;
    String netType;
    String country;
    String diskTotal;
    String diskFree;
    String ramTotal;
    String ramFree;
    String ramUsage;
    String batteryFree;
    String orientation;
    String language;
    String deviceSystem;
    String sdkVersion;
    String appVersion;
    String userID;
    String roleID;
    String tagVersion;
    String hotfixVersion;
    long blockTime;
    String extraFileState;
    String extraFileName;

    /**
     * crashTime is in milliseconds, on the same wall clock as CrashCore.sProgressStartTime. The
     * context and strategy on CrashCore must already be set. A checked exception from a helper
     * reaches the caller, and no environment is built.
     */
    public static EnvJson generate(long crashTime) throws Exception {
        CrashCore core = CrashCore.INSTANCE;
        DeviceInfoData device = DeviceInfoData.generate();
        AppInfoData app = AppInfoData.generate();
        EnvJson env = new EnvJson();
        env.groupId = CrashCore.sUserStrategy.getGroupID();
        // Stored in whole seconds: a crashTime of 1234567 ms becomes 1234.
        env.crashTimestamp = crashTime / 1000;
        // Milliseconds since initCrashSDK stored its start time: a crash 90500 ms after it gives
        // 90500.
        env.processUpTime = crashTime - CrashCore.sProgressStartTime;
        env.logcat = LogcatReader.getLogcat();
        // Copies the pairs from addExtraInfo. The reportExtraInfo text is added under the key
        // content, replacing any pair with that name, and is left out when null. The whole object
        // is stored as JSON text.
        JSONObject extraInfo = new JSONObject(core.extraInfoMap);
        if (core.extraInfo != null) {
            extraInfo.put("content", core.extraInfo);
        }
        env.extraInfo = extraInfo.toString();
        env.deviceIp = device.deviceIp;
        env.netType = device.netType;
        env.country = device.country;
        env.diskTotal = device.diskTotal;
        env.diskFree = device.diskFree;
        env.ramTotal = device.ramTotal;
        env.ramFree = device.ramFree;
        env.ramUsage = device.ramUsage;
        env.batteryFree = device.batteryFree;
        env.orientation = device.orientation;
        env.language = device.language;
        env.deviceSystem = device.deviceSys;
        env.sdkVersion = BuildConfig.VERSION_NAME;
        env.appVersion = app.appVersion;
        env.userID = app.userId;
        env.roleID = app.roleId;
        env.tagVersion = app.tagVersion;
        env.hotfixVersion = app.hotfixVersion;
        return env;
    }

    /**
     * A record without a crash time was not written by this SDK.
     */
    public boolean isInvalid() {
        // A parsed record that lacks the field also gets 0 here.
        return crashTimestamp <= 0;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getCrashTimestamp() {
        return crashTimestamp;
    }

    public long getProcessUpTime() {
        return processUpTime;
    }

    public String getLogcat() {
        return logcat;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getNetType() {
        return netType;
    }

    public String getCountry() {
        return country;
    }

    public String getDiskTotal() {
        return diskTotal;
    }

    public String getDiskFree() {
        return diskFree;
    }

    public String getRamTotal() {
        return ramTotal;
    }

    public String getRamFree() {
        return ramFree;
    }

    public String getRamUsage() {
        return ramUsage;
    }

    public String getBatteryFree() {
        return batteryFree;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getLanguage() {
        return language;
    }

    public String getDeviceSystem() {
        return deviceSystem;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUserID() {
        return userID;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getTagVersion() {
        return tagVersion;
    }

    public String getHotfixVersion() {
        return hotfixVersion;
    }

    public long getBlockTime() {
        return blockTime;
    }

    /**
     * Set for block records to the duration BlockTracer measured, in milliseconds.
     */
    public void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }

    public String getExtraFileState() {
        return extraFileState;
    }

    public void setExtraFileState(String extraFileState) {
        // generate does not fill this; it stays null until set.
        this.extraFileState = extraFileState;
    }

    public String getExtraFileName() {
        return extraFileName;
    }

    public void setExtraFileName(String extraFileName) {
        this.extraFileName = extraFileName;
    }
}
