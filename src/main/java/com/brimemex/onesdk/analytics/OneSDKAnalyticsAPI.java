/*
 * Public analytics facade for a game: each tracking call logs its own use, checks its arguments,
 * then posts work to the main-thread handler. That work builds a small string map of role or
 * request fields and passes it to the IDfgaAnalytics backend, sometimes after a matching report to
 * OneSDKCoreManager. A single instance, built on first getInstance through a holder class, owns
 * the handler, the backend and the role-creation repeat state, which is an in-memory set backed by
 * SharedPreferences. Role creation consults that state before reporting and then queues a login
 * report. Resource and server-list calls take a status enum whose key becomes the event name, and
 * only the ERROR status adds error fields.
 */
package com.brimemex.onesdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.IpUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The repeat state is read and written only by checkCreateRoleRepeat, which this class calls only
 * from a runnable posted to the main looper, so those reads and writes do not overlap.
 */
final public class OneSDKAnalyticsAPI implements IProguard {

    /**
     * Receives every event map and error upload from this class; it is created once in the
     * constructor and never replaced.
     */
    IDfgaAnalytics mDfgaAnalytics;
    /**
     * Runnables posted here run one at a time on the main thread, in post order, so events sent
     * from one thread reach the backend in the order their track methods were called.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A set of "userId-roleId-zoneId" keys already reported in this process; it still catches
     * repeats when no preferences are available.
     */
    private Set<String> mTrackCreateRoleMap = new HashSet<>();
    /**
     * Persistent copy of the same keys in the "OneSDK" preferences file, so a role created in an
     * earlier run is still treated as a repeat after a restart.
     */
    private SharedPreferences mSP;

    /**
     * The context is read when the singleton is first built. If no game activity is set at
     * that moment, mSP stays null until a later role creation check finds one.
     */
    private OneSDKAnalyticsAPI() {
        Context context = OneSDKContext.getGameActivity();
        mDfgaAnalytics = new DfgaAnalytics(3);
        mDfgaAnalytics.initDfgaInfo(context);

        if (context != null) {
            mSP = context.getSharedPreferences("OneSDK", Context.MODE_PRIVATE);
        }
    }

    /**
     * The context argument is ignored; the singleton reads the game activity from OneSDKContext
     * instead.
     */
    @Deprecated
    public static OneSDKAnalyticsAPI getInstance(Context context) {
        return getInstance();
    }

    public static OneSDKAnalyticsAPI getInstance() {
        // The holder class is initialised on its first use, so the constructor runs once, on the
        // first call here, and the JVM's class initialisation guards it against concurrent first
        // calls.
        return InstanceHolder.instance;
    }

    /**
     * 获取设备机型
     */
    public String getDeviceModel() {
        // The device getters call the backend directly on the caller's thread, unlike the track
        // methods, which post their work to the main thread.
        LogUtil.logGameUsedMethod("getDeviceModel");
        return mDfgaAnalytics.getDeviceModel();
    }

    /**
     * 获取设备系统名
     */
    public String getDeviceSys() {
        LogUtil.logGameUsedMethod("getDeviceSys");
        return mDfgaAnalytics.getDeviceSys();
    }

    /**
     * 获取设备内存信息
     */
    public String getDeviceRAM() {
        LogUtil.logGameUsedMethod("getDeviceRAM");
        return mDfgaAnalytics.getDeviceRAM();
    }

    /**
     * 事件统计接口
     */
    @Deprecated
    public void logEvent(String eventId, HashMap paramMap) {
        LogUtil.logGameUsedMethod("logEvent");
        // The raw HashMap is handed on as a Map<String, String> unchecked; the catch only covers
        // the argument check and the post, not failures inside the runnable when it later runs.
        try {
            tortatixTrackEvent(eventId, paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加额外的设备信息
     *
     * @param deviceInfoExtra 额外的设备信息，为空时忽略
     */
    public void trackEventAddExtraDeviceInfo(Map<String, String> deviceInfoExtra) {
        LogUtil.logGameUsedMethod("trackEventAddExtraDeviceInfo");
        // Null or empty extras are dropped without reaching the backend.
        if (deviceInfoExtra == null || deviceInfoExtra.isEmpty()) {
            return;
        }

        mDfgaAnalytics.addExtraDeviceInfo(deviceInfoExtra);
    }

    /**
     * 进入游戏场景统计
     *
     * @param sceneId   场景ID
     * @param entryTime 时间
     * @param OthersMap 其他参数
     */
    public void trackEventEnterGameScene(String sceneId, int entryTime, Map<String, String> OthersMap) {
        LogUtil.logGameUsedMethod("trackEventEnterGameScene");
        // Only the scene ID is checked; entryTime and OthersMap go to the backend as given, even
        // when null.
        if (TextUtils.isEmpty(sceneId)) {
            return;
        }

        mDfgaAnalytics.enterGameScene(sceneId, entryTime, OthersMap);
    }

    /**
     * 退出游戏场景统计
     */
    public void trackEventExitGameScene() {
        LogUtil.logGameUsedMethod("trackEventExitGameScene");
        mDfgaAnalytics.exitGameScene();
    }

    /**
     * 角色创建上报,
     * 角色创建会自动记录一次登陆
     */
    public void trackEventRoleCreate(final OneSDKUserInfo oneSDKUserInfo, final String ip, final String port) {
        LogUtil.logGameUsedMethod("trackEventRoleCreate");
        // A null role drops the event before anything is posted.
        if (oneSDKUserInfo == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The repeat check runs first, so a repeated creation sends neither the core
                // report, the Create_role event nor the automatic login.
                if (checkCreateRoleRepeat(oneSDKUserInfo)) {
                    return;
                }
                // 上报角色创建
                OneSDKCoreManager.getInstance().submitCreateRole(oneSDKUserInfo, null);

                // serverid is the zone ID turned into text; ip and port are stored as given and
                // may be null.
                Map<String, String> map = new HashMap<String, String>(8);
                map.put("roleid", oneSDKUserInfo.getRoleId());
                map.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                map.put("vip", oneSDKUserInfo.getVip());
                map.put("level", oneSDKUserInfo.getLv());
                map.put("ip", ip);
                map.put("port", port);
                mDfgaAnalytics.logEvent("Create_role", map);

                // This posts a second runnable, so the login report runs after the current one and
                // after anything already queued.
                trackEventRoleLogin(oneSDKUserInfo, ip, port);
            }
        });
    }

    /**
     * Returns true when the key was seen before, otherwise records it and returns false. Example:
     * user "u1", role "r9", zone 3 gives "u1-r9-3"; the first call adds it to the set, writes true
     * to preferences and returns false; a second call finds it in the set and returns true; after
     * a restart the set is empty but the stored flag makes the call add the key and return true.
     */
    final boolean checkCreateRoleRepeat(OneSDKUserInfo oneSDKUserInfo) {
        boolean result = false;
        String key = OneSDKCoreManager.getInstance().getAccount().getUserId() + "-" + oneSDKUserInfo.getRoleId() + "-" + oneSDKUserInfo.getZoneId();
        // Preferences are looked up again here because the game activity may not have existed when
        // the singleton was built.
        if (mSP == null) {
            Context context = OneSDKContext.getGameActivity();
            if (context != null) {
                mSP = context.getSharedPreferences("OneSDK", Context.MODE_PRIVATE);
            }
        }
        if (!mTrackCreateRoleMap.contains(key)) {
            // If no preferences could be obtained, only the set is updated, so the same role
            // counts as new again after a restart.
            if (mSP != null && mSP.getBoolean(key, false)) {
                mTrackCreateRoleMap.add(key);
                result = true;
            } else {
                mTrackCreateRoleMap.add(key);
                if (mSP != null) {
                    mSP.edit().putBoolean(key, true).apply();
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 角色登陆统计
     *
     * @param oneSDKUserInfo 登陆角色
     * @param ip             ip地址
     * @param port           端口号
     */
    public void trackEventRoleLogin(final OneSDKUserInfo oneSDKUserInfo, final String ip, final String port) {
        LogUtil.logGameUsedMethod("trackEventRoleLogin");
        if (oneSDKUserInfo == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 上报角色登录
                OneSDKCoreManager.getInstance().submitEnterServer(oneSDKUserInfo, null);

                // Same fields as Create_role, so a creation and its automatic login carry matching
                // data.
                Map<String, String> map = new HashMap<String, String>(8);
                map.put("roleid", oneSDKUserInfo.getRoleId());
                map.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                map.put("vip", oneSDKUserInfo.getVip());
                map.put("level", oneSDKUserInfo.getLv());
                map.put("ip", ip);
                map.put("port", port);
                mDfgaAnalytics.logEvent("roleLoginSDK", map);
            }
        });
    }

    /**
     * 角色登陆错误统计
     *
     * @param oneSDKUserInfo 登陆角色
     * @param ip             ip地址
     * @param port           端口号
     * @param errorCode      错误码
     * @param errorMsg       错误信息
     */
    public void trackEventRoleLoginError(final OneSDKUserInfo oneSDKUserInfo, final String ip, final String port,
            final String errorCode, final String errorMsg) {
        LogUtil.logGameUsedMethod("trackEventRoleLoginError");
        if (oneSDKUserInfo == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // No core report is made for a failed login; the event is logged and then the
                // error is uploaded separately.
                Map<String, String> map = new HashMap<String, String>(8);
                map.put("roleid", oneSDKUserInfo.getRoleId());
                map.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                map.put("vip", oneSDKUserInfo.getVip());
                map.put("level", oneSDKUserInfo.getLv());
                map.put("ip", ip);
                map.put("port", port);
                mDfgaAnalytics.logEvent("roleLoginErrorSDK", map);

                // The address is joined into one "host:port" string before upload; see
                // getIPAndPort.
                mDfgaAnalytics.uploadGameLoginError(getIPAndPort(ip, port), errorCode, errorMsg);
            }
        });
    }

    /**
     * 角色登出
     *
     * @param oneSDKUserInfo 登陆角色信息
     */
    public void trackEventRoleLogout(final OneSDKUserInfo oneSDKUserInfo) {
        LogUtil.logGameUsedMethod("trackEventRoleLogout");
        if (oneSDKUserInfo == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 上报角色登出
                OneSDKCoreManager.getInstance().submitExitServer(oneSDKUserInfo, null);

                // Logout events carry only the role fields, without ip or port.
                Map<String, String> map = new HashMap<String, String>(6);
                map.put("roleid", oneSDKUserInfo.getRoleId());
                map.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                map.put("vip", oneSDKUserInfo.getVip());
                map.put("level", oneSDKUserInfo.getLv());
                mDfgaAnalytics.logEvent("roleLogoutSDK", map);
            }
        });
    }

    /**
     * 角色升级统计
     */
    public void trackEventRoleUpdate(final OneSDKUserInfo oneSDKUserInfo) {
        LogUtil.logGameUsedMethod("trackEventRoleUpdate");
        if (oneSDKUserInfo == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 上报角色升级
                OneSDKCoreManager.getInstance().submitLevelUp(oneSDKUserInfo, null);

                Map<String, String> map = new HashMap<String, String>(6);
                map.put("roleid", oneSDKUserInfo.getRoleId());
                map.put("serverid", String.valueOf(oneSDKUserInfo.getZoneId()));
                map.put("vip", oneSDKUserInfo.getVip());
                map.put("level", oneSDKUserInfo.getLv());
                // The event name includes the level text, so level "10" gives "roleLevelUpTo10",
                // and a null level gives "roleLevelUpTonull".
                mDfgaAnalytics.logEvent("roleLevelUpTo" + oneSDKUserInfo.getLv(), map);
            }
        });
    }

    /**
     * 后台请求登录服务器成功
     */
    @Deprecated
    public void uploadGameLoginCorrect(String loginServerURL) {
        // Only records that the game called it; nothing is sent to the backend.
        LogUtil.logGameUsedMethod("uploadGameLoginCorrect");
    }

    /**
     * 后台请求登录服务器失败
     *
     * @param serverUrl 服务器地址
     * @param errorCode 错误码
     * @param errorDesc 错误描述
     */
    @Deprecated
    public void uploadGameLoginError(String serverUrl, String errorCode, String errorDesc) {
        LogUtil.logGameUsedMethod("uploadGameLoginError");
        // Runs on the caller's thread, not through the handler, so it can reach the backend ahead
        // of events still waiting in the queue.
        mDfgaAnalytics.uploadGameLoginError(serverUrl, errorCode, errorDesc);
    }

    /**
     * 资源更新状态
     */
    public enum TortatixGameUpdateAssetEventStatus implements IProguard {
        /**
         * 资源更新开始
         */
        BEGIN("gameUpdateAssetBegin"),
        /**
         * 资源更新成功
         */
        SUCCESS("gameUpdateAssetSuccess"),

        /**
         * 资源更新错误
         */
        ERROR("gameUpdateAssetError");

        /**
         * The event name sent to the backend for this status.
         */
        String key;

        TortatixGameUpdateAssetEventStatus(String key) {
            this.key = key;
        }
    }

    /**
     * 游戏更新资源信息上报
     *
     * @param status 状态
     * @param url    请求地址
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public void tortatixGameUpdateAssetEvent(final TortatixGameUpdateAssetEventStatus status, String url,
            final String errorCode, final String errorMsg) {
        LogUtil.logGameUsedMethod("tortatixGameUpdateAssetEvent");
        if (status == null) {
            return;
        }

        final String cleanUrl;
        if (!TextUtils.isEmpty(url)) {
            cleanUrl = url.replaceAll(" ", "");
        }else {
            cleanUrl = url;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only ERROR adds errorCode and errorMsg to the map; BEGIN and SUCCESS send just
                // the URL.
                boolean isError = status == TortatixGameUpdateAssetEventStatus.ERROR;
                Map<String, String> map = new HashMap<String, String>(5);
                map.put("url", cleanUrl);
                if (isError) {
                    map.put("errorCode", errorCode);
                    map.put("errorMsg", errorMsg);
                }
                mDfgaAnalytics.logEvent(status.key, map);

                if (isError) {
                    // An error is reported twice: once as the status event and once through the
                    // backend's update-error upload.
                    mDfgaAnalytics.uploadGameUpdateError(cleanUrl, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 游戏资源解密状态
     */
    public enum TortatixGameResDecEventStatus implements IProguard {
        /**
         * 资源解密开始
         */
        BEGIN("gameResDecBegin"),
        /**
         * 资源解密成功
         */
        SUCCESS("gameResDecSuccess"),

        /**
         * 资源解密错误
         */
        ERROR("gameResDecError");

        private String key;

        TortatixGameResDecEventStatus(String key) {
            this.key = key;
        }
    }

    /**
     * 游戏资源解密数据上报
     *
     * @param status   状态
     * @param errorMsg 错误信息
     */
    public void tortatixGameResDecEvent(final TortatixGameResDecEventStatus status, final String errorMsg) {
        LogUtil.logGameUsedMethod("tortatixGameResDecEvent");
        if (status == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Decryption events carry no URL, and unlike the other status events an error here
                // is logged as an event only, with no separate upload.
                boolean isError = status == TortatixGameResDecEventStatus.ERROR;
                Map<String, String> map = new HashMap<String, String>(3);
                if (isError) {
                    map.put("errorMsg", errorMsg);
                }
                mDfgaAnalytics.logEvent(status.key, map);
            }
        });
    }

    /**
     * 游戏资源请求文件状态
     */
    public enum TortatixGameResReqEventStatus implements IProguard {
        /**
         * 资源请求开始
         */
        BEGIN("gameResReqBegin"),
        /**
         * 资源请求成功
         */
        SUCCESS("gameResReqSuccess"),

        /**
         * 资源请求错误
         */
        ERROR("gameResReqError");

        String key;

        TortatixGameResReqEventStatus(String key) {
            this.key = key;
        }
    }

    /**
     * 游戏资源请求文件上报
     *
     * @param status    状态
     * @param url       请求地址
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public void tortatixGameResReqEvent(final TortatixGameResReqEventStatus status, String url,
            final String errorCode, final String errorMsg) {
        LogUtil.logGameUsedMethod("tortatixGameResReqEvent");
        if (status == null) {
            return;
        }

        final String cleanUrl;
        if (!TextUtils.isEmpty(url)) {
            cleanUrl = url.replaceAll(" ", "");
        }else {
            cleanUrl = url;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isError = status == TortatixGameResReqEventStatus.ERROR;
                Map<String, String> map = new HashMap<String, String>(5);
                map.put("url", cleanUrl);
                if (isError) {
                    map.put("errorCode", errorCode);
                    map.put("errorMsg", errorMsg);
                }
                mDfgaAnalytics.logEvent(status.key, map);
                if (isError) {
                    // Request errors go through the same update-error upload as asset-update
                    // errors.
                    mDfgaAnalytics.uploadGameUpdateError(cleanUrl, errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 游戏获取服务器列表状态
     */
    public enum TortatixGameGetServerListEventStatus implements IProguard {
        /**
         * 开始获取服务器列表
         */
        BEGIN("gameGetServerListBegin"),
        /**
         * 获取服务器列表成功
         */
        SUCCESS("gameGetServerListSuccess"),

        /**
         * 获取服务器列表错误
         */
        ERROR("gameGetServerListError");

        String key;

        TortatixGameGetServerListEventStatus(String key) {
            this.key = key;
        }
    }

    /**
     * 游戏获取服务器列表上报
     *
     * @param status    状态
     * @param url       请求地址
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public void tortatixGameGetServerListEvent(final TortatixGameGetServerListEventStatus status, String url,
            final String errorCode, final String errorMsg) {
        LogUtil.logGameUsedMethod("tortatixGameGetServerListEvent");
        if (status == null) {
            return;
        }

        final String cleanUrl;
        if (!TextUtils.isEmpty(url)) {
            cleanUrl = url.replaceAll(" ", "");
        }else {
            cleanUrl = url;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isError = status == TortatixGameGetServerListEventStatus.ERROR;
                // The map holds at most three entries, so the initial capacity of 4 is enough.
                Map<String, String> map = new HashMap<String, String>(4);
                map.put("url", cleanUrl);
                if (isError) {
                    map.put("errorCode", errorCode);
                    map.put("errorMsg", errorMsg);
                }
                mDfgaAnalytics.logEvent(status.key, map);
                if (isError) {
                    mDfgaAnalytics.uploadGameUpdateError(cleanUrl, errorCode, errorMsg);
                }
            }
        });
    }

    final String getIPAndPort(String ip, String port) {
        String ipPort;
        // IPv6 addresses are wrapped in brackets before the port is appended
        if (IpUtil.getInstance().isIPv6(ip)) {
            ipPort = "[" + ip + "]" + ":" + port;
        } else {
            ipPort = ip + ":" + port;
        }
        return ipPort;
    }

    /**
     * An empty ID drops the event; the map reference is captured as is, so changes the caller
     * makes before the runnable runs are what the backend receives.
     */
    public void tortatixTrackEvent(final String eventId, final Map<String, String> sequentialParamMap) {
        LogUtil.logGameUsedMethod("tortatixTrackEvent");

        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDfgaAnalytics.logEvent(eventId, sequentialParamMap);
            }
        });
    }

    /**
     * Holder class whose initialisation creates the single instance returned by getInstance.
     */
    private static class InstanceHolder {
        private static OneSDKAnalyticsAPI instance = new OneSDKAnalyticsAPI();
    }
}
