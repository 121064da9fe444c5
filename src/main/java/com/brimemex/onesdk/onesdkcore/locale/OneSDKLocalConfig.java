/*
 * Singleton of fixed Chinese texts for LocaleMode.MAINLAND, the only mode declared. Callers read
 * the public final fields through getInstance; the instance is created once when the class loads.
 */
package com.brimemex.onesdk.onesdkcore.locale;

/**
 * The texts the core shows the player.
 */
public final class OneSDKLocalConfig {
    public enum LocaleMode {
        MAINLAND
    }

    private static final OneSDKLocalConfig INSTANCE = new OneSDKLocalConfig();

    /**
     * These are instance fields rather than static ones, so they are read through the singleton.
     */
    public final String CORE_PAY_ERROR = "支付失败，请稍后重试";
    public final String CORE_NO_INIT = "SDK尚未初始化完成";
    public final String CORE_NO_LOGIN = "请先登录";
    public final String CORE_NETWORK_ERROR = "网络异常，请稍后重试";
    public final String CORE_NET_ENV = "当前网络不可用，请检查网络设置";
    public final String CORE_LOGIN = "登录失败，请稍后重试";
    public final String CORE_CHECK = "正在验证账号…";
    public final String CORE_ORDER = "正在创建订单…";
    public final String CORE_NET_REQUEST = "正在请求…";
    public final String CORE_LOGOUT_PAY = "账号状态异常，请重新登录后再支付";

    public static OneSDKLocalConfig getInstance() {
        return INSTANCE;
    }
}
