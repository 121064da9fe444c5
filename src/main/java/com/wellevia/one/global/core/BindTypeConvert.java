/*
 * Translates login or binding types between the short string keys held in the constants and
 * integer codes, in both directions. convert2Int and convert2Str are mirror switches: each
 * constant maps to one distinct code and back, so convert2Str(convert2Int(k)) returns k for every
 * key. Unknown input falls out of the switches as -1 or an empty string. When a type is added,
 * both switches must be edited together or the round trip breaks.
 */
package com.wellevia.one.global.core;

import android.text.TextUtils;

/**
 * 该类为常量与字符串对应的转换类
 */
public class BindTypeConvert {
    /**
     * Keys are matched by exact, case-sensitive equality in both switches; the code each key maps
     * to is set in convert2Int, not here.
     */
    public static final String EMAIL_STR = "email";
    public static final String GUEST_STR = "ge";
    public static final String GUEST_PASSWORD = "guest_password";
    public static final String PHONE_STR = "phone";
    public static final String FACEBOOK_STR = "fb";
    public static final String LINE_STR = "line";
    public static final String TWITTER_STR = "twitter";
    public static final String GOOGLE_STR = "google";
    public static final String GOOGLEPLAY_STR = "gp";
    public static final String APPLE_STR = "apple";
    public static final String VK_STR = "vk";
    public static final String NAVER_STR = "naver";
    public static final String WECHAT_STR = "wechat";
    public static final String INHERIT_CODE_STR = "inheritCode";
    public static final String YANDEX_STR = "yandex";
    public static final String MAILRU_STR = "mailru";
    public static final String INFIPLAY_STR = "infiplay";
    public static final String HW_STR = "huawei";
    public static final String SHARE_CODE_STR = "shareCode";
    public static final String HONOR_STR = "honor";
    public static final String STEAM = "steam";
    public static final String PC_STR = "pc";
    public static final String PLAYSTATION = "playstation";
    public static final String APJ_STR = "apj";
    public static final String CR_STR = "cr";


    /**
     * Returns the code for a key, so "phone" gives 7. An unmatched key gives -1; for example
     * "Email" gives -1 because the match is case-sensitive.
     */
    public static int convert2Int(String bindStr) {
        // Null or empty input returns 0 before the switch, the same code as GUEST_STR, so a
        // missing key reads as a guest. The check also keeps a null out of the string switch,
        // which would throw.
        if (TextUtils.isEmpty(bindStr)) {
            return 0;
        }
        switch (bindStr) {
            case EMAIL_STR:
                return 8;
            case GUEST_STR:
                return 0;
            case PHONE_STR:
                return 7;
            case FACEBOOK_STR:
                return 1;
            case TWITTER_STR:
                return 3;
            case GOOGLE_STR:
                return 2;
            case GOOGLEPLAY_STR:
                return 5;
            case LINE_STR:
                return 4;
            case VK_STR:
                return 9;
            case NAVER_STR:
                return 10;
            case APPLE_STR:
                return 11;
            case WECHAT_STR:
                return 12;
            case INHERIT_CODE_STR:
                return 13;
            case YANDEX_STR:
                return 14;
            case MAILRU_STR:
                return 15;
            case INFIPLAY_STR:
                return 16;
            case HW_STR:
                return 17;
            case HONOR_STR:
                return 19;
            case SHARE_CODE_STR:
                return 18;
            case PC_STR:
                return 22;
            case STEAM:
                return 20;
            case PLAYSTATION:
                return 23;
            case GUEST_PASSWORD:
                return 26;
            case APJ_STR:
                return 24;
            case CR_STR:
                return 25;
        }
        // Reached only when no case matched. Every real code is 0 or more, so -1 can never collide
        // with a valid type.
        return -1;
    }

    /**
     * Inverse of convert2Int, so 7 gives "phone". Code 21, negative values and values above 26
     * have no case; for example 21 or -1 returns an empty string.
     */
    public static String convert2Str(int bindType) {
        switch (bindType) {
            case 8:
                return EMAIL_STR;
            case 0:
                return GUEST_STR;
            case 7:
                return PHONE_STR;
            case 1:
                return FACEBOOK_STR;
            case 3:
                return TWITTER_STR;
            case 2:
                return GOOGLE_STR;
            case 5:
                return GOOGLEPLAY_STR;
            case 4:
                return LINE_STR;
            case 9:
                return VK_STR;
            case 10:
                return NAVER_STR;
            case 11:
                return APPLE_STR;
            case 12:
                return WECHAT_STR;
            case 13:
                return INHERIT_CODE_STR;
            case 14:
                return YANDEX_STR;
            case 15:
                return MAILRU_STR;
            case 16:
                return INFIPLAY_STR;
            case 17:
                return HW_STR;
            case 19:
                return HONOR_STR;
            case 20:
                return STEAM;
            case 22:
                return PC_STR;
            case 23:
                return PLAYSTATION;
            case 24:
                return APJ_STR;
            case 25:
                return CR_STR;
            case 26:
                return GUEST_PASSWORD;
            case 18:
                return SHARE_CODE_STR;
        }
        // An empty string marks an unknown code; no constant is empty, so callers can test the
        // result with isEmpty.
        return "";
    }
}
