/*
 * Base of every request body; its three final fields are fixed when the object is constructed.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevFacade;

/**
 * What every OneSDK request carries: the app, the channel and when it was sent.
 */
public class RequestCommon {
    /**
     * appId and channelId are read from OneSDKDevFacade.INSTANCE at construction, so a request
     * built before those are set carries whatever the facade returned then.
     */
    private final int appId = OneSDKDevFacade.INSTANCE.getAppId();
    private final int channelId = OneSDKDevFacade.INSTANCE.getChannelId();
    /**
     * This is the construction time, so a request built and held before sending carries that
     * earlier time.
     */
    private final long timestamp = System.currentTimeMillis();
}
