/*
 * Builds and shows a centred dialog with no title, whose layout, views and default strings are
 * looked up by resource name at run time. The nested Builder collects the message, button texts
 * and listeners, copies them into a new dialog in create(), and then calls initView(), which
 * inflates the layout and binds those values. show() sizes the window before it displays it.
 * Values set on the dialog after initView() has run do not reach the views, so all settings must
 * go through the Builder or come before initView().
 */
package com.evdavan.pay.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.pay.c.a;

public class AlertDialog extends Dialog {

    private Context mContext;

    private CharSequence mPositiveButtonText;
    private CharSequence mNegativeButtonText;
    private CharSequence mMessage;

    private View.OnClickListener mPositiveButtonListener;
    private View.OnClickListener mNegativeButtonListener;
    private int mResId;

    /**
     * Looks up a resource by name and type in the app's own package. Resources.getIdentifier
     * returns 0 when no such resource exists, so each name passed here must match a packaged
     * layout, id or string.
     */
    private int getResId(String component, String type) {
        return mContext.getResources().getIdentifier(component, type, mContext.getPackageName());
    }

    /**
     * Private, so instances come only from Builder.create(). The no-title feature is requested
     * here because Android requires it before content is set, and initView() sets the content
     * later.
     */
    private AlertDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
    }

    /**
     * Same as the one-argument form but applies the given theme; Builder.create() picks this only
     * for a positive style id.
     */
    private AlertDialog(Context context, int resStyle) {
        super(context, resStyle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
    }

    public void setIcon(int icon) {
        this.mResId = icon;
    }

    public void setMessage(CharSequence message) {
        this.mMessage = message;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.mPositiveButtonText = text;
        this.mPositiveButtonListener = listener;
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.mNegativeButtonText = text;
        this.mNegativeButtonListener = listener;
    }

    /**
     * Must run before show(), because this is the only place the content view is set.
     */
    public void initView() {

        View contentView = LayoutInflater.from(mContext).inflate(getResId("lib_alert_dialog", "layout"), null);

        TextView tvMessage = (TextView) contentView.findViewById(getResId("tv_msg", "id"));
        Button btnPositive = (Button) contentView.findViewById(getResId("positiveButton", "id"));
        Button btnNegative = (Button) contentView.findViewById(getResId("negativeButton", "id"));

        // These texts are only defaults. The message is always overwritten below, and each
        // button's text is overwritten whenever that button stays visible.
        tvMessage.setText(a.a(mContext, "pay_alert_dialog_msg"));
        btnPositive.setText(a.a(mContext, "pay_alert_dialog_positive_text"));
        btnNegative.setText(a.a(mContext, "pay_alert_dialog_negative_text"));

        Resources resources = mContext.getResources();

        // A message from the caller wins; otherwise the string resource of the same name as the
        // default above is shown.
        if (this.mMessage != null) {
            tvMessage.setText(this.mMessage);
        } else {
            tvMessage.setText(resources.getString(getResId("pay_alert_dialog_msg", "string")));
        }

        // A button appears only when a text was given. For example, a Builder that set only a
        // positive button gives a one-button dialog.
        if (this.mPositiveButtonText != null) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(this.mPositiveButtonText);
        } else {
            btnPositive.setVisibility(View.GONE);
        }

        // The caller's listener runs first and the dialog then always dismisses, so a visible
        // button with a null listener simply closes the dialog.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(v);
                }
                dismiss();
            }
        });

        if (this.mNegativeButtonText != null) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(this.mNegativeButtonText);
        } else {
            btnNegative.setVisibility(View.GONE);
        }

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(v);
                }
                dismiss();
            }
        });

        this.setContentView(contentView);
    }

    @Override
    public void show() {
        // The window attributes are set before super.show() so that the first layout already uses
        // the centred, fixed width.
        Window dialogWindow = this.getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The width is 80% of the display width, truncated: a 1080-pixel display gives 864 pixels.
        // The height follows the content.
        lp.width = (int) (0.8 * display.getWidth());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        super.show();
    }

    public static class Builder {

        private Context mContext;
        /**
         * Stays 0 with the one-argument constructor; create() treats any value that is not
         * positive as "no theme".
         */
        private int mResStyleId;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private CharSequence mMessage;
        private View.OnClickListener mPositiveListener;
        private View.OnClickListener mNegativeListener;

        private int mResId;
        /**
         * Only the dialog from the most recent show() is kept; a dialog made through create()
         * alone is not tracked.
         */
        private AlertDialog mAlertDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder(Context context, int style) {
            mContext = context;
            mResStyleId = style;
        }

        public Builder setAlertMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public Builder setIcon(int resId) {
            this.mResId = resId;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog. The buttons are set before initView() because initView()
         * reads their texts and listeners only once.
         */
        public AlertDialog create() {

            AlertDialog alertDialog;

            if (mResStyleId > 0) {
                alertDialog = new AlertDialog(mContext, mResStyleId);
            } else {
                alertDialog = new AlertDialog(mContext);
            }

            alertDialog.setIcon(mResId);
            alertDialog.setMessage(mMessage);
            // A touch outside the window does not close this dialog.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setNegativeButton(mNegativeText, mNegativeListener);
            alertDialog.setPositiveButton(mPositiveText, mPositiveListener);

            alertDialog.initView();

            return alertDialog;
        }

        /**
         * Calling this twice shows two dialogs and leaves only the second one reachable by
         * dismiss().
         */
        public AlertDialog show() {
            mAlertDialog = create();
            mAlertDialog.show();
            return mAlertDialog;
        }

        /**
         * Does nothing before show() has been called.
         */
        public void dismiss() {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        }
    }
}
