/*
 * Common request parameters, extended with chainable business keys that are written into the
 * inherited parameter map.
 */
package com.brimemex.fatigue.bean;

import com.brimemex.userterm.net.bean.TipRequestCommon;

/**
 * 请求公共参数，各接口的业务参数用put加入
 */
public class RequestCommon extends TipRequestCommon {

    public RequestCommon(long appId, int channelId) {
        super(appId, channelId);
    }

    /** 时间戳，与setTimestamp同一字段 */
    public void setT(String t) {
        setTimestamp(t);
    }

    public void setExtraJson(String extraJson) {
        getMap().put("extraJson", extraJson);
    }

    /**
     * Returns this so that keys chain, as in put("token", t).put("qrValue", v); a repeated key
     * replaces the earlier value.
     */
    public RequestCommon put(String key, String value) {
        getMap().put(key, value);
        return this;
    }
}
