/*
 * Carries out the push SDK operations behind MainPushClient: initialization, notification
 * permission, starting push setup, user binding, push type and do-not-disturb settings, and status
 * listeners. Initialization stores the application context and configures CoreInfoManager. Most
 * later calls first check for that context and a channel info provider, and fail with code 4 if
 * either is absent. User and listener calls also need registration and fail with code 5 without
 * it. Network work is handed to MessageManager, and results go to the caller's callbacks, each of
 * which may be null.
 */
package com.wellevia.push.dispatch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.wellevia.permission.open.OnePermissionListener;
import com.wellevia.permission.open.OnePermissionUtil;
import com.wellevia.push.IPushCallBack;
import com.wellevia.push.PushService;
import com.wellevia.push.bean.ChannelConfig;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.manager.MessageManager;
import com.wellevia.push.network.ApiConfig;
import com.wellevia.push.network.NetworkCallback;
import com.wellevia.push.task.CheckPermissionStep;
import com.wellevia.push.utils.Log2;
import com.wellevia.push.utils.device.DeviceIdCallback;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

import java.io.File;
import java.util.List;

public class PushClientImpl implements PushService  {

    /**
     * Set by either init method to the application context, never the passed Activity, and read by
     * every later call. It is volatile so a value written on one thread is seen on others.
     */
    private volatile Context appContext;

    @Override
    public void unregisterPushStatusListener(final IPushCallBack.OnPushStatusChangedCallBack callBack) {
        // Code 4 means not initialized; the same guard opens most public methods here.
        if(this.appContext == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (callBack != null) {
                callBack.onFail(4, "please init PushSDK first");
            }
            return;
        }

        // Code 5 means registration has not happened yet, and the message points the caller to
        // startUpdatePushData.
        if (!CoreInfoManager.getInstance().isHasRegister()) {
            if (callBack != null) {
                callBack.onFail(5, "please call startUpdatePushData first ");
            }
            return;
        }
        MessageManager.getInstance().unregisterPushStatusListener(this.appContext, callBack);
    }

    @Override
    public void getPushTypeInfoList(final IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> callBack) {
        if(this.appContext == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (callBack != null) {
                callBack.onFail(4, "please init PushSDK first");
            }
            return;
        }
        MessageManager.getInstance().getPushTypeInfoList(this.appContext, callBack);
    }

    @Override
    public void initPushSDKWithConfig(Context context, String clientId, String clientSecret, WPPushPlatformConfigBuilder wppushPlatformConfigBuilder) {
        // Rejects a null context or an empty id or secret. It only logs, since this variant has no
        // callback to report to.
        if (context == null || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret)) {
            Log2.error("初始化参数有为空");
            return;
        }
        this.appContext = context.getApplicationContext();
        Log2.init(appContext);
        enableDebugLog();
        CoreInfoManager.getInstance().setContext(this.appContext.getApplicationContext());
        // 获取服务域名
        String[] coreDomainList = SDKInfoSyncAPI.ConfigFile.getSDKParamArray(this.appContext, "pushSdk", "coreDomain");
        // Only the first configured core domain becomes the API host. With no domains, the host is
        // left as it is.
        if (coreDomainList != null && coreDomainList.length > 0) {
            ApiConfig.Endpoints.setHost(coreDomainList[0]);
        }
        // Channel credentials come straight from the caller's builder here, whereas initPushSDK
        // fetches them from the server.
        CoreInfoManager.getInstance().setChannelInfos(wppushPlatformConfigBuilder);
        CoreInfoManager.getInstance().setAppInfo(context, clientId, clientSecret, context.getPackageName());
        // The device id is requested only so it can be logged; nothing waits on the result.
        CoreInfoManager.getInstance().getDeviceId(context, new DeviceIdCallback() {
            @Override
            public void onDeviceId(String deviceId) {
                Log2.debug("deviceId--->" + deviceId);
            }
        });
    }

    @Override
    public String getDeviceToken() {
        if(appContext == null) {
            Log2.debugWithArgs("getDeviceToken", new Object[]{"Context为空 请先初始化 sdk"});
            // Returns an empty string, not null, before initialization.
            return "";
        }
        return CoreInfoManager.getInstance().getToken(appContext);
    }

    @Override
    public void unbindUserId(final IPushCallBack.OnPushValueCallBack<Boolean> callBack) {
        if(appContext == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (callBack != null) {
                callBack.onFail(4, "please init PushSDK first");
            }
            return;
        }

        if (!CoreInfoManager.getInstance().isHasRegister()) {
            if (callBack != null) {
                callBack.onFail(5, "please call startUpdatePushData first ");
            }
            return;
        }

        // The stored user id is cleared locally before the server unbind, so it stays cleared even
        // if that request fails.
        CoreInfoManager.getInstance().setUserId(appContext, "");
        MessageManager.getInstance().unbindUserId(appContext, callBack);
    }

    @Override
    public void initPushSDK(final Context context, String clientId, String clientSecret, final IPushCallBack.OnPushCallBack callBack) {

        if (context == null) {
            if (callBack != null) {
                callBack.onFail(-1, "参数错误");
            }
            return;
        }
        // Only a null context is rejected, with code -1. The ids themselves are not validated.
        this.appContext = context.getApplicationContext();
        Log2.init(appContext);
        enableDebugLog();
        CoreInfoManager.getInstance().setContext(this.appContext);
        String appId = SDKInfoSyncAPI.getAppId(context);
        String appKey = SDKInfoSyncAPI.getAppKey(context);
        // AppId and AppKey from SDKInfoSyncAPI override the passed values only when both are
        // non-empty. For example, an empty AppKey keeps the caller's pair.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            Log2.debug("reset appId:" + appId);
            clientId = appId;
            clientSecret = appKey;
        }
        // 获取服务域名
        String[] coreDomainList = SDKInfoSyncAPI.ConfigFile.getSDKParamArray(this.appContext, "pushSdk", "coreDomain");
        // Unlike the config variant, this also skips an empty first domain.
        if (coreDomainList != null && coreDomainList.length > 0 && !TextUtils.isEmpty(coreDomainList[0])) {
            ApiConfig.Endpoints endpoints = null;
            endpoints.setHost(coreDomainList[0]);
        }
        // 先注册获得 device id
        CoreInfoManager.getInstance().setOneKey(clientId, clientSecret);
        // The keys are stored first, then the device id is requested. Only once the id arrives
        // does OneKeyInitCallback fetch the channel config, so the caller's callback reports the
        // outcome of that fetch.
        CoreInfoManager.getInstance().getDeviceId(context, new OneKeyInitCallback(context, clientId, callBack));
    }

    @Override
    public String getDeviceId() {
        return CoreInfoManager.getInstance().getDeviceId();
    }

    @Override
    public void requestPermission(final Activity activity, final IPushCallBack.OnPermissionResultCallback callback) {
        // The runtime notification permission applies from API 33 (TIRAMISU). Below that, the
        // callback reports granted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            try {

                PackageInfo packageInfo = appContext.getPackageManager()
                        .getPackageInfo(appContext.getPackageName(), 0);
                int target = packageInfo.applicationInfo.targetSdkVersion;
                // An app targeting below 33 is reported as granted without prompting. If reading
                // the target fails, the warning is logged and the permission check below still
                // runs.
                if (target < 33) {

                    if (callback != null) {
                        callback.onPermissionResult(true);
                    }
                    return;
                }
            } catch (Exception e) {
                Log2.warn("权限获取target 失败了");
            }

            // 需要先申请权限
            if(OnePermissionUtil.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS)) {
                //已授权
                if (callback != null) {
                    callback.onPermissionResult(true);
                }
            } else {
                //申请权限
                OnePermissionUtil.requestPermission(activity, Manifest.permission.POST_NOTIFICATIONS
                        , new String[]{
                                "为方便您使用推送功能,请允许我们访问:通知权限",
                                "您已拒绝通知权限,将无发使用推送功能.",
                                "权限申请失败,请到设置界面手动打开"
                        }
                        , new OnePermissionListener() {
                            // Relays the user's choice from the permission request to the callback
                            // as true or false.
                            @Override
                            public void onPermissionResult(String permission, boolean granted) {
                                //成功
                                if (granted) {
                                    Log2.debug("用户同意了权限申请.");
                                    if (callback != null) {
                                        callback.onPermissionResult(true);
                                    }
                                } else {
                                    //失败
                                    Log2.debug("拒绝了权限申请,注册失败.");
                                    if (callback != null) {
                                        callback.onPermissionResult(false);
                                    }
                                }
                            }
                        })
                ;

            }

        } else {
            if (callback != null) {
                callback.onPermissionResult(true);
            }
        }
    }

    /**
     * Fetches channel credentials from the server and stores them as the channel infos. The
     * channel pair is used for Huawei, OPPO and vivo, and the Xiaomi pair for Mi. The caller gets
     * onSuccess only after the infos are stored; otherwise it gets the server's failure code and
     * message.
     */
    private void fetchChannelConfig(Context context, IPushCallBack.OnPushCallBack callBack) {

        MessageManager.getInstance().fetchChannelConfig(context, new IPushCallBack.OnPushValueCallBack<ChannelConfig>() {
            @Override
            public void onSuccess(ChannelConfig t) {
                CoreInfoManager.getInstance().setChannelInfos(new WPPushPlatformConfigBuilder()
                        .setHmsPushConfig(t.getChannelSecretPair().channelAppId, t.getChannelSecretPair().channelSecret)
                        .setMiPushConfig(t.getXiaomiSecretPair().channelAppId, t.getXiaomiSecretPair().channelSecret)
                        .setOppoPushConfig(t.getChannelSecretPair().channelAppId, t.getChannelSecretPair().channelSecret)
                        .setVivoPushConfig(t.getChannelSecretPair().channelAppId, t.getChannelSecretPair().channelSecret)
                );

                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        });
    }

    /**
     * 获得 device id 后拉取各通道配置
     */
    private class OneKeyInitCallback implements DeviceIdCallback {

        private final Context context;

        private final IPushCallBack.OnPushCallBack callBack;

        OneKeyInitCallback(Context context, String clientId, IPushCallBack.OnPushCallBack callBack) {
            this.context = context;
            this.callBack = callBack;
        }

        @Override
        public void onDeviceId(String deviceId) {
            // The arrival of the device id starts the channel config fetch, which continues
            // initPushSDK.
            fetchChannelConfig(context, callBack);
        }
    }

    @Override
    public void startUpdatePushData(final IPushCallBack.OnStartCallBack callBack) {

        // Needs only initialization, not registration; the code-5 messages elsewhere ask callers
        // to run this method first.
        if(this.appContext == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null ) {
            if (callBack != null) {
                callBack.onFail(4, "please init PushSDK first");
            }
            return;
        }
        Log2.debug("start open push...");
        startPushTask(null, callBack);
    }


    /**
     * Starts push setup with a CheckPermissionStep built from the given status, run against the
     * application context. The status is null when the call comes from startUpdatePushData.
     */
    private void startPushTask(WPPushStatus status, IPushCallBack.OnStartCallBack callBack) {
        //启动推送初始步骤
        CheckPermissionStep checkPermissionStep = new CheckPermissionStep(status);
        checkPermissionStep.execute(this.appContext);
    }

    @Override
    public void registerPushStatusListener(final IPushCallBack.OnPushStatusChangedCallBack callBack) {
        if(this.appContext == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (callBack != null) {
                callBack.onFail(4, "please init PushSDK first");
            }
            return;
        }

        if (!CoreInfoManager.getInstance().isHasRegister()) {
            if (callBack != null) {
                callBack.onFail(5, "please call startUpdatePushData first ");
            }
            return;
        }

        MessageManager.getInstance().registerPushStatusListener(this.appContext, callBack);

    }

    /**
     * Has no initialization guard. The status is logged only when one is returned.
     */
    @Override
    public WPPushStatus getPushStatus() {
        WPPushStatus status = CoreInfoManager.getInstance().getPushStatus(this.appContext);
        if (status != null) {
            Log2.debug("getPushStatus result :appOpen: " + status.isAppOpen() + " sysOpen: " + status.isSysOpen());
        }
        return status;
    }

    @Override
    public void setUserId(final String userId, final String userName, final String userToken, final IPushCallBack.OnPushCallBack callBack) {

        if(this.appContext == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (callBack != null) {
                callBack.onFail(4, "please init PushSDK first");
            }
            return;
        }

        if (!CoreInfoManager.getInstance().isHasRegister()) {
            if (callBack != null) {
                callBack.onFail(5, "please call startUpdatePushData first ");
            }
            return;
        }
        // The user id is stored locally before the bind request and stays stored whatever the
        // server answers.
        CoreInfoManager.getInstance().setUserId(this.appContext, userId);

        Log2.debug("push agent setUserId " + userId);

        // Adapts the network callback's success and failure to the caller's callback.
        MessageManager.getInstance().bindUserId(this.appContext, userId, userName, userToken, new NetworkCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String errorMessage) {
                if (callBack != null) {
                    callBack.onFail(code, errorMessage);
                }
            }
        });

    }

    @Override
    public void updatePushTypeList(List<WMPushTypeInfo> infoList, IPushCallBack.OnPushCallBack callBack) {

        if(this.appContext == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (callBack != null) {
                callBack.onFail(4, "please init PushSDK first");
            }
            return;
        }
        MessageManager.getInstance().updatePushTypeList(this.appContext, infoList, callBack);

    }

    @Override
    public void getPushNotDisturbInfo(IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> callBack) {
        if(this.appContext == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (callBack != null) {
                callBack.onFail(4, "please init PushSDK first");
            }
            return;
        }
        MessageManager.getInstance().getPushNotDisturbInfo(this.appContext, callBack);
    }

    @Override
    public void updatePushNotDisturb(PushNotDisturbInfo info, IPushCallBack.OnPushCallBack callBack) {
        if(this.appContext == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (callBack != null) {
                callBack.onFail(4, "please init PushSDK first");
            }
            return;
        }

        // A null info fails with -1 only after the initialization check, so an uninitialized SDK
        // still reports 4.
        if (info == null) {
            if (callBack != null) {
                callBack.onFail(-1, "参数错误");
            }
            return;
        }

        // Times are required only when do-not-disturb is on. With it on, a set start time and an
        // empty end time fail with -1. With it off, both times may be empty.
        if (info.isNotDisturb()
                && (TextUtils.isEmpty(info.getNotDisturbEndTime()) || TextUtils.isEmpty(info.getNotDisturbStartTime()))) {
            if (callBack != null) {
                callBack.onFail(-1, "免打扰时间不能为空");
            }
            return;
        }
        MessageManager.getInstance().updatePushNotDisturb(this.appContext, info, callBack);
    }

    /**
     * Once debug logging is enabled, it stays on. Otherwise it is turned on only when the marker
     * file exists at the external storage root.
     */
    private void enableDebugLog() {
        try {
            if (!Log2.isDebugEnabled()) {
                // Any exception here is swallowed, which leaves the debug setting unchanged.
                File debugFile = new File(Environment.getExternalStorageDirectory().getPath() + "/onesdk_develop.properties");
                Log2.setDebugEnabled(debugFile.exists());
            }
        } catch (Exception ignored) {
        }

    }

}
