/*
 * Logs caller-tagged lines to logcat and appends them to a per-day file. Each public method
 * formats its message only while logging is on and passes it to doLog. doLog adds a timestamp and
 * the caller's file, line and method, logs the result, then hands it to write for the file.
 * Logging is off until setDebuggable(true).
 */
package com.tortatix.vipimsdk.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.tortatix.vipimsdk.core.d;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {
  private static long LOG_MAX_LENGTH = 10 * 1024 * 1024;
  private static String TAG = "KeFuSDK";
  private static boolean sEnable = false;

  private static String date() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date(System.currentTimeMillis());//获取当前时间
    return "[" + simpleDateFormat.format(date) + "]";
  }

  /**
   * String.format runs only when params are given, so a message with a bare % and no params is
   * logged unchanged.
   */
  public static void debug(String format, Object... params) {
    if (sEnable)
      doLog(1, params != null && params.length > 0 ? String.format(format, params) : format);
  }

  private static void doLog(int logLevel, String logMsg) {
    if (!sEnable) return;

    try {
      // Index 4 skips the stack-trace frames, doLog and the one public logging method, landing on
      // their caller; another wrapper layer in between would shift this.
      StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
      final String methodName = ste.getMethodName();
      final int line = ste.getLineNumber();
      // For example, onCreate becomes OnCreate; an empty name throws here and the line is dropped
      // by the catch below.
      final String methodNameNew = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
      StringBuilder logText = new StringBuilder();

      logText.append(time());
      final String fileName = TextUtils.isEmpty(ste.getFileName()) ? ste.getClassName() : ste.getFileName();
      // Gives lines like [yyyy-MM-dd HH:mm:ss][(Foo.java:42)#OnCreate]message.
      logText.append("[" + "(" + (fileName + ":" + line) + ")#" + methodNameNew + "]");
      logText.append(logMsg);

      Log.i(TAG, logText.toString());

      logText.append("\n");
      write(logText.toString());
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public static void error(Throwable e, String format, Object... params) {
    if (sEnable)
      doLog(1, (params != null && params.length > 0 ? String.format(format, params) : format) + "\n" + Log.getStackTraceString(e));
  }

  public static void info(String format, Object... params) {
    if (sEnable)
      doLog(1, params != null && params.length > 0 ? String.format(format, params) : format);
  }

  public static boolean isEnable() {
    return sEnable;
  }

  public static void setDebuggable(boolean enable) {
    sEnable = enable;
  }

  public static void setTag(String tag) {
    TAG = tag;
  }

  private static String time() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = new Date(System.currentTimeMillis());//获取当前时间
    return "[" + simpleDateFormat.format(date) + "]";
  }

  public static void verbose(String format, Object... params) {
    if (sEnable)
      doLog(1, params != null && params.length > 0 ? String.format(format, params) : format);
  }

  public static void warning(String format, Object... params) {
    if (sEnable)
      doLog(1, params != null && params.length > 0 ? String.format(format, params) : format);
  }

  /**
   * Synchronized so threads cannot interleave the size check, the delete and the append. Nothing
   * is written while d.r.e() returns null.
   */
  private static synchronized void write(String text) {
    if (d.r.e() == null) return;

    try {
      // date() keeps its brackets, giving a name of the form Kefu_[yyyy-MM-dd].txt.
      final String file = d.r.l().getAppLogDir() + "/Kefu_" + date() + ".txt";

      File f = new File(file);

      // Past LOG_MAX_LENGTH (10 * 1024 * 1024 = 10485760 bytes) the day's file is deleted and
      // restarted, discarding its earlier lines.
      if (f.exists() && f.length() > LOG_MAX_LENGTH) {
        f.delete();
        f.createNewFile();
      }

      FileWriter writer = new FileWriter(file, true);
      writer.write(text);
      writer.close();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
