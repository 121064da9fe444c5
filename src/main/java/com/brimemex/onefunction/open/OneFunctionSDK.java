/*
 * Static entry point that passes a FunctionConfig to the extension and fatigue features, then
 * forwards user info and lifecycle events to both. initConfig checks its arguments, fills in a
 * fallback channel id and app version, and initialises each feature only when its sub-config is
 * present. The accessors fetch each feature through its getInstance() on every call.
 */
package com.brimemex.onefunction.open;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.fatigue.util.h;
import com.brimemex.fatigue.util.m;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.config.FunctionConfig;
import com.brimemex.onefunction.open.sub.AnalyticsAPI;
import com.brimemex.onefunction.open.sub.ExtensionAPI;
import com.brimemex.onefunction.open.sub.FatigueAPI;

/**
 * 功能SDK对外入口
 * <p>
 * @see ExtensionAPI
 * @see FatigueAPI
 * @see AnalyticsAPI
 **/
public class OneFunctionSDK {

    /**
     * 初始化
     *
     * @param context        上下文
     * @param functionConfig 参，包括各种基础信息&各功能所需的配置信息
     */
    public static void initConfig(Context context, FunctionConfig
            functionConfig) {
        // functionConfig is checked first because the log line below already reads its getters. A
        // null context is rejected only after that log line has run.
        if (functionConfig == null) {
            throw new RuntimeException("initConfig's functionConfig is null");
        }
        h.a("FatiguePlatform", "initConfig start "
                + "appId is " + functionConfig.getAppId() +
                "\nchannelId is " + functionConfig.getChannelId() +
                "\nappVersion is " + functionConfig.getAppVersion());
        if (context == null) {
            throw new RuntimeException("initConfig's context is null");
        }

        // An empty or null appKey is only reported through h.b. Initialisation still continues and
        // passes that key on.
        if (TextUtils.isEmpty(functionConfig.getAppKey())) {
            h.b("FatiguePlatform", "initConfig's appKey is null");
        }

        // 初始化扩展功能
        if (functionConfig.getExtensionConfig() != null) {
            // A channel id of 0 or below is replaced by OneUtil.getChannelId(), so 0 and -1 both
            // fall back while 7 passes through. The fatigue call below repeats this rule.
            extensionAPI().init(context,
                    functionConfig.getAppId(),
                    functionConfig.getAppKey(),
                    (functionConfig.getChannelId() <= 0) ?
                            OneUtil.getChannelId() :
                            functionConfig.getChannelId());
        }
        // 初始化防沉迷功能
        if (functionConfig.getFatigueConfig() != null) {
            // An empty app version is replaced by m.d on the application context. The toast flag
            // is the deprecated FunFatigueConfig setting, which is false unless set.
            fatigueAPI().init(context,
                    TextUtils.isEmpty(functionConfig.getAppVersion()) ?
                            m.d(context.getApplicationContext()) :
                            functionConfig.getAppVersion(),
                    functionConfig.getAppId(),
                    functionConfig.getAppKey(),
                    (functionConfig.getChannelId() <= 0) ?
                            OneUtil.getChannelId() :
                            functionConfig.getChannelId(),
                    (functionConfig.getFatigueConfig() != null) ?
                            functionConfig.getFatigueConfig().isHasToast()
                            : false);
        }
    }

    /**
     * 设置玩家信息
     *
     * @param context      上下文
     * @param gameUserInfo 游戏用户信息
     */
    public static void setGameUserInfo(Context context,
                                       GameUserInfo gameUserInfo) {
        // Both features receive the same object. The log line dereferences gameUserInfo, so a null
        // argument ends in a NullPointerException there at the latest.
        extensionAPI().setGameUserInfo(gameUserInfo);
        fatigueAPI().setGameUserInfo(gameUserInfo);
        h.a("FatiguePlatform", "gameUserInfo=" + gameUserInfo.toString());
    }

    /**
     * 获取防沉迷功能实例
     *
     * @return FatigueAPI实例
     */
    public static FatigueAPI fatigueAPI() {
        return FatigueAPI.getInstance();
    }

    /**
     * 获取扩展功能实例
     *
     * @return ExtensionAPI实例
     */
    public static ExtensionAPI extensionAPI() {
        return ExtensionAPI.getInstance();
    }

    /**
     * 获取一方统计接口实例
     *
     * @return AnalyticsAPI实例
     */
    public static AnalyticsAPI analyticsAPI() {
        return AnalyticsAPI.getInstance();
    }

    /**
     * 应用生命周期 onStart
     */
    public static void onStart() {
        // Fatigue is notified before extension, and onStop keeps the same order.
        fatigueAPI().onStart();
        extensionAPI().onStart();
    }

    /**
     * 应用生命周期 onStop
     */
    public static void onStop() {
        fatigueAPI().onStop();
        extensionAPI().onStop();
    }
}
