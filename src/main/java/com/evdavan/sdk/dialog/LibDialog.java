/*
 * Builds and wires the SDK's message dialog. DialogBuilder collects the title, message, type,
 * button texts and listeners; create inflates the lib_dialog layout by name through ResourceUtil,
 * fills its views, hides the title when none is set and hides the negative button for ALERT.
 * create makes a new dialog from the stored values each time, so one builder can produce several
 * dialogs.
 */
package com.evdavan.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdavan.sdk.util.ResourceUtil;

/**
 * The SDK's message dialog: an ALERT has one button, a CONFIRM two. Either button dismisses it
 * before calling its listener.
 */
public class LibDialog extends Dialog {

    public enum DialogType {
        ALERT, CONFIRM
    }

    /**
     * Private, so dialogs come only from DialogBuilder.create, which also sets the content view.
     */
    private LibDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class DialogBuilder {
        private final Context context;
        private final int themeResId;
        private String title;
        private CharSequence message;
        /**
         * CONFIRM by default, so both buttons show unless setType(ALERT) is called.
         */
        private DialogType type = DialogType.CONFIRM;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public DialogBuilder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setType(DialogType type) {
            this.type = type;
            return this;
        }

        public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public LibDialog create() {
            final LibDialog dialog = new LibDialog(context, themeResId);
            // setContentView must come first, because the findViewById calls below look up ids
            // inside lib_dialog and would find nothing before it.
            dialog.setContentView(ResourceUtil.getLayoutId(context, "lib_dialog"));
            TextView titleView = (TextView) dialog.findViewById(ResourceUtil.getViewId(context, "lib_dialog_title"));
            titleView.setText(title);
            // Only a null title hides the title view; an empty string leaves it visible and taking
            // space.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(ResourceUtil.getViewId(context, "lib_dialog_message"))).setText(message);
            // The positive button is always shown, even when no text was set.
            bind(dialog, "lib_dialog_positive", positiveText, positiveListener);
            Button negative = bind(dialog, "lib_dialog_negative", negativeText, negativeListener);
            // Only ALERT hides the negative button; its click handler stays attached, but a GONE
            // view receives no clicks.
            negative.setVisibility(type == DialogType.ALERT ? View.GONE : View.VISIBLE);
            return dialog;
        }

        private Button bind(final LibDialog dialog, String id, String text, final View.OnClickListener listener) {
            Button button = (Button) dialog.findViewById(ResourceUtil.getViewId(context, id));
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before calling the listener lets the listener open another dialog
                    // or finish the activity while this one is already closing; with a null
                    // listener the click still closes the dialog.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return button;
        }
    }
}
