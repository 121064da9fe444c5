package com.wellevia.okio;

public final class Utf8Size {
    /**
     * Returns the number of bytes used to encode {@code string} as UTF-8.
     */
    public static long utf8Size(String string) {
        // A null string fails here on length() with a NullPointerException, before the null check
        // in the slice overload is reached.
        return utf8Size(string, 0, string.length());
    }

    /**
     * Returns the number of bytes used to encode the slice of {@code string} as UTF-8.
     */
    public static long utf8Size(String string, int beginIndex, int endIndex) {
        if (string == null) {
            throw new IllegalArgumentException("string == null");
        } else if (beginIndex < 0) {
            throw new IllegalArgumentException("beginIndex < 0: " + beginIndex);
        } else if (endIndex < beginIndex) {
            throw new IllegalArgumentException("endIndex < beginIndex: " + endIndex + " < " + beginIndex);
        } else if (endIndex > string.length()) {
            throw new IllegalArgumentException(
                    "endIndex > string.length: " + endIndex + " > " + string.length());
        }

        long result = 0;
        // The index moves one char, or two for a surrogate pair, so a pair is never split.
        // Example: "aé€" gives 1 + 2 + 3 = 6 bytes.
        for (int i = beginIndex; i < endIndex; ) {
            char c = string.charAt(i);

            if (c < 0x80) {
                result++;
            } else if (c < 0x800) {
                result += 2;
            } else if (c < 0xd800 || c > 0xdfff) {
                result += 3;
            } else {
                // A surrogate pair. Confirm and consume both characters.
                int low = i + 1 < endIndex ? string.charAt(i + 1) : 0;
                // A high surrogate at the end of the slice reads low as 0 and counts as lone, so a
                // pair straddling endIndex never counts as 4.
                if (c > 0xdbff || low < 0xdc00 || low > 0xdfff) {
                    result++; // A lone surrogate.
                    i++;
                } else {
                    result += 4; // A valid surrogate pair.
                    i += 2;
                }
                // i has already advanced past the consumed chars, so the shared increment below
                // must be skipped.
                continue;
            }
            i++;
        }
        return result;
    }

    private Utf8Size() {
    }

}
