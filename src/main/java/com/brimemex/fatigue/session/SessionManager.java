/*
 * Single-instance entry that rebuilds the configured domains by re-running
 * DomainConfig.initFatigueDomain.
 */
package com.brimemex.fatigue.session;

import android.content.Context;

import com.brimemex.fatigue.network.DomainConfig;

/**
 * 切换ace域名后刷新会话：按配置重新生成各业务地址
 */
public enum SessionManager {
    INSTANCE;

    public void refresh(Context context) {
        DomainConfig.initFatigueDomain(context);
    }
}
