/*
 * Reports whether the device holds a usable SIM.
 */
package com.evdavan.pay.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    /** The SIM state, or -1 when the device has no SIM (absent or unknown). */
    public static int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager counts as absent. Absent and unknown both become -1; any
        // other state, such as SIM_STATE_READY, is returned unchanged.
        int state = tm == null ? TelephonyManager.SIM_STATE_ABSENT : tm.getSimState();
        return state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN ? -1 : state;
    }
}
