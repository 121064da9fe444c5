/*
 * Adapts the global SDK's analytics and device interface to the mainland OneSDK analytics
 * singleton, the OneSDK manager and the OneFunction SDK, mostly by forwarding each call unchanged.
 * Role events first turn the public TrackRoleInfo into a new OneSDKUserInfo through
 * toOneSDKUserInfo, which parses the server id and copies the nested extended fields.
 * Resource-state events translate TrackResState into each SDK event's own status enum, with BEGIN
 * as the fallback. Query results come back through SDK callbacks and are turned into public beans
 * by a JSON round trip through MainlandJsonUtil. The class holds no fields, so calls share no
 * state and need no order between them.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brimemex.fatigue.extension.net.bean.UserIpInfo;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.callback.IExtensionCallback;
import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.GlobalSdkApi;
import com.wellevia.one.global.bean.DeviceInfo;
import com.wellevia.one.global.bean.IpLocationInfo;
import com.wellevia.one.global.bean.TrackResState;
import com.wellevia.one.global.bean.TrackRoleInfo;
import com.wellevia.one.global.core.SdkLogger;

import java.util.HashMap;
import java.util.Map;

public class MainlandAnalyticsApiImpl implements GlobalSdkApi {
    @Override
    public void trackEventAddExtraDeviceInfo(HashMap<String, String> data) {
        OneSDKAnalyticsAPI.getInstance().trackEventAddExtraDeviceInfo(data);
    }

    @Override
    public void trackEventAD(String eventName, Map<String, String> datas) {
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, String> datas) {
        // Plain events go to the SDK's tortatixTrackEvent entry point, with the name and map
        // passed through as given.
        OneSDKAnalyticsAPI.getInstance().tortatixTrackEvent(eventName, datas);
    }

    @Override
    public void trackEventRoleCreate(TrackRoleInfo userInfo, String partyName, String roleName) {
        // userInfo must be non-null, because toOneSDKUserInfo reads its getters without a null
        // check and would throw before the SDK is called; the same holds for every role event
        // below.
        OneSDKAnalyticsAPI.getInstance().trackEventRoleCreate(toOneSDKUserInfo(userInfo), partyName, roleName);
    }

    @Override
    public void trackEventRoleLogin(TrackRoleInfo userInfo, String partyName, String roleName) {
        OneSDKAnalyticsAPI.getInstance().trackEventRoleLogin(toOneSDKUserInfo(userInfo), partyName, roleName);
    }

    @Override
    public void trackEventRoleLoginError(TrackRoleInfo userInfo, String partyName, String roleName, String errorCode, String errorMsg) {
        OneSDKAnalyticsAPI.getInstance().trackEventRoleLoginError(toOneSDKUserInfo(userInfo), partyName, roleName, errorCode, errorMsg);
    }

    @Override
    public void trackEventRoleUpdate(TrackRoleInfo userInfo) {
        OneSDKAnalyticsAPI.getInstance().trackEventRoleUpdate(toOneSDKUserInfo(userInfo));
    }

    @Override
    public void trackEventRoleLogout(TrackRoleInfo userInfo) {
        OneSDKAnalyticsAPI.getInstance().trackEventRoleLogout(toOneSDKUserInfo(userInfo));
    }

    @Override
    public void trackEventEnterGameScene(Context context, String partyName, int roleLevel, HashMap<String, String> extData) {
        // The Context argument is not forwarded; only the party name, role level and extra data
        // reach the SDK.
        OneSDKAnalyticsAPI.getInstance().trackEventEnterGameScene(partyName, roleLevel, extData);
    }

    @Override
    public void trackEventExitGameScene() {
        OneSDKAnalyticsAPI.getInstance().trackEventExitGameScene();
    }

    @Override
    public void trackGameUpdateAssetEvent(TrackResState state, String buildVersion, String assetVersion, String reason) {
        // Starting from BEGIN means a null state, or any TrackResState besides Begin, Success and
        // Error, is reported as BEGIN. For example, Success maps to SUCCESS, while null skips
        // every branch and stays BEGIN.
        OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus resStatus = OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus.BEGIN;
        if (state == TrackResState.Begin) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus.BEGIN;
        } else if (state == TrackResState.Success) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus.SUCCESS;
        } else if (state == TrackResState.Error) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus.ERROR;
        }
        OneSDKAnalyticsAPI.getInstance().tortatixGameUpdateAssetEvent(resStatus, buildVersion, assetVersion, reason);
    }

    @Override
    public void trackGameGetServerListEvent(TrackResState state, String buildVersion, String assetVersion, String reason) {
        // Same mapping as the asset-update event, but into the server-list event's own status
        // enum, so null or unknown states again become BEGIN.
        OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus resStatus = OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus.BEGIN;
        if (state == TrackResState.Begin) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus.BEGIN;
        } else if (state == TrackResState.Success) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus.SUCCESS;
        } else if (state == TrackResState.Error) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus.ERROR;
        }
        OneSDKAnalyticsAPI.getInstance().tortatixGameGetServerListEvent(resStatus, buildVersion, assetVersion, reason);
    }

    @Override
    public void trackGameResReqEvent(TrackResState state, String buildVersion, String assetType, String assetPack) {
        // The status mapping is shared with toTortatixResReqStatus, which has the same BEGIN
        // fallback.
        OneSDKAnalyticsAPI.getInstance().tortatixGameResReqEvent(toTortatixResReqStatus(state), buildVersion, assetType, assetPack);
    }

    @Override
    public void trackGameResDecEvent(TrackResState state, String assetPack) {
        // Same BEGIN-fallback mapping, into the decompression event's status enum; this event
        // carries only the asset pack name.
        OneSDKAnalyticsAPI.TortatixGameResDecEventStatus resStatus = OneSDKAnalyticsAPI.TortatixGameResDecEventStatus.BEGIN;
        if (state == TrackResState.Begin) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameResDecEventStatus.BEGIN;
        } else if (state == TrackResState.Success) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameResDecEventStatus.SUCCESS;
        } else if (state == TrackResState.Error) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameResDecEventStatus.ERROR;
        }
        OneSDKAnalyticsAPI.getInstance().tortatixGameResDecEvent(resStatus, assetPack);
    }

    @Override
    public int getChannelId() {
        // The channel id comes from the OneSDK manager's base API; the same value tags the combat
        // value in toOneSDKUserInfo.
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId();
    }

    @Override
    public String getChannelPlatform(IOneGlobalSDKCallback.ValueCallBack<String> callBack) {
        // The callback, if given, is invoked synchronously on the caller's thread before the
        // method returns. The platform is read from the SDK twice, once for the callback and once
        // for the return value.
        if (callBack != null) {
            callBack.onSuccess(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getChannelPlatform());
        }
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getChannelPlatform();
    }

    @Override
    public int getPlatformOs() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getPlatformOS();
    }

    @Override
    public String getChannelMediaId() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getChannelMediaId();
    }

    @Override
    public DeviceInfo getDeviceInfo(Context context) {
        // Fills a DeviceInfo from three sources: model, system and RAM from the analytics
        // singleton, the device ID from DeviceUtils' UUID, and the extra map from the OneFunction
        // analytics API.
        DeviceInfo info = new DeviceInfo();
        info.setDeviceMode(OneSDKAnalyticsAPI.getInstance().getDeviceModel());
        info.setDeviceSys(OneSDKAnalyticsAPI.getInstance().getDeviceSys());
        info.setDeviceRamSize(OneSDKAnalyticsAPI.getInstance().getDeviceRAM());
        info.setDeviceID(DeviceUtils.getDeviceUUID(context));
        info.setExt(OneFunctionSDK.analyticsAPI().getDeviceInfo(context));
        return info;
    }

    @Override
    public void getIpInfo(Context context, String ip, final IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo> callback) {
        // The result reaches the caller only through the extension callback, never through a
        // return value.
        OneFunctionSDK.extensionAPI().getIpInfo(context, ip, new IExtensionCallback.IGetUserIpCallback() {
            @Override
            public void onQuerySuccess(UserIpInfo ipInfo) {
                // If the SDK reports success with a null ipInfo, the caller's callback gets
                // neither onSuccess nor onFail.
                if (ipInfo != null && callback != null) {
                    // Convert the SDK bean into the public bean via JSON
                    String json = MainlandJsonUtil.toJson2(ipInfo);
                    IpLocationInfo info = MainlandJsonUtil.fromJson2(json, IpLocationInfo.class);
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onQueryFail(int code, String msg) {
                // Failures pass the SDK's code and message through unchanged.
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    @Override
    public void getUserLocationInfo(Activity activity, IOneGlobalSDKCallback.IGetUserLocationInfoCallback callback) {
        // No lookup takes place here. The callback runs synchronously with a map holding the
        // single key "ip", set to the user IP the OneSDK manager reports. The Activity is not
        // used.
        if (callback != null) {
            HashMap<String, String> data = new HashMap<>();
            data.put("ip", OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getUserIP());
            callback.onGetLocation(data);
        }
    }

    @NonNull
    private static OneSDKUserInfo toOneSDKUserInfo(TrackRoleInfo roleInfo) {
        OneSDKUserInfo info = new OneSDKUserInfo();
        info.setRoleId(roleInfo.getRoleId());
        info.setRoleName(roleInfo.getRoleName());
        info.setBalance(roleInfo.getBalance());
        // The zone id defaults to 0 when the server id is null, empty or not an integer. For
        // example, "12" becomes 12, while "s12" throws in parseInt, is logged with the server
        // name, and leaves 0.
        int serverId = 0;
        if (!TextUtils.isEmpty(roleInfo.getServerId())) {
            try {
                serverId = Integer.parseInt(roleInfo.getServerId());
            } catch (Exception e) {
                SdkLogger.info("transformUserInfo：parse serverId failed by exception->" + roleInfo.getServerName());
            }
        }

        info.setZoneId(serverId);
        info.setZoneName(roleInfo.getServerName());
        info.setPartyName(roleInfo.getPartyName());
        info.setRoleCreateTime(roleInfo.getRoleCreateTime());
        info.setLv(roleInfo.getLv());
        info.setVip(roleInfo.getVip());

        // Extended fields are a map from channel code to a key/value map, and each pair is copied
        // one by one; a null inner map for a channel is skipped.
        if (roleInfo.getExtendedField() != null) {
            for (Integer channercode : roleInfo.getExtendedField().keySet()) {
                Map<String, String> map = roleInfo.getExtendedField().get(channercode);
                if (map != null) {
                    for (String key : map.keySet()) {
                        info.setExtendedField(channercode, key, map.get(key));
                    }
                }
            }
        }

        // The combat value is written after the copied extended fields, under the current channel
        // id and the key "combatValue", so it is applied last for that channel and key.
        if (!TextUtils.isEmpty(roleInfo.getCombatValue())) {
            info.setExtendedField(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId(), "combatValue", roleInfo.getCombatValue());
        }
        return info;
    }


    @NonNull
    private OneSDKAnalyticsAPI.TortatixGameResReqEventStatus toTortatixResReqStatus(TrackResState state) {
        OneSDKAnalyticsAPI.TortatixGameResReqEventStatus resStatus = OneSDKAnalyticsAPI.TortatixGameResReqEventStatus.BEGIN;
        if (state == TrackResState.Begin) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameResReqEventStatus.BEGIN;
        } else if (state == TrackResState.Success) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameResReqEventStatus.SUCCESS;
        } else if (state == TrackResState.Error) {
            resStatus = OneSDKAnalyticsAPI.TortatixGameResReqEventStatus.ERROR;
        }
        return resStatus;
    }
}
