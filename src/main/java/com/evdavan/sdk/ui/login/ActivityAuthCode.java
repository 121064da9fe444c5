/*
 * Hosts a chain of fragment screens inside one FrameLayout that it creates itself. start packs the
 * first screen's class name, its arguments and a full-screen flag into the intent, and onCreate
 * builds that screen on a fresh launch only. Screens then call openFragment to push a screen or to
 * replace the whole stack, and onBack to pop back and hand data to the screen below. When the
 * stack is empty, onBack finishes the activity with the data as its result. The container's id is
 * saved and restored so that fragments rebuilt after recreation land in the same container.
 */
package com.evdavan.sdk.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.evdavan.sdk.manager.RealNameManager;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.FragmentHost;

/**
 * Hosts the account SDK's screens: start opens it with the first screen, and screens move on
 * through FragmentHost.
 */
public class ActivityAuthCode extends FragmentActivity implements FragmentHost, RealNameManager.HostActivity {

    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";
    private static final String EXTRA_FULL_SCREEN = "full_screen";
    /**
     * Saved so that the rebuilt container gets the id that the restored fragments were attached
     * to.
     */
    private static final String STATE_CONTAINER_ID = "container_id";

    /**
     * The only view. Its id is the target of every fragment transaction and of the lookup in
     * getCurrentFragment.
     */
    private FrameLayout container;

    public static void start(Context context, Class<? extends Fragment> cls, Bundle args) {
        start(context, cls, args, false);
    }

    public static void start(Context context, Class<? extends Fragment> cls, Bundle args, boolean fullScreen) {
        Intent intent = new Intent(context, ActivityAuthCode.class);
        // The class is sent by name and rebuilt with Fragment.instantiate, so each screen class
        // needs a public no-argument constructor.
        intent.putExtra(EXTRA_FRAGMENT, cls.getName());
        intent.putExtra(EXTRA_ARGS, args);
        intent.putExtra(EXTRA_FULL_SCREEN, fullScreen);
        // Android refuses to start an activity from a non-Activity context, such as the
        // Application, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        // A fresh id on first creation. After recreation the saved id is reused, because a new id
        // would leave the restored fragments without a view to attach to.
        container.setId(savedInstanceState == null ? View.generateViewId()
                : savedInstanceState.getInt(STATE_CONTAINER_ID));
        setContentView(container);
        // After recreation the fragment manager restores the screens itself, so adding the first
        // one again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment first = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            // commitNow attaches the screen before onCreate returns, so getCurrentFragment finds
            // it at once.
            getSupportFragmentManager().beginTransaction().add(container.getId(), first).commitNow();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, container.getId());
    }

    @Override
    public boolean isFullScreen() {
        return getIntent().getBooleanExtra(EXTRA_FULL_SCREEN, false);
    }

    /** The screen shown now. */
    public Fragment getCurrentFragment() {
        // Null while the container holds no fragment.
        return getSupportFragmentManager().findFragmentById(container.getId());
    }

    @Override
    public void onBack(Bundle data) {
        FragmentManager manager = getSupportFragmentManager();
        // Only the two-argument openFragment adds back-stack entries. Back from the first screen,
        // or from one opened with a code, therefore takes the finish branch.
        if (manager.getBackStackEntryCount() > 0) {
            // The pop runs immediately so that getCurrentFragment already returns the screen below
            // before that screen receives the data.
            manager.popBackStackImmediate();
            if (getCurrentFragment() instanceof BaseFragment) {
                ((BaseFragment) getCurrentFragment()).onFragmentResult(data);
            }
        } else {
            // Null data gives a null result intent; otherwise the bundle becomes the extras of the
            // result.
            setResult(RESULT_OK, data == null ? null : new Intent().putExtras(data));
            finish();
        }
    }

    @Override
    public void openFragment(Class<? extends Fragment> cls, Bundle args) {
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), Fragment.instantiate(this, cls.getName(), args))
                .addToBackStack(cls.getName()).commit();
        // Runs the commit at once, so the new screen is current when this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void openFragment(Class<? extends Fragment> cls, Bundle args, int code) {
        FragmentManager manager = getSupportFragmentManager();
        // Pops every entry, so the new screen becomes the root and a later onBack finishes the
        // activity.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(container.getId(), Fragment.instantiate(this, cls.getName(), args)).commitNow();
    }

    @Override
    public void refresh() {
        // Only redraws the container and leaves the fragments as they are.
        container.invalidate();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        // A BaseFragment decides for itself, for example by calling onBack; other fragments get
        // the default, which pops the back stack or finishes.
        if (current instanceof BaseFragment) {
            ((BaseFragment) current).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
