/*
 * Flags emoji-like characters by scanning the text one code point at a time.
 */
package com.evdavan.sdk.util;

public class EmojiUtil {

    /** True for characters outside the Basic Multilingual Plane and the symbol blocks emoji use. */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // U+FE0F is the emoji presentation selector, and U+200D is the zero-width joiner used
            // in emoji sequences.
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)
                    || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            // Over a surrogate pair this moves two chars, so each supplementary character is read
            // whole, once.
            i += Character.charCount(cp);
        }
        return false;
    }
}
