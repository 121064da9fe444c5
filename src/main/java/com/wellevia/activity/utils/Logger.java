/*
 * Leveled logging that writes to logcat and mirrors each message to ConsoleLogSink, all gated by
 * one switch set through init. Messages carry a caller-location prefix taken from the stack, an
 * empty tag falls back to wp_log_console_wellevia, and the printf-style overloads format with the
 * device locale. startRecordFunc and stopRecordFunc pair up by name in a synchronized map to log
 * elapsed milliseconds.
 */
package com.wellevia.activity.utils;

import android.text.TextUtils;
import android.util.Log;

import com.wellevia.activity.console.log.ConsoleLogSink;

import java.util.HashMap;
import java.util.Locale;

public class Logger {
    /** 信息打印标志 */
    private static boolean isInfoLogEnable = false;
    /**
     * Start times in nanoseconds keyed by function name; a repeated start overwrites the earlier
     * time, and stop removes the entry.
     */
    private static HashMap<String, Long> tmStarts = new HashMap<>();

    private final static String TAG = "wp_log_console_wellevia";

    public static void d(String message) {
        doLog(Log.DEBUG, TAG, message);
    }

    public static void e(String message) {
        doLog(Log.ERROR, TAG, message);
    }

    public static void i(String message) {
        doLog(Log.INFO, TAG, message);
    }

    public static void v(String message) {
        doLog(Log.VERBOSE, TAG, message);
    }

    public static void w(String message) {
        doLog(Log.WARN, TAG, message);
    }

    /**
     * With exactly two String arguments Java picks this overload over the varargs one, so d("x",
     * "y") logs "y" under tag "x" and does no formatting.
     */
    public static void d(String tag, String message) {
        doLog(Log.DEBUG, tag, message);
    }

    public static void e(String tag, String message) {
        doLog(Log.ERROR, tag, message);
    }

    public static void i(String tag, String message) {
        doLog(Log.INFO, tag, message);
    }

    public static void v(String tag, String message) {
        doLog(Log.VERBOSE, tag, message);
    }

    public static void w(String tag, String message) {
        doLog(Log.WARN, tag, message);
    }

    public static void d(String format, Object... args) {
        // With no arguments the text is logged as given, so a lone "%" never reaches
        // String.format. Formatting happens before doLog's try block, so a bad format with
        // arguments throws to the caller.
        String message = args != null && args.length > 0 ? String.format(Locale.getDefault(),format,args) : format;
        doLog(Log.DEBUG, TAG, message);
    }

    public static void e(String format, Object... args) {
        String message = args != null && args.length > 0 ? String.format(Locale.getDefault(),format,args) : format;
        doLog(Log.ERROR, TAG, message);
    }

    public static void i(String format, Object... args) {
        String message = args != null && args.length > 0 ? String.format(Locale.getDefault(),format,args) : format;
        doLog(Log.INFO, TAG, message);
    }

    public static void v(String format, Object... args) {
        String message = args != null && args.length > 0 ? String.format(Locale.getDefault(),format,args) : format;
        doLog(Log.VERBOSE, TAG, message);
    }

    public static void w(String format, Object... args) {
        String message = args != null && args.length > 0 ? String.format(Locale.getDefault(),format,args) : format;
        doLog(Log.WARN, TAG, message);
    }

    /**
     * 具体的日志打印，默认标签为“wp_log_console_wellevia”，输出到logcat后再同步到控制台日志。
     * @param tag：日志标签
     * @param message：日志内容
     */
    private static void doLog(int logLevel, String tag, String message) {
        if (!isInfoLogEnable) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }

        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        try {
            // Frame 4 is the code that called the public wrapper, the same frame layout LogUtil
            // uses.
            if (elements.length >= 5) {
                StackTraceElement traceElement = elements[4];
                String methodName = traceElement.getMethodName();
                int lineNumber = traceElement.getLineNumber();
                String fileName = traceElement.getFileName();
                message =
                        "["
                                + "("
                                + (TextUtils.isEmpty(fileName) ? traceElement.getClassName() : fileName)
                                + ":"
                                + lineNumber
                                + ")"
                                + "#"
                                + methodName
                                + "]"
                                + message;
            }

            switch (logLevel) {
                case Log.VERBOSE:
                    Log.v(tag, message);
                    break;
                case Log.DEBUG:
                    Log.d(tag, message);
                    break;
                case Log.INFO:
                    Log.i(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                case Log.ERROR:
                    Log.e(tag, message);
                    break;
                default:
                    break;
            }

            // The console mirror gets the already prefixed message, and its failures are swallowed
            // so they cannot affect the logcat output.
            try {
                ConsoleLogSink.log(logLevel, message);
            } catch (Exception e) {
            }
        } catch (final OutOfMemoryError e) {
            // An out-of-memory here turns all logging off until init is called again.
            Log.e(tag, e.getMessage());
            isInfoLogEnable = false;
        } catch (Exception e) {
        }
    }

    /**
     * 初始化方法，设置日志开关并同步给控制台日志
     */
    public static void init(boolean isDebugInfo) {
        isInfoLogEnable = isDebugInfo;
        try {
            // The local flag is set first, so an exception from ConsoleLogSink still leaves logcat
            // logging switched as requested.
            ConsoleLogSink.setEnabled(isDebugInfo);
        } catch (Exception e) {
        }
    }

    /**
     * 开始记录函数运行时间
     */
    public static void startRecordFunc(String funcName) {
        // Nothing is recorded while logging is off; if logging is turned off between start and
        // stop, stop returns early and the entry stays in the map.
        if (!isInfoLogEnable || funcName == null) {
            return;
        }

        Long tm = System.nanoTime();
        synchronized (tmStarts) {
            tmStarts.put(funcName, tm);
        }
    }

    /**
     * 结束记录函数运行时间
     */
    public static void stopRecordFunc(String funcName) {
        if (!isInfoLogEnable || funcName == null) {
            return;
        }

        long time = System.nanoTime();
        long oldTime;
        synchronized (tmStarts) {
            Long tm = tmStarts.remove(funcName);
            oldTime = (tm != null ? tm : 0);
        }

        // A missing start leaves oldTime at 0 and logs the warning instead; elapsed time is
        // integer-divided, so 12,345,678 ns logs as 12ms.
        if (oldTime > 0) {
            // Because i is called from here, the location prefix names stopRecordFunc rather than
            // the code that timed the function.
            i("FuncTime -> " + funcName + " time: " + (time - oldTime) / 1000000 + "ms");
        } else {
            i("FuncTime -> " + funcName + " wrong functime, not call startRecordFunc");
        }
    }
}
