/*
 * Drives the download status helper through start, progress and stop under Robolectric and reads
 * the results back from the notification manager's shadow. The start action is posted through the
 * main looper. With notifications off, it also raises a dialog whose positive button opens the
 * app's notification settings. Progress and stop are read back without idling the looper. The
 * start/stop notification (id 109876488) and the progress notification (id 109876487) sit on
 * separate channels, and stopping removes the progress one.
 */
package com.wellevia.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.evrivel.unreal.GameActivity;
import com.wellevia.component.download.status.ContextProvider;
import com.wellevia.component.download.status.DownloadStatusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the SDK keeps the game activity and the application in statics, as there is one of each
// in a process
@Config(instrumentedPackages = "com.wellevia.component.download")
public class DownloadStatusTest {

    /**
     * Reads one extra of a posted notification as a string; a missing notification or extra throws
     * instead of returning null, so absence is checked with getNotification directly.
     */
    private static String text(NotificationManager manager, int id, String key) {
        return shadowOf(manager).getNotification(id).extras.getCharSequence(key).toString();
    }

    @Test
    public void startProgressAndStopArePostedAndStartAsksForNotifications() {
        Robolectric.buildActivity(GameActivity.class).setup();
        NotificationManager manager = (NotificationManager) ContextProvider.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications begin disabled, which is what makes the start action ask for them.
        shadowOf(manager).setNotificationsEnabled(false);

        DownloadStatusHelper.sendStartDownloadAction();
        // The start notification and its dialog only appear once the main looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("资源开始下载", text(manager, 109876488, Notification.EXTRA_TITLE));
        // Starting posts only the start notification; the progress id stays empty until the first
        // update.
        assertNull(shadowOf(manager).getNotification(109876487));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开启通知", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.alvebex.yh", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        shadowOf(manager).setNotificationsEnabled(true);
        // Total 100 MiB, 25% done, 1 MiB/s: this shows 25M of 100M, and the 75 MiB left at 1M/s
        // take 75 s, shown as 00:01:15.
        DownloadStatusHelper.sendUpdateProgressAction(100L << 20, 0.25, 1 << 20);
        assertEquals("DownloadProgress", shadowOf(manager).getNotification(109876487).getChannelId());
        assertEquals("已下载 25M/100M", text(manager, 109876487, Notification.EXTRA_TITLE));
        assertEquals("速度 1M/s，剩余 00:01:15", text(manager, 109876487, Notification.EXTRA_TEXT));

        DownloadStatusHelper.sendStopDownloadAction();
        // Stopping cancels the progress notification and puts the end title on the start id.
        assertNull(shadowOf(manager).getNotification(109876487));
        assertEquals("DownloadStartOrStop", shadowOf(manager).getNotification(109876488).getChannelId());
        assertEquals("资源下载结束", text(manager, 109876488, Notification.EXTRA_TITLE));
    }
}
