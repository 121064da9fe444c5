/*
 * Passes its launch intent to DeeplinkHandler, logging any exception, then closes itself.
 */
package com.wellevia.component.dl;

import android.app.Activity;
import android.os.Bundle;

import com.wellevia.component.dl.core.DeeplinkHandler;

public class DLComponentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            DeeplinkHandler.handleIntent(this);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the activity closes whether or not handling threw.
            finish();
        }
    }
}
