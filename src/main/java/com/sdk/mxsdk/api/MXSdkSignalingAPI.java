/*
 * Declares custom signaling for one user instance: a listener slot that can be set or cleared, and
 * a send of one content string from a uid to a list of targets, reported through a callback.
 */
package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;
import java.util.List;

/**
 * Signaling calls of one user instance.
 */
public interface MXSdkSignalingAPI {
    void setSignalingListener(MXListener.MXSignalingListener signalingListener);

    void clearSignalingListener();

    void sendCustomSignaling(String uid, List<MXCustomSignalingTarget> targetList, String signalingContent, MXCallBack callBack);
}
