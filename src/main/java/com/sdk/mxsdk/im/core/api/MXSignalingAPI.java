/*
 * Declares custom signaling: setting or clearing the signaling listener for an instance, and
 * sending a content string from uid to a list of MXCustomSignalingTarget entries, with the outcome
 * reported through MXCallBack.
 */
package com.sdk.mxsdk.im.core.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;
import java.util.List;

/**
 * Core signaling calls; the first argument is the user instance id.
 */
public interface MXSignalingAPI {
    void setSignalingListener(int instanceId, MXListener.MXSignalingListener signalingListener);

    void clearSignalingListener(int instanceId);

    void sendCustomSignaling(int instanceId, String uid, List<MXCustomSignalingTarget> targetList, String signalingContent, MXCallBack callBack);
}
