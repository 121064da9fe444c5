/*
 * Implements the tracking interface for the mainland channel by forwarding each call to the
 * OneSDKAnalyticsAPI singleton or to OneSDKManagerAPI.INSTANCE, and it holds no state of its own.
 * Role events first pass the caller's TrackRoleInfo through transformUserInfo, which builds a
 * OneSDKUserInfo with a numeric zone id and per-channel extended fields. Resource and server-list
 * events translate the shared TrackResState into the status enum that each analytics call expects.
 * Device and channel queries read straight from the SDK, and getDeviceInfo assembles a DeviceInfo
 * from three sources.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.ITrackAPI;
import com.wellevia.one.global.bean.DeviceInfo;
import com.wellevia.one.global.bean.TrackResState;
import com.wellevia.one.global.bean.TrackRoleInfo;
import com.wellevia.one.global.core.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MainLandTrackImpl implements ITrackAPI {

    @Override
    public void trackEventRoleCreate(TrackRoleInfo roleInfo, String serverID, String roleID) {
        // As with the other role events, roleInfo must be non-null because transformUserInfo
        // dereferences it at once, while serverID and roleID pass through unchanged beside the
        // converted info.
        OneSDKAnalyticsAPI.getInstance().trackEventRoleCreate(transformUserInfo(roleInfo), serverID, roleID);
    }

    @Override
    public void trackEventRoleLogin(TrackRoleInfo roleInfo, String serverID, String roleID) {
        OneSDKAnalyticsAPI.getInstance().trackEventRoleLogin(transformUserInfo(roleInfo), serverID, roleID);
    }

    @Override
    public void trackEventRoleLoginError(TrackRoleInfo roleInfo, String serverID, String roleID, String errorCode, String errorMsg) {
        OneSDKAnalyticsAPI.getInstance().trackEventRoleLoginError(transformUserInfo(roleInfo), serverID, roleID, errorCode, errorMsg);
    }

    @Override
    public void trackEventRoleUpdate(TrackRoleInfo roleInfo) {
        OneSDKAnalyticsAPI.getInstance().trackEventRoleUpdate(transformUserInfo(roleInfo));
    }

    @Override
    public void trackEventRoleLogout(TrackRoleInfo roleInfo) {
        OneSDKAnalyticsAPI.getInstance().trackEventRoleLogout(transformUserInfo(roleInfo));
    }

    @Override
    public void trackEventEnterGameScene(Context context, String sceneId, int sceneType, HashMap<String, String> ext) {
        // The analytics call takes no context, so only the scene id, scene type and ext map are
        // passed on.
        OneSDKAnalyticsAPI.getInstance().trackEventEnterGameScene(sceneId, sceneType, ext);
    }

    @Override
    public void trackEventExitGameScene() {
        OneSDKAnalyticsAPI.getInstance().trackEventExitGameScene();
    }

    @Override
    public void trackEventAD(String platform, Map<String, String> map) {
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, String> ext) {
        // Generic custom events go to the tortatix-prefixed analytics method, with the event name
        // and ext map passed as given.
        OneSDKAnalyticsAPI.getInstance().tortatixTrackEvent(eventName, ext);
    }

    @Override
    public void trackGameGetServerListEvent(TrackResState state, String statusCode, String errorCode, String errorMsg) {
        //国内对接的数据状态与海外不一致,需要进行数据转换
        OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus key = OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus.BEGIN;
        // A null state, or any value other than the three checked, keeps the BEGIN default, since
        // == comparisons never throw on null; for example Error maps to ERROR and null maps to
        // BEGIN.
        if (state == TrackResState.Begin) {
            key = OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus.BEGIN;
        } else if (state == TrackResState.Success) {
            key = OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus.SUCCESS;
        } else if (state == TrackResState.Error) {
            key = OneSDKAnalyticsAPI.TortatixGameGetServerListEventStatus.ERROR;
        }
        OneSDKAnalyticsAPI.getInstance().tortatixGameGetServerListEvent(key, statusCode, errorCode, errorMsg);
    }

    @Override
    public void trackGameResReqEvent(TrackResState state, String resName, String statusCode, String errorCode) {
        // The status translation happens in getTrackRealState, which uses the same
        // Begin/Success/Error mapping and BEGIN fallback as the other resource events.
        OneSDKAnalyticsAPI.getInstance().tortatixGameResReqEvent(getTrackRealState(state), resName, statusCode, errorCode);
    }

    @Override
    public void trackGameResDecEvent(TrackResState state, String statusCode) {
        // This uses the same mapping and BEGIN fallback as the server-list event, but targets this
        // event's own status enum.
        OneSDKAnalyticsAPI.TortatixGameResDecEventStatus key = OneSDKAnalyticsAPI.TortatixGameResDecEventStatus.BEGIN;
        if (state == TrackResState.Begin) {
            key = OneSDKAnalyticsAPI.TortatixGameResDecEventStatus.BEGIN;
        } else if (state == TrackResState.Success) {
            key = OneSDKAnalyticsAPI.TortatixGameResDecEventStatus.SUCCESS;
        } else if (state == TrackResState.Error) {
            key = OneSDKAnalyticsAPI.TortatixGameResDecEventStatus.ERROR;
        }
        OneSDKAnalyticsAPI.getInstance().tortatixGameResDecEvent(key, statusCode);
    }

    @Override
    public void trackGameUpdateAssetEvent(TrackResState state, String errorCode, String errorMsg, String directoryType) {
        // This follows the same three-way mapping, with BEGIN left in place for null or unmatched
        // states.
        OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus key = OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus.BEGIN;
        if (state == TrackResState.Begin) {
            key = OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus.BEGIN;
        } else if (state == TrackResState.Success) {
            key = OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus.SUCCESS;
        } else if (state == TrackResState.Error) {
            key = OneSDKAnalyticsAPI.TortatixGameUpdateAssetEventStatus.ERROR;
        }
        OneSDKAnalyticsAPI.getInstance().tortatixGameUpdateAssetEvent(key, errorCode, errorMsg, directoryType);
    }

    @Override
    public void trackEventAddExtraDeviceInfo(HashMap<String, String> data) {
        OneSDKAnalyticsAPI.getInstance().trackEventAddExtraDeviceInfo(data);
    }

    @Override
    public DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        // Model, system and RAM come from the analytics singleton, the device ID comes from
        // DeviceUtils with the given context, and ext comes from the function SDK's own device
        // report.
        info.setDeviceMode(OneSDKAnalyticsAPI.getInstance().getDeviceModel());
        info.setDeviceSys(OneSDKAnalyticsAPI.getInstance().getDeviceSys());
        info.setDeviceRamSize(OneSDKAnalyticsAPI.getInstance().getDeviceRAM());
        info.setDeviceID(DeviceUtils.getDeviceUUID(context));
        info.setExt(OneFunctionSDK.analyticsAPI().getDeviceInfo(context));
        return info;
    }

    @Override
    public void getUserLocationInfo(Activity activity, IOneGlobalSDKCallback.IGetUserLocationInfoCallback callback) {
        if (callback != null) {
            HashMap<String, String> params = new HashMap<>();
            // Only an ip entry is supplied, read from the SDK. The callback fires synchronously
            // before this method returns, and with a null callback the IP is not read at all.
            params.put("ip", OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getUserIP());
            callback.onGetLocation(params);
        }
    }

    @Override
    public int getChannelId() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId();
    }

    @Override
    public String getChannelMediaId() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getChannelMediaId();
    }

    @Override
    public String getChannelPlatform(IOneGlobalSDKCallback.ValueCallBack<String> callback) {
        if (callback != null) {
            // The platform is both handed to the callback synchronously and returned, so callers
            // may use either path; each path reads the SDK separately.
            callback.onSuccess(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getChannelPlatform());
        }
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getChannelPlatform();
    }

    @Override
    public int getPlatformOs() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getPlatformOS();
    }

    /**
     * 国内对接的数据状态与海外不一致,需要进行数据转换
     */
    private OneSDKAnalyticsAPI.TortatixGameResReqEventStatus getTrackRealState(TrackResState state) {
        // BEGIN is the fallback for null or unmatched states, so every input yields one of the
        // three statuses.
        OneSDKAnalyticsAPI.TortatixGameResReqEventStatus key = OneSDKAnalyticsAPI.TortatixGameResReqEventStatus.BEGIN;
        if (state == TrackResState.Begin) {
            key = OneSDKAnalyticsAPI.TortatixGameResReqEventStatus.BEGIN;
        } else if (state == TrackResState.Success) {
            key = OneSDKAnalyticsAPI.TortatixGameResReqEventStatus.SUCCESS;
        } else if (state == TrackResState.Error) {
            key = OneSDKAnalyticsAPI.TortatixGameResReqEventStatus.ERROR;
        }
        return key;
    }

    private static OneSDKUserInfo transformUserInfo(TrackRoleInfo roleInfo) {

        OneSDKUserInfo oneSDKUserInfo = new OneSDKUserInfo();
        // roleInfo must be non-null, because this first getter call would throw otherwise.
        oneSDKUserInfo.setRoleId(roleInfo.getRoleId());
        oneSDKUserInfo.setRoleName(roleInfo.getRoleName());

        //转换
        int serverId = 0;
        // The zone id is numeric while the role carries a string, so "42" becomes 42, and a null
        // or empty id leaves 0 without any log entry.
        if (!TextUtils.isEmpty(roleInfo.getServerId())) {
            try {
                serverId = Integer.parseInt(roleInfo.getServerId());
            } catch (Exception e) {
                // Non-numeric or out-of-range text such as "s1" or "3000000000" throws
                // NumberFormatException here. The zone id then stays 0, and the log line records
                // the server name, not the failing id.
                LogUtils.i("transformUserInfo：parse serverId failed by exception->" + roleInfo.getServerName());
            }
        }
        oneSDKUserInfo.setZoneId(serverId);
        oneSDKUserInfo.setZoneName(roleInfo.getServerName());

        oneSDKUserInfo.setPartyName(roleInfo.getPartyName());
        oneSDKUserInfo.setRoleCreateTime(roleInfo.getRoleCreateTime());
        oneSDKUserInfo.setLv(roleInfo.getLv());
        oneSDKUserInfo.setVip(roleInfo.getVip());
        oneSDKUserInfo.setBalance(roleInfo.getBalance());

        // The extended field maps a channel id to key/value pairs. Each pair is copied with its
        // channel id, and a channel whose inner map is null is skipped.
        if (roleInfo.getExtendedField() != null) {
            for (Integer channelId : roleInfo.getExtendedField().keySet()) {
                HashMap<String, String> fields = roleInfo.getExtendedField().get(channelId);
                if (fields != null) {
                    for (String key : fields.keySet()) {
                        oneSDKUserInfo.setExtendedField(channelId, key, fields.get(key));
                    }
                }
            }
        }

        // The combat value is added only when it is non-empty, under the channel id the SDK
        // currently reports. It is set after the copied fields, so it is the last value given for
        // that key on that channel.
        if (!TextUtils.isEmpty(roleInfo.getCombatValue())) {
            oneSDKUserInfo.setExtendedField(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId(), "combatValue", roleInfo.getCombatValue());
        }
        return oneSDKUserInfo;
    }
}
