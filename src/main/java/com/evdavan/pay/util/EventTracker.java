/*
 * One shared instance passes events and their parameters to DfgaPlatform, with or without a task
 * id.
 */
package com.evdavan.pay.util;

import android.content.Context;

import com.wellevia.dfga.sdk.DfgaPlatform;

import java.util.HashMap;

/**
 * Sends the SDK's tracked events to Dfga analytics; type is the Dfga task id.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String event, HashMap<String, String> params) {
        // Uses the upload that takes no task id, for events not tied to a task.
        DfgaPlatform.getInstance().uploadEventWithoutTaskId(context, event, params);
    }

    public void trackEventWithType(Context context, int type, String event, HashMap<String, String> params) {
        DfgaPlatform.getInstance().uploadEvent(context, type, event, params);
    }
}
