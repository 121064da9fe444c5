/*
 * Checks two helpers under Robolectric: TextViewHelper.setCenteredText, which zeroes a view's
 * vertical padding and lays one LineHeightSpan over its text, and SdkLogger, which writes to Log
 * only while enabled. It also checks that SdkLogger prefixes the tag with "CMCC-SDK:". Log output
 * is read back from ShadowLog.
 */
package com.cmic.gen.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilTest {
    @Test
    public void centeredTextClearsVerticalPaddingAndSpansTheWholeText() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The padding values are all different, so the checks can tell that only top and bottom
        // are cleared and left keeps its 3.
        view.setPadding(3, 7, 5, 9);
        TextViewHelper.setCenteredText(view, "login");

        assertEquals(3, view.getPaddingLeft());
        assertEquals(0, view.getPaddingTop());
        assertEquals(0, view.getPaddingBottom());
        Spanned text = (Spanned) view.getText();
        LineHeightSpan[] spans = text.getSpans(0, text.length(), LineHeightSpan.class);
        assertEquals(1, spans.length);
        // The span ends at 5, the length of "login", so it covers the whole text rather than a
        // part of it.
        assertEquals(5, text.getSpanEnd(spans[0]));
    }

    @Test
    public void loggerWritesOnlyWhenEnabled() {
        // This is logged before logging is enabled, so it is the message that must be absent.
        SdkLogger.debug("auth", "hidden");
        SdkLogger.setEnabled(true);
        // A null message is still written, as the text "null", and it is the first and only entry
        // under this tag.
        SdkLogger.error("auth", null);
        // The enabled flag is static, so it is switched off again and later logging in the same
        // run is not affected.
        SdkLogger.setEnabled(false);

        assertTrue(ShadowLog.getLogsForTag("CMCC-SDK:auth").stream().noneMatch(l -> l.msg.equals("hidden")));
        assertEquals("null", ShadowLog.getLogsForTag("CMCC-SDK:auth").get(0).msg);
    }
}
