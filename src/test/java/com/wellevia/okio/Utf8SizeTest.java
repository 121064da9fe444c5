/*
 * Checks that Utf8Size.utf8Size and Utf8.size count UTF-8 bytes alike, and that Utf8.size rejects
 * a slice past the string's end.
 */
package com.wellevia.okio;

import static org.junit.Assert.assertEquals;

import com.wellevia.android.common.okio.Utf8;

import org.junit.Test;

public class Utf8SizeTest {
    @Test
    public void bothCopiesCountUtf8BytesWithPairsAndLoneSurrogates() {
        String text = "a\u00e9\u20ac\ud83d\ude00";
        assertEquals(text.getBytes(java.nio.charset.StandardCharsets.UTF_8).length, Utf8Size.utf8Size(text));
        // Worked: a is 1 byte, é 2, € 3 and the surrogate pair 4, giving 10.
        assertEquals(10, Utf8.size(text));
        // a high surrogate cut off by the end of the slice counts as one lone byte
        assertEquals(7, Utf8Size.utf8Size(text, 0, 4));
        assertEquals(7, Utf8.size(text, 0, 4));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aSliceBeyondTheStringIsRejected() {
        Utf8.size("ab", 1, 3);
    }
}
