/*
 * Uploads a checkWatermark event with the given key-value map through DfgaPlatform, catching every
 * Exception and Error so that a failing upload never reaches the caller.
 */
package com.wellevia.shield;

import android.content.Context;

import com.wellevia.dfga.sdk.DfgaPlatform;

import java.util.HashMap;

public class ShieldTrack {
    public static void track(Context context, HashMap<String, String> info) {
        try {
            DfgaPlatform.getInstance().uploadEventWithoutTaskId(context, "checkWatermark", info);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e1) {
            e1.printStackTrace();
        }
    }
}
