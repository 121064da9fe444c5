/*
 * onCreate stores the context, then calls readIntent and showFragment in that order, so a subclass
 * fills fragmentClass and bundle from the intent before choosing what to show; loadFragment builds
 * the chosen fragment by reflection and puts it in the window's content.
 */
package com.evdavan.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * A page that shows one fragment, whose class and arguments it reads from its intent.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context context;

    protected Class fragmentClass;

    protected Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        readIntent(getIntent());
        showFragment();
    }

    protected abstract void readIntent(Intent intent);

    protected abstract void showFragment();

    /** A class that can't be made a fragment closes the page. */
    protected void loadFragment(Class clazz, Bundle args) {
        // Any failure, such as a missing public no-argument constructor or a class that is not a
        // Fragment (ClassCastException), ends in finish().
        try {
            Fragment fragment = (Fragment) clazz.newInstance();
            fragment.setArguments(args);
            // Replacing in android.R.id.content makes the fragment fill the page; a second call
            // swaps out the first fragment.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        } catch (Exception e) {
            finish();
        }
    }
}
