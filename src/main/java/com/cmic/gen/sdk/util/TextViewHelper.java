/*
 * Shows text in a TextView with a LineHeightSpan over all of it, so each line's height comes from
 * the measured glyph bounds, padded up to the text size and centred.
 */
package com.cmic.gen.sdk.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

/*
 * TextView文字辅助工具
 * */
public class TextViewHelper {

    /*设置文字并让其在行高内垂直居中*/
    public static void setCenteredText(final TextView textView, CharSequence text) {

        if (textView == null || text == null) {
            return;
        }

        // Top and bottom padding are set to zero so only the span decides the vertical size, while
        // left and right padding are kept.
        textView.setPadding(
                textView.getPaddingLeft(),
                0 /** clear pad top **/,
                textView.getPaddingRight(),
                0 /** clear pad bottom **/);


        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new LineHeightSpan() {
            @Override
            public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                                     Paint.FontMetricsInt fontMetricsInt) {
                Rect size = new Rect();

                // Paint.getTextBounds accepts a CharSequence only from API 29, so older versions
                // must use the String overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    textView.getPaint().getTextBounds(text, 0, text.length(), size);
                } else {
                    textView.getPaint().getTextBounds(text.toString(), 0, text.length(), size);
                }

                // Example: with text size 40 and bounds top -28 and bottom 2, the height is 30 and
                // deltaY is 5, so the line runs from -33 to 7, which is 40 pixels around the
                // glyphs.
                int textHeight = (size.bottom - size.top);
                if (textHeight < textView.getTextSize()) {
                    float deltaY = (textView.getTextSize() - textHeight) / 2f;
                    fontMetricsInt.top = (int) (size.top - deltaY);
                    fontMetricsInt.bottom = (int) (size.bottom + deltaY);
                } else {
                    fontMetricsInt.top = size.top;
                    fontMetricsInt.bottom = size.bottom;
                }
                fontMetricsInt.ascent = fontMetricsInt.top;
                fontMetricsInt.descent = fontMetricsInt.bottom;
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);
    }

}
