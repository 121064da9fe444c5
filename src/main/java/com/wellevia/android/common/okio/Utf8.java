package com.wellevia.android.common.okio;

/** Processes UTF-8 bytes without incurring the cost of creating transient byte string and buffer objects. */
public final class Utf8 {
  private Utf8() {}

  /** Returns the number of bytes used to encode {@code string} in UTF-8. */
  public static long size(String string) {
    // Same count as encoding the whole string; a null string throws NullPointerException here,
    // before the range checks run.
    return size(string, 0, string.length());
  }

  /** Returns the number of bytes used to encode {@code string} in UTF-8. */
  public static long size(String string, int beginIndex, int endIndex) {
    if (string == null) throw new IllegalArgumentException("string == null");
    if (beginIndex < 0) {
      throw new IllegalArgumentException("beginIndex < 0: " + beginIndex);
    }
    if (endIndex < beginIndex) {
      throw new IllegalArgumentException("endIndex < beginIndex: " + endIndex + " < " + beginIndex);
    }
    if (endIndex > string.length()) {
      throw new IllegalArgumentException(
              "endIndex > string.length: " + endIndex + " > " + string.length());
    }

    long result = 0;
    for (int i = beginIndex; i < endIndex; ) {
      int c = string.charAt(i);

      if (c < 0x80) {
        result++;
        i++;
      } else if (c < 0x800) {
        result += 2L;
        i++;
      } else if (c < 0xd800 || c > 0xdfff) {
        result += 3L;
        i++;
      } else {
        // A high surrogate that ends the range has no partner, so 0 makes it count as unpaired.
        int low = i + 1 < endIndex ? string.charAt(i + 1) : 0;
        // Lone surrogates count as one byte each. A valid pair counts four bytes and uses two
        // chars, e.g. "a€😀" gives 1+3+4 = 8.
        if (c > 0xdbff || low < 0xdc00 || low > 0xdfff) {
          result += 1L;
          i++;
        } else {
          result += 4L;
          i += 2;
        }
      }
    }
    return result;
  }
}
