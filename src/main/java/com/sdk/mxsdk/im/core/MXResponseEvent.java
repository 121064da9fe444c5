/*
 * Carries a requestId alongside the code and the JSON result string.
 */
package com.sdk.mxsdk.im.core;

/**
 * Answer to one request; the JSON is {"code","message","result"}.
 */
public interface MXResponseEvent {
    void onResponse(int instanceId, int requestId, int code, String result, Object ctx);
}
