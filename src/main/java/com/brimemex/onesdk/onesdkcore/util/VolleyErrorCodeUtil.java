/*
 * Maps a VolleyError subclass to a fixed negative code, giving -1 for anything unmatched,
 * including null.
 */
package com.brimemex.onesdk.onesdkcore.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * A code for each kind of Volley failure; the network ones (-2, -3, -5, -6) make the request
 * switch to the next domain.
 */
public final class VolleyErrorCodeUtil {

    public static int getErrorCode(VolleyError error) {
        if (error instanceof TimeoutError) {
            return -2;
        } else if (error instanceof NoConnectionError) {
            return -3;
        } else if (error instanceof AuthFailureError) {
            return -4;
        } else if (error instanceof NetworkError) {
            return -5;
        } else if (error instanceof ServerError) {
            return -6;
        } else if (error instanceof ParseError) {
            return -7;
        }
        return -1;
    }
}
