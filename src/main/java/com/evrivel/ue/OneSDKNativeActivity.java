package com.evrivel.ue;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wellevia.one.global.OneGlobalSDK;
import com.wellevia.one.global.bridge.OneGlobalBridge;

/**
 * OneSDK game activity (child can extend this class according to actual business needs)
 */
public class OneSDKNativeActivity extends NativeActivity {
    private static final String TAG = "OneSDKNativeActivity";

    /**
     * Activity onCreate interface
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK is initialised with the app id and key before it receives onCreate.
        super.onCreate(savedInstanceState);
        // step1 init onesdk
        OneGlobalBridge.getDefault().initOne(this, getAppId(), getAppKey());
        // step2 forward onCreate to onesdk
        OneGlobalSDK.getDefault().onCreate(this, savedInstanceState, new InitCompleteCallback(this));
    }

    /**
     * Get the ID of the game, set by the child class
     *
     * @return game appId
     */
    protected int getAppId() {
        // Subclasses override this to supply the real game id used by initOne.
        return 0;
    }

    /**
     * Get the game key, set by the child class
     *
     * @return game appKey
     */
    protected String getAppKey() {
        // Subclasses override this to supply the real game key used by initOne.
        return "";
    }

    /**
     * Activity onStart interface
     */
    @Override
    protected void onStart() {
        super.onStart();
        OneGlobalSDK.getDefault().onStart(this, new StartCompleteCallback(this));
    }

    /**
     * Activity onResume interface
     */
    @Override
    protected void onResume() {
        super.onResume();
        OneGlobalSDK.getDefault().onResume(this, new ResumeCompleteCallback(this));
    }

    /**
     * Activity onPause interface
     */
    @Override
    protected void onPause() {
        super.onPause();
        OneGlobalSDK.getDefault().onPause(this, new PauseCompleteCallback(this));
    }

    /**
     * Activity onStop interface
     */
    @Override
    protected void onStop() {
        super.onStop();
        OneGlobalSDK.getDefault().onStop(new StopCompleteCallback(this));
    }

    /**
     * Activity onDestroy interface
     */
    @Override
    protected void onDestroy() {
        // The SDK is notified before super.onDestroy, so it runs while the activity is still
        // intact.
        OneGlobalSDK.getDefault().onDestroy(this, new DestroyCompleteCallback(this));
        super.onDestroy();
    }

    /**
     * Activity onRestart interface
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        OneGlobalSDK.getDefault().onRestart(this, new RestartCompleteCallback(this));
    }

    /**
     * Activity onAttachedToWindow interface
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        OneGlobalSDK.getDefault().onAttachedToWindow(new AttachCompleteCallback(this));
    }

    /**
     * Activity onDetachedFromWindow interface
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OneGlobalSDK.getDefault().onDetachedFromWindow(new DetachCompleteCallback(this));
    }

    /**
     * Activity onSaveInstanceState interface
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        OneGlobalSDK.getDefault().onSaveInstanceState(outState, new SaveStateCompleteCallback(this));
    }

    /**
     * Activity onRestoreInstanceState interface
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        OneGlobalSDK.getDefault().onRestoreInstanceState(savedInstanceState, new RestoreStateCompleteCallback(this));
    }

    /**
     * Activity onConfigurationChanged interface
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OneGlobalSDK.getDefault().onConfigurationChanged(newConfig, new ConfigChangeCompleteCallback(this));
    }

    /**
     * Activity onNewIntent interface
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OneGlobalSDK.getDefault().onNewIntent(this, intent, new NewIntentCompleteCallback(this));
    }

    /**
     * Activity onActivityResult interface
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OneGlobalSDK.getDefault().onActivityResult(this, requestCode, resultCode, data, new ActivityResultCompleteCallback(this));
    }

    /**
     * Interface to monitor the back key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handed to the SDK, and its result decides whether the key counts as
        // handled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return OneGlobalSDK.getDefault().onKeyDown(keyCode, event, new ExitCallbackHandler(this));
            default:
                // Every other key reports unhandled.
                return false;
        }
    }

    /**
     * Touch event monitoring interface
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SDK sees every touch first; its outcome does not change normal dispatch.
        OneGlobalSDK.getDefault().dispatchTouchEvent(ev, new TouchCompleteCallback(this));
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Permission application checks the callback interface
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results reach the SDK after the framework has handled them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OneGlobalSDK.getDefault().onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionsCompleteCallback(this));
    }
}
