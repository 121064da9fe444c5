// Stand-in for the Global SDK's game-driven platform (the maker's SDK is not served by any registry): no
// network, no screens; game logins and role events go to the UI platform's kept state.
package com.wellevia.global.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.wellevia.global.core.bean.AnnounceBean;
import com.wellevia.global.core.bean.AnnounceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Game logins sign in through the UI platform's kept accounts, role events keep the user's roles, other events are
 * only logged (while analytics collection is on), and activation codes are never accepted.
 */
public class GlobalSDKGamePlatform {
    private static final String TAG = "GlobalSDKGamePlatform";
    /** The tree's code for Android (OneSDK's sdk type and the gcode "os" parameter are 2 as well). */
    private static final int OS_ANDROID = 2;
    private static final GlobalSDKGamePlatform INSTANCE = new GlobalSDKGamePlatform();

    public static GlobalSDKGamePlatform getInstance() {
        return INSTANCE;
    }

    private static GlobalSDKUIPlatform ui() {
        return GlobalSDKUIPlatform.getInstance();
    }

    public int getMediaId(Context context) {
        return ui().getMediaId(context);
    }

    public int getOsType() {
        return OS_ANDROID;
    }

    // ---- logins driven by the game --------------------------------------------------------------------------------

    /** Signs in the account the game gives. */
    public void loginByGame(Context context, String uid, String token, String type) {
        if (TextUtils.isEmpty(uid)) {
            ui().loginFailed(-1, "empty uid", type);
        } else {
            ui().signIn(uid, token, type);
        }
    }

    /** Signs in the guest account made earlier here, or a new one. */
    public void guestLoginByGame(Context context) {
        ui().signIn(null, null, GlobalSDKUIPlatform.GUEST);
    }

    /** Signs in the account of this third-party type made earlier here, or a new one. */
    public void thirdLoginByGame(Context context, String type, boolean forceLogin) {
        if (TextUtils.isEmpty(type)) {
            ui().loginFailed(-1, "empty login type", type);
        } else {
            ui().signIn(null, null, type);
        }
    }

    /** Every account that signed in here. */
    public void getDeviceTokens(Context context, IGlobalSdkAPICallback.IGetDeviceTokenCallback callback) {
        if (callback != null) {
            callback.onGetSuccess(ui().deviceTokens());
        }
    }

    // ---- activation codes -----------------------------------------------------------------------------------------

    /** 0 (not activated) for a signed-in user: no code is ever accepted here. */
    public void activeNoUICheckUser(Activity activity, String actId, IGlobalSdkAPICallback.ICommonCallBack<Integer> callback) {
        if (callback == null) {
            return;
        }
        if (ui().isSignedIn()) {
            callback.onSuccess(0);
        } else {
            callback.onFail(-1, "no user is signed in");
        }
    }

    /** Activation codes are never accepted here. */
    public void activeNoUIUserActivate(Activity activity, String code, IGlobalSdkAPICallback.IActivateCodeCallback callback) {
        if (callback == null) {
            return;
        }
        if (!ui().isSignedIn()) {
            callback.onFail(-1, "no user is signed in");
        } else if (TextUtils.isEmpty(code)) {
            callback.onFail(-2, "empty code");
        } else {
            callback.onFail(-3, "code " + code + " is not accepted");
        }
    }

    // ---- announcements, community, urls, permissions --------------------------------------------------------------

    /** No announcement service here: an empty list. */
    public void announcementBeforeLogin(Activity activity, int type, IGlobalSdkAPICallback.ICommonCallBack<AnnounceList> callback) {
        if (callback != null) {
            callback.onSuccess(new AnnounceList(new ArrayList<AnnounceBean>()));
        }
    }

    /** No announcement service here: an empty list for a signed-in user. */
    public void announcementAfterLogin(Activity activity, int type, String serverId, String roleId,
                                       IGlobalSdkAPICallback.ICommonCallBack<AnnounceList> callback) {
        if (callback == null) {
            return;
        }
        if (ui().isSignedIn()) {
            callback.onSuccess(new AnnounceList(new ArrayList<AnnounceBean>()));
        } else {
            callback.onFail(-1, "no user is signed in");
        }
    }

    /** No community screens here: the community is reported unloaded at once. */
    public void openCommunityByGameWithType(Activity activity, int type, long id, boolean flag,
                                            IGlobalSdkAPICallback.INaverGameCallBack callback) {
        if (callback != null) {
            callback.onSdkDidUnloaded();
        }
    }

    public void terminateCommunity(Activity activity) {
    }

    /** Opens the url in the app that views it (there is no in-app web view). */
    public void openUrlByGame(Activity activity, String url, boolean openOutApp) {
        if (!TextUtils.isEmpty(url)) {
            GlobalSDKUIPlatform.start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** Sorts the permissions by the app's current grants; no dialog is shown, so none is "don't ask again". */
    public void requestPermission(Activity activity, boolean showSystem, String[] permissions,
                                  LinkedHashMap<String, String> explain, IGlobalSdkAPICallback.IPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
        }
        if (callback != null) {
            callback.onPermissionResult(granted, denied, new ArrayList<String>());
        }
    }

    // ---- tracking -------------------------------------------------------------------------------------------------

    public void sdkTrackEvent(Activity activity, String event, HashMap<String, String> params) {
        track(event, params);
    }

    public void trackEventAD(Activity activity, String platform, HashMap<String, String> params) {
        track("ad:" + platform, params);
    }

    public void trackEventAddExtraDeviceInfo(Activity activity, HashMap<String, String> info) {
        track("extraDeviceInfo", info);
    }

    public void trackEventEnterGameScene(Activity activity, String sceneName, int sceneId, HashMap<String, String> params) {
        track("enterGameScene:" + sceneName + ":" + sceneId, params);
    }

    public void trackEventExitGameScene(Activity activity) {
        track("exitGameScene", null);
    }

    public void trackEventRoleCreate(Activity activity, String roleId, String serverId, String vip, String level,
                                     String extra1, String extra2) {
        ui().keepRole(roleId, serverId, level, true);
        track("roleCreate:" + roleId, null);
    }

    public void trackEventRoleLogin(Activity activity, String roleId, String serverId, String vip, String level,
                                    String extra1, String extra2) {
        ui().keepRole(roleId, serverId, level, true);
        track("roleLogin:" + roleId, null);
    }

    public void trackEventRoleLoginError(Activity activity, String roleId, String serverId, String vip, String level,
                                         String code, String msg) {
        track("roleLoginError:" + roleId + ":" + code, null);
    }

    public void trackEventRoleLogout(Activity activity, String roleId, String serverId, String vip, String level) {
        track("roleLogout:" + roleId, null);
    }

    public void trackEventRoleUpdate(Activity activity, String roleId, String serverId, String vip, String level) {
        ui().keepRole(roleId, serverId, level, false);
        track("roleUpdate:" + roleId, null);
    }

    public void trackGameGetServerListEvent(Activity activity, String state, String extra1, String extra2) {
        track("getServerList:" + state, null);
    }

    public void trackGameResReqEvent(Activity activity, String state, String extra1, String extra2) {
        track("resReq:" + state, null);
    }

    public void trackGameUpdateAssetEvent(Activity activity, String state, String extra1, String extra2) {
        track("updateAsset:" + state, null);
    }

    public void trackGameResDecEvent(Activity activity, String state, String extra) {
        track("resDec:" + state, null);
    }

    private static void track(String event, HashMap<String, String> params) {
        if (ui().isAnalyticsEnabled()) {
            Log.d(TAG, "track " + event + (params == null ? "" : " " + params));
        }
    }
}
