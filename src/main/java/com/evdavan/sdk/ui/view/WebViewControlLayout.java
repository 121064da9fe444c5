/*
 * White toolbar for a web page with back, forward, refresh or stop, delete and open-in-browser
 * controls. Each constructor stores the context and then calls initView, which inflates the
 * layout, binds the @ViewMapping fields and sets the starting state. After that, the setters only
 * attach click listeners to the container layouts or change their visibility and enabled state.
 * The actions themselves are left to the caller.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.DisplayUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ViewInjector;

public class WebViewControlLayout extends RelativeLayout {

    @ViewMapping(str_ID = "lib_control_layout", type = "id")
    private View mControlBackwardOrForwardLayout;
    @ViewMapping(str_ID = "lib_go_back_layout", type = "id")
    private View mGoBackLayout;
    @ViewMapping(str_ID = "lib_go_back", type = "id")
    private ImageView mGoBackImageView;
    @ViewMapping(str_ID = "lib_go_forward_layout", type = "id")
    private View mGoForwardLayout;
    @ViewMapping(str_ID = "lib_go_forward", type = "id")
    private ImageView mGoForwardImageView;
    @ViewMapping(str_ID = "lib_refresh_layout", type = "id")
    private View mRefreshLayout;
    @ViewMapping(str_ID = "lib_refresh", type = "id")
    private ImageView mRefreshImageView;
    @ViewMapping(str_ID = "lib_stop_layout", type = "id")
    private View mStopLayout;
    @ViewMapping(str_ID = "lib_stop", type = "id")
    private ImageView mStopImageView;
    @ViewMapping(str_ID = "lib_top_delete_layout", type = "id")
    private View mDeleteLayout;
    @ViewMapping(str_ID = "lib_top_open_browser_layout", type = "id")
    private View mOpenBrowserLayout;
    private Context mContext;

    public WebViewControlLayout(Context context) {
        super(context);
        // Must be assigned before initView, which reads mContext to inflate the layout and to
        // compute padding.
        mContext = context;
        initView();
    }

    public WebViewControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public WebViewControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        // 加载布局并绑定视图
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(ResourceUtil.getLayoutId(mContext, "lib_webview_control_layout"), this, true);
        ViewInjector.inject(this, view);

        // 设置背景颜色
        setBackgroundColor(Color.parseColor("#ffffff"));
        int padding_15 = DisplayUtil.dpToPx(mContext, 15);
        // The value from DisplayUtil.dpToPx for 15 is applied to left and right only; top and
        // bottom padding stay 0.
        setPadding(padding_15, 0, padding_15, 0);

        // 控制页面刷新
        mRefreshLayout.setVisibility(View.GONE);
        // Starts in the same state as setRefreshImageViewState(true): stop shown, refresh hidden.
        mStopLayout.setVisibility(View.VISIBLE);
    }

    public void setGoBackListener(View.OnClickListener listener) {
        mGoBackLayout.setOnClickListener(listener);
    }

    public void setGoBackEnableState(boolean enableState) {
        // Enables or disables the container, not the arrow image inside it; while disabled, the
        // container does not pass clicks to the listener from setGoBackListener.
        mGoBackLayout.setEnabled(enableState);
    }

    public void setGoForwardListener(View.OnClickListener listener) {
        mGoForwardLayout.setOnClickListener(listener);
    }

    public void setGoForwardEnableState(boolean enableState) {
        mGoForwardLayout.setEnabled(enableState);
    }

    public void setRefreshImageViewState(boolean isRefreshing) {
        // true shows the stop container and hides refresh, and false does the reverse, so after
        // each call exactly one of the two containers is visible.
        if (isRefreshing) {
            mRefreshLayout.setVisibility(View.GONE);
            mStopLayout.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mStopLayout.setVisibility(View.GONE);
        }
    }

    public void setRefreshListener(View.OnClickListener listener) {
        // Listeners go on the containers, so the whole area around each icon receives the tap.
        mRefreshLayout.setOnClickListener(listener);
    }

    public void setStopListener(View.OnClickListener listener) {
        mStopLayout.setOnClickListener(listener);
    }

    public void setDeleteListener(View.OnClickListener listener) {
        mDeleteLayout.setOnClickListener(listener);
    }

    public void setOpenBrowserListener(View.OnClickListener listener) {
        mOpenBrowserLayout.setOnClickListener(listener);
    }

    // 隐藏刷新按钮
    public void setRefreshButtonGone() {
        // Hides only the refresh and stop images. Their containers keep their visibility and
        // listeners, and later calls to setRefreshImageViewState toggle the containers without
        // bringing the images back.
        mRefreshImageView.setVisibility(View.GONE);
        mStopImageView.setVisibility(View.GONE);
    }

    public void setNextPreviousButtonGone() {
        // Unlike setRefreshButtonGone, this hides the containers themselves, so the back and
        // forward areas take no space.
        mGoBackLayout.setVisibility(View.GONE);
        mGoForwardLayout.setVisibility(View.GONE);
    }
}
