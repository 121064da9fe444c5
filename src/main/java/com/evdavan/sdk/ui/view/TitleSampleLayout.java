/*
 * Title bar that inflates its own layout and serves TitleLayout's methods through a return button,
 * a close button, a centered title and a divider line. The @ViewMapping fields are bound in init,
 * so every other method here needs init to have run first.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ViewInjector;

public class TitleSampleLayout extends TitleLayout {

    @ViewMapping(str_ID = "lib_goback")
    private View mTitleReturnTextView;
    @ViewMapping(str_ID = "lib_close")
    private View mTitleCloseTextView;
    @ViewMapping(str_ID = "lib_middle")
    private TextView mTitleMiddleTextView;
    @ViewMapping(str_ID = "lib_divider_solid_line")
    protected ImageView mSolidLine;

    public TitleSampleLayout(Context context) {
        super(context);
    }

    public TitleSampleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // 加载布局并绑定视图
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view with attachToRoot true, then passes this view and the inflated
        // root to ViewInjector so the annotated fields are looked up by their resource names.
        View v = li.inflate(ResourceUtil.getLayoutId(context, "lib_top_sample_layout"), this, true);
        ViewInjector.inject(this, v);
    }

    @Override
    public void setReturnListener(View.OnClickListener listener) {
        // A null listener hides the button with INVISIBLE, which keeps its space in the bar; any
        // listener set earlier stays attached to the hidden view.
        if(listener != null) {
            mTitleReturnTextView.setVisibility(View.VISIBLE);
            mTitleReturnTextView.setOnClickListener(listener);
        } else {
            mTitleReturnTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setCloseListener(View.OnClickListener listener) {
        // Same rule as the return button: visible with the listener, otherwise invisible but still
        // taking space.
        if(listener != null) {
            mTitleCloseTextView.setVisibility(View.VISIBLE);
            mTitleCloseTextView.setOnClickListener(listener);
        } else {
            mTitleCloseTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTitle(String str) {
        mTitleMiddleTextView.setText(str);
    }

    @Override
    public TextView getTitleView() {
        return mTitleMiddleTextView;
    }

    @Override
    public void setTitleMaxWidth(int maxWidth) {
        mTitleMiddleTextView.setMaxWidth(maxWidth);
    }

    @Override
    public void hideSolidLine() {
        mSolidLine.setVisibility(View.GONE);
    }

    @Override
    public void showSolidLine() {
        mSolidLine.setVisibility(View.VISIBLE);
    }
}
