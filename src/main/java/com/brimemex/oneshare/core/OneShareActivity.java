/*
 * Serves as a blank full-screen host Activity for one share: on first creation it asks
 * ShareManager to start the pending share. It then forwards activity results, restarts and its own
 * destruction to ShareManager so the outcome can be reported. A tap on the empty view closes the
 * screen, but only after the startup interval has passed.
 */
package com.brimemex.oneshare.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.brimemex.oneshare.common.Logger2;

/**
 * 分享入口Activity
 */
public class OneShareActivity extends Activity {
    private static final String TAG = "OneShareAPI";

    public static void actionStart(Context context) {
        Logger2.log(TAG, "OneShareActivity actionStart");
        context.startActivity(new Intent(context, OneShareActivity.class));
    }

    /**
     * 开始时间
     */
    private long startTime = 0L;
    /**
     * Two seconds in nanoseconds, compared against System.nanoTime differences: a tap 1.5 s after
     * onCreate is ignored, while one at 2.5 s finishes the Activity.
     */
    private static final long INTERVAL = 2000000000;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log(TAG, "OneShareActivity onActivityResult");
        ShareManager.INSTANCE.handleActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(TAG, "OneShareActivity onCreate");
        // Both window calls run before setContentView, because requestWindowFeature must be called
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = new View(this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long endTime = System.nanoTime();
                if (startTime != 0 && (endTime - startTime) > INTERVAL) {
                    finish();
                }
            }
        });
        setContentView(view);
        startTime = System.nanoTime();
        if (savedInstanceState == null) {
            // 仅在首次创建时发起分享，重建时不再重复分享
            ShareManager.INSTANCE.startShare(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ShareManager decides by platform whether destruction counts as a success, a cancellation
        // or nothing.
        ShareManager.INSTANCE.onActivityDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ShareManager.INSTANCE.onActivityRestart(this);
    }
}
