package com.sdk.mxsdk.bean;

import com.sdk.mxsdk.bean.base.MXMessageBaseInfo;

/**
 * What a send returns at once: the client message id, its sequence and time.
 */
public class MXMessageResult extends MXMessageBaseInfo {
}
