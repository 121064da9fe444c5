/*
 * Implements the compliance API for mainland builds by delegating anti-addiction checks to
 * OneFunctionSDK's fatigue API, permission work to OnePermissionUtil, and the user-term and
 * compliance pages to its extension API. Before each fatigue login step, applyGameUserInfo copies
 * the current role held by GlobalSdkManager into OneFunctionSDK, so the role must be set there
 * first. The SDK's FatigueBaseInfo is turned into the public AntiAddictionInfo by a Gson round
 * trip through MainlandJsonUtil. Only fields with matching JSON names carry over, and any
 * conversion error yields null.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.bean.FatigueBaseInfo;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.bean.UserTermConfig;
import com.brimemex.onefunction.open.callback.IAgreeUserTermCallback;
import com.brimemex.onefunction.open.callback.IDisAgreeUserTermCallback;
import com.brimemex.onefunction.open.callback.IFatigueCallback;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.ComplianceApi;
import com.wellevia.one.global.bean.AntiAddictionInfo;
import com.wellevia.one.global.bean.TermConfig;
import com.wellevia.one.global.bean.UserRoleInfo;
import com.wellevia.one.global.core.GlobalSdkManager;
import com.wellevia.one.global.core.SdkLogger;
import com.wellevia.permission.open.OnePermissionListener;
import com.wellevia.permission.open.OnePermissionUtil;

public class MainlandComplianceImpl implements ComplianceApi {
    @Override
    public void fetchAntiAddictionInfo(Context context, final IOneGlobalSDKCallback.IGetAntiAddictionCallback callback) {
        // Pushes the current role into the SDK before the pre-login check, so the check sees
        // up-to-date user data.
        applyGameUserInfo();
        OneFunctionSDK.fatigueAPI().beforeRoleLogin(context, new IFatigueCallback.IPreLoginCallback() {
            @Override
            public void getFatigueManageBaseInfo(FatigueBaseInfo fatigueBaseInfo) {
                if (callback != null) {
                    // Conversion and logging run only when a callback exists; the JSON is
                    // serialized once and reused for both the log line and the parse.
                    String jsonString = MainlandJsonUtil.toJson2(fatigueBaseInfo);
                    SdkLogger.info("大陆 fetchAntiAddictionInfo:"+"获取到防沉迷信息:"+jsonString);
                    AntiAddictionInfo info = MainlandJsonUtil.fromJson2(jsonString, AntiAddictionInfo.class);
                    callback.onGetAntiAddictionInfo(info);
                }
            }
        });
    }

    @Override
    public AntiAddictionInfo getAntiAddictionInfo() {
        // Synchronous snapshot of the SDK's current state, converted the same way as the callback
        // results; if serializing fails, the empty string makes fromJson2 return null.
        String jsonInfo =  MainlandJsonUtil.toJson2(OneFunctionSDK.fatigueAPI().getFatigueBaseInfo());
        return MainlandJsonUtil.fromJson2(jsonInfo, AntiAddictionInfo.class);
    }

    @Override
    public void startAntiAddictionNotify(Context context, String roleId, String serverId, final IOneGlobalSDKCallback.ICheckAntiAddictionCallback callback) {
        // The ids are written into the shared role before applyGameUserInfo, so the SDK receives
        // them; swapping the order would send the previous role's ids.
        GlobalSdkManager.getInstance().getUserRoleInfo().setRoleId(roleId);
        GlobalSdkManager.getInstance().getUserRoleInfo().setServerId(serverId);
        applyGameUserInfo();
        OneFunctionSDK.fatigueAPI().afterRoleLogin(context, new IFatigueCallback.IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueBaseInfo fatigueBaseInfo) {
                if (callback != null) {
                    // Same round-trip conversion as forbidGame, but without logging.
                    AntiAddictionInfo fatigueBaseInfo1 = MainlandJsonUtil.fromJson2(MainlandJsonUtil.toJson2(fatigueBaseInfo), AntiAddictionInfo.class);
                    callback.continueGame(fatigueBaseInfo1);
                }
            }

            @Override
            public void forbidGame(FatigueBaseInfo fatigueBaseInfo) {
                if (callback != null) {

                    String jsonString = MainlandJsonUtil.toJson2(fatigueBaseInfo);
                    SdkLogger.info("大陆 startAntiAddictionNotify:"+"获取到防沉迷信息:"+jsonString);

                    AntiAddictionInfo antiAddictionInfo = MainlandJsonUtil.fromJson2(jsonString, AntiAddictionInfo.class);
                    callback.forbidGame(antiAddictionInfo);
                }
            }
        });
    }

    @Override
    public void stopAntiAddictionNotify() {
        // Ends the checks started by afterRoleLogin in startAntiAddictionNotify.
        OneFunctionSDK.fatigueAPI().afterRoleLogout();
    }

    @Override
    public boolean checkSelfPermission(Context context, String permissionName) {
        return OnePermissionUtil.checkSelfPermission(context, permissionName);
    }

    @Override
    public String getPermissionList(Context context) {
        // The channel from GlobalSdkManager is passed in string form via String.valueOf.
        return OnePermissionUtil.getPermissions(context, String.valueOf(GlobalSdkManager.getInstance().getChannel()));
    }

    @Override
    public void closeClipboardPermission(Context context) {
        OnePermissionUtil.closeClipboardPermission(context);
    }

    @Override
    public void requestPermission(Activity context, String requestCode, String[] permissionList, final IOneGlobalSDKCallback.IRequestPermissionCallback callback) {
        // Forwards each per-permission result from OnePermissionUtil; with a null callback the
        // request still runs but its results are ignored.
        OnePermissionUtil.requestPermission(context, requestCode, permissionList, new OnePermissionListener() {
            @Override
            public void onPermissionResult(String permissionName, boolean isGrant) {
                if (callback != null) {
                    callback.onPermissionResult(permissionName, isGrant);
                }
            }
        });
    }

    @Override
    public void openApplicationSettings(Activity context) {
        OnePermissionUtil.openApplicationSettings(context);
    }

    @Override
    public void openComplianceOnWebView(Activity activity) {
        OneFunctionSDK.extensionAPI().openComplianceOnWebView(activity);
    }

    @Override
    public void openUserTerm(Activity activity, final TermConfig config) {


        // config must be non-null. Each wrapper is built only when the matching config callback is
        // set; otherwise null goes to the builder. Inside, the field is read again when the user
        // acts, so clearing it on config later skips the call instead of failing.
        IAgreeUserTermCallback agreeUserTermCallback = null;
        if (config.iAgreeUserTermCallback != null) {
            agreeUserTermCallback = new IAgreeUserTermCallback() {
                @Override
                public void agree() {
                    if (config.iAgreeUserTermCallback != null) {
                        config.iAgreeUserTermCallback.agree();
                    }
                }
            };
        }


        IDisAgreeUserTermCallback disAgreeUserTermCallback = null;
        if (config.iDisAgreeUserTermCallback != null) {
            disAgreeUserTermCallback = new IDisAgreeUserTermCallback() {
                @Override
                public void disagree() {
                    if (config.iDisAgreeUserTermCallback != null) {
                        config.iDisAgreeUserTermCallback.disagree();
                    }
                }
            };
        }


        UserTermConfig termConfig = new UserTermConfig.Builder()
                .setIsPortrait(config.isPortrait)
                .setGameActivityClass(config.gameActivityClass)
                .setAgreeUserTermCallback(agreeUserTermCallback)
                .setDisAgreeUserTermCallback(disAgreeUserTermCallback)
                .build();

        OneFunctionSDK.extensionAPI().openUserTerm(activity, termConfig);
    }


    private void applyGameUserInfo() {
        UserRoleInfo userRoleInfo = GlobalSdkManager.getInstance().getUserRoleInfo();
        // serverId stays 0 when the stored id is empty or not a number: "1001" gives 1001, while
        // "s1" throws NumberFormatException, which is swallowed, leaving 0.
        int serverId = 0;
        try {
            if (!TextUtils.isEmpty(userRoleInfo.getServerId())) {
                serverId = Integer.parseInt(userRoleInfo.getServerId());
            }
        } catch (Exception e) {

        }

        GameUserInfo gameUserInfo = new GameUserInfo.Builder()
                .setUid(userRoleInfo.getUid())
                .setLv(userRoleInfo.getLv())
                .setRoleId(userRoleInfo.getRoleId())
                .setVip(userRoleInfo.getVip())
                .setToken(userRoleInfo.getToken())
                .setServerId(serverId)
                .build();
        // Uses the context held by GlobalSdkManager, not a caller's context.
        OneFunctionSDK.setGameUserInfo(GlobalSdkManager.getInstance().getContext(), gameUserInfo);

    }


}
