// Part of the stand-in for the maker's VIP customer-service (Kefu) SDK, which can't be had; see WMKefuSDK.
package com.tortatix.vipimsdk;

/** Message types a game supports in its service chat, by the IM SDK's msgType codes. */
public enum MsgType {
    TEXT(1), FACE(2), IMAGE(3), LOCATION(4), SOUND(5), VIDEO(6), FILE(7);

    private final int code;

    MsgType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The type with this code, or null for a code that has none. */
    public static MsgType of(int code) {
        for (MsgType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
