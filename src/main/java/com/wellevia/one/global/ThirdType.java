/*
 * The values are plain int constants, not an enum, so any int compiles where one is expected.
 * DEFAULT is -1 and GUEST is 0, and the sequence has gaps.
 */
package com.wellevia.one.global;

/**
 * 第三方登录类型
 */
public class ThirdType {
    public static final int DEFAULT = -1;//默认，不区分
    public static final int GUEST = 0;
    public static final int FACEBOOK = 1;
    public static final int GOOGLE = 2;
    public static final int TWITTER = 3;
    public static final int LINE = 4;
    public static final int GOOGLEPLAY = 5;
    /**
     * No constant takes 6, so the numbering jumps from 5 to 7 here.
     */
    public static final int PHONE = 7;
    public static final int EMAIL = 8;
    public static final int VK = 9;
    public static final int NAVER = 10;
    public static final int APPLE = 11;
    public static final int WECHAT = 12;
    public static final int INHERIT_CODE = 13;
    public static final int YANDEX = 14;
    public static final int MAILRU = 15;
    public static final int INFIPLAY = 16;
    public static final int HW = 17;
    public static final int SHARE_CODE = 18;
    public static final int HONOR = 19;
    public static final int STEAM = 20;
    /**
     * 21 is unassigned; PC follows STEAM at 22.
     */
    public static final int PC = 22;
    public static final int PlayStation = 23;
    public static final int APJ = 24;
    public static final int CR = 25;
    public static final int GUEST_PASSWORD = 26;
    /**
     * Set apart at 100, outside the otherwise near-consecutive run.
     */
    public static final int WmPass = 100;
}
