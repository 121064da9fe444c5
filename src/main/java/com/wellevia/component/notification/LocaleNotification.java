/*
 * Turns download state changes into local notifications and a foreground keep-alive service,
 * driven by static flags set from outside. setDownloadStates stores the current state; for start
 * it begins keep-alive, and for complete or failed it stops keep-alive and shows the matching
 * text. Progress updates are shown only while the stored state is DOWNLOADING. Each download
 * notification must pass shouldNotify, which needs local notifications enabled, text parsed by
 * setNotificationTextInfo, the app in the background and system notifications allowed.
 * keepAliveStarted pairs with KeepAliveManager so a start runs once until a stop, a failure or
 * killKeepLive resets it.
 */
package com.wellevia.component.notification;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.wellevia.component.download.status.ContextProvider;
import com.wellevia.component.notification.bean.DownloadState;
import com.wellevia.component.notification.core.NotificationTextConfig;
import com.wellevia.component.notification.manager.ForegroundChecker;
import com.wellevia.component.notification.manager.NotificationPermissionStore;
import com.wellevia.component.notification.utils.NotificationLogger;
import com.wellevia.keepalive.KeepAliveManager;
import com.wellevia.keepalive.NotificationHelper;
import com.wellevia.permission.open.OnePermissionListener;
import com.wellevia.permission.open.OnePermissionUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocaleNotification {

    /**
     * Holds the last state accepted by setDownloadStates; shouldNotify compares it by identity
     * with the state each sender expects, so a stale state suppresses notifications.
     */
    private static DownloadState downloadState;

    private static final AtomicBoolean localeNotificationEnabled = new AtomicBoolean(false);
    private static final AtomicBoolean foregroundServiceEnabled = new AtomicBoolean(false);
    private static final AtomicBoolean muteMusicEnabled = new AtomicBoolean(false);

    // 是否已经启动前台保活
    private static boolean keepAliveStarted = false;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Whether local notification is enabled.
     *
     * @return {@code true} if enabled, or {@code false} otherwise
     */
    private static boolean isLocaleNotificationEnabled() {
        boolean isEnableLocaleNotification = localeNotificationEnabled.get();
        NotificationLogger.debug("DownloadStatusHelper---isEnableLocaleNotification:" + isEnableLocaleNotification);
        return isEnableLocaleNotification;
    }

    /**
     * All five conditions must hold, e.g. a progress update while the app is in the foreground, or
     * after a complete state was stored, shows nothing. A non-null getTextInfo here is what lets
     * the callers dereference it afterwards.
     */
    private static boolean shouldNotify(DownloadState downloadStates) {
        NotificationLogger.debug("DownloadStatusHelper---isShouldNotify "
                + " isEnableLocaleNotification:" + localeNotificationEnabled.get()
                + " isRunningInBackGround:" + !ForegroundChecker.getInstance().isAppForeground(ContextProvider.getContext())
                + " mNotificationTextInfo not null:" + (NotificationTextConfig.getTextInfo() != null)
                + " DownloadStates is same:" + (downloadState == downloadStates)
                + " areNotificationsEnabled:" + NotificationTextConfig.isNotificationEnabled(ContextProvider.getContext()));

        return localeNotificationEnabled.get() && NotificationTextConfig.getTextInfo() != null
                && !ForegroundChecker.getInstance().isAppForeground(ContextProvider.getContext()) && downloadState == downloadStates
                && NotificationTextConfig.isNotificationEnabled(ContextProvider.getContext());
    }

    /**
     * Needs a current activity from ContextProvider; once the user denies, the stored rejected
     * flag stops later calls from asking again.
     */
    private static void requestNotificationPermission() {
        Context context = ContextProvider.getCurrentActivity();
        int targetSdkVersion = context.getApplicationContext().getApplicationInfo().targetSdkVersion;
        NotificationLogger.debug("DownloadStatusHelper---requestNotificationPermission:"+ targetSdkVersion);
        // Only ask when both the device and the app's target SDK are at API 33 or higher.
        if (!NotificationPermissionStore.isNotificationRejected() && Build.VERSION.SDK_INT >= 33 && targetSdkVersion >= 33) {
            // The three prompt texts (first request, retry and denied) are looked up by resource
            // name in the host app's package, so the host must define these strings.
            int permissionDescriptionId = context.getResources().getIdentifier("wellevia_component_download_permission", "string", context.getPackageName());
            int permissionDescriptionRetryId = context.getResources().getIdentifier("wellevia_component_download_permission_retry", "string", context.getPackageName());
            int permissionDescriptionDeniedId = context.getResources().getIdentifier("wellevia_component_download_permission_denied", "string", context.getPackageName());
            String[] permissionDescription = new String[]{context.getResources().getString(permissionDescriptionId),context.getResources().getString(permissionDescriptionRetryId),context.getResources().getString(permissionDescriptionDeniedId)};
            OnePermissionUtil.requestPermission(ContextProvider.getCurrentActivity(), "android.permission.POST_NOTIFICATIONS", permissionDescription,
                    (OnePermissionListener) (permission, isGranted) -> {
                        // Only a denial is recorded; a grant changes no state here.
                        if (!isGranted) {
                            NotificationPermissionStore.setNotificationRejected(true);
                        }
                    });
        }
    }

    /**
     * Starts keep-alive only when both the foreground service and local notification flags are on,
     * and at most once until a stop path clears keepAliveStarted.
     */
    private static void startForegroundKeepAlive() {
        if (isEnableForegroundService() && isLocaleNotificationEnabled()) {
            if (!keepAliveStarted) {
                // 启动前台保活
                keepAliveStarted = true;
                NotificationLogger.debug("KeepAliveManager.getInstance().turnOn()");
                KeepAliveManager.getInstance().start(null);
            } else {
                NotificationLogger.debug("Already called KeepAliveManager.getInstance().turnOn()");
            }
        } else {
            NotificationLogger.debug("isEnable is false or isEnableLocaleNotification() is false");
        }
    }

    /**
     * 开启或关闭前台服务
     *
     * @param enable true:开启 ，false:关闭
     */
    public static void enableForegroundService(boolean enable) {
        NotificationLogger.debug("enableForegroundService:" + enable);
        foregroundServiceEnabled.set(enable);
    }

    /**
     * Enables or disables local notifications and the foreground service,
     * requesting the notification permission first.
     *
     * @param enable enable local notifications or not
     */
    public static void enableLocalNotification(boolean enable) {
        NotificationLogger.debug("DownloadStatusHelper---enableLocaleNotification:" + enable);
        // The permission request runs before the flags change and whatever the value of enable, so
        // it is also attempted when disabling.
        requestNotificationPermission();
        localeNotificationEnabled.set(enable);
        // Sets the foreground service flag too, so an enableForegroundService call meant to set it
        // differently must come after this one.
        foregroundServiceEnabled.set(enable);
    }

    /**
     * 开启静音
     * @param enable true:打开静音 ，false:关闭静音
     */
    public static void enableMuteMusic(boolean enable) {
        NotificationLogger.debug("enableMuteMusic:" + enable);
        // Only stored here and read back through isEnableMuteMusic.
        muteMusicEnabled.set(enable);
    }

    public static DownloadState getDownloadStates() {
        return downloadState;
    }

    public static boolean isEnableForegroundService() {
        boolean isForegroundService = foregroundServiceEnabled.get();
        NotificationLogger.debug("isEnableForegroundService:" + isForegroundService);
        return isForegroundService;
    }

    public static boolean isEnableMuteMusic() {
        boolean isMutr = muteMusicEnabled.get();
        NotificationLogger.debug("isEnableMuteMusic:" + isMutr);
        return isMutr;
    }

    /**
     * Stops keep-alive and removes its foreground notification without checking any flag.
     */
    public static void killKeepLive() {
        KeepAliveManager.getInstance().unregister();
        keepAliveStarted = false;
        com.wellevia.keepalive.NotificationHelper.cancelNotification(KeepAliveManager.getForegroundId());
    }

    public static void sendFailDownloadAction() {
        NotificationLogger.debug("DownloadStatusHelper---sendFailDownloadAction:");
        // Keep-alive is stopped and the flag reset before the shouldNotify check, so the service
        // ends even when no failure notification is shown.
        KeepAliveManager.getInstance().unregister();
        keepAliveStarted = false;
        if(!shouldNotify(DownloadState.FAILED_DOWNLOAD)){
            return;
        }
        // The foreground notification is removed before the failure text is shown; if no fail text
        // is configured, no notification remains at all.
        com.wellevia.keepalive.NotificationHelper.cancelNotification(KeepAliveManager.getForegroundId());
        if (NotificationTextConfig.getTextInfo().getFail() == null) {
            return;
        }
        com.wellevia.keepalive.NotificationHelper.showNotification(
                NotificationTextConfig.getTextInfo().getFail().getTitle(),
                NotificationTextConfig.getTextInfo().getFail().getContent());
    }

    public static void sendKeepLiveNotification(String gameId) {
        // Only logs; gameId is not used.
        NotificationLogger.debug("DownloadStatusHelper---call sendKeepLiveNotification:");
    }

    public static void sendLocalNotification(String title, String content) {
        // Uses the core NotificationHelper and is not gated by shouldNotify or any flag, unlike
        // the download senders, which use the keep-alive NotificationHelper.
        com.wellevia.component.notification.core.NotificationHelper.showNotification(title, content);
    }

    public static void sendStopDownloadAction() {
        NotificationLogger.debug("DownloadStatusHelper---sendStopDownloadAction:");
        // Same order as the failure path: keep-alive stops whether or not the completion text is
        // shown.
        KeepAliveManager.getInstance().unregister();
        keepAliveStarted = false;
        if(!shouldNotify(DownloadState.COMPLETE_DOWNLOAD)){
            return;
        }
        com.wellevia.keepalive.NotificationHelper.cancelNotification(KeepAliveManager.getForegroundId());
        if (NotificationTextConfig.getTextInfo().getComplete() == null) {
            return;
        }
        com.wellevia.keepalive.NotificationHelper.showNotification(
                NotificationTextConfig.getTextInfo().getComplete().getTitle(),
                NotificationTextConfig.getTextInfo().getComplete().getContent());
    }

    public static void sendUpdateProgressAction( long total,double progress, long speedBytes) {
        NotificationLogger.debug("DownloadStatusHelper---sendUpdateProgressAction total:"+total+" progress:"+progress+" speed:"+speedBytes);
        // Progress is posted under the keep-alive foreground notification id; this path never
        // starts or stops keep-alive.
        if(!shouldNotify(DownloadState.DOWNLOADING)){
            return;
        }
        // Progress text must be configured even though only the numbers are passed on.
        if (NotificationTextConfig.getTextInfo().getProgress() == null) {
            return;
        }
        com.wellevia.keepalive.NotificationHelper.showDownloadProgress(KeepAliveManager.getForegroundId(), total, progress, speedBytes);
    }

    public static void setDownloadStates(int dState) {
        NotificationLogger.debug("DownloadStatusHelper---setDownloadStates:"+dState);
        // While local notifications are off the state is not stored at all, so downloadState can
        // stay at an older value.
        if(!isLocaleNotificationEnabled()){
            return;
        }
        // dState is an ordinal of DownloadState; a value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException.
        downloadState = DownloadState.values()[dState];
        switch (downloadState) {
            case START_DOWNLOAD:
                    startForegroundKeepAlive();
                break;
            case COMPLETE_DOWNLOAD:
                sendStopDownloadAction();

                break;
            case FAILED_DOWNLOAD:
                sendFailDownloadAction();
                break;
            // Other states, such as DOWNLOADING, are only stored, which is what lets later
            // progress updates pass shouldNotify.
            default:
                break;
        }
    }

    /**
     * 接收并解析透传文本
     *
     * @param textInfo 透传文本
     */
    public static void setNotificationTextInfo(String textInfo) {
        NotificationLogger.debug("DownloadStatusHelper---setNotificationTextInfo:"+textInfo);
        // Parsed text must be present before any download notification can be shown.
        NotificationTextConfig.parseNotificationText(textInfo);
    }
}
