/*
 * Runnable that reports a failed order request to that request's channel payment handler, using
 * code -20 and the Volley error's message.
 */
package com.brimemex.onesdk.onesdkcore.request;

import com.android.volley.VolleyError;

class PayFailureRunnable implements Runnable {
    final PayOrderRequest request;
    final VolleyError error;

    PayFailureRunnable(PayOrderRequest request, VolleyError error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        request.channelPay.onOneSDKPayOrderFailed(-20, error.getMessage());
    }
}
