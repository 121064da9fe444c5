/*
 * Turns a JSON string into the shared NotificationText returned by getTextInfo, and reports
 * whether the app may post notifications. textInfo stays null until a string parses as JSON; after
 * that, each such call replaces it.
 */
package com.wellevia.component.notification.core;

import android.app.NotificationManager;
import android.content.Context;

import com.wellevia.component.notification.bean.NotificationText;
import com.wellevia.component.notification.utils.NotificationLogger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationTextConfig {
    private static NotificationText textInfo;

    public static NotificationText getTextInfo() {
        return textInfo;
    }

    /**
     * Expects "progress", "complete" and "fail" sections, each read in its own try block, so a
     * missing section or key leaves only that part null. For example,
     * {"complete":{"title":"Done","content":"Ready"}} sets complete while progress and fail stay
     * null.
     */
    public static void parseNotificationText(String jsonString) {
        NotificationLogger.debug("--ForegroundServiceNotification--setNotificationTextInfo:" + jsonString);

        JSONObject text = null;
        try {
            text = new JSONObject(jsonString);
        } catch (JSONException e) {
            NotificationLogger.debug("--ForegroundServiceNotification--setNotificationTextInfo error:" + e.getMessage());
            return;
        }
        // Replaced before any section is read, so parts from an earlier parse never carry over.
        textInfo = new NotificationText();

        try {
            // The part is attached only after all its keys are read, so a missing "detail" stores
            // no half-filled ProgressText.
            NotificationText.ProgressText progressText = new NotificationText.ProgressText();
            progressText.setTitle(text.getJSONObject("progress").getString("title"));
            progressText.setPercentage(text.getJSONObject("progress").getString("percentage"));
            progressText.setDetail(text.getJSONObject("progress").getString("detail"));
            textInfo.setProgress(progressText);
        } catch (Exception e) {
            NotificationLogger.debug("--ForegroundServiceNotification--setNotificationTextInfo error:" + e.getMessage());
        }

        try {
            NotificationText.CompleteText completeText = new NotificationText.CompleteText();
            completeText.setTitle(text.getJSONObject("complete").getString("title"));
            completeText.setContent(text.getJSONObject("complete").getString("content"));
            textInfo.setComplete(completeText);
        } catch (Exception e) {
            NotificationLogger.debug("--ForegroundServiceNotification--setNotificationTextInfo error:" + e.getMessage());
        }

        try {
            NotificationText.FailText failText = new NotificationText.FailText();
            failText.setTitle(text.getJSONObject("fail").getString("title"));
            failText.setContent(text.getJSONObject("fail").getString("content"));
            textInfo.setFail(failText);
        } catch (Exception e) {
            NotificationLogger.debug("--ForegroundServiceNotification--setNotificationTextInfo error:" + e.getMessage());
        }
    }

    /**
     * Asks the system NotificationManager whether the user currently allows notifications from
     * this app.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        return manager.areNotificationsEnabled();
    }
}
