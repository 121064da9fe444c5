/*
 * Builds in code a 290dp-wide two-button confirmation dialog: a scrollable centred message above a
 * row holding an outlined cancel button and a filled confirm button, all inside a layout clipped
 * to rounded corners. Taps go through ConfirmClickListener and CancelClickListener, which read the
 * package-visible mOnButtonClickListener at click time. The back key cancels the dialog, which
 * calls onBackClick. setOnButtonClickListener sets both labels and the listener together; until it
 * is called, taps do nothing and the buttons keep their built-in labels.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimemex.onesdk.onesdkcore.IProguard;

public class CancellationDialog
        extends Dialog
        implements IProguard {
    private final TextView mMessage;
    private final TextView mCancelButton;
    private final TextView mConfirmButton;
    /**
     * Package-visible so the two click listener classes can read it; it is null until
     * setOnButtonClickListener runs, and each use checks for null first.
     */
    OnButtonClickListener mOnButtonClickListener;

    public CancellationDialog(Context paramContext) {
        super(paramContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        // The back key cancels the dialog, which reaches onBackClick through the cancel listener
        // below, but a tap outside the dialog does nothing.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window localWindow = getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onBackClick();
                }
            }
        });
        LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
        localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        localLinearLayout1.setBackgroundColor(-1);
        ScrollView localScrollView = new ScrollView(paramContext);
        mMessage = new TextView(paramContext);
        // The 129dp minimum height keeps short messages from shrinking the dialog's body.
        mMessage.setMinHeight(DensityUtil.dipToPx(paramContext, 129.0F));
        mMessage.setLineSpacing(DensityUtil.dipToPx(paramContext, 5.0F), 1.0F);
        mMessage.setGravity(Gravity.CENTER);
        int i = DensityUtil.dipToPx(paramContext, 16.0F);
        mMessage.setPadding(i, i, i, 0);
        mMessage.setTextColor(-13421773);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        localScrollView.addView(mMessage, new LinearLayout.LayoutParams(-1, -2));
        // MATCH_PARENT width and weight 1 let the scroll view take the height left after the 66dp
        // button row, so long text scrolls instead of pushing the buttons out.
        localLinearLayout1.addView(localScrollView, new LinearLayout.LayoutParams(-1, -2, 1.0F));
        LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
        localLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        localLinearLayout2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        localLinearLayout2.setPadding(0, DensityUtil.dipToPx(paramContext, 16.0F), 0, 0);
        // The outlined container gives the cancel button its 0.5dp border
        LinearLayout localLinearLayout3 = new LinearLayout(paramContext);
        localLinearLayout3.setBackgroundColor(-10055729);
        i = DensityUtil.dipToPx(paramContext, 0.5F);
        localLinearLayout3.setPadding(i, i, i, i);
        mCancelButton = new TextView(paramContext);
        mConfirmButton = new TextView(paramContext);
        mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        mConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        mCancelButton.setPadding(0, 0, 0, 0);
        mConfirmButton.setPadding(0, 0, 0, 0);
        mCancelButton.setGravity(Gravity.CENTER);
        mConfirmButton.setGravity(Gravity.CENTER);
        mCancelButton.setText("仍然注销");
        mConfirmButton.setText("撤销注销");
        mCancelButton.setTextColor(-10055729);
        mConfirmButton.setTextColor(-1);
        mCancelButton.setBackgroundColor(-1);
        mConfirmButton.setBackgroundColor(-10055729);
        // Cancel sits inside the 0.5dp padding, so it is 1dp smaller each way than its 125x30dp
        // container (124 + 0.5 + 0.5 = 125), which keeps the outlined button the same size as the
        // 125x30dp confirm button.
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(DensityUtil.dipToPx(paramContext, 124.0F), DensityUtil.dipToPx(paramContext, 29.0F));
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dipToPx(paramContext, 125.0F), DensityUtil.dipToPx(paramContext, 30.0F));
        // Copies only the 125x30 size from localLayoutParams2, so the margins set next stay
        // separate: 5dp right on the container plus 5dp left on confirm give a 10dp gap between
        // the buttons.
        ViewGroup.MarginLayoutParams localMarginLayoutParams = new ViewGroup.MarginLayoutParams(localLayoutParams2);
        localLayoutParams2.setMargins(0, 0, DensityUtil.dipToPx(paramContext, 5.0F), 0);
        localMarginLayoutParams.setMargins(DensityUtil.dipToPx(paramContext, 5.0F), 0, 0, 0);
        localLinearLayout3.addView(mCancelButton, localLayoutParams1);
        localLinearLayout2.addView(localLinearLayout3, localLayoutParams2);
        localLinearLayout2.addView(mConfirmButton, localMarginLayoutParams);
        // Fixed 66dp row: 16dp top padding plus the 30dp buttons leaves 20dp below them.
        localLinearLayout1.addView(localLinearLayout2, -1, DensityUtil.dipToPx(paramContext, 66.0F));

        RoundedContentLayout localObject = new RoundedContentLayout(paramContext);
        localObject.addView(localLinearLayout1, new LinearLayout.LayoutParams(-1, -2));
        setContentView(localObject, new ViewGroup.LayoutParams(
                DensityUtil.dipToPx(paramContext, 290.0F),
                -2
        ));
        mConfirmButton.setOnClickListener(new CancellationDialog$ConfirmClickListener(this));
        // The listener goes on the container rather than the cancel TextView, so the whole
        // outlined area, border ring included, is the tap target.
        localLinearLayout3.setOnClickListener(new CancellationDialog$CancelClickListener(this));
    }

    public CharSequence getMessage() {
        return mMessage.getText();
    }

    public void setMessage(String paramString) {
        mMessage.setText(paramString);
    }

    /**
     * Index 0 labels the confirm button and index 1 the cancel button, so the array needs at least
     * two entries or this throws ArrayIndexOutOfBoundsException; a null array throws
     * NullPointerException.
     */
    public void setOnButtonClickListener(String[] paramArrayOfString, OnButtonClickListener paramAnonymousOnButtonClickListener) {
        mConfirmButton.setText(paramArrayOfString[0]);
        mCancelButton.setText(paramArrayOfString[1]);
        mOnButtonClickListener = paramAnonymousOnButtonClickListener;
    }

    /**
     * onConfirmClick and onCancelClick receive this dialog so the handler can dismiss it.
     * onBackClick receives no dialog, because cancelling with the back key closes the dialog by
     * itself.
     */
    public interface OnButtonClickListener {
        void onConfirmClick(Dialog paramDialog);

        void onBackClick();

        void onCancelClick(Dialog paramDialog);
    }

    /**
     * Clips its children to 2dp rounded corners. The transparent background set in the constructor
     * is what makes onDraw run, since a ViewGroup with no background skips it. Children draw after
     * onDraw on the same canvas, so the clip set there applies to them too.
     */
    private static class RoundedContentLayout
            extends LinearLayout {
        private final Path path = new Path();
        private final RectF bounds = new RectF();

        public RoundedContentLayout(Context paramContext) {
            super(paramContext);
            setBackgroundColor(0);
        }

        @Override
        protected void onDraw(Canvas paramCanvas) {
            super.onDraw(paramCanvas);
            path.reset();
            bounds.set(0.0F, 0.0F, getWidth(), getHeight());
            path.addRoundRect(bounds, DensityUtil.dipToPx(getContext(), 2.0F), DensityUtil.dipToPx(getContext(), 2.0F), Path.Direction.CW);
            paramCanvas.clipPath(path);
        }
    }

    /**
     * Applies the same 2dp rounded clip as RoundedContentLayout, in the same way.
     */
    private static class RoundedClipLayout
            extends LinearLayout {
        private final Path path = new Path();
        private final RectF bounds = new RectF();

        public RoundedClipLayout(Context paramContext) {
            super(paramContext);
            setBackgroundColor(0);
        }

        @Override
        protected void onDraw(Canvas paramCanvas) {
            super.onDraw(paramCanvas);
            path.reset();
            bounds.set(0.0F, 0.0F, getWidth(), getHeight());
            path.addRoundRect(bounds, DensityUtil.dipToPx(getContext(), 2.0F), DensityUtil.dipToPx(getContext(), 2.0F), Path.Direction.CW);
            paramCanvas.clipPath(path);
        }
    }
}
