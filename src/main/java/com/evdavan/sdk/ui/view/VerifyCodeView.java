/*
 * A compound LinearLayout that keeps the typed code in one EditText and copies it into six
 * TextView boxes after every edit. The boxes and the input are found by resource name at runtime.
 * setCode writes into the same EditText, so it redraws the boxes and can trigger the listener the
 * same way typing does.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavan.sdk.util.ResourceUtil;

/**
 * Entry of a 6-digit verification code: one hidden input, each digit shown in its own box
 * (lib_verify_code_1..6). The listener hears the code once all digits are in.
 */
public class VerifyCodeView extends LinearLayout {

    public static final int CODE_LENGTH = 6;

    /** 1 here; the corners variant sets 2. */
    protected static int sReflectLayer = 1;

    public interface OnCodeCompleteListener {
        void onCodeComplete(String code);
    }

    protected Context mContext;
    private EditText mInput;
    private OnCodeCompleteListener mListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This must come before the inflate, because getLayoutId reads mContext and is called
        // here, before any subclass field is set.
        mContext = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        // The inflated layout must contain a view named lib_verify_code_input; otherwise this
        // lookup returns null and the next line throws.
        mInput = (EditText) findViewById(ResourceUtil.getViewId(context, "lib_verify_code_input"));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All six boxes are redrawn on each change: with text "12", boxes 1 and 2 show a
                // digit and boxes 3 to 6 are cleared. Characters past the sixth are never shown.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    TextView box = (TextView) findViewById(ResourceUtil.getViewId(mContext, "lib_verify_code_" + (i + 1)));
                    box.setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // This fires on every change that leaves exactly six characters, so replacing a
                // digit in a full code calls the listener again. A listener set after the code is
                // already complete hears nothing until the next edit.
                if (s.length() == CODE_LENGTH && mListener != null) {
                    mListener.onCodeComplete(s.toString());
                }
            }
        });
    }

    protected int getLayoutId() {
        return ResourceUtil.getLayoutId(mContext, "lib_view_verify_code");
    }

    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        mListener = listener;
    }

    public void setCode(String code) {
        mInput.setText(code);
    }

    public String getCode() {
        return mInput.getText().toString();
    }
}
