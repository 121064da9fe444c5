/*
 * Reports whether the app's own process is in the foreground by finding its process id in the
 * system's list of running app processes. One shared instance is created lazily through the holder
 * class on the first getInstance call.
 */
package com.wellevia.component.notification.manager;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundChecker {
    private final AtomicInteger foregroundState = new AtomicInteger(-1);

    private abstract static class SingletonHolder {
        private static ForegroundChecker instance = new ForegroundChecker();
    }

    public static ForegroundChecker getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns false when this process is not in the list; only IMPORTANCE_FOREGROUND counts, so a
     * process reported as merely visible also gives false.
     */
    public boolean isAppForeground(Context context) {
        int myPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        boolean foreground = false;

        // the last entry matching this process decides the result
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo next = iterator.next();
            if (next.pid == myPid) {
                foreground = next.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }

        return foreground;
    }
}
