/*
 * Forwards tracking events and channel and device queries from the ITrackAPI interface to the game
 * and UI platform singletons. Every track method first reads the current Activity from the shared
 * GlobalCache; if none is set, it logs and returns, so the event is dropped rather than queued.
 * Role events unpack TrackRoleInfo into separate arguments. Resource events turn TrackResState
 * into a string through getRecordState. The only instance state is the platform string, which is
 * cached by the first successful getChannelPlatform lookup.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.global.core.GlobalSDKGamePlatform;
import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.global.core.IGlobalSdkAPICallback;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.ITrackAPI;
import com.wellevia.one.global.bean.DeviceInfo;
import com.wellevia.one.global.bean.TrackResState;
import com.wellevia.one.global.bean.TrackRoleInfo;
import com.wellevia.one.global.core.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class GlobalTrackImpl implements ITrackAPI {

    /**
     * Holds the result of the asynchronous platform lookup. It stays null until a success callback
     * runs, and after that it is returned without querying the platform again.
     */
    private String mPlatform;

    @Override
    public void trackEvent(String eventId, HashMap<String, String> extras) {
        // The activity comes from the shared cache, not from a parameter, and a null result ends
        // the call. The same guard opens every track method below.
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEvent failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().sdkTrackEvent(activity, eventId, extras);
    }

    @Override
    public void trackEventAD(String adPlatform, Map<String, String> adeventData) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEventAD failed by get activity is null ");
            return;
        }

        // Copies any Map into a new HashMap so the platform gets its own map. A null adeventData
        // becomes an empty map instead of being passed on as null.
        HashMap<String, String> adEventParams = new HashMap<>();
        if (adeventData != null) {
            adEventParams.putAll(adeventData);
        }
        GlobalSDKGamePlatform.getInstance().trackEventAD(activity, adPlatform, adEventParams);
    }

    @Override
    public void trackEventAddExtraDeviceInfo(HashMap<String, String> extras) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEventAddExtraDeviceInfo failed by get activity is null ");
            return;
        }

        GlobalSDKGamePlatform.getInstance().trackEventAddExtraDeviceInfo(activity, extras);
    }

    @Override
    public void trackEventEnterGameScene(Context context, String sGameSceneName, int iGameSceneId, HashMap<String, String> extras) {
        // The context parameter is not used; the cached activity is passed to the platform
        // instead.
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEventEnterGameScene failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventEnterGameScene(activity, sGameSceneName, iGameSceneId, extras);
    }

    @Override
    public void trackEventExitGameScene() {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEventExitGameScene failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventExitGameScene(activity);
    }

    @Override
    public void trackEventRoleCreate(TrackRoleInfo roleInfo, String eventId, String extra) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEventRoleCreate failed by get activity is null ");
            return;
        }
        // roleInfo is dereferenced without a check, so it must be non-null or this throws
        // NullPointerException. The same holds for the other role methods.
        GlobalSDKGamePlatform.getInstance().trackEventRoleCreate(activity, roleInfo.getRoleId(), roleInfo.getServerId(), roleInfo.getVip(), roleInfo.getLv(), eventId, extra);
    }

    @Override
    public void trackEventRoleLogin(TrackRoleInfo roleInfo, String eventId, String extra) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEventRoleLogin failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventRoleLogin(activity, roleInfo.getRoleId(), roleInfo.getServerId(), roleInfo.getVip(), roleInfo.getLv(), eventId, extra);
    }

    @Override
    public void trackEventRoleLoginError(TrackRoleInfo roleInfo, String eventId, String extra1, String extra2, String extra3) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEventRoleLoginError failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventRoleLoginError(activity, roleInfo.getRoleId(), roleInfo.getServerId(), roleInfo.getVip(), roleInfo.getLv(), eventId, extra1);
    }

    @Override
    public void trackEventRoleLogout(TrackRoleInfo roleInfo) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEventRoleLogout failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventRoleLogout(activity, roleInfo.getRoleId(), roleInfo.getServerId(), roleInfo.getVip(), roleInfo.getLv());
    }

    @Override
    public void trackEventRoleUpdate(TrackRoleInfo roleInfo) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackEventRoleUpdate failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventRoleUpdate(activity, roleInfo.getRoleId(), roleInfo.getServerId(), roleInfo.getVip(), roleInfo.getLv());
    }

    @Override
    public void trackGameGetServerListEvent(TrackResState sResulte, String extra1, String extra2, String extra3) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackGameGetServerListEvent failed by get activity is null ");
            return;
        }
        // The state goes through getRecordState, so the platform receives one of the strings
        // "success", "error" or "begin", not the enum.
        GlobalSDKGamePlatform.getInstance().trackGameGetServerListEvent(activity, getRecordState(sResulte), extra1, extra3);
    }

    @Override
    public void trackGameResDecEvent(TrackResState sResulte, String extra) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackGameResDecEvent failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackGameResDecEvent(activity, getRecordState(sResulte), extra);
    }

    @Override
    public void trackGameResReqEvent(TrackResState sResulte, String extra1, String extra2, String extra3) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackGameResReqEvent failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackGameResReqEvent(activity, getRecordState(sResulte), extra1, extra3);
    }

    @Override
    public void trackGameUpdateAssetEvent(TrackResState sResulte, String extra1, String extra2, String extra3) {
        Activity activity = GlobalCache.getDefault().getCurActivity();
        if (activity == null) {
            LogUtils.i("call trackGameUpdateAssetEvent failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackGameUpdateAssetEvent(activity, getRecordState(sResulte), extra1, extra3);
    }

    /**
     * Maps the result state to the text the platform records. Success gives "success" and Error
     * gives "error". Any other value, including null, falls through to "begin": for a null state
     * neither == comparison matches, so "begin" is returned.
     */
    private static String getRecordState(TrackResState sResulte) {
        if (sResulte == TrackResState.Success) {
            return "success";
        } else if (sResulte == TrackResState.Error) {
            return "error";
        }

        return "begin";
    }

    @Override
    public void getUserLocationInfo(Activity activity, final IOneGlobalSDKCallback.IGetUserLocationInfoCallback callback) {
        // Wraps the caller's callback in the platform's callback type and passes the location map
        // through unchanged. A null callback is allowed and simply gets no result.
        GlobalSDKUIPlatform.getInstance().getUserLocationInfo(activity, new IGlobalSdkAPICallback.IGetUserLocationInfoCallback() {
            @Override
            public void onFinish(HashMap<String, String> result) {
                if (callback != null) {
                    callback.onGetLocation(result);
                }
            }
        });
    }

    @Override
    public int getChannelId() {
        // Unlike the track methods, this reads the stored context, not the current activity, so it
        // does not depend on an activity being cached.
        return GlobalSDKUIPlatform.getInstance().getPayChannelId(GlobalCache.getDefault().getContext());
    }

    @Override
    public String getChannelMediaId() {
        // The media id is converted to text with String.valueOf before it is returned.
        return String.valueOf(GlobalSDKGamePlatform.getInstance().getMediaId(GlobalCache.getDefault().getContext()));
    }

    @Override
    public String getChannelPlatform(final IOneGlobalSDKCallback.ValueCallBack<String> callBack) {
        // Fails at once with code -1 only when there is no current activity and a callback is
        // supplied to receive the failure.
        if (GlobalCache.getDefault().getCurActivity() == null && callBack != null) {
            callBack.onFail(-1, "please call init method first");
        } else {
            // A cached value is both delivered to the callback and returned directly, so the
            // platform is queried at most until one lookup succeeds.
            if (!TextUtils.isEmpty(mPlatform)) {
                if (callBack != null) {
                    callBack.onSuccess(mPlatform);
                }
                return mPlatform;
            }
            // This branch is asynchronous. The value returned at the end is whatever mPlatform
            // holds once getPlatForm returns, which is null on a first call unless the platform
            // calls onSuccess before returning.
            GlobalSDKUIPlatform.getInstance().getPlatForm(GlobalCache.getDefault().getCurActivity(),
                    new IGlobalSdkAPICallback.ICommonCallBack<String>() {
                        @Override
                        public void onFail(int reCode, String msg) {
                            if (callBack != null) {
                                callBack.onFail(reCode, msg);
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            // The result is cached before the caller is notified, so a callback
                            // that calls getChannelPlatform again takes the cached path.
                            mPlatform = result;
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        }
                    });
        }
        // Returns the cached platform if a lookup has already finished, otherwise null. Callers
        // that need the value on a first call must read it from the callback.
        return mPlatform;
    }

    @Override
    public DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            // Each field is read from the device-info map by key and cast to String. If a value is
            // not a String, the ClassCastException is caught below, and that field and every later
            // one are left unset.
            deviceInfo.setDeviceSys((String) DfgaPlatform.getInstance().getDeviceInfo(context).get("dss"));
            deviceInfo.setDeviceMode((String) DfgaPlatform.getInstance().getDeviceInfo(context).get("dmd"));
            deviceInfo.setDeviceRamSize((String) DfgaPlatform.getInstance().getDeviceInfo(context).get("mmr"));
            // The device ID comes from DeviceUtils, not from the device-info map.
            deviceInfo.setDeviceID(DeviceUtils.getDeviceUUID(context));
            // The full device-info map is kept as ext, so keys with no dedicated setter are still
            // available to callers.
            deviceInfo.setExt(DfgaPlatform.getInstance().getDeviceInfo(context));
        } catch (Exception e) {
            // ignored
        }
        // Always returns a DeviceInfo object. On failure it holds only the fields set before the
        // exception, so callers must handle unset fields.
        return deviceInfo;
    }

    @Override
    public int getPlatformOs() {
        // Passes the platform's OS type through unchanged.
        return GlobalSDKGamePlatform.getInstance().getOsType();
    }
}
