/*
 * Names the login channels as short string constants and maps each one to an integer code and
 * back. toName and toCode list the same 25 pairs, so any listed code or name round-trips: 20
 * becomes "steam" and "steam" becomes 20. Codes 6 and 21 have no name. The fall-backs differ:
 * toName gives "" for an unknown code, while toCode gives -1 for an unknown name but 0, the guest
 * code, for an empty one.
 */
package com.wellevia.one.global.core;

import android.text.TextUtils;

/**
 * 登录类型
 *
 */
public class LoginType {

    /**
     * facebook
     */
    public static final String FACEBOOK_NAME = "fb";
    /**
     * google
     */
    public static final String GOOGLE_NAME = "google";
    /**
     * steam
     */
    public static final String STEAM_NAME = "steam";
    public static final String GUEST = "ge";
    public static final String TWITTER = "twitter";
    public static final String LINE = "line";
    /**
     * GOOGLE_PLAY ("gp", code 5) is distinct from GOOGLE_NAME ("google", code 2).
     */
    public static final String GOOGLE_PLAY = "gp";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String VK = "vk";
    public static final String NAVER = "naver";
    public static final String WECHAT = "wechat";
    public static final String APPLE = "apple";
    /**
     * INHERIT_CODE and SHARE_CODE are camel case, so callers must pass exactly "inheritCode" and
     * "shareCode".
     */
    public static final String INHERIT_CODE = "inheritCode";
    public static final String YANDEX = "yandex";//YandexLogin
    public static final String MAILRU = "mailru";//@mail.ru
    public static final String INFIPLAY = "infiplay";//infiplay
    public static final String HUAWEI = "huawei";
    public static final String SHARE_CODE = "shareCode";
    public static final String HONOR = "honor";
    public static final String PC = "pc";
    public static final String PLAYSTATION = "playstation";
    public static final String APJ = "apj";
    public static final String CR = "cr";
    /**
     * GUEST_PASSWORD ("guest_password", code 26) is separate from GUEST ("ge", code 0).
     */
    public static final String GUEST_PASSWORD = "guest_password";


    /**
     * 登录 code 转换
     *
     * @return 转换后的登录类型
     */
    public static String toName(int loginType) {
        switch (loginType) {
            case 0:
                // 游客登陆
                return GUEST;
            case 1:
                return FACEBOOK_NAME;
            case 2:
                return GOOGLE_NAME;
            case 4:
                return LINE;
            case 5:
                return GOOGLE_PLAY;
            case 7:
                return PHONE;
            case 8:
                return EMAIL;
            // The cases are not in numeric order; a switch matches by value, so order is
            // irrelevant, but a new code must be added to toCode too.
            case 3:
                return TWITTER;
            case 17:
                return HUAWEI;
            case 10:
                return NAVER;
            case 12:
                return WECHAT;
            case 13:
                return INHERIT_CODE;
            case 14:
                return YANDEX;
            case 9:
                return VK;
            case 15:
                return MAILRU;
            case 11:
                return APPLE;
            case 16:
                return INFIPLAY;
            case 19:
                return HONOR;
            case 18:
                return SHARE_CODE;
            case 20:
                return STEAM_NAME;
            case 22:
                return PC;
            case 23:
                return PLAYSTATION;
            case 24:
                return APJ;
            case 25:
                return CR;
            case 26:
                return GUEST_PASSWORD;
            // Unlisted codes, including 6, 21, negatives and anything above 26, yield "". Passing
            // that "" to toCode returns 0, so toCode(toName(6)) is 0, the guest code.
            default:
                return "";
        }
    }

    public static int toCode(String loginType) {
        // Null and empty both return 0, the same as "ge", so a missing type reads as guest; the
        // check also keeps the string switch from throwing on null.
        if (TextUtils.isEmpty(loginType)) {
            return 0;
        }
        switch (loginType) {
            case GUEST:
                // 游客登陆
                return 0;
            case FACEBOOK_NAME:
                return 1;
            case GOOGLE_NAME:
                return 2;
            case LINE:
                return 4;
            case GOOGLE_PLAY:
                return 5;
            case PHONE:
                return 7;
            case EMAIL:
                return 8;
            case TWITTER:
                return 3;
            case HUAWEI:
                return 17;
            case NAVER:
                return 10;
            case WECHAT:
                return 12;
            case INHERIT_CODE:
                return 13;
            case YANDEX:
                return 14;
            case VK:
                return 9;
            case MAILRU:
                return 15;
            case APPLE:
                return 11;
            case INFIPLAY:
                return 16;
            case HONOR:
                return 19;
            case SHARE_CODE:
                return 18;
            case STEAM_NAME:
                return 20;
            case PC:
                return 22;
            case PLAYSTATION:
                return 23;
            case APJ:
                return 24;
            case CR:
                return 25;
            case GUEST_PASSWORD:
                return 26;
            // Matching is exact and case-sensitive, so "FB" or " fb" returns -1.
            default:
                return -1;
        }
    }
}
