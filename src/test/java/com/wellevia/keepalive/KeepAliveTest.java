/*
 * Drives a background download through LocaleNotification's static calls under Robolectric and
 * checks what the keep-alive code does at each stage. The test plays the system's part itself: it
 * sets the process importance that ActivityManager reports, maps the bind to ForegroundService
 * onto a service it built, calls onStartCommand by hand and delivers the screen-off broadcast to
 * every registered receiver. Its steps depend on order. The texts and the enable flags are set
 * before the download states, and the importance is set before each lifecycle change or progress
 * update whose outcome depends on it.
 */
package com.wellevia.keepalive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.evrivel.unreal.GameActivity;
import com.wellevia.component.download.status.ContextProvider;
import com.wellevia.component.notification.LocaleNotification;
import com.wellevia.permission.newapi.PermissionSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the SDK keeps the game activity and the application in statics, as there is one of each
// in a process
@Config(instrumentedPackages = "com.wellevia.keepalive")
public class KeepAliveTest {
    /**
     * Templates for the progress, completion and failure notifications. The ${...} placeholders
     * are filled from the numbers passed to sendUpdateProgressAction, as the assertions on the
     * progress notification show.
     */
    private static final String TEXTS = "{\"progress\":{\"title\":\"下载中\",\"percentage\":\"已完成 ${percentage}\","
            + "\"detail\":\"大小 ${current/total} 速度 ${speed} 剩余 ${time}\"},"
            + "\"complete\":{\"title\":\"下载完成\",\"content\":\"进入游戏\"},\"fail\":{\"title\":\"下载失败\",\"content\":\"请重试\"}}";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the paused main looper, so posted work such as activity and
     * service starts has happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's part: the app's process importance, which decides foreground or background. */
    private static void setProcessImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo("com.alvebex.yh", Process.myPid(), null);
        info.importance = importance;
        ActivityManager manager = (ActivityManager) ContextProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The list passed to setProcesses replaces the whole process list, so each call leaves one
        // entry for this process's pid, and the last call wins.
        shadowOf(manager).setProcesses(List.of(info));
    }

    private ComponentName nextStarted() {
        // Pops the oldest intent the application recorded as started. Each call consumes one, so
        // calls must follow the order of the starts.
        return shadowOf(app).getNextStartedActivity().getComponent();
    }

    @Test
    public void aBackgroundDownloadIsKeptAliveWithProgressAndEndsWithItsResult() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        NotificationManager notifications = (NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE);
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source gets 1000 ms of media info, which lets ShadowMediaPlayer prepare any
        // source. The create listener collects each player so that playback can be checked later.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        LocaleNotification.setNotificationTextInfo(TEXTS);
        LocaleNotification.enableLocalNotification(true);
        idle();
        // Turning local notifications on starts PermissionSupportActivity before anything else is
        // started.
        assertEquals(new ComponentName(app, PermissionSupportActivity.class), nextStarted());
        LocaleNotification.enableMuteMusic(true);
        LocaleNotification.setDownloadStates(1);
        LocaleNotification.setDownloadStates(2);
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        LocaleNotification.sendUpdateProgressAction(100L << 20, 0.1, 1 << 20);
        // While the process is foreground, a progress update posts nothing under id 100000.
        assertNull(shadowOf(notifications).getNotification(100000));

        // the game goes to the background: the foreground service is bound, started and promoted
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        // Without this mapping, the bind to ForegroundService would not reach the instance built
        // above, whose shadow the assertions read.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ForegroundService.class), service.onBind(null));
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        game.pause().stop();
        // Pause and stop only queue the reaction to going to the background. Idling runs it, after
        // which the service has been started and promoted with notification id 100000.
        idle();
        assertEquals(new ComponentName(app, ForegroundService.class), shadowOf(app).getNextStartedService().getComponent());
        assertEquals(100000, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("yh", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        // Robolectric does not deliver the start command to a service built this way, so the test
        // calls it. Playback is then polled in real time for up to 5 s.
        service.onStartCommand(new Intent(), 0, 1);
        for (long end = SystemClock.uptimeMillis() + 5000; !players.get(0).isPlaying() && SystemClock.uptimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(players.get(0).isPlaying());

        // Worked numbers: a total of 100L << 20 bytes shows as 100M. A fraction of 0.4567 gives
        // "45.67%" and an integer progress of 45, and 45.67M of 100M shows as 45.7M. 1 << 20 bytes
        // per second shows as 1M/s, and the 54.33M left at that speed gives 54 s, shown as
        // 00:00:54.
        LocaleNotification.sendUpdateProgressAction(100L << 20, 0.4567, 1 << 20);
        Notification progress = shadowOf(notifications).getNotification(100000);
        assertEquals("已完成 45.67%", progress.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(45, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        assertArrayEquals(new CharSequence[]{"大小 45.7M/100M", " 速度 1M/s", " 剩余 00:00:54"},
                progress.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));

        // screen off shows the one-pixel activity (Android hands the receiver the activity that registered it)
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            // Each receiver gets the game activity as its context.
            registered.broadcastReceiver.onReceive(game.get(), new Intent(Intent.ACTION_SCREEN_OFF));
        }
        assertEquals(new ComponentName(app, OnePixelActivity.class), nextStarted());

        // State 3 ends the download: the service is stopped, the progress notification is removed
        // and the completion texts are posted under id 100001.
        LocaleNotification.setDownloadStates(3);
        assertEquals(new ComponentName(app, ForegroundService.class), shadowOf(app).getNextStoppedService().getComponent());
        assertNull(shadowOf(notifications).getNotification(100000));
        assertEquals("下载完成", shadowOf(notifications).getNotification(100001).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("进入游戏", shadowOf(notifications).getNotification(100001).extras.getString(Notification.EXTRA_TEXT));

        LocaleNotification.sendLocalNotification("活动", "活动开始了");
        NotificationManager local = (NotificationManager) ContextProvider.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("活动开始了", shadowOf(local).getNotification(109876488).extras.getString(Notification.EXTRA_TEXT));
    }
}
