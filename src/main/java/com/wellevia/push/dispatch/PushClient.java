/*
 * Contract each vendor channel implements. ClientChecker calls isSupport before use, and register
 * takes the appId/appKey pair. The token arrives later through PushLogger, not as register's
 * return value.
 */
package com.wellevia.push.dispatch;

import android.content.Context;

/**
 * 一个厂商推送通道
 */
public interface PushClient {
    /**
     * 服务端的平台值
     */
    int getRomType();

    boolean isSupport(Context context);

    /**
     * token 经 PushLogger.dispatchResult 返回
     */
    boolean register(Context context, String appId, String appKey);

    String getAppId();

    String getAppKey();

    void openPush(Context context, OpenCallback callback);
}
