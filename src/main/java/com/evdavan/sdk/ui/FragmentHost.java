/*
 * Lets a screen navigate without knowing its activity: push a screen, replace all screens, go back
 * with data, or redraw.
 */
package com.evdavan.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The activity that hosts the SDK's screens.
 */
public interface FragmentHost {

    /** Leaves the current screen; data goes to the screen below it, or out as the activity's result. */
    void onBack(Bundle data);

    /**
     * Pushes the screen, so onBack returns to the current one.
     */
    void openFragment(Class<? extends Fragment> cls, Bundle args);

    /** Opens the screen in place of every open one (the settings screens pass code 2). */
    void openFragment(Class<? extends Fragment> cls, Bundle args, int code);

    /** Draws the host again after a screen changed its background. */
    void refresh();
}
