/*
 * Connects a caller that speaks in primitives, JSON strings and long handles to OneGlobalSDK. Each
 * method converts its string arguments into SDK beans, string maps or arrays, calls the matching
 * OneGlobalSDK.getDefault() method, and routes the result back through a static OneGlobalJNI
 * method along with the handle the caller supplied. Results go back either serialized with
 * GsonUtils or flattened into a success flag, an int code and a message. The shared instance holds
 * only the init flag and a cached channel media id. init must run first, because it registers the
 * login and logout listeners that every later login or logout outcome passes through.
 */
package com.wellevia.one.global.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.OneGlobalSDK;
import com.wellevia.one.global.bean.AnnounceInfo;
import com.wellevia.one.global.bean.AntiAddictionInfo;
import com.wellevia.one.global.bean.DeviceTokenInfo;
import com.wellevia.one.global.bean.IpLocationInfo;
import com.wellevia.one.global.bean.NoDisturbInfo;
import com.wellevia.one.global.bean.OrderInfo;
import com.wellevia.one.global.bean.ProductInfo;
import com.wellevia.one.global.bean.PushMsg;
import com.wellevia.one.global.bean.PushTypeInfo;
import com.wellevia.one.global.bean.RoleInfo;
import com.wellevia.one.global.bean.ShareMixData;
import com.wellevia.one.global.bean.ShareMixPlatform;
import com.wellevia.one.global.bean.ShareMixType;
import com.wellevia.one.global.bean.TrackResState;
import com.wellevia.one.global.bean.TrackRoleInfo;
import com.wellevia.one.global.bean.UserActiveInfo;
import com.wellevia.one.global.core.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton with a private constructor. The only way in is getDefault, so all callers
 * share isInitSuccess and the channelMediaId cache.
 */
public class OneGlobalBridge {

    /**
     * Code sent to OneGlobalJNI when the user cancels a login, a payment or a share. It lets the
     * receiver tell a cancel apart from an SDK error code, which arrives through the same failure
     * call.
     */
    private int ERROR_CODE_CANCEL = -10002; //取消事件
    /**
     * Written from the SDK's init callback and read by getInitResult, possibly on another thread,
     * so it is volatile. It is only ever set to true. A later init that fails therefore still
     * reads true once an earlier init has succeeded.
     */
    private volatile boolean isInitSuccess = false;
    /**
     * Holding the instance in a nested class means the JVM creates it when getDefault first
     * touches Holder.bridge. Class initialisation gives one instance without explicit locking.
     */
    private static class Holder {
        private static OneGlobalBridge bridge = new OneGlobalBridge();
    }

    private OneGlobalBridge() {

    }

    /**
     * Every bridge call should go through this accessor. The constructor is private, so no second
     * instance can hold a separate init flag or media-id cache.
     */
    public static OneGlobalBridge getDefault() {
        return Holder.bridge;
    }

    // Region 启动阶段

    public boolean isMainlandAPI() {
        // A direct pass-through with no try/catch, so an SDK exception reaches the caller. initOne
        // uses the same check to decide whether to initialise at all.
        return OneGlobalSDK.getDefault().isMainlandAPI();
    }

    // 国内版sdk初始化
    public void initOne(Activity activity, int appId, String appKey) {
        // Does nothing outside mainland mode. It passes a handle of 0, so the init outcome is not
        // reported. The login and logout listeners are still registered and report as usual.
        if (OneGlobalSDK.getDefault().isMainlandAPI()) {
            init(activity, appId, appKey, 0);
        }
    }

    // 初始化
    public void init(final Activity activity, int appId, String appKey, final long callback) {
        // A single SDK call registers three listener sets. The handle is used only for the init
        // result. Login and logout outcomes go to OneGlobalJNI without a handle, so one receiver
        // serves every later login or logout, whoever triggered it.
        OneGlobalSDK.getDefault().init(activity, appId, appKey, new IOneGlobalSDKCallback.IInitCallback() {
            @Override
            public void onInitSucceed() {
                isInitSuccess = true;
                // A handle of 0 means nobody waits for the init result, as with initOne.
                // isInitSuccess is still updated before this check, so getInitResult works either
                // way.
                if (callback != 0) {
                    OneGlobalJNI.OnInitResult(true, "", callback);
                }
            }

            @Override
            public void onInitFailed(String msg) {
                if (callback != 0) {
                    OneGlobalJNI.OnInitResult(false, msg, callback);
                }
            }
        }, new IOneGlobalSDKCallback.ILoginCallback() {
            @Override
            public void onLoginSucceed(String userId, String userName) {
                OneGlobalJNI.OnLoginSuccessResult(userId, userName);
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {
                // The SDK supplies one error code, and the same value fills both code arguments of
                // OnLoginFail.
                OneGlobalJNI.OnLoginFail(errorCode, errorCode, errorMsg);
            }

            @Override
            public void onLoginCancelled() {
                // A cancel is reported as a login failure. Both codes are ERROR_CODE_CANCEL with a
                // fixed message, so a receiver checks the code to recognise it.
                OneGlobalJNI.OnLoginFail(ERROR_CODE_CANCEL, ERROR_CODE_CANCEL, "login cancel");
            }
        }, new IOneGlobalSDKCallback.ILogoutCallback() {
            @Override
            public void onLogoutSucceed() {
                // A successful logout carries an empty message. A failure forwards the SDK's
                // message unchanged.
                OneGlobalJNI.OnLogoutResult(true, "");
            }

            @Override
            public void onLogoutFailed(String msg) {
                OneGlobalJNI.OnLogoutResult(false, msg);
            }
        });
    }

    /**
     * Polls the flag set by init's success callback. It returns false until that callback has
     * fired, and stays false if init only ever failed.
     */
    public boolean getInitResult(){
        return isInitSuccess;
    }

    //endregion 启动阶段


    // Region 通用接口

    public void setDebug(boolean isDebug) {
        // Passes through with no try/catch. isDebug reads the same SDK setting back.
        OneGlobalSDK.getDefault().setDebug(isDebug);
    }

    public boolean isDebug() {
        return OneGlobalSDK.getDefault().isDebug();
    }

    /**
     * Starts the login but returns nothing. The outcome arrives only through the ILoginCallback
     * registered in init, so init must already have run for a result to reach OneGlobalJNI.
     */
    public void login() {
        try {
            OneGlobalSDK.getDefault().login();
        } catch (Throwable e) {
            Log.e("OneGlobalBridge", "error" + e.getMessage());
        }
    }

    public void logout() {
        try {
            OneGlobalSDK.getDefault().logout();
        } catch (Throwable e) {
            Log.e("OneGlobalBridge", "error" + e.getMessage());
        }
    }

    /**
     * The result starts at false, so an SDK exception is reported as "not logged in" rather than
     * thrown.
     */
    public boolean isHasLogin() {
        boolean result = false;
        try {
            result = OneGlobalSDK.getDefault().isHasLogin();
        } catch (Throwable e) {
            Log.e("OneGlobalBridge", "error" + e.getMessage());
        }

        return result;
    }

    /**
     * Serializes the SDK's user object with GsonUtils. It returns an empty string, not a JSON
     * object, if the SDK call or the serialization throws.
     */
    public String getUserInfo() {
        String result = "";
        try {
            result = GsonUtils.toJson(OneGlobalSDK.getDefault().getUserInfo());
        } catch (Throwable e) {
            Log.e("OneGlobalBridge", "error" + e.getMessage());
        }
        return result;
    }

    /**
     * Opens the SDK's user centre. Any exception is logged at info level and the call simply has
     * no effect.
     */
    public void openUserCenter() {
        try {
            OneGlobalSDK.getDefault().openUserCenter();
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error" + e.getMessage());
        }
    }

    /**
     * Reads orderInfoStr as a flat JSON object with keys orderId, productId, roleId, serverId,
     * ext, price, productName, productCount, roleName, serverName and callbackUrl. serverId, price
     * and productCount are read as ints.
     */
    public void pay(String orderInfoStr) {
        try {
            OrderInfo info = new OrderInfo();
            // An empty or null string skips parsing. The SDK then receives a new OrderInfo with no
            // fields set.
            if (!TextUtils.isEmpty(orderInfoStr)) {
                try {
                    // Only this constructor can throw, because the opt getters default instead: ""
                    // for strings, 0 for ints. Malformed JSON leaves info unset.
                    // {"orderId":"A1","price":"600"} gives orderId A1, price 600 (optInt converts
                    // numeric strings) and productCount 0.
                    JSONObject object = new JSONObject(orderInfoStr);
                    info.setOrderId(object.optString("orderId"));
                    info.setProductId(object.optString("productId"));
                    info.setRoleId(object.optString("roleId"));
                    info.setServerId(object.optInt("serverId"));
                    info.setExt(object.optString("ext"));
                    info.setPrice(object.optInt("price"));
                    info.setProductName(object.optString("productName"));
                    info.setProductCount(object.optInt("productCount"));
                    info.setRoleName(object.optString("roleName"));
                    info.setServerName(object.optString("serverName"));
                    info.setCallbackUrl(object.optString("callbackUrl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The pay outcome goes back without a handle, keyed only by orderId. Note the argument
            // order of OnPayFailResult: code, message, then orderId.
            OneGlobalSDK.getDefault().pay(info, new IOneGlobalSDKCallback.IPayCallback() {
                @Override
                public void onPaySucceed(String orderId) {
                    OneGlobalJNI.OnPaySuccessResult(orderId);
                }

                @Override
                public void onPayFailed(String orderId, int errorCode, String errorMsg) {
                    OneGlobalJNI.OnPayFailResult(errorCode, errorMsg, orderId);
                }

                @Override
                public void onPayCancelled(String orderId) {
                    // A cancel becomes a pay failure with ERROR_CODE_CANCEL, matching how login
                    // cancels are reported.
                    OneGlobalJNI.OnPayFailResult(ERROR_CODE_CANCEL, "on pay cancelled", orderId);
                }
            });

        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error" + e.getMessage());
        }
    }

    /**
     * productIdList is a JSON array of product ids, turned into a list by fillArray. An empty or
     * malformed string yields an empty list, and the query is still made.
     */
    public void getProductList(Context context, String productIdList, final long callback) {
        try {
            ArrayList<String> idList = new ArrayList<>();
            fillArray(idList, productIdList);
            OneGlobalSDK.getDefault().getProductList(context, idList, new IOneGlobalSDKCallback.IGetProductsCallback() {
                @Override
                public void onQuerySuccess(List<ProductInfo> productInfoList) {
                    // On success the product list is serialized to JSON with code 0 and an empty
                    // message.
                    OneGlobalJNI.OnGetProductListResult(true, GsonUtils.toJson(productInfoList), 0, "", callback);
                }

                @Override
                public void onQueryFail() {
                    // The SDK's failure callback has no details, so a fixed -1 and "query fail"
                    // are reported instead.
                    OneGlobalJNI.OnGetProductListResult(false, "", -1, "query fail", callback);
                }
            });

        } catch (Throwable e) {
            Log.e("OneGlobalBridge", "error" +e.getMessage());
        }
    }

    /**
     * Appends each element of a JSON array string to list as a string. Empty input, or input the
     * JSONArray constructor rejects, leaves the list as it was. ["a",7] appends "a" and "7", since
     * optString renders non-string values as text.
     */
    private void fillArray(List<String> list, String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONArray array = new JSONArray(str);
                for (int i = 0; i< array.length(); i++) {
                    list.add(array.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A direct pass-through. Unlike most getters here it has no try/catch, so SDK exceptions reach
     * the caller.
     */
    public int getPayChannelId() {
        return OneGlobalSDK.getDefault().getPayChannelId();
    }

    /**
     * Passes the caller's choice straight to the SDK, with no try/catch.
     */
    public void setShowActivationResultToast(boolean showToast) {
        OneGlobalSDK.getDefault().setShowActivationResultToast(showToast);
    }

    /**
     * Both outcomes of the CD-key dialog go to the same OneGlobalJNI method, told apart by the
     * leading flag. The SDK's code and message are forwarded unchanged.
     */
    public void displayCDKeyDialog(Activity activity, String serverId, final long callback) {
        try {
            OneGlobalSDK.getDefault().displayCDKeyDialog(activity, serverId, new IOneGlobalSDKCallback.IOpenCDKeyCallback() {
                @Override
                public void cdKeyPass(int code, String message) {
                    OneGlobalJNI.OnDisplayCDKeyDialogResult(true, code, message, callback);
                }

                @Override
                public void cdKeyFail(int code, String message) {
                    OneGlobalJNI.OnDisplayCDKeyDialogResult(false, code, message, callback);
                }
            });

        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * On success the SDK's needCDKey is forwarded. On failure needCDKey is always reported as
     * false, alongside the SDK's code and description.
     */
    public void queryActCode(Activity activity, String serverId, final long callback) {
        try {
            OneGlobalSDK.getDefault().queryActCode(activity, serverId, new IOneGlobalSDKCallback.IQueryCDKeyCallback() {
                @Override
                public void onQuerySuccess(boolean needCDKey, int code, String desc) {
                    OneGlobalJNI.OnQueryActCodeResult(true, needCDKey, code, desc, callback);

                }

                @Override
                public void onQueryFail(int code, String desc) {
                    OneGlobalJNI.OnQueryActCodeResult(false, false, code, desc, callback);
                }
            });

        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Success is reported as code 0 with an empty message. A failure forwards the SDK's code and
     * message.
     */
    public void exchangeActCode(Activity activity, String serverId, String actCode, final long callback) {
        try {
            OneGlobalSDK.getDefault().exchangeActCode(activity, serverId, actCode, new IOneGlobalSDKCallback.ICommonCallback() {
                @Override
                public void onSuccess() {
                    OneGlobalJNI.OnGenericLambdaResult(true, 0, "", callback);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    OneGlobalJNI.OnGenericLambdaResult(false, errorCode, errorMsg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * The bridge takes roleId before serverId, but the SDK takes serverId first, so the two are
     * swapped in this call. ext is a JSON object string turned into a string map by json2Map.
     */
    public void redeemCouponCode(Activity activity, String couponCode, String roleId, String serverId, String level, String vip, String ext, final long callback) {
        try {
            OneGlobalSDK.getDefault().redeemCouponCode(activity, couponCode, serverId, roleId, level, vip, json2Map(ext), new IOneGlobalSDKCallback.IVerifyRedeemCodeCallback() {
                @Override
                public void onResult(boolean result, String message) {
                    OneGlobalJNI.OnRedeemCouponCode(result, message, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * An errorCode of 0 counts as success. A null role list is sent as "[]" rather than "null".
     * Any other code is a failure and carries an empty list string.
     */
    public void getUserRoleInfoList(Activity activity, int serverId, final long callback) {
        try {
            OneGlobalSDK.getDefault().getUserRoleInfoList(activity, serverId, new IOneGlobalSDKCallback.IGetUserRoleInfoCallback() {
                @Override
                public void onGetUserRoleInfo(int errorCode, String errorMsg, List<RoleInfo> roleInfoList) {
                    if (errorCode == 0) {
                        OneGlobalJNI.OnGetUserRoleListResult(true, errorCode, errorMsg, GsonUtils.toJson(roleInfoList == null ? new ArrayList<RoleInfo>() : roleInfoList), callback);
                    } else {
                        OneGlobalJNI.OnGetUserRoleListResult(false, errorCode, errorMsg, "", callback);
                    }
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * type is echoed back with the result, so the receiver knows which account kind the bind was
     * for.
     */
    public void bindThirdAccount(final int type, final long callback) {
        try {
            OneGlobalSDK.getDefault().bindThirdAccount(type, new IOneGlobalSDKCallback.ICommonCallback() {
                @Override
                public void onSuccess() {
                    OneGlobalJNI.OnBindResult(true, type, 0, "", callback);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    OneGlobalJNI.OnBindResult(false, type, errorCode, errorMsg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * The SDK's code and content are forwarded as they are, with no success flag added.
     */
    public void scanQRCode(Activity activity, final long callback) {
        try {
            OneGlobalSDK.getDefault().scanQRCode(activity, new IOneGlobalSDKCallback.IScanResultCallback() {
                @Override
                public void onScanResult(String code, String content) {
                    OneGlobalJNI.OnScanResult(code, content, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * The SDK both returns a value at once and may report later through the callback. This method
     * returns the immediate value, or "" if the call throws; the callback result goes separately
     * to OnGetChannelPlatformResult.
     */
    public String getChannelPlatform(final long callback) {
        String platform = "";
        try {
            platform = OneGlobalSDK.getDefault().getChannelPlatform(new IOneGlobalSDKCallback.ValueCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    OneGlobalJNI.OnGetChannelPlatformResult(true, s, 0, "", callback);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    OneGlobalJNI.OnGetChannelPlatformResult(false, "", errorCode, errorMsg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }

        return platform;
    }

    /**
     * Returns 0 if the SDK call throws.
     */
    public int getChannelId() {
        int channelId = 0;
        try {
            channelId = OneGlobalSDK.getDefault().getChannelId();
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }

        return channelId;
    }

    /**
     * Caches the channel media id after the first non-empty read. Volatile so a value written on
     * one thread is visible to readers on another.
     */
    private volatile String channelMediaId = "";
    public String getChannelMediaId() {
        String mediaId = "";
        try {
            // Only a non-empty cached value skips the SDK. An empty or null answer is stored, but
            // every later call queries the SDK again until it returns something non-empty.
            if (!TextUtils.isEmpty(channelMediaId)) {
                mediaId = channelMediaId;
            } else {
                channelMediaId = OneGlobalSDK.getDefault().getChannelMediaId();
                mediaId = channelMediaId;
            }

        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
        return mediaId;
    }

    /**
     * The value 2 is returned only when the SDK call throws. Otherwise the SDK's value is returned
     * unchanged.
     */
    public int getPlatformOs() {
        int os = 2;
        try {
            os = OneGlobalSDK.getDefault().getPlatformOs();
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }

        return os;
    }

    /**
     * The SDK's device-info object is serialized with GsonUtils. An exception yields an empty
     * string.
     */
    public String getDeviceInfo(Context context) {
        String info = "";
        try {
            info = GsonUtils.toJson(OneGlobalSDK.getDefault().getDeviceInfo(context));

        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }

        return info;
    }

    /**
     * The location map is serialized to a JSON object string and sent with the handle. No failure
     * path is forwarded.
     */
    public void getUserLocationInfo(Activity activity, final long callback) {
        try {
            OneGlobalSDK.getDefault().getUserLocationInfo(activity, new IOneGlobalSDKCallback.IGetUserLocationInfoCallback() {
                @Override
                public void onGetLocation(HashMap<String, String> map) {
                    OneGlobalJNI.OnGetLocationResult(GsonUtils.toJson(map), callback);
                }
            });

        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Makes the same SDK query as getUserLocationInfo. Only the receiving OneGlobalJNI method
     * differs, so each caller gets its own result channel.
     */
    public void getGlobalUserLocationInfo(Activity activity, final long callback) {
        try {
            OneGlobalSDK.getDefault().getUserLocationInfo(activity, new IOneGlobalSDKCallback.IGetUserLocationInfoCallback() {
                @Override
                public void onGetLocation(HashMap<String, String> map) {
                    OneGlobalJNI.OnGetGlobalLocationResult(GsonUtils.toJson(map), callback);
                }
            });

        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    // Endregion 通用接口


    // Region 数数接口

    private HashMap<String, String> json2Map(String jsonString) {
        // json2Map turns a JSON object string into a string map. Every value passes through
        // optString, so numbers and nested objects arrive as text: {"lv":5} becomes lv → "5".
        // Empty input, or input the JSONObject constructor rejects, gives an empty map rather than
        // null.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(jsonString)) {

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    map.put(key,value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  map;
    }

    /**
     * The properties arrive as a JSON object string and are flattened by json2Map. A malformed
     * string still sends the event, with no properties.
     */
    public void trackEvent(String eventName, String properyString) {
        try {
            OneGlobalSDK.getDefault().trackEvent(eventName, json2Map(properyString));
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Works exactly like trackEvent but calls the SDK's trackEventAD instead.
     */
    public void trackEventAD(String eventName, String propertyString) {
        try {
            OneGlobalSDK.getDefault().trackEventAD(eventName, json2Map(propertyString));
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }

    }

    /**
     * The role is deserialized from JSON with GsonUtils into TrackRoleInfo. A parse or SDK
     * exception is logged, and the event is not sent.
     */
    public void trackEventRoleCreate(String trackRoleInfoStr, String ip, String port) {
        try {
            TrackRoleInfo info = GsonUtils.fromJson(trackRoleInfoStr, TrackRoleInfo.class);
            OneGlobalSDK.getDefault().trackEventRoleCreate(info, ip, port);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Same deserialize-then-send flow as role creation. ip and port are passed on untouched.
     */
    public void trackEventRoleLogin(String trackRoleInfoStr, String ip, String port) {
        try {
            TrackRoleInfo info = GsonUtils.fromJson(trackRoleInfoStr, TrackRoleInfo.class);
            OneGlobalSDK.getDefault().trackEventRoleLogin(info, ip, port);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Adds the caller's error code and message, both strings, to the role-login tracking call.
     */
    public void trackEventRoleLoginError(String trackRoleInfoStr, String ip, String port, String code, String msg) {
        try {
            TrackRoleInfo info = GsonUtils.fromJson(trackRoleInfoStr, TrackRoleInfo.class);
            OneGlobalSDK.getDefault().trackEventRoleLoginError(info, ip, port, code, msg);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Unlike its neighbours this catches Exception rather than Throwable, so an Error thrown
     * during parsing or tracking propagates to the caller.
     */
    public void trackEventRoleUpdate(String trackRoleInfoStr) {
        try {
            TrackRoleInfo info = GsonUtils.fromJson(trackRoleInfoStr, TrackRoleInfo.class);
            OneGlobalSDK.getDefault().trackEventRoleUpdate(info);
        } catch (Exception e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Same role deserialization as the other role events, with no ip or port.
     */
    public void trackEventRoleLogout(String trackRoleInfoStr) {
        try {
            TrackRoleInfo info = GsonUtils.fromJson(trackRoleInfoStr, TrackRoleInfo.class);
            OneGlobalSDK.getDefault().trackEventRoleLogout(info);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * stateType is used as an ordinal into TrackResState.values(): 0 selects the first declared
     * constant. A negative or too-large value throws ArrayIndexOutOfBoundsException, which is
     * caught and logged, and nothing is tracked.
     */
    public void trackGameResReqEvent(int stateType, String url, String errorCode, String errorMsg) {
        try {
            OneGlobalSDK.getDefault().trackGameResReqEvent(TrackResState.values()[stateType], url, errorCode, errorMsg);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Uses the same ordinal mapping and out-of-range behaviour as trackGameResReqEvent.
     */
    public void trackGameUpdateAssetEvent(int stateType, String url, String errorCode, String errorMsg) {
        try {
            OneGlobalSDK.getDefault().trackGameUpdateAssetEvent(TrackResState.values()[stateType], url, errorCode, errorMsg);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Uses the same ordinal lookup, with only an error message and no url or code.
     */
    public void trackGameResDecEvent(int stateType, String errorMsg) {
        try {
            OneGlobalSDK.getDefault().trackGameResDecEvent(TrackResState.values()[stateType], errorMsg);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Uses the same ordinal lookup as the other resource events.
     */
    public void trackGameGetServerListEvent(int stateType, String url, String errorCode, String errorMsg) {
        try {
            OneGlobalSDK.getDefault().trackGameGetServerListEvent(TrackResState.values()[stateType], url, errorCode, errorMsg);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void trackEventEnterGameScene(Context context, String scene, int period, String propertyString) {
        try {
            // The scene properties go through json2Map. period is passed through unchanged.
            OneGlobalSDK.getDefault().trackEventEnterGameScene(context, scene, period, json2Map(propertyString));
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void trackEventExitGameScene() {
        try {
            // Takes no scene argument.
            OneGlobalSDK.getDefault().trackEventExitGameScene();
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void trackEventAddExtraDeviceInfo(String propertyString) {
        try {
            // The extra device fields come from a JSON object string via json2Map. Malformed input
            // sends an empty map.
            OneGlobalSDK.getDefault().trackEventAddExtraDeviceInfo(json2Map(propertyString));
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    //Endregion 数数接口

    // Region 防沉迷
    public void fetchAntiAddictionInfo(Context context, final long callback) {
        // The SDK's AntiAddictionInfo is serialized to JSON and returned with the handle. No
        // failure path is forwarded from here.
        try {
            OneGlobalSDK.getDefault().fetchAntiAddictionInfo(context, new IOneGlobalSDKCallback.IGetAntiAddictionCallback() {
                @Override
                public void onGetAntiAddictionInfo(AntiAddictionInfo info) {
                    OneGlobalJNI.OnGetAntiAddictionInfoResult(GsonUtils.toJson(info), callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void startAntiAddictionNotify(Context context, String roleId, String serverId) {
        try {
            // Only a forbid decision reaches OneGlobalJNI, always with the flag true and the
            // serialized info. continueGame is left empty, so the caller hears nothing while play
            // is allowed.
            OneGlobalSDK.getDefault().startAntiAddictionNotify(context, roleId, serverId, new IOneGlobalSDKCallback.ICheckAntiAddictionCallback() {
                @Override
                public void continueGame(AntiAddictionInfo info) {

                }

                @Override
                public void forbidGame(AntiAddictionInfo info) {
                    OneGlobalJNI.OnForbidGameResult(true, GsonUtils.toJson(info));
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void stopAntiAddictionNotify() {
        try {
            // Ends the notifications started by startAntiAddictionNotify. Exceptions are logged.
            OneGlobalSDK.getDefault().stopAntiAddictionNotify();
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    //Endregion 防沉迷

    // Region 合规
    public void openComplianceOnWebView(Activity activity) {
        // Opens the SDK's compliance page. Any exception is logged.
        try {
            OneGlobalSDK.getDefault().openComplianceOnWebView(activity);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * This SDK call sits outside the try, so an exception here reaches the caller. Only the JSON
     * post-processing below is guarded.
     */
    public String getPermissionList(Context context) {
        String res = OneGlobalSDK.getDefault().getPermissionList(context);
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONArray array = new JSONArray(res);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String key = object.optString("id");
                        // Each element is expected to be a JSON object with an "id". The mapped
                        // permissionType is written into that same object, so array.toString below
                        // includes the added field.
                        object.put("permissionType", OGBridgeHelper.nativeToPermission(key));
                    }
                }
                // A parsed array is returned even when empty. For example [{"id":"x"}] comes back
                // as [{"id":"x","permissionType":…}] with whatever nativeToPermission maps "x" to.
                return array.toString();
            } catch (Exception e) {
                // If any element is not a JSON object, getJSONObject throws and the whole result
                // falls back to "[]", not a partial list.
                e.printStackTrace();
            }

        }
        return "[]";
    }

    /**
     * tips is a JSON array of up to three strings. type is mapped to the SDK's permission key with
     * OGBridgeHelper.toNativePermission, and the result key is mapped back with
     * nativeToPermission.
     */
    public void requestPermission(Activity activity, int type, String tips, final long callback) {
        try {
            String[] tipsArr = null;
            if (!TextUtils.isEmpty(tips)) {
                try {
                    // The array is allocated before parsing. Malformed JSON therefore sends three
                    // nulls, and fewer than three tips leave trailing nulls. More than three
                    // overruns the array; the exception escapes the inner catch, the outer catch
                    // logs it, and no request is made.
                    tipsArr = new String[3];
                    JSONArray array = new JSONArray(tips);
                    for (int i= 0; i < array.length(); i++) {
                        tipsArr[i] =  array.optString(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            OneGlobalSDK.getDefault().requestPermission(activity, OGBridgeHelper.toNativePermission(type), tipsArr, new IOneGlobalSDKCallback.IRequestPermissionCallback() {
                @Override
                public void onPermissionResult(String key, boolean isGranted) {
                    // The SDK's permission key is converted back to the caller's int type before
                    // being sent, together with the grant flag and the handle.
                    OneGlobalJNI.OnRequestPermissionResult(OGBridgeHelper.nativeToPermission(key), isGranted, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public boolean checkSelfPermission(Context context, int type) {
        // Uses the same int-to-key mapping as requestPermission. There is no try/catch here.
        return OneGlobalSDK.getDefault().checkSelfPermission(context, OGBridgeHelper.toNativePermission(type));
    }

    public void closeClipboardPermission(Context context) {
        // Direct pass-throughs with no exception handling, so SDK failures reach the caller.
        OneGlobalSDK.getDefault().closeClipboardPermission(context);
    }

    public void openApplicationSettings(Activity activity) {
        OneGlobalSDK.getDefault().openApplicationSettings(activity);
    }

    //Endregion 合规


    // Region 推送

    public void setReceiveMsgListener(final long callback) {
        // The listener keeps this handle for its whole life. Every push message it receives is
        // serialized and sent with the same handle, so the handle must stay valid for as long as
        // the listener is registered.
        OneGlobalSDK.getDefault().setReceiveMsgListener(new IOneGlobalSDKCallback.IReceiveMsgListener() {
            @Override
            public void onReceiveMsg(PushMsg pushMsg) {
                OneGlobalJNI.OnReceivePushMsg(GsonUtils.toJson(pushMsg), callback);
            }
        });
    }

    public String getPushStatus() {
        // The push status object is serialized with GsonUtils. No try/catch, unlike most getters
        // in the file.
        return GsonUtils.toJson(OneGlobalSDK.getDefault().getPushStatus());
    }

    /**
     * None of the push methods below catch exceptions, so synchronous SDK errors reach the caller.
     * Asynchronous outcomes use the flag, code and message convention.
     */
    public void registerPush(final long callback) {
        OneGlobalSDK.getDefault().registerPush(new IOneGlobalSDKCallback.IRegisterPushCallback() {
            @Override
            public void onSuccess() {
                OneGlobalJNI.OnRegisterPushResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String info) {
                OneGlobalJNI.OnRegisterPushResult(false, code, info, callback);
            }
        });
    }

    /**
     * The result goes through the shared OnGeneralResult channel. The handle is what ties it to
     * this request.
     */
    public void setProviderPushState(final boolean isOpen, final long callback) {
        OneGlobalSDK.getDefault().setProviderPushState(isOpen, new IOneGlobalSDKCallback.ICommonCallback() {
            @Override
            public void onSuccess() {
                OneGlobalJNI.OnGeneralResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String info) {
                OneGlobalJNI.OnGeneralResult(false, code, info, callback);
            }
        });
    }

    /**
     * Binds the push identity to the given server and role. Reports through OnGeneralResult like
     * the other push setters.
     */
    public void bindUserId(String serverId, String roleId, final long callback) {
        OneGlobalSDK.getDefault().bindUserId(serverId, roleId, new IOneGlobalSDKCallback.ICommonCallback() {
            @Override
            public void onSuccess() {
                OneGlobalJNI.OnGeneralResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String info) {
                OneGlobalJNI.OnGeneralResult(false, code, info, callback);
            }
        });
    }

    /**
     * Reverses bindUserId. No arguments beyond the handle.
     */
    public void unbindUserId(final long callback) {
        OneGlobalSDK.getDefault().unbindUserId(new IOneGlobalSDKCallback.ICommonCallback() {
            @Override
            public void onSuccess() {
                OneGlobalJNI.OnGeneralResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String info) {
                OneGlobalJNI.OnGeneralResult(false, code, info, callback);
            }
        });
    }

    /**
     * A successful list is serialized to a JSON array. A failure sends an empty string plus the
     * SDK's code and message.
     */
    public void getPushTypeInfoList(final long callback) {
        OneGlobalSDK.getDefault().getPushTypeInfoList(new IOneGlobalSDKCallback.IGetPushTypeCallBack() {
            @Override
            public void onSuccess(List<PushTypeInfo> list) {
                OneGlobalJNI.OnGetPushTypeListResult(true, GsonUtils.toJson(list), 0, "", callback);
            }

            @Override
            public void onFail(int code, String info) {
                OneGlobalJNI.OnGetPushTypeListResult(false, "", code, info, callback);
            }
        });
    }

    /**
     * types is a JSON array of objects with isOpen, pushType and name. Non-object elements are
     * skipped, and missing fields default to false, 0 and "". Malformed JSON still calls the SDK,
     * with an empty list.
     */
    public void updatePushTypeList(String types, final long callback) {
        List<PushTypeInfo> list = new ArrayList<>();
        if (!TextUtils.isEmpty(types)) {
            try {
                JSONArray array = new JSONArray(types);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        PushTypeInfo typeInfo = new PushTypeInfo();
                        typeInfo.setOpen(obj.optBoolean("isOpen"));
                        typeInfo.setPushType(obj.optInt("pushType"));
                        typeInfo.setName(obj.optString("name"));
                        list.add(typeInfo);
                    }
                }
            } catch (JSONException e){
                e.printStackTrace();
            }
        }
        OneGlobalSDK.getDefault().updatePushTypeList(list, new IOneGlobalSDKCallback.ICommonCallback() {
            @Override
            public void onSuccess() {
                OneGlobalJNI.OnGeneralResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String info) {
                OneGlobalJNI.OnGeneralResult(false, code, info, callback);
            }
        });
    }

    public void getPushNotDisturbInfo(final long callback) {
        OneGlobalSDK.getDefault().getPushNotDisturbInfo(new IOneGlobalSDKCallback.IGetPushNoDisturbCallBack() {
            @Override
            public void onSuccess(NoDisturbInfo noDisturbInfo) {
                // The no-disturb settings are serialized to JSON on success. A failure carries an
                // empty string.
                OneGlobalJNI.OnGetPushNoDisturbInfoResult(true, GsonUtils.toJson(noDisturbInfo), 0, "", callback);
            }

            @Override
            public void onFail(int code, String info) {
                OneGlobalJNI.OnGetPushNoDisturbInfoResult(false, "", code, info, callback);
            }
        });
    }

    public void updatePushNotDisturb(String notDisturb, final long callback) {
        // The settings string is deserialized into NoDisturbInfo with GsonUtils and passed
        // straight to the SDK. There is no exception handling.
        NoDisturbInfo info = GsonUtils.fromJson(notDisturb, NoDisturbInfo.class);
        OneGlobalSDK.getDefault().updatePushNotDisturb(info, new IOneGlobalSDKCallback.ICommonCallback() {
            @Override
            public void onSuccess() {
                OneGlobalJNI.OnGeneralResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String info) {
                OneGlobalJNI.OnGeneralResult(false, code, info, callback);
            }
        });
    }

    //Endregion 推送


    //Region 客服
    public void openAIHelpChat(Activity activity, String playerId, String playerName, String serverName) {
        // Both open callbacks are left empty, so whether the chat opened is never reported back.
        // Only a thrown exception is visible, and that only in the log.
        try {
            OneGlobalSDK.getDefault().openAIHelpChat(activity, playerId, playerName, serverName, new IOneGlobalSDKCallback.IOpenAIHelpCallback() {
                @Override
                public void onOpenSuccess() {

                }

                @Override
                public void onOpenFail() {

                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    //客服FAQ
    public void openAIHelpFAQ(Activity activity, String playerId, String playerName, String serverName) {
        // Same as openAIHelpChat: the open result is dropped and only exceptions are logged.
        try {
            OneGlobalSDK.getDefault().openAIHelpFAQ(activity, playerId, playerName, serverName, new IOneGlobalSDKCallback.IOpenAIHelpCallback() {
                @Override
                public void onOpenSuccess() {

                }

                @Override
                public void onOpenFail() {

                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void openCustomService(Activity activity, String playerId, String playerName, String serverId, boolean showNavbar) {
        try {
            // The SDK's openCustomerService takes serverId first, so the bridge's playerId,
            // playerName, serverId order is rearranged here.
            OneGlobalSDK.getDefault().openCustomerService(activity, serverId, playerId, playerName, showNavbar);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    //Endregion 客服

    public void translate(Activity context, final String text, final long callback) {
        // On failure the original text is sent back in place of a translation, with the SDK's
        // message. The receiver always gets displayable text.
        try {
            OneGlobalSDK.getDefault().translate(context, text, new IOneGlobalSDKCallback.ITranslateCallback() {
                @Override
                public void onSuccess(String targetText) {
                    OneGlobalJNI.OnTranslateResult(true, targetText, "", callback);
                }

                @Override
                public void onFail(String message) {
                    OneGlobalJNI.OnTranslateResult(false, text, message, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Behaves like translate but reports through OnGlobalTranslateResult. It has no try/catch, so
     * a synchronous SDK exception reaches the caller.
     */
    public void translateGlobal(Activity context, final String text, final long callback) {
        OneGlobalSDK.getDefault().translate(context, text, new IOneGlobalSDKCallback.ITranslateCallback() {
            @Override
            public void onSuccess(String targetText) {
                OneGlobalJNI.OnGlobalTranslateResult(true, targetText, "", callback);
            }

            @Override
            public void onFail(String message) {
                OneGlobalJNI.OnGlobalTranslateResult(false, text, message, callback);
            }
        });
    }

    /**
     * Builds a JSON array of language strings from the SDK's locales. For [SIMPLIFIED_CHINESE,
     * ENGLISH] the result is ["zh-CN","zh","en"]. A null locale list gives "[]".
     */
    public String getLocalLanguages(Context context) {
        List<String> result = new ArrayList<>();
        List<Locale> locales = OneGlobalSDK.getDefault().getLocalLanguages(context);
        if (locales != null) {
            for (Locale locale : locales) {
                // This compares by identity, so only the Locale constants themselves get the extra
                // region tag. An equal but separately built zh_CN locale adds just "zh".
                if (locale == Locale.SIMPLIFIED_CHINESE) {
                    result.add("zh-CN");
                } else if (locale == Locale.TRADITIONAL_CHINESE) {
                    result.add("zh-TW");
                }
                result.add(locale.getLanguage());
            }
        }
        return GsonUtils.toJson(result);
    }

    public void setLanguage(Activity context, String language) {
        try {
            Locale locale;
            // zh-CN and zh-TW are matched case-insensitively to Chinese locales with a region. A
            // null language throws here; the exception is caught and logged, and the language is
            // unchanged.
            if (language.equalsIgnoreCase("zh-CN")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if (language.equalsIgnoreCase("zh-TW")) {
                locale = new Locale("zh", "TW");
            } else {
                // Any other string becomes the language part as a whole. "en" gives English, while
                // "en-US" is not split and becomes the single language code "en-us".
                locale = new Locale(language);
            }
            OneGlobalSDK.getDefault().setLanguage(context, locale);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void setUpConfigAppId(Activity activity, String appId) {
        try {
            // Passes the app id string to the SDK. Exceptions are logged.
            OneGlobalSDK.getDefault().setUpConfigAppId(activity, appId);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public boolean isSupportedCommonFunction(String funcName) {
        // Returns false whenever the SDK call throws, so a failure looks the same as "not
        // supported".
        boolean result = false;
        try {
            result = OneGlobalSDK.getDefault().isSupportedCommonFunction(funcName);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
        return result;
    }

    public void callCommonFunction(final String funcName, String ext, final long callback) {
        try {
            // Converts ext into arguments the same way json2Map does: every value becomes a
            // string, and a malformed or empty ext yields an empty map. The map is typed Object
            // only because the SDK's signature needs it.
            HashMap<String, Object> args = new HashMap<>();
            if (!TextUtils.isEmpty(ext)) {
                try {
                    JSONObject jsonObject = new JSONObject(ext);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonObject.optString(key);
                        args.put(key,value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            OneGlobalSDK.getDefault().callCommonFunction(funcName, args, new IOneGlobalSDKCallback.ICallFunctionCallback() {
                @Override
                public void onResult(int code, String content) {
                    // funcName is echoed with the result, so a receiver sharing one handler across
                    // functions can tell which call answered.
                    OneGlobalJNI.OnCallFunctionResult(funcName, code, content, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    //Region 手机号相关
    public void verifyPhone(final long callback) {
        try {
            // The SDK's code and message are forwarded as they are. There is no separate success
            // flag.
            OneGlobalSDK.getDefault().verifyPhone(new IOneGlobalSDKCallback.ICallFunctionCallback() {
                @Override
                public void onResult(int code, String msg) {
                    OneGlobalJNI.OnVerifyPhoneResult(code, msg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void share(Context context, int platform, int type, String data, final long callback) {
        try {
            // platform and type are int codes translated by transformPlatform and transformType.
            // data is a JSON string deserialized into ShareMixData.
            OneGlobalSDK.getDefault().share(context, transformPlatform(platform), transformType(type), transformShareData(data), new IOneGlobalSDKCallback.IShareCallback() {
                @Override
                public void onSuccess() {
                    OneGlobalJNI.OnGeneralResult(true, 0, "", callback);
                }

                @Override
                public void onCancel() {
                    // Reported through OnGeneralResult with ERROR_CODE_CANCEL, the same code used
                    // for login and pay cancels.
                    OneGlobalJNI.OnGeneralResult(false, ERROR_CODE_CANCEL, "share cancelled", callback);
                }

                @Override
                public void onFail(int code, String msg) {
                    OneGlobalJNI.OnGeneralResult(false, code, msg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void killProcess(Activity activity) {
        // A direct pass-through with no try/catch. quitGame also reaches this SDK call when it has
        // no activity.
        OneGlobalSDK.getDefault().killProcess(activity);
    }

    public int getSubChannelId() {
        // Returns 0 if the SDK call throws.
        int subChannelId = 0;
        try {
            subChannelId = OneGlobalSDK.getDefault().getSubChannelId();
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
        return subChannelId;
    }

    public String getBIName() {
        // Returns the SDK's string directly. There is no exception handling.
        return OneGlobalSDK.getDefault().getBIName();
    }

    public String getUserIP() {
        // Returns an empty string if the SDK call throws.
        String ip = "";
        try {
            ip = OneGlobalSDK.getDefault().getUserIP();
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
        return ip;
    }

    public void getBindPhone(final long callback) {
        try {
            // The bridge name differs from the SDK's getBoundPhone. The result goes to
            // OnActionResult as a raw code and message.
            OneGlobalSDK.getDefault().getBoundPhone(new IOneGlobalSDKCallback.ICallFunctionCallback() {
                @Override
                public void onResult(int code, String msg) {
                    OneGlobalJNI.OnActionResult(code, msg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void showWmPassport(final long callback) {
        // No try/catch. The code and message go to OnShowPassportResult with the handle.
        OneGlobalSDK.getDefault().showWmPassport(new IOneGlobalSDKCallback.ICallFunctionCallback() {
            @Override
            public void onResult(int code, String msg) {
                OneGlobalJNI.OnShowPassportResult(code, msg, callback);
            }
        });
    }

    /**
     * Takes three handles, one per callback, so the load, unload and menu events can each go to a
     * different receiver. contentId and isTempFeedId are passed through untouched.
     */
    public void openCommunityByGameWithType(Activity context, int type, long contentId, boolean isTempFeedId, final long loadId, final long unloadId, final long callId) {
        try {
            OneGlobalSDK.getDefault().openCommunityByGameWithType(context, type, contentId, isTempFeedId, new IOneGlobalSDKCallback.INaverGameCallback() {
                @Override
                public void onSdkDidLoaded() {
                    OneGlobalJNI.OnSdkDidLoaded(loadId);
                }

                @Override
                public void onSdkDidUnloaded() {
                    OneGlobalJNI.OnSdkDidUnloaded(unloadId);
                }

                @Override
                public void onCallInGameMenuCode(String menu) {
                    OneGlobalJNI.OnCallInGameMenuCode(menu, callId);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }

    }

    public void terminateCommunity(Activity activity) {
        try {
            // Closes what openCommunityByGameWithType opened. Exceptions are logged.
            OneGlobalSDK.getDefault().terminateCommunity(activity);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    //打开自定义网页
    public void openUrlByGame(Activity context, String url, boolean isShowTitleBar) {
        // A direct pass-through with no exception handling.
        OneGlobalSDK.getDefault().openUrlByGame(context, url, isShowTitleBar);
    }

    //登录前公告
    public void announcementBeforeLogin(Activity context, int type, final long callback) {
        // A successful announcement list is serialized to JSON. A failure sends an empty string
        // with the SDK's code and message.
        try {
            OneGlobalSDK.getDefault().announcementBeforeLogin(context, type, new IOneGlobalSDKCallback.OnGetAnnouncementCallback() {
                @Override
                public void onSuccess(List<AnnounceInfo> announceInfoList) {
                    OneGlobalJNI.OnAnnouncementLogin(true, GsonUtils.toJson(announceInfoList), 0, "", callback);
                }

                @Override
                public void onFail(int code, String msg) {
                    OneGlobalJNI.OnAnnouncementLogin(false, "", code, msg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    //登录后公告
    public void announcementAfterLogin(Activity context, int type, String roleId, String serverId, final long callback) {
        // Reports through OnAnnouncementLogin, the same channel as announcementBeforeLogin, so
        // only the handle distinguishes the two requests.
        try {
            OneGlobalSDK.getDefault().announcementAfterLogin(context, type, roleId, serverId, new IOneGlobalSDKCallback.OnGetAnnouncementCallback() {
                @Override
                public void onSuccess(List<AnnounceInfo> announceInfoList) {
                    OneGlobalJNI.OnAnnouncementLogin(true, GsonUtils.toJson(announceInfoList), 0, "", callback);
                }

                @Override
                public void onFail(int code, String msg) {
                    OneGlobalJNI.OnAnnouncementLogin(false, "", code, msg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    /**
     * Codes 0 to 16 map to fixed platforms, for example 9 to TWITTER. Any other value, such as 20,
     * is left to ShareMixPlatform.fromInt. share and isInstalledApp both rely on this mapping.
     */
    private ShareMixPlatform transformPlatform(int platform){
       return platform == 0 ? ShareMixPlatform.WX_Session
                : platform == 1 ? ShareMixPlatform.WX_TimeLine
                 : platform == 2 ? ShareMixPlatform.QQ
                  : platform == 3 ? ShareMixPlatform.QQ_ZONE
                   : platform == 4 ? ShareMixPlatform.SINA
                    : platform == 5 ? ShareMixPlatform.BILIBILI
                     : platform == 6 ? ShareMixPlatform.Facebook
                      : platform == 7 ? ShareMixPlatform.VK
                       : platform == 8 ? ShareMixPlatform.Ins
                        : platform == 9 ? ShareMixPlatform.TWITTER
                         : platform == 10 ? ShareMixPlatform.LINE
                          : platform == 11 ? ShareMixPlatform.NAVER
                           : platform == 12 ? ShareMixPlatform.TIKTOK
                            : platform == 13 ? ShareMixPlatform.DISCORD
                             : platform == 14 ? ShareMixPlatform.TELEGRAM
                              : platform == 15 ? ShareMixPlatform.TGD
                               : platform == 16 ? ShareMixPlatform.TAPTAP
                                : ShareMixPlatform.fromInt(platform);
    }

    /**
     * 0, 1 and 2 map to IMAGE, LINK and TEXT. Other codes are delegated to ShareMixType.fromInt.
     */
    private ShareMixType transformType(int type){
        return type == 0 ? ShareMixType.IMAGE
                : type == 1? ShareMixType.LINK
                : type == 2 ? ShareMixType.TEXT
                : ShareMixType.fromInt(type);
    }

    private ShareMixData transformShareData(String data){
        // Deserializes the share payload with GsonUtils. A field left out of the JSON is not set
        // on the result.
        ShareMixData mixData = GsonUtils.fromJson(data, ShareMixData.class);
        return mixData;
    }

    /**
     * There is no outer try/catch, so only the two JSON parses are guarded. Any exception from the
     * SDK call or the string conversions reaches the caller.
     */
    public void globalRequestPermission(Activity activity, boolean is_show_setting_tips, String tipsTips, String jsonRequestPermissionMapKY, final long callback) {

        List<String> tipList = new ArrayList<>();
        try {
            // tipsTips is a JSON array of strings. Malformed input gives an empty array rather
            // than null, unlike requestPermission's three-slot array.
            JSONArray array = new JSONArray(tipsTips);
            for (int i = 0; i < array.length(); i++) {
                tipList.add(array.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String[] tips = tipList.toArray(new String[tipList.size()]);
        // A LinkedHashMap keeps keys in the order keys() yields them, so the SDK receives the
        // requested permissions in a stable order. Each value is read as a string.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonRequestPermissionMapKY);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                map.put(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OneGlobalSDK.getDefault().globalRequestPermission(activity, is_show_setting_tips, tips, map, new IOneGlobalSDKCallback.IPermissionCallback() {
            @Override
            public void onPermissionResult(List<String> grantedPermissions, List<String> deniedPermissions, List<String> permanentlyDeniedPermissions) {
                // Each outcome list is turned into a JSON array string, and a null list becomes
                // "[]". All three strings always reach OnGlobalPermissionResult.
                JSONArray hasGrantedArray = new JSONArray();
                JSONArray hasDenyArray = new JSONArray();
                JSONArray deniedPermanentlyArray = new JSONArray();
                if (grantedPermissions != null) {
                    for (String key : grantedPermissions) {
                        hasGrantedArray.put(key);
                    }
                }
                if (deniedPermissions != null) {
                    for (String key : deniedPermissions) {
                        hasDenyArray.put(key);
                    }
                }

                if (permanentlyDeniedPermissions != null) {
                    for (String key : permanentlyDeniedPermissions) {
                        deniedPermanentlyArray.put(key);
                    }
                }
               OneGlobalJNI.OnGlobalPermissionResult(hasGrantedArray.toString(), hasDenyArray.toString(), deniedPermanentlyArray.toString(), callback);
            }
        });
    }

    public boolean examinStatus(Context context) {
        // Returns false if the SDK call throws.
        boolean res = false;
        try {
            res = OneGlobalSDK.getDefault().examinStatus(context);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
        return res;
    }

    public String getDFUniqueIDs(Context context) {
        // A JSON serialization of the SDK's result, with no exception handling.
        return GsonUtils.toJson(OneGlobalSDK.getDefault().getDFUniqueIDs(context));
    }

    public String getAntiAddictionInfo() {
        // Unlike fetchAntiAddictionInfo, this reads the SDK's current info synchronously. It
        // returns "" if the call throws.
        String result = "";
        try {
            result = GsonUtils.toJson(OneGlobalSDK.getDefault().getAntiAddictionInfo());
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
        return result;
    }

    public boolean isGameHasExitDialog() {
        // This and onExit run the other way from the rest of the file: Java asks OneGlobalJNI
        // whether an exit dialog exists, and notifies it of exit.
        return OneGlobalJNI.IsGameHasExitDialog();
    }

    public void onExit() {
        OneGlobalJNI.OnExit();
    }

    public void getDeviceTokens(Context context, final long callback) {
        OneGlobalSDK.getDefault().getDeviceTokens(context, new IOneGlobalSDKCallback.ValueCallBack<List<DeviceTokenInfo>>() {
            @Override
            public void onSuccess(List<DeviceTokenInfo> deviceTokenInfos) {
                // A null token list is sent as "[]". On failure an empty string goes with the
                // SDK's code and message.
                OneGlobalJNI.OnGetDeviceTokensResult(true, GsonUtils.toJson(deviceTokenInfos == null ? new ArrayList<>() : deviceTokenInfos), 0, "", callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                OneGlobalJNI.OnGetDeviceTokensResult(false, "", errorCode, errorMsg, callback);
            }
        });
    }

    public void loginByGame(Context context, String userId, String userToken, int userType) {
        // Passes the caller's credentials to the SDK with no try/catch.
        OneGlobalSDK.getDefault().loginByGame(context, userId, userToken, userType);
    }

    public void thirdLoginByGame(Context context, int userType, boolean forceLogin) {
        try {
            // Exceptions are logged. No result comes back from here.
            OneGlobalSDK.getDefault().thirdLoginByGame(context, userType, forceLogin);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void guestLoginByGame(Context context) {
        try {
            // Exceptions are logged. No result comes back from here.
            OneGlobalSDK.getDefault().guestLoginByGame(context);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void queryUserActiveQualification(Activity context, String serverId, final long handle) {
        try {
            // On success the UserActiveInfo is serialized to JSON. On failure an empty string goes
            // with the SDK's code and message.
            OneGlobalSDK.getDefault().queryUserActiveQualification(context, serverId, new IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback() {
                @Override
                public void onQuerySuccess(UserActiveInfo userActiveInfo) {
                    OneGlobalJNI.OnQueryUserActiveQualificationResult(true, GsonUtils.toJson(userActiveInfo), 0, "", handle);
                }

                @Override
                public void onFail(int code, String msg) {
                    OneGlobalJNI.OnQueryUserActiveQualificationResult(false, "", code, msg, handle);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void activateDevice(Activity context, String serverId, final long handle) {
        try {
            // Reuses OnQueryActCodeResult, so the receiver sees the same shape as queryActCode:
            // needCDKey is forced to false on failure.
            OneGlobalSDK.getDefault().activateDevice(context, serverId, new IOneGlobalSDKCallback.IQueryCDKeyCallback() {
                @Override
                public void onQuerySuccess(boolean needCDKey, int code, String desc) {
                    OneGlobalJNI.OnQueryActCodeResult(true, needCDKey, code, desc, handle);

                }

                @Override
                public void onQueryFail(int code, String desc) {
                    OneGlobalJNI.OnQueryActCodeResult(false, false, code, desc, handle);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void getIpInfo(Context context, String ip, final long callback) {
        try {
            // The IP location result is serialized to JSON on success. Failures carry an empty
            // string.
            OneGlobalSDK.getDefault().getIpInfo(context, ip, new IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo>() {
                @Override
                public void onSuccess(IpLocationInfo s) {
                    OneGlobalJNI.OnGetIpLocationInfoResult(true, GsonUtils.toJson(s), 0, "", callback);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    OneGlobalJNI.OnGetIpLocationInfoResult(false, "", errorCode, errorMsg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void inAppRequestStoreReview(Activity activity, final long callback) {
        try {
            // Reports through OnGeneralResult with the flag, code and message.
            OneGlobalSDK.getDefault().inAppRequestStoreReview(activity, new IOneGlobalSDKCallback.ICommonCallback() {
                @Override
                public void onSuccess() {
                    OneGlobalJNI.OnGeneralResult(true, 0, "", callback);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    OneGlobalJNI.OnGeneralResult(false, errorCode, errorMsg, callback);
                }
            });
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public void requestStoreReview(Activity activity) {
        try {
            // Requests a review with no result callback. Only exceptions, which are logged, are
            // visible.
            OneGlobalSDK.getDefault().requestStoreReview(activity);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    public float getScreenBrightness(Activity activity) {
        // The brightness methods are direct pass-throughs with no exception handling.
        return OneGlobalSDK.getDefault().getScreenBrightness(activity);
    }

    public void setScreenBrightness(Activity activity, float brightness) {
        OneGlobalSDK.getDefault().setScreenBrightness(activity, brightness);
    }

    public void recoverScreenBrightness(Activity activity) {
        OneGlobalSDK.getDefault().recoverScreenBrightness(activity);
    }

    public void switchScreenPermanentBrightnessState(Activity activity, boolean isOpen) {
        OneGlobalSDK.getDefault().switchScreenPermanentBrightnessState(activity, isOpen);
    }

    public String getRenderConfigFilePath(Activity activity) {
        // Returns an empty string if the SDK call throws.
        String res = "";
        try {
            res = OneGlobalSDK.getDefault().getRenderConfigFilePath(activity);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
        return res;
    }

    /**
     * Package-private, as are the methods after it. A failure reports the enabled value as false,
     * along with the SDK's code and message.
     */
    void getPushNotificationEnabled(Activity activity, final long handle){
        OneGlobalSDK.getDefault().getPushNotificationEnabled(activity, new IOneGlobalSDKCallback.ValueCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                OneGlobalJNI.OnGetPushNotificationResult(true, aBoolean, 0, "", handle);
            }

            @Override
            public void onFail(int i, String s) {
                OneGlobalJNI.OnGetPushNotificationResult(false, false, i, s, handle);
            }
        });
    }

    void setAnalyticsCollectionEnabled(Context context, boolean isOpen) {
        // Passes the analytics switch straight to the SDK.
        OneGlobalSDK.getDefault().setAnalyticsCollectionEnabled(context, isOpen);
    }

    boolean isInstalledApp(int type) {
        boolean res = false;
        try {
            // type uses the share platform codes from transformPlatform, so 0 to 16 select fixed
            // platforms. Returns false if the check throws.
            res = OneGlobalSDK.getDefault().isInstalledApp(transformPlatform(type));
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
        return res;
    }

    String getGlobalOneAppId(Context context) {
        // A direct pass-through with no exception handling.
        return OneGlobalSDK.getDefault().getGlobalOneAppId(context);
    }

    void setGameServerTimezone(Activity activity, String serverId, String timezoneId) {
        try {
            // Passes the server id and timezone id strings to the SDK. Exceptions are logged.
            OneGlobalSDK.getDefault().setGameServerTimezone(activity, serverId, timezoneId);
        } catch (Throwable e) {
            Log.i("OneGlobalBridge", "error:" + e.getMessage());
        }
    }

    void quitGame(final Activity activity) {
        // Runs on the main looper, whatever thread calls in, so the key event or process kill
        // happens on the UI thread after the current main-thread work.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without an activity there is nothing to send a key event to, so the SDK's
                // killProcess is called directly, with the null activity.
                if (activity == null) {
                    OneGlobalSDK.getDefault().killProcess(activity);
                } else {
                    // Calls the activity's onKeyDown directly with a synthesized BACK key-down, so
                    // the activity's own back handling decides how to quit. No key-up event is
                    // sent.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
                }
            }
        });
    }
}
