/*
 * IapFragment uses only setResultCode, reporting 2 when the purchase completes, just before it
 * finishes the page.
 */
package com.evdavan.pay.ui.simulator;

import android.os.Bundle;

/**
 * The host of the pay steps: shows the next step and records the result code.
 */
public interface ContentListener {
    void showContent(SimulatorFragment.ContentType type, Bundle args);

    void setResultCode(int code);
}
