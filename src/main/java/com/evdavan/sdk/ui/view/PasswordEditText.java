/*
 * Password field built from a layout that holds an EditTextWithClearButton and an ImageView
 * toggle. Tapping the toggle switches between masked and plain text and swaps the icon. The layout
 * must provide views with the ids etPassword and ivToggle, and the other public methods forward
 * directly to the inner field.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdavan.sdk.util.DrawableUtil;
import com.evdavan.sdk.util.ResourceUtil;

public class PasswordEditText extends LinearLayout {

    private EditTextWithClearButton etPassword;
    private ImageView ivToggle;
    /**
     * Starts as false, so the first tap unmasks the text; the layout should start masked with the
     * hide icon to match.
     */
    private boolean isVisible = false;

    public PasswordEditText(Context context) {
        super(context);
        initView();
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "lib_layout_password_edittext"), this);

        etPassword = (EditTextWithClearButton) findViewById(ResourceUtil.getViewId(getContext(), "etPassword"));
        ivToggle = (ImageView) findViewById(ResourceUtil.getViewId(getContext(), "ivToggle"));
        ivToggle.setOnClickListener(view -> toggleVisibility());
    }

    private void toggleVisibility() {
        if (isVisible) {
            // Hide Password
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivToggle.setImageDrawable(DrawableUtil.getDrawable(getContext(), "evdavan_password_hide"));

        } else {
            // Show Password
            etPassword.setTransformationMethod(null);
            ivToggle.setImageDrawable(DrawableUtil.getDrawable(getContext(), "evdavan_password_open"));
        }

        // The flag is flipped after the branch, so the branch reads the state being left.
        isVisible = !isVisible;
        // Puts the cursor back at the end of the text after the display change.
        etPassword.setSelection(etPassword.getText().length());
    }

    public void setText(String text) {
        etPassword.setText(text);
    }

    public String getPassword() {
        return etPassword.getText().toString();
    }

    public void setHintText(String hintText) {
        etPassword.setHint(hintText);
    }

    public void setDigits(String digits) {
        // Replaces the key listener, so a listener set earlier through setKeyListener is dropped,
        // and the reverse also holds.
        etPassword.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    public void setImeOptions(int imeAction) {
        etPassword.setImeOptions(imeAction);
    }

    public void updateClearDrawable(Drawable updateDrawable) {
        etPassword.updateClearDrawable(updateDrawable);
    }

    public void setKeyListener(KeyListener userListener2) {
        etPassword.setKeyListener(userListener2);
    }
}
