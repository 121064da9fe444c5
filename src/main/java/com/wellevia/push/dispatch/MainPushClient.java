/*
 * Serializes the push calls that change state onto the main thread. Each one is posted to a
 * main-looper Handler and forwarded to a single PushClientImpl, so the calls run one at a time in
 * the order they were made. The read-only queries for the token, status and device id skip the
 * queue and run on the caller's thread. The class is a lazily created singleton, and it keeps the
 * most recent start callback for later retrieval.
 */
package com.wellevia.push.dispatch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.PushService;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.manager.CoreInfoManager;

import java.util.List;

/**
 * @Brief: 代理类 保证后续的操作都在一个线程中 以免出现一些线程不安全的问题
 */
public class MainPushClient implements PushService {

    /**
     * Bound to the main looper, so posted work runs there whatever the calling thread is. Posting
     * returns at once, so each posting method does its real work asynchronously.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every forwarded call goes to this one delegate, which holds the SDK's initialized state.
     */
    PushService pushService = new PushClientImpl();

    private IPushCallBack.OnStartCallBack startCallBack;

    @Override
    public void initPushSDK(Context context, String appId, String appKey, IPushCallBack.OnPushCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.initPushSDK(context, appId, appKey, callBack);
            }
        });
    }

    @Override
    public void initPushSDKWithConfig(Context context, String appId, String appKey, WPPushPlatformConfigBuilder wppushPlatformConfigBuilder) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Sets the core context before delegating, so it is set even when the delegate
                // rejects empty ids and returns early.
                CoreInfoManager.getInstance().setContext(context.getApplicationContext());
                pushService.initPushSDKWithConfig(context, appId, appKey, wppushPlatformConfigBuilder);
            }
        });
    }

    @Override
    public void requestPermission(Activity activity, IPushCallBack.OnPermissionResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.requestPermission(activity, callback);
            }
        });
    }

    @Override
    public void startUpdatePushData(final IPushCallBack.OnStartCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stored on the main thread before delegating, so getStartCallBack can hand it out
                // later. A later call replaces it.
                startCallBack = callBack;
                pushService.startUpdatePushData(callBack);
            }
        });
    }

    @Override
    public String getDeviceToken() {
        // Runs immediately rather than being queued. Called right after initPushSDK, it can
        // execute before the posted init and so get an empty token.
        return pushService.getDeviceToken();
    }

    @Override
    public void registerPushStatusListener(IPushCallBack.OnPushStatusChangedCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.registerPushStatusListener(callBack);
            }
        });
    }

    @Override
    public void unregisterPushStatusListener(IPushCallBack.OnPushStatusChangedCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.unregisterPushStatusListener(callBack);
            }
        });
    }

    @Override
    public WPPushStatus getPushStatus() {
        return pushService.getPushStatus();
    }

    @Override
    public void setUserId(final String userId, final String userName, final String userToken, final IPushCallBack.OnPushCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.setUserId(userId, userName, userToken, callBack);
            }
        });
    }

    @Override
    public void unbindUserId(final IPushCallBack.OnPushValueCallBack<Boolean> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.unbindUserId(callBack);
            }
        });
    }

    @Override
    public void updatePushTypeList(final List<WMPushTypeInfo> infoList, final IPushCallBack.OnPushCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.updatePushTypeList(infoList, callBack);
            }
        });
    }

    @Override
    public void getPushTypeInfoList(final IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.getPushTypeInfoList(callBack);
            }
        });
    }

    @Override
    public void getPushNotDisturbInfo(final IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.getPushNotDisturbInfo(callBack);
            }
        });
    }

    @Override
    public void updatePushNotDisturb(final PushNotDisturbInfo info, final IPushCallBack.OnPushCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                pushService.updatePushNotDisturb(info, callBack);
            }
        });
    }

    @Override
    public String getDeviceId() {
        return pushService.getDeviceId();
    }

    private MainPushClient() {
    }

    private static class InstanceHolder {
        /**
         * The holder idiom creates the instance on the first getInstance call, and class loading
         * makes that creation thread-safe.
         */
        private static MainPushClient instance = new MainPushClient();
    }

    public static MainPushClient getInstance() {
        return InstanceHolder.instance;
    }

    public IPushCallBack.OnStartCallBack getStartCallBack() {
        return startCallBack;
    }

}
