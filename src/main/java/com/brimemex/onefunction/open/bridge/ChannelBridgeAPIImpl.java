/*
 * Singleton dispatcher for channel pass-through calls. It logs each request and routes it by
 * function name, and only AgreeUserTerm is acted on, by forwarding to the extension feature's
 * agreeUserTerm.
 */
package com.brimemex.onefunction.open.bridge;

import com.brimemex.fatigue.util.h;
import com.brimemex.onefunction.open.OneFunctionSDK;

/***
 * 渠道透传接口类，参考案例
 */

public class ChannelBridgeAPIImpl {

    // 透传功能名：同意用户条款
    private static final String AGREE_USER_TERM = "AgreeUserTerm";

    private ChannelBridgeAPIImpl() {

    }

    /**
     * The holder class loads on the first getInstance() call, so the instance is created once
     * under the JVM's class-initialisation lock.
     */
    private static class SingletonHolder {
        public static final ChannelBridgeAPIImpl INSTANCE = new ChannelBridgeAPIImpl();
    }

    public static ChannelBridgeAPIImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Names other than AgreeUserTerm produce only the log line.
     */
    void commonCallFunction(String function, ChannelBridgeParam channelBridgeParam,
                                   IChannelBridgeListener... listeners) {

        h.a("", "ChannelBridgeAPIImpl function="+function+" channelBridgeParam="+ (channelBridgeParam!=null?channelBridgeParam.toString():null));
        // 按功能名分发
        if (AGREE_USER_TERM.equals(function)) {
            OneFunctionSDK.extensionAPI().agreeUserTerm();
        }

	}
}
