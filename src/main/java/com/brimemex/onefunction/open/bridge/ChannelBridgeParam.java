/*
 * Carries bridge call arguments: a raw HashMap fixed at construction, plus an Object array set
 * afterwards. toString shows only the map, so the dispatcher's log omits the array.
 */
package com.brimemex.onefunction.open.bridge;

import java.util.HashMap;

/***
 * 客户端透传功能的参数，可携带多个参数
 */

public class ChannelBridgeParam {
    private HashMap mHashMap;
    private Object[] mObjects;

    public Object[] getObjects() {
        return mObjects;
    }

    public void setObjects(Object[] objects) {
        mObjects = objects;
    }

    public ChannelBridgeParam(HashMap hashMap) {
        mHashMap = hashMap;
    }

    public HashMap getChannelBridgeParam() {
        return mHashMap;
    }

    @Override
    public String toString() {
        return "ChannelBridgeParam{" +
                "mHashMap=" + mHashMap +
                '}';
    }
}
