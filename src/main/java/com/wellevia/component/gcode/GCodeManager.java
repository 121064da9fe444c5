/*
 * Builds two signed requests, one fetching a user's roles and one verifying a redeem code, and
 * sends them through a single shared instance. Each public method first rejects a null parameter
 * map. setGeneralParams then adds the app id, a platform code and a device JSON built from
 * DeviceInfo2, and signs the map before it goes to GCodeApi. Results come back through a wrapper
 * listener that forwards to the caller's listener only when one was given.
 */
package com.wellevia.component.gcode;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.component.gcode.net.GCodeApi;
import com.wellevia.component.gcode.callback.OnRedeemListener;
import com.wellevia.component.gcode.callback.OnRolesListener;
import com.wellevia.component.gcode.model.Device;
import com.wellevia.component.gcode.model.RoleBean;
import com.wellevia.component.gcode.util.DeviceInfo2;
import com.wellevia.component.gcode.util.DeviceJsonSerializer;
import com.wellevia.component.gcode.util.RequestSigner;
import com.wellevia.component.gcode.util.SdkLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 个登获取角色列表，兑换功能
 */

public class GCodeManager {
    private GCodeManager() {}

    /**
     * The holder class creates the instance lazily on the first getInstance call, and the JVM's
     * class initialization ensures it is constructed only once.
     */
    private static class InstanceHolder {
        public static final GCodeManager INSTANCE = new GCodeManager();
    }

    /**
     * The UUID from getDeviceUuid fills both deviceId and ndid, not the deviceId argument that the
     * public methods receive.
     */
    private String getDeviceJson(Context context, String language) {
        String udid = DeviceInfo2.getDeviceUuid(context);
        Device dv = new Device();
        // If any lookup or setter throws, the fields set before it are kept and the rest stay
        // unset, yet the partial Device is still serialized and sent.
        try {
            dv.setDeviceId(udid);
            dv.setDeviceModel(DeviceInfo2.getDeviceModel());
            dv.setDeviceSys(DeviceInfo2.getSystemVersion());
            dv.setNdid(udid);
            dv.setUdid(DeviceInfo2.getUdid(context));
            dv.setIdfa(DeviceInfo2.getIdfa(context));
            dv.setDeviceType(DeviceInfo2.getDeviceType());
            // Version is joined as name-code, e.g. name 2.3 and code 45 give 2.3-45; an unreadable
            // name gives -45.
            dv.setAppVersion(DeviceInfo2.getVersionName(context) + "-" + DeviceInfo2.getVersionCode(context));
            dv.setSdkVersion("1.0.0");
            dv.setPackageName(context.getPackageName());
            // An empty or null language falls back to the system locale, e.g. en-US.
            dv.setLanguage(TextUtils.isEmpty(language) ? DeviceInfo2.getLanguage() : language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = DeviceJsonSerializer.toJson(dv);
        SdkLogger.log("wp_log_console", "deiceJson=" + json);
        return json;
    }

    /**
     * Writes into the caller's map and returns it, so afterwards that same map holds appId, os,
     * device and sign.
     */
    private Map<String, String> setGeneralParams(Context context, Map<String, String> params,
                                                 String gid, String secretKey, String language) {
        params.put("appId", gid);
        params.put("os", "2");
        params.put("device", getDeviceJson(context, language));
        // The signature is computed from the map as it stands once the other three entries are in,
        // and is itself added only afterwards.
        params.put("sign", RequestSigner.sign(secretKey, params));
        SdkLogger.log("sendRequest setGeneralParams sign=" + params.get("sign"));
        return params;
    }

    /**
     * 获取个登用户下的所有角色
     * @param context
     * @param deviceId 设备id
     * @param gid 个登游戏唯一ID
     * @param secretKey 个登游戏秘钥
     * @param language 语言
     * @param params 参数
     * @param rolesListener
     */
    public void getRolesWithServerId(Context context, String deviceId, String gid, String secretKey, String language, HashMap<String, String> params, final OnRolesListener rolesListener) {
        // A null map ends the call with only a log entry; the listener is never called, so a
        // caller waiting on it gets no result.
        if (params == null) {
            SdkLogger.logError("wp_log_console", "params null.");
            return;
        }
        setGeneralParams(context, params, gid, secretKey, language);
        // The wrapper lets a null rolesListener be passed without a crash; deviceId goes to
        // GCodeApi separately from the signed params.
        GCodeApi.getRoles(context, deviceId, params, new OnRolesListener() {
            public void onFail(int paramInt, String paramString) {
                if (rolesListener != null) rolesListener.onFail(paramInt, paramString);
            }

            public void onSuccess(List<RoleBean> paramList) {
                if (rolesListener != null) rolesListener.onSuccess(paramList);
            }
        });
    }

    /**
     * 兑换码验证
     * @param context
     * @param deviceId 设备id
     * @param gid 个登游戏唯一ID
     * @param secretKey 个登游戏秘钥
     * @param language 语言
     * @param params 参数
     * @param redeemListener
     */
    public void redeemCodeVerifyWithRoleId(Context context, String deviceId, String gid, String secretKey, String language, HashMap<String, String> params, final OnRedeemListener redeemListener) {
        // Same null-map rule as the roles request: the call is logged and no callback follows.
        if (params == null) {
            SdkLogger.logError("wp_log_console", "params null.");
            return;
        }

        setGeneralParams(context, params, gid, secretKey, language);
        GCodeApi.redeemCode(context, deviceId, params, new OnRedeemListener() {
            public void onFail(int paramInt, String paramString) {
                if (redeemListener != null) redeemListener.onFail(paramInt, paramString);
            }

            @Override
            public void onSuccess() {
                if (redeemListener != null) redeemListener.onSuccess();
            }
        });
    }

    public static GCodeManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

}
