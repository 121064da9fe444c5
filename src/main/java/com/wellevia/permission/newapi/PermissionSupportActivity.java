/*
 * Hosts a single permission request taken from the PermissionState that PermissionUtil.stateMap
 * holds under the key in the "key_for_activity_from" intent extra. onCreate polls one request from
 * that state and hands it to PermissionHelper, and the activity's permission and activity results
 * are then forwarded to the same helper. When the activity is destroyed and request.d().d() is
 * false, the caller is told that every requested permission was denied. attachBaseContext first
 * applies PermissionUtil.locale, so the activity's text follows that locale.
 */
package com.wellevia.permission.newapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public class PermissionSupportActivity extends Activity {

    /**
     * Set in onCreate. It stays null when onCreate exits early, and then onDestroy returns without
     * calling back.
     */
    private PermissionRequest request;

    /**
     * Created only once a complete request is found, so result forwarding does nothing before
     * that.
     */
    private PermissionHelper helper;
    
    /**
     * A null locale or context returns the input unchanged.
     */
    private Context wrapContext(Context context, Locale locale) {
        if (null == locale || null == context) {
            return context;
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // From API 17 a new context carrying the locale is returned. Older versions change the
        // existing resources in place and return the same context.
        if (Build.VERSION.SDK_INT >= 17) {
            // Android 4.2 开始支持多语言
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }

        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        return context;
    }
    
    /**
     * Passing 0 for both animations right after finish removes the closing animation.
     */
    private void finishQuietly() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 若用户指定了语言则使用自定义
        Locale locale = PermissionUtil.locale;
        // When no locale was set, the base context is attached unchanged and the system language
        // applies.
        if (null != locale) {
            newBase = wrapContext(newBase, locale);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != helper) {
            helper.a(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra must be a non-empty string; a missing intent or extra closes the activity at
        // once.
        boolean isCorrect = null != intent && !TextUtils.isEmpty(intent.getStringExtra("key_for_activity_from"));
        Log.e("PermissionUtil", "onCreate isCorrect : " + isCorrect);
        if (!isCorrect) {
            finishQuietly();
            return;
        }
        String activityId = intent.getStringExtra("key_for_activity_from");

        PermissionState state = PermissionUtil.stateMap.get(activityId);
        Log.e("PermissionUtil", "onCreate stateQueue is null : " + (null == state));

        if (null == state) {
            finishQuietly();
            return;
        }

        // poll takes and removes the head of state.c(), so each launch of this activity consumes
        // one request.
        request = (PermissionRequest) state.c().poll();

        // A request missing any of these parts is dropped without asking for permissions; the
        // state is updated through a(true) before finishing and b(false) after.
        if (null == request || null == request.e() || null == request.c() || null == request.b() || null == request.d()) {
            state.a(true);
            finishQuietly();
            state.b(false);
            return;
        }

        helper = new PermissionHelper(this);

        // 4114: request code for the permission request
        helper.a(4114, request.f(), request.e(), request.c(), request.d(), request.b());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null == request || null == request.e() || null == request.a() || null == request.b() || null == request.d()) {
            return;
        }

        // When request.d().d() is false, the callback reports every key of request.c() as denied,
        // unless the requesting activity request.a() is itself finishing.
        if (!request.d().d()) {
            if (request.a().isFinishing()) {
                Log.d("PermissionUtil", "onDestroy: request permissions activity is finishing, so don't callback");
                request.d().f();
                return;
            }

            // The finally block makes request.d().f() run even if the callback throws.
            try {
                // Example: keys CAMERA and RECORD_AUDIO arrive as granted [], denied [CAMERA,
                // RECORD_AUDIO], deniedForever [].
                request.b().onPermissionResult(new ArrayList<>(0), new ArrayList<>(request.c().keySet()), new ArrayList<>(0));
            } finally {
                request.d().f();
            }
        } else {
            request.d().a(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        if (null != helper) {
            helper.a(requestCode, permissions, grantResults);
        }
    }
}
