/*
 * Static helpers that query ActivityManager about this process. getErrorStateInfo and
 * waitForErrorStateInfo poll the error-state list to confirm an ANR, and isProcessCrashing checks
 * the same list once for a crashed state. isRunningProcess looks for this pid among running app
 * processes, and isHandlerBlocked reads the main MessageQueue by reflection to judge how long its
 * head message has waited. Every check matches entries by Process.myPid().
 */
package com.wellevia.android.library.crashsdk.sigquit;

import android.app.ActivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.os.SystemClock;

import com.wellevia.android.library.crashsdk.log.Logger2;

import java.lang.reflect.Field;
import java.util.List;

public class SigQuitUtils {

    public static final Logger2 logger = Logger2.getLogger("CrashSDK.SigQuitCrashHandler");

    /**
     * Makes a single one-attempt call, then a 20-second one. Each miss sleeps 500 ms, so the worst
     * case is about 20.5 seconds. Any Throwable yields null.
     */
    public static ActivityManager.ProcessErrorStateInfo getErrorStateInfo(ActivityManager activityManager) {
        try {
            // check once, then keep polling for up to 20 seconds
            ActivityManager.ProcessErrorStateInfo stateInfo = waitForErrorStateInfo(activityManager, 0L);
            if (stateInfo == null) {
                stateInfo = waitForErrorStateInfo(activityManager, 20000L);
            }
            if (stateInfo != null) {
                return stateInfo;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static ActivityManager.ProcessErrorStateInfo waitForErrorStateInfo(ActivityManager activityManager, long timeout) {
        if (activityManager == null)
            return null;

        long waitIntervalMs = 500L; // check at 2Hz
        if (timeout < 0) {
            timeout = 0; // only check once
        }
        // Example: a timeout of 20000 gives 20000 / 500 = 40 attempts. A timeout of 0, a negative
        // one, or anything under 500 still gives one attempt.
        long numAttempts = Math.max(1, timeout / waitIntervalMs);
        for (int i = 0; i < numAttempts; i++) {
            List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = activityManager.getProcessesInErrorState();
            if (processesInErrorState == null || processesInErrorState.size() <= 0) {
                logger.info("get getProcessesInErrorState failed times:" + (i + 1));
            } else {
                for (ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processesInErrorState) {
                    logger.info("processErrorStateInfo.processName:" + processErrorStateInfo.processName);
                    logger.info("processErrorStateInfo.condition:" + processErrorStateInfo.condition);
                    // Only an entry for this pid with condition 2 is returned; entries for other
                    // processes or with other conditions are skipped.
                    if (processErrorStateInfo.pid == Process.myPid()) {
                        if (processErrorStateInfo.condition == 2) {
                            return processErrorStateInfo; // ANR detected
                        }
                    }
                }
            }

            // The sleep also follows the final attempt, so even a one-attempt miss takes about 500
            // ms. An interrupt only cuts that sleep short, and the loop continues.
            try {
                Thread.sleep(waitIntervalMs); // do not spin cpu
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null; // nothing found
    }

    /**
     * Reads the private mMessages head of the main queue and returns true when its when time is
     * more than timeout ms in the past. Example: when 1000, uptime 7000 and timeout 5000 give 6000
     * > 5000, so true. An empty queue, a when of 0, or a reflection failure returns false.
     */
    public static boolean isHandlerBlocked(long timeout) {
        try {
            MessageQueue myQueue = Looper.getMainLooper().getQueue();
            Field field = myQueue.getClass().getDeclaredField("mMessages");
            field.setAccessible(true);
            Message msg = (Message) field.get(myQueue);
            if (msg != null) {
                long when = msg.getWhen();
                if (when == 0) {
                    logger.info("isHandlerBlock when is 0");
                    return false;
                }
                long upTimeMillis = SystemClock.uptimeMillis() - when;
                logger.info("isHandlerBlock upTimeMillis:" + upTimeMillis);
                return upTimeMillis > timeout;
            } else {
                logger.info("isHandlerBlock message is null");
            }
        } catch (Exception exception) {
            logger.info("isHandlerBlock exception:" + exception.getMessage());
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * A null manager counts as crashing, which makes shouldReportAnr back off. Otherwise returns
     * true only when this pid is listed with the CRASHED condition.
     */
    public static boolean isProcessCrashing(ActivityManager activityManager) {
        if (activityManager == null) {
            return true;
        }

        List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = activityManager.getProcessesInErrorState();
        if (processesInErrorState != null && processesInErrorState.size() > 0) {
            for (ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processesInErrorState) {
                logger.info("processErrorStateInfo.processName:" + processErrorStateInfo.processName);
                logger.info("processErrorStateInfo.condition:" + processErrorStateInfo.condition);
                if (processErrorStateInfo.pid == Process.myPid()) {
                    if (processErrorStateInfo.condition == ActivityManager.ProcessErrorStateInfo.CRASHED) {
                        return true; // crash detected
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null manager is treated as running, but a null process list as not running. Otherwise
     * returns true only if this pid appears in the list.
     */
    public static boolean isRunningProcess(ActivityManager activityManager) {
        if (activityManager == null) {
            logger.info("isRunningProcess activityManager == null");
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            logger.info("isRunningProcess runningAppProcesses == null");
            return false;
        }
        int processId = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfoList) {
            if (processInfo.pid == processId) {
                logger.info("isRunningProcess process is running");
                return true;
            }
        }
        logger.info("isRunningProcess process is not running");
        return false;
    }
}
