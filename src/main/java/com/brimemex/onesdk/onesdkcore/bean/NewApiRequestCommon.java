package com.brimemex.onesdk.onesdkcore.bean;

/**
 * A request of OneSDK's newer API, sent the same way.
 */
public class NewApiRequestCommon extends RequestCommon {
}
