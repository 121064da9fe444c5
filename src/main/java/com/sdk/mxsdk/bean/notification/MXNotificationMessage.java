package com.sdk.mxsdk.bean.notification;

import com.sdk.mxsdk.bean.base.MXBaseMessage;

/**
 * A notification sent by the server.
 */
public class MXNotificationMessage extends MXBaseMessage {
}
