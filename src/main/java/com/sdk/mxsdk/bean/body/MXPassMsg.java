package com.sdk.mxsdk.bean.body;

import com.sdk.mxsdk.bean.base.MXBaseMessageData;

/**
 * Pass-through body: bytes the server hands on unread.
 */
public class MXPassMsg extends MXBaseMessageData {
}
