/*
 * Stateless string checks and masking. Every method accepts null: the checks return false or 0,
 * and formatAccount returns null.
 */
package com.evdavan.sdk.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, unlike TextUtils.isEmpty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * 1 male, 2 female, from the second-last digit of an 18-digit (or last of a 15-digit) ID
     * number: odd is male. 0 when the number has neither length.
     */
    public static int getSexFromIdNumber(String idNumber) {
        if (idNumber == null || (idNumber.length() != 18 && idNumber.length() != 15)) {
            return 0;
        }
        char c = idNumber.charAt(idNumber.length() == 18 ? 16 : 14);
        if (!Character.isDigit(c)) {
            return 0;
        }
        // An '3' at that position gives 3 % 2 = 1, so male (1); a '4' gives 0, so female (2).
        return (c - '0') % 2 == 1 ? 1 : 2;
    }

    /** Hides the middle of an account: a phone keeps 3 + 4 digits, an email the first letter. */
    public static String formatAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        int at = account.indexOf('@');
        if (at > 0) {
            return account.charAt(0) + "***" + account.substring(at);
        }
        // "12345678901" becomes "123****8901"; strings shorter than 7 characters pass through
        // unchanged.
        if (account.length() >= 7) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account;
    }
}
