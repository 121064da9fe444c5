/*
 * Shows a two-button dialog on the given activity, using this package's string resources. The
 * positive button opens the system screen with this app's notification settings. The negative
 * button has no listener and only closes the dialog.
 */
package com.wellevia.component.download.status;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Asks the user to switch notifications on; "yes" opens the app's notification settings.
 */
public abstract class NotificationPermissionHelper {

    public static void requestNotificationPermission(final Activity activity) {
        // Call this with a live activity on the main thread, because the dialog is built and shown
        // immediately.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.wellevia_component_download_status_notification_setting_title))
                .setMessage(activity.getString(R.string.wellevia_component_download_status_notification_setting_content))
                .setPositiveButton(activity.getString(R.string.wellevia_component_download_status_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        // EXTRA_APP_PACKAGE tells the settings screen which app's notification
                        // page to open.
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(activity.getString(R.string.wellevia_component_download_status_no), null)
                .show();
    }
}
