package com.wellevia.one.global.bean;

/**
 * Share to platform enum.
 */

public enum  ShareMixPlatform {
    /**
     * Sina weibo
     */
    SINA(1),
    /**
     * QQ
     */
    QQ(2),
    /**
     * QQ's Zone
     */
    QQ_ZONE(3),
    /**
     * Bilibili
     */
    BILIBILI(4),

    /**
     * TGD
     */
    TGD(5),
    /**
     * TapTap
     */
    TAPTAP(6),
    /**
     * Wechat's session
     */
    WX_Session(10),
    /**
     * Wechat's timeline
     */
    WX_TimeLine(11),
    /**
     * Facebook
     */
    Facebook(12),
    /**
     * VK
     */
    VK(13),
    /**
     * Instagram
     */
    Ins(14),
    /**
     * Twitter
     */
    TWITTER(15),
    /**
     * LINE
     */
    LINE(16),
    /**
     * NAVER
     */
    NAVER(17),
    /**
     * TIKTOK
     */
    TIKTOK(18),
    /**
     * DISCORD
     */
    DISCORD(19),
    /**
     * TELEGRAM
     */
    TELEGRAM(20);

    /**
     * Codes are not contiguous: 7 to 9 are skipped. ordinal() therefore does not match type, so
     * store and compare getType() values instead.
     */
    int type;

    ShareMixPlatform(int type) {
        this.type = type;
    }

    /**
     * Get real share type.
     *
     * @return int - sharetype.
     */
    public int getType() {
        return type;
    }

    /**
     * int values transform into ShareMixPlatform.
     * @param type - The int value.
     * @return - ShareMixPlatform.
     */
    public static ShareMixPlatform fromInt(int type) {
        // Linear scan of values(). The first constant with a matching code wins.
        for (ShareMixPlatform enumType : values()) {
            if (enumType.type == type) {
                return enumType;
            }
        }
        // An unknown code throws here, unlike ShareMixType.fromInt, which returns null.
        throw new IllegalArgumentException("Invalid int value for ShareMixPlatform enum");
    }
}
