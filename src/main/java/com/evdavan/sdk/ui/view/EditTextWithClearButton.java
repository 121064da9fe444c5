/*
 * Edit text that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when a touch ends over that icon. Both focus changes and text changes
 * run manageClearButton, which keeps the icon in step with that rule. A second text watcher
 * deletes any newly inserted text that contains emoji and shows a warning toast.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evdavan.sdk.common.CommonParamsAlt;
import com.evdavan.sdk.util.EmojiUtil;
import com.evdavan.sdk.util.DrawableUtil;
import com.evdavan.sdk.util.ToastUtil2;

public class EditTextWithClearButton extends EditText{

    private Context mContext;
    private boolean isFilterEmoji = true;
    /**
     * Bounds must be set on this icon before it is used, because setCompoundDrawables draws with
     * the drawable's existing bounds.
     */
    private Drawable mDrawable;

    public EditTextWithClearButton(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditTextWithClearButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        mDrawable = DrawableUtil.getDrawable(mContext, "evdavan_ic_input_clear");
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        manageClearButton();
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextWithClearButton et = EditTextWithClearButton.this;
                // Index 2 is the right drawable; when the icon is not shown, touches pass through
                // untouched.
                if (et.getCompoundDrawables()[2] == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The hit zone runs from the icon's left edge to the view's right edge. Example:
                // width 600, right padding 20 and an icon 48 wide give a threshold of 532, so an
                // up event at x 540 clears the text. Returning false lets normal touch handling
                // run as well.
                if (event.getX() > et.getWidth()
                        - et.getPaddingRight() -  mDrawable.getIntrinsicWidth()) {
                    et.setText("");
                    removeClearButton();
                }
                return false;
            }
        });

        addTextWatcher();
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                manageClearButton();
            }
        });
    }

    private void addTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                manageClearButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable editable) {}
        });


        // Removes emoji inserted at the cursor and warns the user
        if (isFilterEmoji) {
            addTextChangedListener(new TextWatcher() {
                int preCursor = 0;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    preCursor = getSelectionStart();
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    int cursor = getSelectionStart();
                    // A cursor that moved forward means text was inserted between preCursor and
                    // cursor. Example: with the cursor at 3 and two characters pasted, the cursor
                    // is now 5, so subSequence(3, 5) is checked.
                    if (isFilterEmoji && cursor > preCursor) {

                        String insertText = editable.subSequence(preCursor, cursor).toString();
                        if (EmojiUtil.containsEmoji(insertText)) {
                            // This deletion fires the watchers again, but by then preCursor is 5
                            // and the cursor is back at 3, so the forward test fails and the
                            // filter does not loop.
                            editable.delete(preCursor, cursor);
                            ToastUtil2.show(mContext, CommonParamsAlt.getString(mContext, "lib_can_not_input_special_expression_warn"));
                        }
                    }
                }
            });
        }
    }

    public void setFilterEmoji(boolean filterEmoji){
        isFilterEmoji = filterEmoji;
    }
    private void manageClearButton() {
        // Both the focus listener and the text listener call this.
        if (this.getText().toString().equals("") || !isFocused())
            removeClearButton();
        else
            addClearButton();
    }

    protected void addClearButton() {
        // Keeps the left, top and bottom drawables and swaps only the right one.
        this.setCompoundDrawables(
                this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1],
                mDrawable,
                this.getCompoundDrawables()[3]);
    }

    protected void removeClearButton() {
        this.setCompoundDrawables(
                this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1],
                null,
                this.getCompoundDrawables()[3]);
    }

    public void updateClearDrawable(int drawable){
        // Bounds are reset because the new icon may differ in size from the old one.
        mDrawable = mContext.getResources().getDrawable(drawable);
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        manageClearButton();
    }

    public void updateClearDrawable(Drawable drawable){
        mDrawable = drawable;
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        manageClearButton();
    }
}
