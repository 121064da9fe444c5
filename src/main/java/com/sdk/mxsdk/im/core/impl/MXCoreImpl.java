/*
 * Connects the app to a native instant-messaging library and keeps the Java-side state for it.
 * init fills in config defaults, gets a device id asynchronously, and passes a JSON configuration
 * to the native init; only a successful result marks CorePlatform as initialized. After that,
 * createUserInstance creates native clients and wraps each one in an MXSdk that is stored in
 * CorePlatform by native instance id. Native events for those clients are posted to the main
 * thread and routed by handleInit to CorePlatform callbacks. The singleton's context, device id,
 * device info and network observer stay set until a successful unInit clears them.
 */
package com.sdk.mxsdk.im.core.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXConfig;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.body.MXCustomMsg;
import com.sdk.mxsdk.bean.body.MXFaceMsg;
import com.sdk.mxsdk.bean.body.MXFileMsg;
import com.sdk.mxsdk.bean.body.MXImageMsg;
import com.sdk.mxsdk.bean.body.MXLocationMsg;
import com.sdk.mxsdk.bean.body.MXPassMsg;
import com.sdk.mxsdk.bean.body.MXSoundMsg;
import com.sdk.mxsdk.bean.body.MXTextMsg;
import com.sdk.mxsdk.bean.body.MXVideoMsg;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXImEvent;
import com.sdk.mxsdk.im.core.MXImSDKEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.bean.IMImageInfo;
import com.sdk.mxsdk.im.core.bean.IMMessageResult;
import com.sdk.mxsdk.im.core.bean.IMSignalingResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.DeviceUtil;
import com.sdk.mxsdk.im.core.util.ImageUtils;
import com.sdk.mxsdk.im.core.util.Logger;
import com.sdk.mxsdk.im.core.util.Utils;
import com.sdk.mxsdk.im.core.util.network.NetStateChangeObserver;
import com.sdk.mxsdk.im.core.util.network.NetStateChangeReceiver;
import com.sdk.mxsdk.im.core.util.network.NetworkType;
import com.wellevia.framework.base.ad.BaseframeworkAccessType;
import com.wellevia.framework.base.device.DeviceUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton that is also an InvocationHandler, so calls made through a dynamic proxy pass
 * through invoke for logging before they reach the real method.
 */
public class MXCoreImpl implements InvocationHandler {

    private static final String TAG = MXCoreImpl.class.getSimpleName();

    /**
     * Filled in the device-id callback before the init flag becomes true, so a later init that
     * takes the early return gets the same id back. afterAllUnInit resets it to null.
     */
    private String sDeviceId = null;
    /**
     * Built from the application context and the device id, and sent to the native layer as
     * "deviceInfo".
     */
    private String sDeviceInfo;
    //定义唯一实例
    private static volatile MXCoreImpl instance;
    /**
     * Static application context. It is set by the Context overload of checkParams, passed to the
     * native init calls, and nulled by afterAllUnInit.
     */
    public static Context sContext;
    /**
     * Copied from the config during init, before the main-process check, and sent as "subAppId".
     */
    public String subAppId;
    /**
     * Created lazily by getNetStateChangeObserver and registered during init. afterAllUnInit
     * unregisters it and sets it to null, so the next init creates a new one.
     */
    private NetStateChangeObserver mNetStateChangeObserver;

    /**
     * Validates the credentials passed to createUserInstance and only logs the problem; a false
     * result makes createUserInstance return null. For example, sdkAppID 0 fails at the first
     * check, and an empty identifier or signature fails at the later checks.
     */
    private boolean checkParams(int sdkAppID, String identifier, String userSig) {

        if (sdkAppID <= 0) {
            Logger.e(TAG, "ErrorCode = -3 appId <= 0");
            return false;
        }

        if (TextUtils.isEmpty(identifier)) {
            Logger.e(TAG, "ErrorCode = -3 appKey = " + identifier);
            return false;
        }
        if (TextUtils.isEmpty(userSig)) {
            Logger.e(TAG, "ErrorCode = -3 uid = " + userSig);
            return false;
        }
        return true;
    }

    private boolean checkParams(Context context, MXValueCallBack<String> callback) {
        // The context is stored before the process check, so sContext is set even when this
        // returns false and init stops.
        MXCoreImpl.sContext = context.getApplicationContext();

        // In any process other than the main one, error -4 goes to the callback, and init returns
        // before it registers the network receiver or asks for a device id.
        if (!Utils.isMainProcess(context)) {
            Log.e(TAG, "Not Main Process!");
            CorePlatform.getInstance().onError(callback, -4, "Not Main Process!");
            return false;
        }

        return true;
    }

    /**
     * A null config is replaced by a new MXConfig. Each of the cache, database and log directories
     * that is empty becomes the path of context.getFilesDir(). A non-null config is changed in
     * place, not copied.
     */
    private MXConfig checkAndSetDefaultConfig(Context context, MXConfig config) {

        MXConfig checkConfig = config;
        if (config == null) {
            checkConfig = new MXConfig();
        }

        if (TextUtils.isEmpty(checkConfig.getAppCacheDir())) {
            checkConfig.setAppCacheDir(context.getFilesDir().getPath());
        }
        if (TextUtils.isEmpty(checkConfig.getAppDBDir())) {
            checkConfig.setAppDBDir(context.getFilesDir().getPath());
        }
        if (TextUtils.isEmpty(checkConfig.getAppLogDir())) {
            checkConfig.setAppLogDir(context.getFilesDir().getPath());
        }
        return checkConfig;
    }

    //私有构造方法
    private MXCoreImpl() {

    }

    //静态工厂方法
    public static MXCoreImpl getInstance() {
        // Double-checked locking: the volatile field lets a thread that skips the lock still see a
        // fully built instance.
        if (instance == null) {
            synchronized (MXCoreImpl.class) {
                if (instance == null) {
                    instance = new MXCoreImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the main thread because createUserInstance's native listener posts it there. Event
     * codes are routed by number: one group of codes goes straight to the login-event listener.
     * Codes 10 and 16 are send receipts whose outcome depends on cmd. Codes 11, 17, 20 and 21 are
     * recall variants that read msgId from JSON. Code 8 is ignored, and unknown codes are only
     * logged. param2 is never used here.
     */
    private void handleInit(final int instanceId, final int event, final int cmd, final String param1, final Object param2) {
        switch (event) {
            case 4:
            case 5:
            case 6:
            case 9:
            case 12:
            case 13:
            case 18:
            case 19:
                handleLoginEvent(instanceId, event);
                break;
            case 7:
                handleLogoutSuccess(instanceId, param1);
                // logout results are also reported as a login event
                handleLoginEvent(instanceId, event);
                break;
            case 14:
                handleLogoutFailed(instanceId, param1);
                // Same order as for event 7: the pending logout callback is answered before the
                // login-event listener hears of the event.
                handleLoginEvent(instanceId, event);
                break;
            case 10:
            case 16:
                handleMessageSendReceipt(cmd, param1);
                break;
            case 15:
                handleSignalCommand(instanceId, param1);
                break;
            case 11:
                handleMessageUnsend(instanceId, param1);
                break;
            case 8:
                break;
            case 17:
                handleNotificationMessageUnsend(instanceId, param1);
                break;
            case 20:
                handleMessageUnsendByGroupManager(instanceId, param1);
                break;
            case 21:
                handleChannelMessageUnsend(instanceId, param1);
                break;
            default:
                Logger.e(TAG, "handleInit other event event = " + event + " cmd = " + cmd + " param1 = " + param1);
                break;
        }
    }

    /**
     * Handles events from the SDK-level listener that init installs. Unlike handleInit, it is
     * called directly from the native callback without being posted to the main thread. Only event
     * 0 is acted on: cmd 0 to 3 go to the connection listener along with param1, cmd 4 is only
     * logged at debug level, and everything else is logged as an error.
     */
    private void handleInitSdk(int event, int cmd, String param1, Object param2) {

        switch (event) {
            case 0:
                switch (cmd) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        CorePlatform.getInstance().onConnListenerResult(cmd, param1);
                        break;
                    case 4:
                        Logger.d(TAG, "handleInitSdk PrepareRoute event = " + event + " cmd = " + cmd + " param1 = " + param1 + " param2 = " + param2);
                        break;
                    default:
                        Logger.e(TAG, "handleInitSdk other cmd event = " + event + " cmd = " + cmd + " param1 = " + param1 + " param2 = " + param2);
                        break;
                }
                break;
            default:
                Logger.e(TAG, "handleInitSdk other event event = " + event + " cmd = " + cmd + " param1 = " + param1 + " param2 = " + param2);
                break;
        }

    }

    /**
     * Reads msgId from param1, so {"msgId":42} reports 42. If the JSON is malformed or has no
     * msgId, the JSONException is caught, msgId stays 0, and 0 is still passed on.
     */
    private void handleChannelMessageUnsend(int instanceId, String param1) {
        long msgId = 0;
        try {
            JSONObject jsonObject = new JSONObject(param1);
            msgId = jsonObject.getLong("msgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CorePlatform.getInstance().onRecvChannelMessageCancel(instanceId, msgId);
    }

    /**
     * Parses the same way as handleChannelMessageUnsend, including the fallback to 0, but reports
     * to the group-manager recall callback.
     */
    private void handleMessageUnsendByGroupManager(int instanceId, String param1) {
        long msgId = 0;
        try {
            JSONObject jsonObject = new JSONObject(param1);
            msgId = jsonObject.getLong("msgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CorePlatform.getInstance().onRecvMessageCancelByGroupManagerManager(instanceId, msgId);
    }

    /**
     * Same msgId parsing and fallback to 0, reported as a recalled notification message.
     */
    private void handleNotificationMessageUnsend(int instanceId, String param1) {
        long msgId = 0;
        try {
            JSONObject jsonObject = new JSONObject(param1);
            msgId = jsonObject.getLong("msgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CorePlatform.getInstance().onRecvNotificationMessageCancel(instanceId, msgId);
    }

    private void handleLoginEvent(int instanceId, int event) {
        CorePlatform.getInstance().onRecvLoginEvent(instanceId, event);
    }

    /**
     * A payload that cannot be parsed is reported to the logout callback as code -1. Otherwise the
     * payload's own code and message are passed through.
     */
    private void handleLogoutFailed(int instanceId, String param1) {
        IMMessageResult imResult = JsonHelper.fromJson(param1, IMMessageResult.class);
        if (imResult == null) {
            CorePlatform.getInstance().logoutCallBack(instanceId, -1, "imResult is null!");
            return;
        }
        CorePlatform.getInstance().logoutCallBack(instanceId, imResult.getCode(), imResult.getMessage());
    }

    /**
     * A signaling payload that cannot be parsed is only logged, and no listener is called.
     */
    private void handleSignalCommand(int instanceId, String param1) {
        IMSignalingResult imSignalingResult = JsonHelper.fromJson(param1, IMSignalingResult.class);
        if (imSignalingResult == null) {
            Logger.e(TAG, "imSignalingResult is null!");
            return;
        }

        CorePlatform.getInstance().onSignalingListener(instanceId, imSignalingResult);
    }

    private void handleMessageUnsend(int instanceId, String param1) {

        long msgId = 0;
        try {
            JSONObject jsonObject = new JSONObject(param1);
            msgId = jsonObject.getLong("msgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CorePlatform.getInstance().onRecvMessageCancel(instanceId, msgId);
    }

    /**
     * If the payload cannot be parsed, the logout callback gets code 0 with a null message, and
     * the method returns before removeAllMessageCallBack runs, so pending message callbacks are
     * kept. A parsed payload passes its code and message and then drops every pending message
     * callback.
     */
    private void handleLogoutSuccess(int instanceId, String param1) {
        IMMessageResult imResult = JsonHelper.fromJson(param1, IMMessageResult.class);
        if (imResult == null) {
            CorePlatform.getInstance().logoutCallBack(instanceId, 0, null);
            return;
        }
        CorePlatform.getInstance().logoutCallBack(instanceId, imResult.getCode(), imResult.getMessage());
        CorePlatform.getInstance().removeAllMessageCallBack();
    }

    /**
     * Looks up the pending send callback by the client message id. When cmd is 0, it is answered
     * with a success result copied from the payload; any other cmd produces an error with the
     * payload's code and message. The entry is then removed whether or not a callback was found,
     * so a second receipt for the same id finds nothing. An unparseable payload returns before
     * anything is removed.
     */
    private void handleMessageSendReceipt(int cmd, String param1) {
        IMMessageResult imResult = JsonHelper.fromJson(param1, IMMessageResult.class);
        if (imResult == null) {
            return;
        }

        String clientMsgId = imResult.getClientMsgId();

        MXValueCallBack messageCallBack = CorePlatform.getInstance().getMessageCallBack(clientMsgId);
        if (messageCallBack != null && cmd == 0) {
            MXMessageCallbackResult messageCallbackResult = new MXMessageCallbackResult();
            messageCallbackResult.setClientMsgId(clientMsgId);
            messageCallbackResult.setMsgId(imResult.getMsgId());
            messageCallbackResult.setReplaceContent(imResult.getReplaceContent());
            messageCallbackResult.setAntispamType(imResult.getAntispamType());
            messageCallbackResult.setSuggestion(imResult.getSuggestion());
            CorePlatform.getInstance().onSuccess(messageCallBack, messageCallbackResult);
        } else if (cmd != 0 && messageCallBack != null) {
            CorePlatform.getInstance().onError(messageCallBack, imResult.getCode(), imResult.getMessage());
        }
        CorePlatform.getInstance().removeMessageCallBack(clientMsgId);
    }

    /**
     * These wrappers forward to CorePlatform's registry of MXSdk objects, keyed by native instance
     * id.
     */
    private void removeAllUserInstance() {
        CorePlatform.getInstance().removeAllUserInstance();
    }

    private void removeUserInstance(Integer instanceId) {
        CorePlatform.getInstance().removeUserInstance(instanceId);
    }

    private boolean containsUserInstance(Integer instanceId) {
        return CorePlatform.getInstance().containsUserInstance(instanceId);
    }

    private void putUserInstance(Integer instanceId, MXSdk instance) {
        CorePlatform.getInstance().putUserInstance(instanceId, instance);
    }

    private MXSdk getUserInstance(Integer instanceId) {
        return CorePlatform.getInstance().getUserInstance(instanceId);
    }

    /**
     * The observer and receiver are unregistered before sContext is nulled, because
     * unRegisterReceiver needs that context. Clearing the init flag last means the next init goes
     * through the full sequence again.
     */
    private void afterAllUnInit() {
        NetStateChangeReceiver.unRegisterObserver(mNetStateChangeObserver);
        NetStateChangeReceiver.unRegisterReceiver(sContext);

        sContext = null;
        sDeviceId = null;
        sDeviceInfo = null;
        mNetStateChangeObserver = null;

        CorePlatform.getInstance().unInit();

        CorePlatform.getInstance().setInitState(false);
    }

    /**
     * Synchronized, but most of the work runs later in the device-id callback. The init flag is
     * set only there, so a second call made before that callback runs does not take the early
     * return.
     */
    public synchronized void init(final Context context, MXConfig config, final MXValueCallBack<String> callBack) {
        Log.v(TAG, "MXSDK: init (" + context + ", " + config + ", " + callBack);

        if (CorePlatform.getInstance().isInitState()) {
            if (callBack != null) {
                callBack.onSuccess(sDeviceId);
            }
            return;
        }

        if (context == null) {
            Log.e(TAG, "context is null");
            CorePlatform.getInstance().onError(callBack, -3, "context is null");
            return;
        }

        //检测so 文件正确性
        try {
            // Calling into the native library checks that it loads. If it throws an Error, init
            // logs the trace and returns without calling callBack.
            String sdkVersion = Native.pwim_version();
            Log.i(TAG, "MXSDK: Version : 2.3.25.0, so lib version : " + sdkVersion);
        } catch (java.lang.Error e) {
            e.printStackTrace();
            return;
        }

        //assigned config
        final MXConfig finalConfig = checkAndSetDefaultConfig(context, config);
        //init Log Level
        boolean isDebugModle = finalConfig.getLogLevel() <= 0;
        if (isDebugModle || Utils.isDevelopMode()) {
            Logger.setDebug(true);
        }
        Logger.init(context);

        subAppId = finalConfig.getSubAppId();

        if (!checkParams(context, callBack)) {
            return;
        }

        //监听wifi ,4g 网络变化,sdk 内部使用的
        NetStateChangeReceiver.registerReceiver(context.getApplicationContext());
        // getNetStateChangeObserver reuses one observer object until afterAllUnInit nulls it.
        NetStateChangeReceiver.registerObserver(getNetStateChangeObserver());

        BaseframeworkAccessType imType = BaseframeworkAccessType.MAIN_LAND;
        // District 0 selects MAIN_LAND for the device-id lookup; any other value, such as 1,
        // selects OVERSEA.
        if (finalConfig.getDistrict() != 0) {
            imType = BaseframeworkAccessType.OVERSEA;
        }
        //get device id
        DeviceUtils.getDeviceUUID(context, imType, new DeviceUtils.OnGetDeviceUUIDCallback() {
            @Override
            public void onResult(String deviceId) {
                sDeviceId = DeviceUtils.getDeviceUUID(context);
                Logger.d(TAG, "miit deviceId = " + sDeviceId);
                sDeviceInfo = DeviceUtil.getDeviceInfo(sContext, sDeviceId);

                int logLevel = finalConfig.getLogLevel();
                String appCacheDir = finalConfig.getAppCacheDir();
                String appLogDir = finalConfig.getAppLogDir();
                String appDBDir = finalConfig.getAppDBDir();
                int district = finalConfig.getDistrict();
                final String tcpHost = finalConfig.getTcpHost();
                final String httpHost = finalConfig.getHttpHost();
                final String ext = finalConfig.getExt();

                // Listener for SDK-wide native events; each event is logged and passed to
                // handleInitSdk.
                MXImSDKEvent imSDKEvent = new MXImSDKEvent() {
                    @Override
                    public void onEvent(final int event, final int cmd, final String param1, final Object param2) {
                        Logger.d(TAG, "event = " + event + " cmd = " + cmd + " param1 = " + param1 + " param2 = " + param2);
                        handleInitSdk(event, cmd, param1, param2);
                    }
                };

                Logger.d(TAG, "appLogDir = " + appLogDir + " appDBDir = " + appDBDir + " appCacheDir = " + appCacheDir + " district = " + district
                        + " tcpHost = " + tcpHost + " httpHost = " + httpHost);
                int ret;
                try {
                    JSONObject initConfiguration = new JSONObject();
                    // Custom domains are sent only when both hosts are non-empty. If just one is
                    // set, neither host nor useConfigDomain is sent.
                    if (!TextUtils.isEmpty(httpHost) && !TextUtils.isEmpty(tcpHost)) {
                        initConfiguration.put("defaultHTTPDomain", httpHost);
                        initConfiguration.put("defaultTCPDomain", tcpHost);
                        initConfiguration.put("useConfigDomain", true);
                    }
                    initConfiguration.put("logPath", appLogDir);
                    initConfiguration.put("deviceInfo", sDeviceInfo);
                    initConfiguration.put("subAppId", subAppId);
                    initConfiguration.put("logLevel", logLevel);
                    initConfiguration.put("dbDir", appDBDir);
                    initConfiguration.put("cacheDir", appCacheDir);
                    initConfiguration.put("deviceType", 2);
                    initConfiguration.put("deviceId", sDeviceId);
                    initConfiguration.put("districtType", district);
                    // ext must hold a JSON object. Any other text throws JSONException, which the
                    // catch below turns into ret = -1 and an "init failed" error.
                    if (!TextUtils.isEmpty(ext)) {
                        initConfiguration.put("ext", new JSONObject(ext));
                    }
                    Logger.d(TAG, "pwim_init_sdk_with_param: " + initConfiguration.toString());
                    ret = Native.pwim_init_sdk_with_param(initConfiguration.toString(), imSDKEvent, sContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = -1;
                }

                // 1000 means the native sdk is already initialized
                if (ret != 0 && ret != 1000) {
                    CorePlatform.getInstance().onError(callBack, ret, "init failed");
                } else {
                    // Only this branch sets the init flag, so unInit and createUserInstance work
                    // only after a native init returns 0 or 1000.
                    CorePlatform.getInstance().setInitState(true);
                    if (callBack != null) {
                        callBack.onSuccess(sDeviceId);
                    }
                }

            }
        });

    }

    /**
     * Fails with -1 if init has not completed. If the native uninit returns a nonzero code, that
     * code is reported and all state is kept. On success, the user registry is cleared and the
     * callback hears of success before afterAllUnInit clears the shared fields.
     */
    public synchronized void unInit(final MXCallBack callback) {
        if (!CorePlatform.getInstance().isInitState()) {
            CorePlatform.getInstance().onError(callback, -1, "unInit failed, not init!");
            return;
        }

        int ret = Native.pwim_uninit_sdk();
        if (ret != 0) {
            CorePlatform.getInstance().onError(callback, ret, "unInit failed");
        } else {
            removeAllUserInstance();
            CorePlatform.getInstance().onSuccess(callback);
            afterAllUnInit();
        }
    }

    /**
     * Returns null if init has not completed or the credentials fail checkParams. When the native
     * instance id is already in the registry, the stored MXSdk is returned, and isCompactMsg and
     * enableServerSync are not applied. A new id gets a native init with an event listener. Only a
     * result of 0 builds an MXSdk; a failure or a reflection error returns null and registers
     * nothing.
     */
    public MXSdk createUserInstance(final int sdkAppID, final String identifier, String userSig, boolean isCompactMsg, boolean enableServerSync) {
        if (!CorePlatform.getInstance().isInitState()) {
            Logger.e(TAG, " not init sdk!!!");
            return null;
        }

        if (!checkParams(sdkAppID, identifier, userSig)) {
            return null;
        }

        final int instanceId = Native.pwim_create_client(sdkAppID, identifier, userSig);
        if (!containsUserInstance(instanceId)) {
            MXSdk imInstance = null;
            try {
                int ret = Native.pwim_init(instanceId, isCompactMsg, enableServerSync, new MXImEvent() {
                    @Override
                    public void onEvent(final int instanceId, final int event, final int cmd, final String param1, final Object param2) {
                        Logger.d(TAG, "instanceId = " + instanceId + " event = " + event + " cmd = " + cmd + " param1 = " + param1);
                        // The native callback is posted to the main thread, so handleInit and
                        // every CorePlatform callback it reaches run there.
                        CorePlatform.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                handleInit(instanceId, event, cmd, param1, param2);
                            }
                        });
                    }
                }, sContext);

                if (ret == 0) {
                    // The constructor is looked up by its boxed Integer, String and Integer
                    // parameter types. newInstance autoboxes the int arguments, passing the app
                    // id, the signature and the native instance id in that order.
                    Constructor<MXSdk> c = MXSdk.class.getDeclaredConstructor(new Class[]{Integer.class, String.class, Integer.class});
                    c.setAccessible(true);
                    imInstance = c.newInstance(sdkAppID, userSig, instanceId);
                } else {
                    Logger.e(TAG, "pwim_init failed result = " + ret);
                }
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                e.printStackTrace();
            }

            if (imInstance != null) {
                putUserInstance(instanceId, imInstance);
            }
            return imInstance;
        } else {
            return getUserInstance(instanceId);
        }
    }

    /**
     * A null instance fails with -1. Otherwise the native id is read reflectively, the native
     * client is destroyed and its registry entry removed. If the field cannot be read, the error
     * carries the exception message, and the native client and registry entry are left untouched.
     */
    public void destroyUserInstance(MXSdk mxSdk, MXCallBack callback) {
        if (mxSdk == null) {
            CorePlatform.getInstance().onError(callback, -1, "instance is null");
            return;
        }

        try {
            // The native id is read from MXSdk's private field "mUserInstanceId".
            Field field = mxSdk.getClass().getDeclaredField("mUserInstanceId");
            field.setAccessible(true);
            Integer instanceId = (Integer) field.get(mxSdk);
            Native.pwim_destroy_client(instanceId);
            removeUserInstance(instanceId);

            CorePlatform.getInstance().onSuccess(callback);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            CorePlatform.getInstance().onError(callback, -1, e.getMessage());
        }
    }

    /**
     * A null listener is only logged, and any listener set earlier stays in place.
     */
    public void setConnectListener(MXListener.MXConnectListener connListener) {
        if (connListener == null) {
            Logger.e(TAG, "connListener is null");
            return;
        }

        CorePlatform.getInstance().setConnectListener(connListener);
    }

    public void clearConnectListener() {
        CorePlatform.getInstance().clearConnectListener();
    }

    /**
     * Each channel factory wraps one body in an MXChannelMessage with a fixed type code: text 1,
     * face 2, image 3, location 4, sound 5, video 6, file 7, pass 9, custom 100.
     */
    public MXChannelMessage createChannelCustomMessage(byte[] data) {
        MXChannelMessage message = new MXChannelMessage();
        MXCustomMsg customMsg = new MXCustomMsg(data);
        message.setCustomMsg(customMsg);
        message.setMsgType(100);
        return message;
    }

    public MXChannelMessage createChannelFaceMessage(int index, byte[] data) {
        MXChannelMessage message = new MXChannelMessage();
        MXFaceMsg face = new MXFaceMsg(index, data);
        message.setFaceMsg(face);
        message.setMsgType(2);
        return message;
    }

    public MXChannelMessage createChannelFileMessage(String filePath, String fileName) {
        MXChannelMessage message = new MXChannelMessage();
        MXFileMsg file = new MXFileMsg(filePath, fileName);
        message.setFileMsg(file);
        message.setMsgType(7);
        return message;
    }

    /**
     * Width and height are read from the file at path. If getImageInfo returns null, the original
     * dimensions stay unset.
     */
    public MXChannelMessage createChannelImageMessage(String path) {
        MXChannelMessage message = new MXChannelMessage();
        MXImageMsg image = new MXImageMsg(path);
        IMImageInfo imageInfo = ImageUtils.getImageInfo(path);
        if (imageInfo != null) {
            image.setOriginImgWidth(imageInfo.getWidth());
            image.setOriginImgHeight(imageInfo.getHeight());
        }
        message.setImageMsg(image);
        message.setMsgType(3);
        return message;
    }

    public MXChannelMessage createChannelLocationMessage(String longitude, String latitude, String description) {
        MXChannelMessage message = new MXChannelMessage();
        MXLocationMsg location = new MXLocationMsg(longitude, latitude, description);
        message.setLocationMsg(location);
        message.setMsgType(4);
        return message;
    }

    public MXChannelMessage createChannelPassMessage(byte[] data) {
        MXChannelMessage message = new MXChannelMessage();
        MXPassMsg passMsg = new MXPassMsg();
        passMsg.setData(data);
        message.setPassMsg(passMsg);
        message.setMsgType(9);
        return message;
    }

    public MXChannelMessage createChannelSoundMessage(String path, int duration, byte[] asr, String asrEncode, String asrLang) {
        MXChannelMessage message = new MXChannelMessage();
        // The MXSoundMsg constructor takes duration, asr and path in that order, which differs
        // from this method's parameter order.
        MXSoundMsg sound = new MXSoundMsg(duration, asr, path, asrEncode, asrLang);
        message.setSoundMsg(sound);
        message.setMsgType(5);
        return message;
    }

    public MXChannelMessage createChannelTextMessage(String text) {
        MXChannelMessage message = new MXChannelMessage();
        MXTextMsg textMsg = new MXTextMsg(text);
        message.setTextMsg(textMsg);
        message.setMsgType(1);
        return message;
    }

    public MXChannelMessage createChannelVideoMessage(String path, String firstFrame, int videoLength, String extra) {
        MXChannelMessage message = new MXChannelMessage();
        // The MXVideoMsg constructor takes path, extra, firstFrame and videoLength, so extra moves
        // ahead of firstFrame.
        MXVideoMsg videoMsg = new MXVideoMsg(path, extra, firstFrame, videoLength);
        message.setVideoMsg(videoMsg);
        message.setMsgType(6);
        return message;
    }

    /**
     * The MXMessage factories build the same bodies with the same type codes as the channel
     * factories above.
     */
    public MXMessage createCustomMessage(byte[] data) {
        MXMessage message = new MXMessage();
        MXCustomMsg customMsg = new MXCustomMsg(data);
        message.setCustomMsg(customMsg);
        message.setMsgType(100);
        return message;
    }

    public MXMessage createFaceMessage(int index, byte[] data) {
        MXMessage message = new MXMessage();
        MXFaceMsg face = new MXFaceMsg(index, data);
        message.setFaceMsg(face);
        message.setMsgType(2);
        return message;
    }

    public MXMessage createFileMessage(String filePath, String fileName) {
        MXMessage message = new MXMessage();
        MXFileMsg file = new MXFileMsg(filePath, fileName);
        message.setFileMsg(file);
        message.setMsgType(7);
        return message;
    }

    public MXMessage createImageMessage(String path) {
        MXMessage message = new MXMessage();
        MXImageMsg image = new MXImageMsg(path);
        // As with channel images, the dimensions are set only when the file's image info can be
        // read.
        IMImageInfo imageInfo = ImageUtils.getImageInfo(path);
        if (imageInfo != null) {
            image.setOriginImgWidth(imageInfo.getWidth());
            image.setOriginImgHeight(imageInfo.getHeight());
        }
        message.setImageMsg(image);
        message.setMsgType(3);
        return message;
    }

    public MXMessage createLocationMessage(String longitude, String latitude, String description) {
        MXMessage message = new MXMessage();
        MXLocationMsg location = new MXLocationMsg(longitude, latitude, description);
        message.setLocationMsg(location);
        message.setMsgType(4);
        return message;
    }

    public MXMessage createPassMessage(byte[] data) {
        MXMessage message = new MXMessage();
        MXPassMsg passMsg = new MXPassMsg();
        passMsg.setData(data);
        message.setPassMsg(passMsg);
        message.setMsgType(9);
        return message;
    }

    public MXMessage createSoundMessage(String path, int duration, byte[] asr, String asrEncode, String asrLang) {
        MXMessage message = new MXMessage();
        MXSoundMsg sound = new MXSoundMsg(duration, asr, path, asrEncode, asrLang);
        message.setSoundMsg(sound);
        message.setMsgType(5);
        return message;
    }

    public MXMessage createTextMessage(String text) {
        MXMessage message = new MXMessage();
        MXTextMsg textMsg = new MXTextMsg(text);
        message.setTextMsg(textMsg);
        message.setMsgType(1);
        return message;
    }

    public MXMessage createVideoMessage(String path, String firstFrame, int videoLength, String extra) {
        MXMessage message = new MXMessage();
        MXVideoMsg videoMsg = new MXVideoMsg(path, extra, firstFrame, videoLength);
        message.setVideoMsg(videoMsg);
        message.setMsgType(6);
        return message;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        // Every call is logged except getInstance and any method named like this class. The Method
        // is then invoked on this singleton, so it must be declared by a type this object is an
        // instance of, or Method.invoke throws IllegalArgumentException.
        if (!"getInstance".equals(method.getName()) && !TAG.equals(method.getName())) {
            Logger.printMethodInfo(TAG, method, args, "in");
        }
        return method.invoke(this, args);
    }


    /**
     * Creates the observer on first use and returns the same object on later calls, until
     * afterAllUnInit sets the field back to null.
     */
    private NetStateChangeObserver getNetStateChangeObserver() {
        if (mNetStateChangeObserver == null) {

            mNetStateChangeObserver = new NetStateChangeObserver() {
                @Override
                public void onNetConnected(NetworkType networkType) {
                    Logger.d(TAG, "onNetConnected " + networkType.toString());

                    // native network type: 0 = none/other, 1 = mobile, 2 = wifi
                    int networkType2;

                    if (NetworkType.NETWORK_4G.equals(networkType) || NetworkType.NETWORK_5G.equals(networkType)) {
                        Logger.d(TAG, "onNetConnected  4G/5G");
                        networkType2 = 1;
                    } else if (NetworkType.NETWORK_WIFI.equals(networkType)) {
                        Logger.d(TAG, "onNetConnected  wifi");
                        networkType2 = 2;
                    } else {
                        Logger.d(TAG, "onNetConnected  other");
                        networkType2 = 0;
                    }

                    // Each connect reports the mapped type with connected set to true. A
                    // NetworkType outside 4G, 5G and wifi is sent as 0.
                    Native.pwim_client_set_network_info(networkType2, true);
                }

                @Override
                public void onNetDisconnected() {
                    Logger.d(TAG, "onNetDisconnected ");
                    // A disconnect always reports type 0 with connected set to false, whatever
                    // type was connected before.
                    Native.pwim_client_set_network_info(0, false);
                }
            };
        }
        return mNetStateChangeObserver;
    }

}
