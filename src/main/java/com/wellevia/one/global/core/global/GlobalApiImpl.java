/*
 * Exposes channel, device, location and event-tracking calls by delegating to the
 * GlobalSDKGamePlatform and GlobalSDKUIPlatform singletons, with DfgaPlatform and DeviceUtils
 * supplying device details. Almost every call reads the current activity or context from
 * GlobalContext, so init must have stored them first. The tracking methods log and silently drop
 * the event when no activity is set. Asynchronous platform results are adapted into
 * IOneGlobalSDKCallback types. The channel platform string is cached in a field after its first
 * successful lookup, so later calls answer without another platform request.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.global.core.GlobalSDKGamePlatform;
import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.global.core.IGlobalSdkAPICallback;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.GlobalSdkApi;
import com.wellevia.one.global.bean.DeviceInfo;
import com.wellevia.one.global.bean.IpLocationInfo;
import com.wellevia.one.global.bean.TrackResState;
import com.wellevia.one.global.bean.TrackRoleInfo;
import com.wellevia.one.global.core.SdkLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 类功能描述：提供一些常用的 API 信息
 */
public class GlobalApiImpl implements GlobalSdkApi {

    /**
     * Cache for the platform string; it stays null or empty until a getPlatForm lookup succeeds,
     * and is then reused by every later getChannelPlatform call.
     */
    private String channelPlatform;

    @Override
    public int getChannelId() {
        return GlobalSDKGamePlatform.getInstance().getMediaId(GlobalContext.getInstance().getContext());
    }

    @Override
    public String getChannelMediaId() {
        // Same media id as getChannelId, rendered as a decimal string, so an id of 12 becomes
        // "12".
        return String.valueOf(GlobalSDKGamePlatform.getInstance().getMediaId(GlobalContext.getInstance().getContext()));
    }

    @Override
    public String getChannelPlatform(final IOneGlobalSDKCallback.ValueCallBack<String> callback) {
        // The init error is reported only when a callback exists; with no activity and no callback
        // the code falls through to the cache check and then to the platform lookup. After onFail
        // the method still returns the cached value, which may be null.
        if (GlobalContext.getInstance().getActivity() == null && callback != null) {
            callback.onFail(-1, "please call init method first");
        } else if (!TextUtils.isEmpty(channelPlatform)) {
            if (callback != null) {
                callback.onSuccess(this.channelPlatform);
            }
            return channelPlatform;
        } else {
            // On a cache miss the value reaches the caller through the callback. The return below
            // gives whatever channelPlatform holds when getPlatForm returns, which is null or
            // empty unless the result was delivered before that.
            GlobalSDKUIPlatform.getInstance().getPlatForm(GlobalContext.getInstance().getActivity(), new IGlobalSdkAPICallback.ICommonCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // Stored before notifying the caller, so a getChannelPlatform call made from
                    // inside the callback already hits the cache.
                    channelPlatform = result;
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onFail(errCode, errMsg);
                    }
                }
            });
        }

        return channelPlatform;
    }

    @Override
    public DeviceInfo getDeviceInfo(Context context) {


        // Fields are filled in order inside one try; if any call or String cast throws, the
        // remaining fields stay unset and the partly filled object is returned instead of an
        // error.
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            // The device map is fetched anew for each field, and the whole map is also kept as
            // ext.
            deviceInfo.setDeviceSys((String) DfgaPlatform.getInstance().getDeviceInfo(context).get("dss"));
            deviceInfo.setDeviceMode((String) DfgaPlatform.getInstance().getDeviceInfo(context).get("dmd"));
            deviceInfo.setDeviceRamSize((String) DfgaPlatform.getInstance().getDeviceInfo(context).get("mmr"));
            deviceInfo.setDeviceID(DeviceUtils.getDeviceUUID(context));
            deviceInfo.setExt(DfgaPlatform.getInstance().getDeviceInfo(context));
        } catch (Exception e) {
        }


        return deviceInfo;
    }

    @Override
    public void getIpInfo(Context context, String ip, final IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo> callback) {
        // Only onFinish is handled, so the caller's onFail is never invoked; the callback fires
        // only when the platform reports a result.
        GlobalSDKUIPlatform.getInstance().getUserLocationInfo(context, ip, new IGlobalSdkAPICallback.IGetUserLocationInfoCallback() {
            @Override
            public void onFinish(HashMap<String, String> info) {
                IpLocationInfo location = new IpLocationInfo();
                // Maps the platform's keys onto the bean: countryAbbr becomes countryCode, and
                // province fills both region and attribution. Keys absent from the map leave the
                // matching field null.
                location.setCountry(info.get("country"));
                location.setCountryCode(info.get("countryAbbr"));
                location.setIp(info.get("ip"));
                location.setCityCode(info.get("cityCode"));
                location.setCity(info.get("city"));
                location.setRegion(info.get("province"));
                location.setAttribution(info.get("province"));
                if (callback != null) {
                    callback.onSuccess(location);
                }
            }
        });
    }

    @Override
    public int getPlatformOs() {
        return GlobalSDKGamePlatform.getInstance().getOsType();
    }

    @Override
    public void getUserLocationInfo(Activity context, final IOneGlobalSDKCallback.IGetUserLocationInfoCallback callback) {
        // Passes the raw key-value map through without converting it into IpLocationInfo, unlike
        // getIpInfo.
        GlobalSDKUIPlatform.getInstance().getUserLocationInfo(context, new IGlobalSdkAPICallback.IGetUserLocationInfoCallback() {
            @Override
            public void onFinish(HashMap<String, String> info) {
                if (callback != null) {
                    callback.onGetLocation(info);
                }
            }
        });
    }

    @Override
    public void trackEvent(String evtName, HashMap<String, String> data) {
        // Same guard as in every tracking method below: without an activity stored in
        // GlobalContext the event is logged and dropped, not queued.
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEvent failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().sdkTrackEvent(GlobalContext.getInstance().getActivity(), evtName, data);
    }

    @Override
    public void trackEventAD(String name, Map<String, String> value) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEventAD failed by get activity is null ");
            return;
        }
        // Copies into a new HashMap because the platform call takes a HashMap while callers may
        // pass any Map; a null value yields an empty map, so the event is still sent.
        HashMap<String, String> valueMap = new HashMap<String, String>();
        if (value != null) {
            valueMap.putAll(value);
        }
        GlobalSDKGamePlatform.getInstance().trackEventAD(GlobalContext.getInstance().getActivity(), name, valueMap);
    }

    @Override
    public void trackEventAddExtraDeviceInfo(HashMap<String, String> device_info) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEventAddExtraDeviceInfo failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventAddExtraDeviceInfo(GlobalContext.getInstance().getActivity(), device_info);
    }

    @Override
    public void trackEventEnterGameScene(Context activity, String type, int level, HashMap<String, String> device_info) {
        // The activity parameter is not used; both the guard and the call use the activity held by
        // GlobalContext.
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEventEnterGameScene failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventEnterGameScene(GlobalContext.getInstance().getActivity(), type, level, device_info);
    }

    @Override
    public void trackEventExitGameScene() {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEventExitGameScene failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventExitGameScene(GlobalContext.getInstance().getActivity());
    }

    @Override
    public void trackEventRoleCreate(TrackRoleInfo trackRoleInfo, String reserved_1, String reserved_2) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEventRoleCreate failed by get activity is null ");
            return;
        }
        // trackRoleInfo must be non-null because its getters are called directly; only role id,
        // server id, vip and level are forwarded, the same in the other role events.
        GlobalSDKGamePlatform.getInstance().trackEventRoleCreate(GlobalContext.getInstance().getActivity(),
                trackRoleInfo.getRoleId(), trackRoleInfo.getServerId(), trackRoleInfo.getVip(), trackRoleInfo.getLv(), reserved_1, reserved_2);
    }

    @Override
    public void trackEventRoleLogin(TrackRoleInfo trackRoleInfo, String reserved_1, String reserved_2) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEventRoleLogin failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventRoleLogin(GlobalContext.getInstance().getActivity(),
                trackRoleInfo.getRoleId(), trackRoleInfo.getServerId(), trackRoleInfo.getVip(), trackRoleInfo.getLv(), reserved_1, reserved_2);
    }

    @Override
    public void trackEventRoleLoginError(TrackRoleInfo trackRoleInfo, String reserved_1, String reserved_2, String reserved_3, String reserved_4) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEventRoleLoginError failed by get activity is null ");
            return;
        }
        // Only reserved_1 and reserved_2 are passed on; reserved_3 and reserved_4 are accepted but
        // not forwarded.
        GlobalSDKGamePlatform.getInstance().trackEventRoleLoginError(GlobalContext.getInstance().getActivity(),
                trackRoleInfo.getRoleId(), trackRoleInfo.getServerId(), trackRoleInfo.getVip(), trackRoleInfo.getLv(), reserved_1, reserved_2);
    }

    @Override
    public void trackEventRoleLogout(TrackRoleInfo trackRoleInfo) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEventRoleLogout failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventRoleLogout(GlobalContext.getInstance().getActivity(),
                trackRoleInfo.getRoleId(), trackRoleInfo.getServerId(), trackRoleInfo.getVip(), trackRoleInfo.getLv());
    }

    @Override
    public void trackEventRoleUpdate(TrackRoleInfo trackRoleInfo) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackEventRoleUpdate failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackEventRoleUpdate(GlobalContext.getInstance().getActivity(), trackRoleInfo.getRoleId(), trackRoleInfo.getServerId(), trackRoleInfo.getVip(), trackRoleInfo.getLv());
    }

    @Override
    public void trackGameGetServerListEvent(TrackResState state, String reserved_1, String reserved_2, String reserved_3) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackGameGetServerListEvent failed by get activity is null ");
            return;
        }
        // The state goes out as a string from stateToString. Only reserved_1 and reserved_3 are
        // forwarded, not reserved_2, and the resource request and asset update events below do the
        // same.
        GlobalSDKGamePlatform.getInstance().trackGameGetServerListEvent(GlobalContext.getInstance().getActivity(),
                stateToString(state), reserved_1, reserved_3);
    }

    @Override
    public void trackGameResDecEvent(TrackResState state, String reserved_1) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackGameResDecEvent failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackGameResDecEvent(GlobalContext.getInstance().getActivity(),
                stateToString(state), reserved_1);
    }

    @Override
    public void trackGameResReqEvent(TrackResState state, String reserved_1, String reserved_2, String reserved_3) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackGameResReqEvent failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackGameResReqEvent(GlobalContext.getInstance().getActivity(),
                stateToString(state), reserved_1, reserved_3);
    }

    @Override
    public void trackGameUpdateAssetEvent(TrackResState state, String reserved_1, String reserved_2, String reserved_3) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("call trackGameUpdateAssetEvent failed by get activity is null ");
            return;
        }
        GlobalSDKGamePlatform.getInstance().trackGameUpdateAssetEvent(GlobalContext.getInstance().getActivity(),
                stateToString(state), reserved_1, reserved_3);
    }

    /**
     * Maps Success to "success" and Error to "error"; every other value, including null, becomes
     * "begin".
     */
    @NonNull
    private static String stateToString(TrackResState state) {
        return state == TrackResState.Success ? "success" : state == TrackResState.Error ? "error" : "begin";
    }
}
