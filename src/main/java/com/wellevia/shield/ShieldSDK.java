/*
 * Protects an Activity's content in three ways: it marks the window and its first SurfaceView
 * secure, lays a WatermarkView over the decor view, and can stamp watermark text into a bitmap.
 * Methods that change windows or views post their work to a Handler on the main looper, so they
 * can be called from any thread and take effect in call order. showWatermark records the activity
 * weakly, along with the text and the overlay's generated id, and hideWatermark and
 * hasWatermarkView find the overlay again through that id. While an overlay exists, trackRunnable
 * reports it once a minute, together with the ids set by updateUserInfo.
 */
package com.wellevia.shield;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.wellevia.sdkinfosync.SDKInfoSyncAPI;
import com.wellevia.shield.view.WatermarkDrawer;
import com.wellevia.shield.view.WatermarkView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShieldSDK {

    /**
     * Bound to the main looper, so posted view changes and every run of the tracking loop happen
     * on the UI thread, in the order they were posted.
     */
    private Handler mHandler;
    /**
     * Holds at most one id, that of the current overlay, because an id is added only when the list
     * is empty; an empty list means no overlay is known.
     */
    private CopyOnWriteArrayList<Integer> watermarkViewIds = new CopyOnWriteArrayList<>();
    private String mWatermarkText;
    /**
     * Weak, so the SDK does not keep a closed activity in memory; once it is cleared, the tracking
     * loop stops rescheduling itself.
     */
    private WeakReference<Activity> context;
    private String roleId, serverId;

    private ShieldSDK() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static ShieldSDK getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 在bitmap上绘制水印，成功返回true
     *
     * @param context
     * @param watermarkText
     * @param bitmap
     */
    public boolean drawWaterMark(Context context, String watermarkText, Bitmap bitmap) {
       // Draws straight into the caller's bitmap, using its size for the layout, and returns false
       // without drawing when the bitmap is recycled or immutable.
       return new WatermarkDrawer(context, bitmap).drawWaterMark(context, watermarkText, bitmap);
    }


    /**
     * Searches depth-first in child order and stops at the first SurfaceView, which has its own
     * surface and so its own secure setting; later SurfaceViews are not marked.
     */
    private boolean findSurfaceView(android.view.ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt != null) {
                if (childAt instanceof SurfaceView) {
                    ((SurfaceView) childAt).setSecure(true);

                    Log.d("ShieldSDK", "find surfaceView and setsecure");

                    return true;
                } else if (childAt instanceof android.view.ViewGroup) {
                    if (findSurfaceView((android.view.ViewGroup) childAt)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 禁止录屏
     *
     * @param context
     */
    public void forbiddenShootScreen(Activity context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked inside the posted task because the activity may start finishing
                    // between the call and the task running.
                    if (context != null && !context.isFinishing()) {
                        // Passing FLAG_SECURE as both value and mask changes only that bit of the
                        // window flags.
                        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                WindowManager.LayoutParams.FLAG_SECURE);
                        View view = context.getWindow().getDecorView();

                        if (view instanceof android.view.ViewGroup) {
                            findSurfaceView((android.view.ViewGroup) view);
                        }
                    }
                } catch (Exception e) {
                    // Any failure is printed and swallowed, so a failed attempt never reaches the
                    // caller.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs on the caller's thread without posting, and is true only when an overlay id is known
     * and this particular activity's view hierarchy still contains it.
     */
    public boolean hasWatermarkView(Activity activity) {
        boolean result = !watermarkViewIds.isEmpty()
                && activity != null
                && !activity.isFinishing()
                && activity.findViewById(watermarkViewIds.get(0)) != null;

        return result;
    }


    /**
     * 隐藏水印
     *
     * @param context
     */
    public void hideWatermark(Activity context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stops the tracking loop first, even when no overlay is found to remove.
                mHandler.removeCallbacks(trackRunnable);
                if (context != null && !watermarkViewIds.isEmpty()) {
                    ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
                    View oldView = decorView.findViewById(watermarkViewIds.get(0));
                    if (oldView != null) {
                        decorView.removeView(oldView);
                        // The id is forgotten only when the view was actually removed; otherwise a
                        // later showWatermark on the same activity updates the text rather than
                        // adding a second overlay.
                        watermarkViewIds.clear();
                    }
                }
            }
        });
    }


    private void track() {
        // Runs one report at once on the current thread, which is the main thread when called from
        // showWatermark, and the runnable then schedules its own later runs.
        trackRunnable.run();
    }

    Runnable trackRunnable = new Runnable() {
        @Override
        public void run() {
            // The else branch posts nothing, so the loop ends for good once the activity is
            // collected or destroyed or the text is empty, until showWatermark creates a new
            // overlay.
            if (context != null && context.get() != null && !context.get().isDestroyed()
                    && !TextUtils.isEmpty(mWatermarkText)) {
                HashMap<String, String> info = new HashMap<>();
                info.put("content", mWatermarkText);
                info.put("wmInstances", hasWatermarkView(context.get()) ? "6" : "0");
                info.put("uid", SDKInfoSyncAPI.getUserId(context.get()));
                info.put("roleId", roleId);
                info.put("serverId", serverId);
                ShieldTrack.track(context.get(), info);
                // Reschedules the report every 60 seconds; removeCallbacks in hideWatermark and
                // showWatermark is what cancels it.
                mHandler.postDelayed(this, 60 * 1000);
            } else {
                Log.d("ShieldSDK", "context or watermarkText is null");
            }

        }
    };

    /**
     * 显示水印
     *
     * @param context
     * @param watermarkText
     */
    public void showWatermark(Activity context, String watermarkText, float opacity) {

        if (context == null || TextUtils.isEmpty(watermarkText)) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first call, or the first after the previous activity closed, creates the
                // view. Later calls reuse the stored id and replace only the text, so the opacity
                // passed then is ignored.
                Activity previous = ShieldSDK.this.context != null ? ShieldSDK.this.context.get() : null;
                // Example: activity A shows a watermark, A finishes, then B calls showWatermark;
                // A's id and tracking loop are dropped here, so the branch below gives B its own
                // overlay. If A is still open, B falls to the else branch instead.
                if (!watermarkViewIds.isEmpty() && previous != context
                        && (previous == null || previous.isFinishing() || previous.isDestroyed())) {
                    mHandler.removeCallbacks(trackRunnable);
                    watermarkViewIds.clear();
                }
                if (watermarkViewIds.isEmpty()) {
                    int view_id = View.generateViewId();
                    watermarkViewIds.add(view_id);
                    mWatermarkText = watermarkText;
                    ShieldSDK.this.context = new WeakReference<Activity>(context);

                    WatermarkView watermarkView = new WatermarkView(context);
                    watermarkView.setWatermark(watermarkText);
                    watermarkView.setOpacity(opacity);
                    watermarkView.setId(view_id);

                    View view = context.getWindow().getDecorView();
                    if (view instanceof ViewGroup) {
                        ((ViewGroup) view).addView(watermarkView);
                        // The overlay is appended last to the decor view and brought to the front,
                        // so it draws over the activity's content.
                        watermarkView.bringToFront();
                        Log.d("ShieldSDK", "activity add watermark view");
                    }

                    track();
                } else {
                    // Looks only in the passed activity; if the overlay is not there, nothing
                    // changes, not even the text that tracking reports.
                    WatermarkView watermarkView = (WatermarkView) context.findViewById(watermarkViewIds.get(0));
                    if (watermarkView != null) {
                        watermarkView.setWatermark(watermarkText);
                        mWatermarkText = watermarkText;
                    }

                    Log.d("ShieldSDK", "activity already had watermark view");
                }
            }
        });


    }

    /**
     * A null argument keeps the previous value; the values are sent on the next tracking run.
     */
    public void updateUserInfo(String roleId, String serverId) {
        if (roleId != null) {
            this.roleId = roleId;
        }
        if (serverId != null) {
            this.serverId = serverId;
        }

    }


    /**
     * The JVM initialises this holder once, on the first getInstance call, which creates the
     * single instance lazily.
     */
    private static class Holder {
        private static final ShieldSDK INSTANCE = new ShieldSDK();
    }

}
