/*
 * Defines how crash reports are sent. sendReport takes only a context, sendReportTask takes one
 * CrashDump, and both take a ReportCallback.
 */
package com.wellevia.android.library.crashsdk.net;

import android.content.Context;

import com.wellevia.android.library.crashsdk.net.dynamic.CrashDump;

/**
 * CrashReportCallback
 * 崩溃上传回调接口
 */
public interface CrashReportCallback {

    void sendReport(final Context context, ReportCallback callback);

    void sendReportTask(final Context context, CrashDump crashDump, ReportCallback callback);
}
