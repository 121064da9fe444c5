/*
 * Holds one share at a time: a caller stores a ShareAction, then OneShareActivity calls
 * startShare, which picks a handler by platform id. Later lifecycle events or handler results end
 * the share with at most one success, failure or cancel callback. A non-null shareAction marks a
 * share in progress. Each ending path clears any pending delayed task, fires the callback, nulls
 * shareAction and then closes the host Activity, so later events find nothing to report. Platform
 * 7 success is reported 400 ms after the host restarts, and that report is dropped if another
 * outcome arrives first.
 */
package com.brimemex.oneshare.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.oneshare.basic.BasicShareHandler;
import com.brimemex.oneshare.common.Logger2;
import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.open.ShareAction;
import com.brimemex.oneshare.qq.TencentShareHandler;
import com.brimemex.oneshare.share.ShareHandler;
import com.brimemex.oneshare.tagiduo.TagiduoShare;
import com.brimemex.oneshare.taptap.TapTapShareHandler;
import com.brimemex.oneshare.weibo.WeiboShareApi;

import java.lang.ref.WeakReference;

public enum ShareManager {
    INSTANCE;
    private ShareAction shareAction = null;
    /**
     * Host Activity, kept for platform 7 only so that an ending callback can close it; the
     * reference is weak so the singleton does not hold a finished Activity.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * The Weibo and Tencent handlers are kept after startShare so dispatchIntent can pass activity
     * results to them; they are not cleared when a share ends.
     */
    private WeiboShareApi handler2 = null;
    private TencentShareHandler handler3 = null;
    /**
     * Bound to the main looper, so the delayed platform 7 task runs on the same thread as the
     * Activity lifecycle calls that also touch these fields.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable delayedTask = null;
    private WeakReference<Activity> delayedActivity = null;

    public void onActivityDestroy() {
        if (shareAction != null) {
            // For platforms 0 and 1, the host going away is taken as success. Platform 7 treats it
            // as cancellation, including during the 400 ms wait, and other ids report nothing
            // here.
            if (shareAction.getPlatformId() == 0 || shareAction.getPlatformId() == 1) {
                INSTANCE.notifySucceed(null);
            } else if (shareAction.getPlatformId() == 7) {
                // Cleared first so that dismissActivityRef inside cancelShare does not call finish
                // on the Activity that is already being destroyed.
                activityRef = null;
                INSTANCE.cancelShare(null);
            }        // end of checking platformId
        }        // end of shareAction null checking
    }        // end of onActivityDestroy

    private void dismissActivityRef() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            activityRef = null;
        }
    }

    public void finishActivity(Activity activity) {
        if (shareAction != null && isShareActivity(activity)) {
            activity.finish();
        }
    }        // end of finishActivity

    public void cancelShare(Activity activity) {
        clearDelayedTask();
        if (shareAction != null) {
            shareAction.getCallBack().onShareCancelled(shareAction.getPlatformId());
            // shareAction is nulled before finishing, so the onDestroy that follows finds no share
            // and fires no second callback.
            shareAction = null;
            if (isShareActivity(activity)) {
                activity.finish();
            }
            dismissActivityRef();
        }
    }        // end of cancelShare

    private void clearDelayedTask() {
        if (delayedTask != null) {
            mainHandler.removeCallbacks(delayedTask);
            delayedTask = null;
        }
        delayedActivity = null;
    }

    /**
     * requestCode and resultCode are ignored; only the Intent is forwarded.
     */
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data, final Activity activity) {
        dispatchIntent(data);
    }        // end of handleActivityResult

    public void onActivityRestart(Activity activity) {
        if (shareAction == null) {
            return;
        }
        // Returning to the host after the external app counts as success for platforms 0 and 1;
        // platform 7 waits 400 ms first.
        if ((shareAction.getPlatformId() == 0) || (shareAction.getPlatformId() == 1)) {
            INSTANCE.notifySucceed(activity);
        } else if (shareAction.getPlatformId() == 7) {
            scheduleDelayedCallback(activity);
        }
    }        // end of onActivityRestart

    public void notifyShareFailed(Activity activity, int errorCode, String errorMessage) {
        clearDelayedTask();
        if (shareAction != null) {
            shareAction.getCallBack().onShareFailed(shareAction.getPlatformId(), errorMessage);
            // Both failure callbacks fire: first the one with only the message, then the one that
            // also carries the code.
            shareAction.getCallBack().onShareFailedWithCode(shareAction.getPlatformId(), errorCode, errorMessage);
            shareAction = null;
            if (isShareActivity(activity)) { // 如果传入的activity是分享的OneshareActivity，才会关闭Activity
                activity.finish();
            }
            dismissActivityRef();
        }
    }        // end of notifyShareFailed

    public void handleShareException2(Activity activity, String errorMessage, Exception e, int errorCode) {
        if (shareAction == null) {
            return;
        }
        // The exception goes to the callback before notifyShareFailed runs, because that call
        // clears shareAction.
        shareAction.getCallBack().handleShareException(e);
        notifyShareFailed(activity, errorCode, errorMessage);
    }        // end of handleShareException2

    public void dispatchIntent(Intent data) {
        if (shareAction == null) {
            return;
        }
        // 传递Intent给分享模块
        if ((shareAction.getPlatformId() == 3) || (shareAction.getPlatformId() == 4)) {
            if (handler3 == null) {
                return;
            }
            handler3.handleResult(data);
        } else if (shareAction.getPlatformId() == 2) {
            if (handler2 == null) {
                return;
            }
            handler2.handleResultIntent(data);
        }
    }

    public void setShareAction(ShareAction shareAction) {
        this.shareAction = shareAction;
    }

    private void scheduleDelayedCallback(Activity activity) {
        // This guard means a restart after the share has ended, or on another platform, schedules
        // nothing.
        if (shareAction == null || shareAction.getPlatformId() != 7) {
            return;
        }
        // Removes any earlier pending task, so repeated restarts leave only one success report
        // scheduled.
        clearDelayedTask();
        delayedActivity = new WeakReference<Activity>(activity);
        // 延时通知分享成功；期间若收到其他分享结果，该任务会被取消
        delayedTask = new Runnable() {
            @Override
            public void run() {
                // Checked again when the task fires, because shareAction may have ended or changed
                // during the delay.
                if (shareAction != null && shareAction.getPlatformId() == 7) {
                    Activity target = null;
                    if (delayedActivity != null) {
                        target = delayedActivity.get();
                    }
                    INSTANCE.notifySucceed(target);
                }
                delayedTask = null;
                delayedActivity = null;
            }
        };
        mainHandler.postDelayed(delayedTask, 400);
    }

    private boolean isShareActivity(Activity activity) {
        return activity != null && activity instanceof OneShareActivity;
    }

    public void notifySucceed(Activity activity) {
        clearDelayedTask();
        if (shareAction != null) {
            shareAction.getCallBack().onShareSucceed(shareAction.getPlatformId());
            shareAction = null;
            if (isShareActivity(activity)) { // 如果传入的activity是分享的OneshareActivity，才会关闭Activity
                activity.finish();
            }
            dismissActivityRef();
        }
    }        // end of notifySucceed

    public void startShare(Activity activity) {
        // With no stored action nothing is started; notifyShareFailed only acts while shareAction
        // is set.
        if (shareAction == null) {
            INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30009, ShareErrorCodes.ERROR_MSG_30009);
            return;
        }        // end of checking
        Logger2.log("OneShareAPI", "start share shareAction=" + shareAction);
        // 根据平台分享
        try {
            if ((shareAction.getPlatformId() == 0) || (shareAction.getPlatformId() == 1)) {
                PlatformLoader.createPlatform(BasicShareHandler.class, activity).share(shareAction);
            }        // end of checking for platform 0 or 1
            else if (shareAction.getPlatformId() == 2) {
                handler2 = PlatformLoader.createPlatform(WeiboShareApi.class, activity);
                handler2.share(shareAction);
            } else if (shareAction.getPlatformId() == 3 || shareAction.getPlatformId() == 4) {
                handler3 = PlatformLoader.createPlatform(TencentShareHandler.class, activity);
                handler3.share(shareAction);
            } else if (shareAction.getPlatformId() == 5) {
                PlatformLoader.createPlatform(ShareHandler.class, activity).share(shareAction);
            } else if (shareAction.getPlatformId() == 6) {
                // Platform 6 is started through share2 instead of share.
                PlatformLoader.createPlatform(TapTapShareHandler.class, activity).share2(shareAction);
            } else if (shareAction.getPlatformId() == 7) {
                // Only the real host Activity is remembered, so that a later outcome can close it
                // through dismissActivityRef.
                if (activity instanceof OneShareActivity) {
                    activityRef = new WeakReference<Activity>(activity);
                }
                PlatformLoader.createPlatform(TagiduoShare.class, activity).share(shareAction);
            } else {
                // An unknown platform id ends the share with error 30004.
                INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30004, ShareErrorCodes.ERROR_MSG_30004);
            }
        } catch (Exception e) {
            // Any exception thrown while creating or running a handler ends the share with error
            // 30014, after the callback has received the exception.
            INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30014, e, ShareErrorCodes.ERROR_CODE_30014);
            e.printStackTrace();
        }
    }        // end of startShare

}        // end of manager
