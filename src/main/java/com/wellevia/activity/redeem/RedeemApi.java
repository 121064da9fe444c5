/*
 * Sends redeem-code verification and role lookup requests through GCodeManager. Each request
 * carries a map of string parameters built from user data, the configured language, an optional
 * channel id (plus a server id for role lookups) and a timestamp in seconds. The oneSdk flag picks
 * which path under the DomainManager gmapi host is called, via getRedeemUrl and getRolesUrl; for
 * verification it also adds a userType parameter. Results come back through GCodeManager
 * listeners, which log them and forward them to the ActivitySDK callbacks when those are non-null.
 * getRoles first converts the component's role models into this package's RoleBean with
 * toRoleBeans.
 */
package com.wellevia.activity.redeem;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.manager.DomainManager;
import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.models.GameUserInfoHolder;
import com.wellevia.activity.open.sub.ConfigAPI;
import com.wellevia.activity.utils.Logger;
import com.wellevia.component.gcode.GCodeManager;
import com.wellevia.component.gcode.callback.OnRedeemListener;
import com.wellevia.component.gcode.callback.OnRolesListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedeemApi {
    //兑换码校验
    public static void redeemVerify(Context context, final boolean oneSdk, String gameId, String gameKey, String channelId, String roleId, String redeemCode, String extra, final ActivitySDK.OnRedeemListener callback) {
        // Uid, token and role fields come from the cached game user info, not from the arguments.
        GameUserInfo bean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);

        // Every value is a String, and keys are only ever set once, so a later put never
        // overwrites an earlier one here.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("redeemCode", redeemCode);
        paramsMap.put("extra", extra);
        paramsMap.put("userId", bean.getUid());
        paramsMap.put("token", bean.getToken());
        paramsMap.put("roleId", bean.getRoleId());
        paramsMap.put("serverId", bean.getServiceId());
        paramsMap.put("roleLevel", bean.getRoleLevel());
        paramsMap.put("roleVipLevel", bean.getRoleVip());
        // 配置中设置默认语言
        if (!TextUtils.isEmpty(ConfigAPI.getInstance().getLanguage())) {
            paramsMap.put("gameLanguage", ConfigAPI.getInstance().getLanguage());
        }
        // 配置中设置channelId，
        if (!TextUtils.isEmpty(channelId)) {
            paramsMap.put("channelId", channelId);
        }
        // oneSdk需要设置userType=oneSdk
        if (oneSdk){
            paramsMap.put("userType", "oneSdk");
        }
        // Unix time in whole seconds, truncated by integer division: 1700000000999 ms gives
        // "1700000000".
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        // The language goes out twice: as its own argument, and inside the map as gameLanguage
        // when it is set. The application context is passed rather than the given one. The URL is
        // empty when no gmapi host is known.
        GCodeManager.getInstance().redeemCodeVerifyWithRoleId(context.getApplicationContext(), getRedeemUrl(oneSdk), gameId, gameKey, ConfigAPI.getInstance().getLanguage(), paramsMap, new OnRedeemListener() {
            @Override
            public void onFail(int code, String msg) {
                Logger.d("[redeemVerify] onFail code=" + code + ", msg=" + msg);
                // The callback is optional; with a null callback the outcome is only logged.
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                Logger.d("[redeemVerify] onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    //兑换码查询角色信息
    public static void getRoles(Context context, boolean oneSdk, String gameId, String gameKey, String channelId, final String userId, final String token, String serverId, final ActivitySDK.OnRolesListener callback) {
        // Unlike redeemVerify, userId and token come from the arguments here, and serverId and
        // channelId are sent only when non-empty.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("token", token);
        // 配置中设置默认语言
        if (!TextUtils.isEmpty(ConfigAPI.getInstance().getLanguage())) {
            paramsMap.put("gameLanguage", ConfigAPI.getInstance().getLanguage());
        }
        if (!TextUtils.isEmpty(serverId)) {
            paramsMap.put("serverId", serverId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            paramsMap.put("channelId", channelId);
        }
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        GCodeManager.getInstance().getRolesWithServerId(context.getApplicationContext(), getRolesUrl(oneSdk), gameId, gameKey, ConfigAPI.getInstance().getLanguage(), paramsMap, new OnRolesListener() {
            @Override
            public void onFail(int code, String msg) {
                Logger.d("[getRoles] onFail code=" + code + ", msg=" + msg);
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(List listRole) {
                Logger.d("[getRoles] onSuccess");
                if (callback != null) {
                    // The raw List is converted only when someone will receive it; the unchecked
                    // call assumes its elements are the component's RoleBean type.
                    List<RoleBean> list = toRoleBeans(listRole);
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Copies each component RoleBean field by field into a new RoleBean, keeping order. Null or
     * empty input gives an empty list, never null.
     */
    public static List<RoleBean> toRoleBeans(List<com.wellevia.component.gcode.model.RoleBean> roleBeans) {
        List<RoleBean> list = new ArrayList<>();
        if (roleBeans != null && roleBeans.size() > 0) {
            for (int i = 0; i < roleBeans.size(); i++) {
                com.wellevia.component.gcode.model.RoleBean bean = roleBeans.get(i);
                RoleBean beanChild = new RoleBean(bean.getUserId(), bean.getRoleId(), bean.getRoleName(), bean.getServerId(), bean.getServerName(), bean.getLev(), bean.getLastLogin(), bean.getGender(), bean.getOccupation());
                list.add(beanChild);
            }
        }
        return list;
    }


    /**
     * Returns "" when the gmapi host is empty. Otherwise it returns the host plus the oneSdk path
     * or the default path; for example, host H with oneSdk false gives
     * H/gc2/api/redeemCode/verify.
     */
    private static String getRedeemUrl(boolean oneSdk) {
        String redeemUrl = "";
        String domain = DomainManager.getInstance().getGmapiHost();
        Logger.d("[getRedeemUrl] domain = " + domain);
        if (!TextUtils.isEmpty(domain)) {
            if (oneSdk){
                redeemUrl = domain + "/c/api/redeemCode/verify";
            }else {
                redeemUrl = domain + "/gc2/api/redeemCode/verify";
            }
        }
        Logger.d("[getRedeemUrl] redeemUrl = " + redeemUrl);
        return redeemUrl;
    }


    /**
     * Same shape as getRedeemUrl: "" without a host, else host plus /c/api/get/roles for oneSdk or
     * /gc2/api/get/roles otherwise.
     */
    private static String getRolesUrl(boolean oneSdk) {
        String rolesUrl = "";
        String domain = DomainManager.getInstance().getGmapiHost();
        Logger.d("[getRolesUrl] domain = " + domain);
        if (!TextUtils.isEmpty(domain)) {
            if (oneSdk){
                rolesUrl = domain + "/c/api/get/roles";
            }else {
                rolesUrl = domain + "/gc2/api/get/roles";
            }
        }
        Logger.d("[getRolesUrl] rolesUrl = " + rolesUrl);
        return rolesUrl;
    }


}
