/*
 * onCreateView sets context and parentLayout, calls readArguments, then createView, so arguments
 * are read before the view is built. The helpers turn resource names into ids and strings through
 * ResourceUtil. close asks before leaving, while finishPage finishes the host activity at once.
 */
package com.evdavan.pay.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evdavan.pay.ui.view.AlertDialog;
import com.evdavan.sdk.util.ResourceUtil;

/**
 * A pay screen whose layout, views and strings are looked up by name.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    protected ViewGroup parentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity; it is first set here, so it is null until the view is created.
        context = getActivity();
        parentLayout = container;
        readArguments();
        return createView(container);
    }

    /**
     * Receives the container as a plain View; inflating is left to the subclass.
     */
    protected abstract View createView(View container);

    /**
     * Subclasses read getArguments here, before createView uses the values.
     */
    protected void readArguments() {
    }

    /** The pay screens cover the game's screen. */
    protected void prepareWindow() {
        // addFlags only sets the bit; it is not cleared when the page ends. onCreateView does not
        // call this, so subclasses call it themselves.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected int getLayoutId(String name) {
        return ResourceUtil.getLayoutId(context, name);
    }

    protected int getIdByName(String name) {
        return ResourceUtil.getViewId(context, name);
    }

    protected String getStringByName(String name) {
        return ResourceUtil.getString(context, name);
    }

    /** Closes the whole pay page. */
    protected void finishPage() {
        // getActivity is null once the fragment is detached, as when a late callback arrives after
        // leaving.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Asks before the pay is left. */
    protected void close() {
        // Only the positive button finishes the page; the negative one gets no listener, so
        // choosing it keeps the pay open.
        new AlertDialog.Builder(context)
                .setPositiveButton(getStringByName("pay_alert_dialog_positive_text"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishPage();
                    }
                })
                .setNegativeButton(getStringByName("pay_alert_dialog_negative_text"), null)
                .show();
    }
}
