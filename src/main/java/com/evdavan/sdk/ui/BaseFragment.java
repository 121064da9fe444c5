/*
 * Abstract base for the SDK's dialog-style fragments. It builds a two-level view tree: a root
 * LinearLayout holds a size-specific ResizeLayout, and that layout's content FrameLayout receives
 * the subclass view. Subclass hooks run in lifecycle order: onInitData from onCreate, onInitView
 * then onInitViewData from onCreateView, onInitRequest from onActivityCreated, and onSaveTempData
 * from onDestroy. On a configuration change it closes popups, dialogs and the keyboard. Unless the
 * layout is marked the same for both orientations, it then reinflates the size-specific layout and
 * reruns the view hooks between a save hook and a restore hook. Back navigation, fragment
 * switching and background refreshes go through the host activity cast to FragmentHost, and
 * resources are looked up by name at run time.
 */
package com.evdavan.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.dialog.LibDialog;
import com.evdavan.sdk.ui.view.HiddenPopUp;
import com.evdavan.sdk.ui.view.ResizeLayout;
import com.evdavan.sdk.util.ActivityUtil;
import com.evdavan.sdk.util.DisplayUtil;
import com.evdavan.sdk.util.DrawableUtil;
import com.evdavan.sdk.util.Logger2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.statusbar.StatusBarUtil;
import com.evdavan.sdk.ui.view.TitleSampleLayout;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    /**
     * context
     */
    public Context mContext;

    /**
     * activity
     */
    protected Activity mActivity;

    /**
     * Shared account singleton fetched in onCreate and kept for subclasses.
     */
    protected AccountManager mCorePlatform;

    /**
     * Looked up from the activity in onCreate; hiddenInputKeyboard relies on it being set.
     */
    protected InputMethodManager mInputMethodManager;

    /**
     * Holds only the most recently shown alert, because every showAlertDialog overload overwrites
     * it, so onConfigurationChanged can dismiss just that latest one.
     */
    protected LibDialog mAlertDialog;

    /**
     * Like mAlertDialog, this keeps only the latest confirm dialog from any showConfirmDialog
     * overload.
     */
    protected LibDialog mConfirmDialog;

    /**
     * Both popups are created lazily by showMenuPopUp and stay null until then, which
     * onConfigurationChanged checks before hiding them.
     */
    protected HiddenPopUp mHiddenSectionPopUp;
    protected HiddenPopUp mHiddenMorePopUp;

    /**
     * 创建表示的布局
     */
    protected FrameLayout mContentView;
    /**
     * Returned from onCreateView and kept for the fragment's life; on rotation only its child is
     * swapped, so the view the container holds stays in place.
     */
    protected LinearLayout mFragmentRootView;
    /**
     * Inflated from the layout chosen by selectFragmentXml and replaced on each orientation change
     * unless the layout is marked the same for both.
     */
    protected ResizeLayout mFragmentBaseView;

    /**
     * layout
     */
    protected LayoutInflater mInflater;
    /**
     * Kept so onConfigurationChanged can reinflate against the same parent, which supplies the
     * layout params.
     */
    protected ViewGroup mContainer;

    // layout
    protected static final int START_FRAGMENT_DIALOG_CORNERS = 3;
    /**
     * Values accepted by setFragmentSize and mapped to layout names by selectFragmentXml; any
     * other value falls back to the big-corners layout.
     */
    protected static final int SMALL_FRAGMENT_DIALOG_CORNERS = 4;
    protected static final int BIG_FRAGMENT_DIALOG_CORNERS = 5;
    protected static final int AUTH_FRAGMENT_DIALOG_CORNERS = 6;

    protected static final int BIG_FRAGMENT_DIALOG = 1;
    protected static final int FULL_FRAGMENT_DIALOG = 2;


    /**
     * soft keyboard
     */
    protected static final int SOFT_KEYBOARD_SHOW = 0;
    protected static final int SOFT_KEYBOARD_HIDDEN = 1;

    // title
    protected TitleSampleLayout mTitleLayout;

    // others
    protected int mFragmentFlag = BIG_FRAGMENT_DIALOG_CORNERS;
    /** 横竖屏幕Layout是否一致 */
    private boolean mIsSameLayoutBetweenLandAndPort = true;
    /**
     * Configuration orientation, set in onCreate and updated in onConfigurationChanged;
     * updateTitleWidth reads it.
     */
    protected int mOrientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.d(TAG, "onCreate");

        // Both context fields point at the hosting activity; the resource helpers below need
        // onCreate to have run first.
        mContext = getActivity();
        mActivity = getActivity();
        mCorePlatform = AccountManager.getInstance();
        mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mOrientation = getResources().getConfiguration().orientation;

        // This runs before the next line, so a subclass that calls
        // setIsSameLayoutBetweenLandAndPort(true) inside onInitData has it overwritten with false;
        // it must set it later, for example in onInitView.
        onInitData();
        setIsSameLayoutBetweenLandAndPort(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger2.d(TAG, "onCreateView");

        mInflater = inflater;
        mContainer = container;
        // initView also calls the subclass onInitView and onInitViewData, so both run here, before
        // onActivityCreated.
        return initView(inflater, container);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.d(TAG, "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger2.d(TAG, "onViewStateRestored");
    }

    /**
     * Only read when a layout is inflated, so it must be called before onCreateView, for example
     * in onInitData, to affect the first layout; a later call takes effect at the next orientation
     * rebuild.
     */
    protected void setFragmentSize(int size) {
        mFragmentFlag = size;
    }

    /**
     * Clears the return listener that initTitle installs; an orientation rebuild runs initTitle
     * again and reinstalls it.
     */
    protected void hideTitleLeftArrow() {
        mTitleLayout.setReturnListener(null);
    }

    protected void showSolidLine() {
        mTitleLayout.showSolidLine();
    }

    protected void hideSolidLine() {
        mTitleLayout.hideSolidLine();
    }

    private String selectFragmentXml() {
        String fragmentXml = null;

        // Example: the default flag 5 gives lib_fragment_big_corners, while a flag of 7 hits
        // default, logs an error and then falls back to the same big-corners layout below.
        switch (mFragmentFlag) {
            case START_FRAGMENT_DIALOG_CORNERS:
                fragmentXml = "lib_fragment_start_corners";
                break;
            case SMALL_FRAGMENT_DIALOG_CORNERS:
                fragmentXml = "lib_fragment_small_corners";
                break;
            case BIG_FRAGMENT_DIALOG_CORNERS:
                fragmentXml = "lib_fragment_big_corners";
                break;
            case AUTH_FRAGMENT_DIALOG_CORNERS:
                fragmentXml = "lib_fragment_auth_corners";
                break;
            case BIG_FRAGMENT_DIALOG:
                fragmentXml = "lib_fragment_big";
                break;
            case FULL_FRAGMENT_DIALOG:
                fragmentXml = "lib_fragment_full";
                break;
            default:
                Log.e(TAG, "initView: setFragmentSize error, mFragmentFlag is " + mFragmentFlag);
                break;
        }
        if (fragmentXml == null) {
            fragmentXml = "lib_fragment_big_corners";
        }
        return fragmentXml;
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        mFragmentRootView = (LinearLayout) inflater.inflate(getResLayoutId("lib_fragment_base"),
                container, false);

        mFragmentBaseView = (ResizeLayout) inflater.inflate(getResLayoutId(selectFragmentXml()), container, false);

        // Returning true consumes every touch on the base view, so taps do not pass through to
        // views behind this layout.
        mFragmentBaseView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                }
        );

        mContentView = (FrameLayout) mFragmentBaseView.findViewById(getResViewId("content_layout"));
        mTitleLayout = (TitleSampleLayout) mFragmentBaseView.findViewById(getResViewId("lib_title_layout"));

        // Title and background are set before onInitView, so a subclass can still change them
        // inside that hook.
        initTitle();
        // This calls the host's refresh, so the host activity must implement FragmentHost or the
        // cast throws ClassCastException.
        setBackgroundTransparent();
        View childView = onInitView(mFragmentBaseView);
        if (childView != null) {
            // The content area is replaced only when the subclass returns a view; a null return
            // keeps what the layout already holds there.
            mContentView.removeAllViews();
            mContentView.addView(childView);
        }
        if (mFragmentRootView != null) {
            mFragmentRootView.removeAllViews();
            mFragmentRootView.addView(mFragmentBaseView);
        }
        // Runs once the tree is assembled, so subclasses can fill the views they found in
        // onInitView.
        onInitViewData();

        return mFragmentRootView;
    }

    private void initTitle() {
        mTitleLayout.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        updateTitleWidth();
        // Passing false hides the whole title layout by default; a subclass shows it by overriding
        // onInitTitle or calling it with true.
        onInitTitle(false);
    }

    private void updateTitleWidth() {
        // Any orientation other than portrait, including undefined, gets the wider limit: 160 dp
        // in portrait and 240 dp otherwise, converted to pixels for the current density.
        boolean isPort = mOrientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPort) {
            mTitleLayout.setTitleMaxWidth(DisplayUtil.dpToPx(mContext, 160));
        } else {
            mTitleLayout.setTitleMaxWidth(DisplayUtil.dpToPx(mContext, 240));
        }
    }

    protected void onInitTitle(boolean notNeedShowBackButton) {
        // true makes the title layout visible; false sets it GONE, so it takes no space.
        mTitleLayout.setVisibility(notNeedShowBackButton ? View.VISIBLE : View.GONE);
    }

    /**
     * helper function to auto adjust title margin for full screen activity **if
     * and when needed**
     */
    protected void setSupportFullScreenStatusBar() {

        // This also refreshes the host and switches the status bar to dark.
        setBackgroundWhite();
        // The title is adjusted when full screen is unsupported, or when it is supported, the
        // device is a tablet and the activity is active; in the remaining supported cases the
        // title is left unchanged.
        if (!ConfigManager.getInstance().isFullScreenSupported(mActivity)) {
            StatusBarUtil.adjustTitle(mTitleLayout);
        }
        else if (DisplayUtil.isTablet(mActivity) && ActivityUtil.isActive((Context) mActivity)) {
            StatusBarUtil.adjustTitle(mTitleLayout);
        }
    }

    /**
     * Returns the view for content_layout, or null. It is called again on each orientation
     * rebuild, so it must handle more than one call per fragment.
     */
    protected abstract View onInitView(View rootView);

    protected void onInitData() {
    }

    protected void onInitRequest() {
    }

    protected void onInitViewData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.d(TAG, "onActivityCreated");

        // Subclasses start their requests here, after the activity's onCreate has finished.
        onInitRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; this is the only place in this class that calls the
        // temp-data hook.
        onSaveTempData();
    }

    /**
     * 保存Fragment暂存的数据。
     */
    public void onSaveTempData() {
    }

    /**
     * 恢复Fragment暂存的数据
     * 
     * @return 返回是否恢复成功，如果没有可以恢复的数据，返回false。
     */
    public boolean onRestoreTempData() {
        return false;
    }

    /**
     * dialog
     */
    protected void showAlertDialog(final String message, View.OnClickListener onClickListener) {
        showAlertDialog(message, onClickListener, null);
    }

    protected void showAlertDialog(final String message, View.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        // Uses the localized confirm label. The cancel listener may be null and only fires when
        // the dialog is cancelled rather than confirmed.
        LibDialog.DialogBuilder ob = new LibDialog.DialogBuilder(mContext, getResStyleId("LibDialog"));
        ob.setMessage(message);
        ob.setType(LibDialog.DialogType.ALERT);
        ob.setPositiveButton(getResString("lib_dialog_confirm"), onClickListener);
        mAlertDialog = ob.create();
        mAlertDialog.setOnCancelListener(onCancelListener);
        mAlertDialog.show();
    }

    /**
     * Returns the created dialog so the caller can keep or dismiss it; it is also stored in
     * mAlertDialog.
     */
    protected Dialog showAlertDialog(final CharSequence message, final String confirmTip,
            final View.OnClickListener confirmBtnClick) {
        LibDialog.DialogBuilder ob = new LibDialog.DialogBuilder(mContext, getResStyleId("LibDialog"));
        ob.setMessage(message);
        ob.setType(LibDialog.DialogType.ALERT);
        ob.setPositiveButton(confirmTip, confirmBtnClick);
        mAlertDialog = ob.create();
        mAlertDialog.show();

        return mAlertDialog;
    }

    /**
     * Same as the previous overload, plus a title line.
     */
    protected Dialog showAlertDialog(final String title, final CharSequence message,
            final String confirmTip, final View.OnClickListener confirmBtnClick) {
        LibDialog.DialogBuilder ob = new LibDialog.DialogBuilder(mContext, getResStyleId("LibDialog"));
        ob.setTitle(title);
        ob.setMessage(message);
        ob.setType(LibDialog.DialogType.ALERT);
        ob.setPositiveButton(confirmTip, confirmBtnClick);
        mAlertDialog = ob.create();
        mAlertDialog.show();

        return mAlertDialog;
    }

    protected void showConfirmDialog(final String message) {
        // The default confirm action goes back through the host without result data.
        showConfirmDialog(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFragment.this.goBack();
            }
        });
    }

    protected void showConfirmDialog(final String message, View.OnClickListener clickListener) {
        LibDialog.DialogBuilder ob = new LibDialog.DialogBuilder(mContext, getResStyleId("LibDialog"));
        ob.setMessage(message);
        ob.setPositiveButton(getResString("lib_dialog_confirm"), clickListener);
        // Cancel gets an empty listener, so whether the button closes the dialog is up to
        // LibDialog.
        ob.setNegativeButton(getResString("lib_dialog_cancel"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mConfirmDialog = ob.create();
        mConfirmDialog.show();
    }

    protected void showConfirmDialog(final CharSequence message, final String confirmTip,
            final View.OnClickListener confirmBtnClick, final String cancelTip,
            final View.OnClickListener cancelBtnClick) {
        LibDialog.DialogBuilder ob = new LibDialog.DialogBuilder(mContext, getResStyleId("LibDialog"));
        ob.setMessage(message);
        ob.setPositiveButton(confirmTip, confirmBtnClick);
        ob.setNegativeButton(cancelTip, cancelBtnClick);
        mConfirmDialog = ob.create();
        mConfirmDialog.show();
    }

    /**
     * Same as the previous overload, plus a listener for cancellation other than through the two
     * buttons.
     */
    protected void showConfirmDialog(final CharSequence message, final String confirmTip,
            final View.OnClickListener confirmBtnClick, final String cancelTip,
            final View.OnClickListener cancelBtnClick, DialogInterface.OnCancelListener cancelListener) {
        LibDialog.DialogBuilder ob = new LibDialog.DialogBuilder(mContext, getResStyleId("LibDialog"));
        ob.setMessage(message);
        ob.setPositiveButton(confirmTip, confirmBtnClick);
        ob.setNegativeButton(cancelTip, cancelBtnClick);
        mConfirmDialog = ob.create();
        mConfirmDialog.setOnCancelListener(cancelListener);
        mConfirmDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.info("ConfigurationChange", "BaseFragment onConfigurationChanged() newConfig=" + newConfig);
        // Orientation is updated before updateTitleWidth so the new width matches the new
        // orientation.
        mOrientation = newConfig.orientation;
        updateTitleWidth();
        // Popups, dialogs and the keyboard are closed on every configuration change, even when the
        // layout is kept, so none stays on screen across the change.
        if (mHiddenSectionPopUp != null && mHiddenSectionPopUp.isShowing()) {
            mHiddenSectionPopUp.hidePopupWindow();
        }
        if (mHiddenMorePopUp != null && mHiddenMorePopUp.isShowing()) {
            mHiddenMorePopUp.hidePopupWindow();
        }
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        hiddenInputKeyboard();
        // With the same layout for both orientations nothing is rebuilt, and the save and restore
        // hooks are not called.
        if (mIsSameLayoutBetweenLandAndPort) {
            return;
        }
        // Subclasses copy view state out here, because the views about to be replaced lose it.
        saveDataBeforeConfigurationChanged();
        // This rebuild mirrors initView but skips setBackgroundTransparent, so the root keeps its
        // current color and the new base view starts with its layout's own background.
        mFragmentBaseView = (ResizeLayout) mInflater.inflate(getResLayoutId(selectFragmentXml()), mContainer, false);

        mFragmentBaseView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                }
        );

        mContentView = (FrameLayout) mFragmentBaseView.findViewById(getResViewId("content_layout"));
        mTitleLayout = (TitleSampleLayout) mFragmentBaseView.findViewById(getResViewId("lib_title_layout"));

        initTitle();
        View childView = onInitView(mFragmentBaseView);
        if (childView != null) {
            mContentView.removeAllViews();
            mContentView.addView(childView);
        }
        if ((mFragmentRootView != null)) {
            mFragmentRootView.removeAllViews();
            // The root stays attached to the fragment container, so swapping its single child is
            // enough to show the new layout.
            mFragmentRootView.addView(mFragmentBaseView);
        }
        onInitViewData();
        // Called last, after onInitViewData, so restored state overwrites the defaults the view
        // hooks set.
        restoreDataFromLastConfiguration();
    }

    protected void saveDataBeforeConfigurationChanged() {
    }

    protected void restoreDataFromLastConfiguration() {
    }

    public void onFragmentResult(Bundle data) {}

    // ---------------------- 底层组件 -------------------------
    public void onBackPressed() {
        // By default this goes back through the host without data; subclasses override it to
        // intercept back presses.
        goBack();
    }

    protected void goBack() {
        goBack(null);
    }

    protected void goBack(Bundle data) {
        // Only a FragmentHost is told to go back; with any other activity, or none, the call does
        // nothing.
        if (mActivity instanceof FragmentHost) {
            ((FragmentHost) mActivity).onBack(data);
        }
    }

    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 显示菜单弹窗
     */
    protected void showMenuPopUp(View view) {
        // Each popup is created on first use and reused afterwards, and both are toggled at the
        // same anchor view.
        if (mHiddenSectionPopUp == null) {
            mHiddenSectionPopUp = new HiddenPopUp(mContext);
        }
        if (mHiddenMorePopUp == null) {
            mHiddenMorePopUp = new HiddenPopUp(mContext);
        }
        mHiddenSectionPopUp.showAndHide(view);
        mHiddenMorePopUp.showAndHide(view);
    }

    protected void switchFragment(final Class<? extends Fragment> cls, final Bundle bundle) {
        // Unlike goBack, this cast is unchecked and throws ClassCastException if the activity is
        // not a FragmentHost.
        FragmentHost mainActivity = (FragmentHost) mActivity;
        mainActivity.openFragment(cls, bundle);
    }

    /**
     * The code is passed to openFragment with the bundle; its meaning depends on the host.
     */
    protected void switchFragment(final Class<? extends Fragment> cls, final Bundle bundle, final int code) {
        FragmentHost mainActivity = (FragmentHost) mActivity;
        mainActivity.openFragment(cls, bundle, code);
    }

    protected void hiddenInputKeyboard() {
        // Skipped when detached. HIDE_NOT_ALWAYS leaves a keyboard that was explicitly forced
        // open, and the decor view's token targets the whole window.
        if (getActivity() != null) {
            if (mInputMethodManager.isActive()) {
                mInputMethodManager.hideSoftInputFromWindow(getActivity().getWindow()
                        .getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Android's getIdentifier returns 0 when the app package has no resource of that name and
     * type.
     */
    protected int getResId(String resName, String resType) {
        return mContext.getResources()
                .getIdentifier(resName, resType, mContext.getPackageName());
    }

    protected int getResStyleId(String styleName) {
        return ResourceUtil.getStyleId(mContext, styleName);
    }

    protected int getResLayoutId(String resName) {
        return ResourceUtil.getLayoutId(mContext, resName);
    }

    protected int getResDrawableId(String resName) {
        return ResourceUtil.getDrawableId(mContext, resName);
    }

    protected Drawable getSkinResDrawable(String resName) {
        return DrawableUtil.getSkinDrawable(mContext, resName);
    }

    protected int getResViewId(String viewName) {
        return ResourceUtil.getViewId(mContext, viewName);
    }

    protected int getResColor(String colorName) {
        return ResourceUtil.getColorId(mContext, colorName);
    }

    protected int getSkinResColor(String colorName) {
        return DrawableUtil.getSkinColor(mContext, colorName);
    }

    protected int getResAnimId(String animName) {
        // Same lookup as getResId with the type fixed to anim, so an unknown name also yields 0.
        return mContext.getResources()
                .getIdentifier(animName, "anim", mContext.getPackageName());
    }

    protected String getResString(String stringName) {
        return ResourceUtil.getString(mContext, stringName);
    }

    protected void scrollToTop(final ScrollView scrollView) {
        // Delayed by 500 ms so the scroll runs after pending layout and content changes have been
        // applied.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 500);
    }

    /**
     * true makes onConfigurationChanged stop after closing popups, dialogs and the keyboard;
     * onCreate sets it to false right after onInitData.
     */
    protected void setIsSameLayoutBetweenLandAndPort(boolean isSameLayoutBetweenLandAndPort) {
        mIsSameLayoutBetweenLandAndPort = isSameLayoutBetweenLandAndPort;
    }

    protected void setBackgroundTransparent() {
        setBackgroundTransparent(true);
    }

    protected void setBackgroundNotTransparent() {
        setBackgroundNotTransparent(true);
    }

    protected void setBackgroundHalfTransparent() {
        setBackgroundHalfTransparent(true);
    }

    protected void setBackgroundWhite() {
        // The one-argument form also sets the status bar to dark after refreshing the host.
        setBackgroundWhite(true);
        StatusBarUtil.setStatusBarDark(mActivity, true);
    }

    /**
     * Alpha 00 makes the color fully transparent. When isAsk is true the host's refresh is called,
     * which requires the activity to implement FragmentHost.
     */
    protected void setBackgroundTransparent(boolean isAsk) {
        mFragmentRootView.setBackgroundColor(Color.parseColor("#00555555"));
        mFragmentBaseView.setBackgroundColor(Color.parseColor("#00555555"));
        if (isAsk) {
            ((FragmentHost) getActivity()).refresh();
        }
    }

    protected void setBackgroundNotTransparent(boolean isAsk) {
        // Alpha AA is 170 of 255, so this is about 67 percent opaque black.
        mFragmentRootView.setBackgroundColor(Color.parseColor("#AA000000"));
        mFragmentBaseView.setBackgroundColor(Color.parseColor("#AA000000"));
        if (isAsk) {
            ((FragmentHost) getActivity()).refresh();
        }
    }

    protected void setBackgroundHalfTransparent(boolean isAsk) {
        // Alpha 80 is 128 of 255, so this is about 50 percent opaque black.
        mFragmentRootView.setBackgroundColor(Color.parseColor("#80000000"));
        mFragmentBaseView.setBackgroundColor(Color.parseColor("#80000000"));
        if (isAsk) {
            ((FragmentHost) getActivity()).refresh();
        }
    }

    protected void setBackgroundWhite(boolean isAsk) {
        // Opaque white; unlike the one-argument overload, this one leaves the status bar alone.
        mFragmentRootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mFragmentBaseView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        if (isAsk) {
            ((FragmentHost) getActivity()).refresh();
        }
    }
}
