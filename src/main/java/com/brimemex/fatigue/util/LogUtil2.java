/*
 * Forwards network-layer log lines to FatigueLog at debug level.
 */
package com.brimemex.fatigue.util;

/**
 * 网络层日志
 */
public class LogUtil2 {

    public static void log(String tag, String msg) {
        FatigueLog.debug(tag, msg);
    }
}
