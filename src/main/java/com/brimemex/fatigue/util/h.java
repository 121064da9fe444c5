/*
 * Delegates both methods to FatigueLog and keeps the given tag unchanged.
 */
package com.brimemex.fatigue.util;

/**
 * 日志：a 调试，b 错误
 */
public class h {

    public static void a(String tag, String msg) {
        FatigueLog.debug(tag, msg);
    }

    public static void b(String tag, String msg) {
        FatigueLog.error(tag, msg);
    }
}
