/*
 * Verification code view that differs from VerifyCodeView only in the layout it inflates and the
 * value it gives sReflectLayer.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evdavan.sdk.util.ResourceUtil;

public class VerifyCodeCornersView extends VerifyCodeView {

    static {
        // Runs once, when this class is first initialized, and writes an inherited static field
        // that is shared rather than held per instance.
        sReflectLayer = 2;
    }

    public VerifyCodeCornersView(Context context) {
        super(context);
    }

    public VerifyCodeCornersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeCornersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(mContext, "lib_view_verify_code_corners");
    }
}
