/*
 * Each public method first looks up a static factory on an external DialogUtil class by name and
 * exact signature and invokes it. If anything in the try block throws an Exception or Error, for
 * example because the class or method is absent, it builds a local dialog instead.
 * createLoadingDialog returns its dialog unshown, while the two show methods call show()
 * themselves. The fallbacks ignore title and canceledOnTouchOutside, and they call the given
 * listeners without null checks, passing null where a View or DialogInterface is expected.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows dialogs from com.brimemex.fatigue.util.DialogUtil, found by reflection, when that class is
 * present; otherwise it builds local fallback dialogs.
 */
public class DialogHelper {
    private static final String TAG = DialogHelper.class.getSimpleName();

    /**
     * getDeclaredMethod needs the parameter types to match exactly, including the three boolean
     * slots; this call passes false, cancelable, false and a null click listener.
     */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        try {
            Class<?> dialogUtil = Class.forName("com.brimemex.fatigue.util.DialogUtil");
            Method createLoadingDialog = dialogUtil.getDeclaredMethod("createLoadingDialog", Context.class, String.class, View.OnClickListener.class,
                    boolean.class, boolean.class, boolean.class, DialogInterface.OnCancelListener.class);
            return (Dialog) createLoadingDialog.invoke(null, context, message, null, false, cancelable, false, onCancelListener);
        } catch (Exception | Error e) {
            // Outside taps never cancel the fallback spinner. Because the cancelable argument is
            // not applied here, the back key still cancels it under the Dialog default and calls
            // onCancelListener.
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(onCancelListener);
            return progressDialog;
        }
    }

    public static void showTwoButtonDialog(Context context, String title, String message, String positiveButtonText, String negativeButtonText, boolean canceledOnTouchOutside, final View.OnClickListener onPositiveClickListener, final View.OnClickListener onNegativeClickListener, final DialogInterface.OnCancelListener onCancelListener) {
        try {
            Class<?> dialogUtil = Class.forName("com.brimemex.fatigue.util.DialogUtil");
            Method getMessage = dialogUtil.getDeclaredMethod("createTwoButtonDialog", Context.class, String.class, String.class, String.class, String.class, View.OnClickListener.class, View.OnClickListener.class, boolean.class, boolean.class, DialogInterface.OnCancelListener.class);
            // Arguments follow the reflected signature: both click listeners come before
            // canceledOnTouchOutside, then a fixed false, then the cancel listener.
            Dialog obj = (Dialog) getMessage.invoke(null, context, title, message, positiveButtonText, negativeButtonText, onPositiveClickListener, onNegativeClickListener, canceledOnTouchOutside, false, onCancelListener);
            obj.show();
        } catch (Exception | Error e) {
            CancellationDialog cancellationDialog = new CancellationDialog(context);
            cancellationDialog.setMessage(message);
            // The positive text goes to index 0 (the confirm button) and the negative text to
            // index 1 (the cancel button).
            cancellationDialog.setOnButtonClickListener(new String[]{positiveButtonText, negativeButtonText}, new CancellationDialog.OnButtonClickListener() {
                @Override
                public void onConfirmClick(Dialog dialog) {
                    // The caller's listener runs before dismiss and receives a null View, since no
                    // view is passed through.
                    onPositiveClickListener.onClick(null);
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    onNegativeClickListener.onClick(null);
                    dialog.dismiss();
                }

                @Override
                public void onBackClick() {
                    // There is no dismiss here, because cancelling with the back key closes the
                    // dialog by itself; onCancel receives null rather than the dialog.
                    onCancelListener.onCancel(null);
                }
            });
            cancellationDialog.show();
        }
    }

    public static void showOneButtonDialog(Context context, String title, String message, String positiveButtonText, boolean canceledOnTouchOutside, final View.OnClickListener onPositiveClickListener, final DialogInterface.OnCancelListener onCancelListener) {
        try {
            Class<?> dialogUtil = Class.forName("com.brimemex.fatigue.util.DialogUtil");
            // The method name is looked up exactly as spelled; if DialogUtil lacks it,
            // NoSuchMethodException sends control to the fallback.
            Method getMessage = dialogUtil.getDeclaredMethod("createOntButtonDialog", Context.class, String.class, String.class, String.class, View.OnClickListener.class, boolean.class, boolean.class, DialogInterface.OnCancelListener.class);
            Dialog obj = (Dialog) getMessage.invoke(null, context, title, message, positiveButtonText, onPositiveClickListener, canceledOnTouchOutside, false, onCancelListener);
            obj.show();
        } catch (Exception | Error e) {
            // setCancelable(false) blocks the back key and outside taps, so the negative button is
            // the normal route to onCancelListener; AlertDialog dismisses itself after either
            // button.
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setMessage(message).setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onPositiveClickListener.onClick(null);
                }
            }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The close button reports as a cancel and, unlike the two-button fallback,
                    // passes the real DialogInterface.
                    onCancelListener.onCancel(dialog);
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onCancelListener.onCancel(dialog);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Holds one or more compiled patterns; match tries them in order and returns the capture
     * groups of the first pattern that matches the whole input.
     */
    private static class RegexValidator implements Serializable {
        private final Pattern[] patterns;

        public RegexValidator(String str) {
            this(str, true);
        }

        public RegexValidator(String str, boolean z) {
            this(new String[]{str}, z);
        }

        /**
         * The boolean selects case-sensitive matching: true compiles with no flags, and false
         * compiles case-insensitive. A null or empty array, or any null or empty entry, throws
         * IllegalArgumentException; for {"a", ""}, entry 0 compiles and entry 1 fails with
         * "Regular expression[1] is missing".
         */
        public RegexValidator(String[] strArr, boolean z) {
            if (strArr == null || strArr.length == 0) {
                throw new IllegalArgumentException("Regular expressions are missing");
            }
            patterns = new Pattern[strArr.length];
            // 2 is Pattern.CASE_INSENSITIVE
            int i2 = z ? 0 : 2;
            int i3 = 0;
            while (true) {
                Pattern[] patternArr = patterns;
                if (i3 < patternArr.length) {
                    if (strArr[i3] == null || strArr[i3].length() <= 0) {
                        throw new IllegalArgumentException("Regular expression[" + i3 + "] is missing");
                    }
                    patternArr[i3] = Pattern.compile(strArr[i3], i2);
                    i3++;
                } else {
                    return;
                }
            }
        }

        /**
         * Null input, or input that no pattern matches in full, returns null. On a match the array
         * holds groups 1..n without group 0: pattern (\d+)-(\w+) on "12-ab" gives ["12", "ab"],
         * and a matching pattern with no groups gives an empty array, which is distinct from null.
         */
        public String[] match(String str) {
            if (str == null) {
                return null;
            }
            int i = 0;
            int i2 = 0;
            while (true) {
                Pattern[] patternArr = patterns;
                if (i < patternArr.length) {
                    Matcher matcher = patternArr[i].matcher(str);
                    // matches() requires the whole string to match, not just a substring.
                    if (matcher.matches()) {
                        int groupCount = matcher.groupCount();
                        String[] strArr = new String[groupCount];
                        while (i2 < groupCount) {
                            int i3 = i2 + 1;
                            strArr[i2] = matcher.group(i3);
                            i2 = i3;
                        }
                        return strArr;
                    }
                    i++;
                } else {
                    return null;
                }
            }
        }

        @Override
        public String toString() {
            // Joins the pattern sources with commas: patterns "a" and "b" give
            // RegexValidator{a,b}.
            StringBuilder sb = new StringBuilder();
            sb.append("RegexValidator{");
            int i = 0;
            while (i < patterns.length) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(patterns[i].pattern());
                i++;
            }
            sb.append("}");
            return sb.toString();
        }
    }
}
