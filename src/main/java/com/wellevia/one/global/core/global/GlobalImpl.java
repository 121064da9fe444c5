/*
 * Adapts the game-facing IOneGlobalSDK interface onto the GlobalSDKUIPlatform and
 * GlobalSDKGamePlatform singletons. Each platform callback is turned into the matching
 * IOneGlobalSDKCallback call, and platform beans such as Product, RoleBean and UserInfo are copied
 * into this API's own beans. init must run first, because it stores the activity in GlobalCache.
 * login, logout, bindThirdAccount, openUserCenter and pay read that activity back and, when it is
 * null, only log and return. Login state lives in the hasLogin field, which only the listeners
 * registered in init change, and every listener that forwards to a caller's callback checks it for
 * null first.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wellevia.gateway.core.bean.Product;
import com.wellevia.global.core.GlobalSDKGamePlatform;
import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.global.core.IGlobalSdkAPICallback;
import com.wellevia.global.core.bean.RoleBean;
import com.wellevia.global.core.bean.UserInfo;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.IOneGlobalSDK;
import com.wellevia.one.global.bean.OrderInfo;
import com.wellevia.one.global.bean.ProductInfo;
import com.wellevia.one.global.bean.RoleInfo;
import com.wellevia.one.global.bean.UserActiveInfo;
import com.wellevia.one.global.core.BindTypeConvert;
import com.wellevia.one.global.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalImpl implements IOneGlobalSDK {

    /**
     * Set to true by the login-success listener and to false by the logout-success listener
     * registered in init. A failed or cancelled login leaves it unchanged, and it stays false
     * until the platform reports a login.
     */
    private boolean hasLogin = false;

    @Override
    public void activateDevice(Activity activity, String cdKey, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        // Device activation runs the same query as queryActCode, so the callback sees identical
        // success and failure codes.
        queryActCode(activity, cdKey, callback);
    }

    @Override
    public void bindThirdAccount(int bindType, IOneGlobalSDKCallback.ICommonCallback callback) {
        // Needs the activity stored by init; when it is missing, the method returns without
        // calling the callback.
        if (GlobalCache.getDefault().getCurActivity() == null) {
            LogUtils.i("current activity is null");
            return;
        }
        // Type 100 is refused with code -1 before any view opens, and every other type is passed
        // to showBindView unchecked.
        if (bindType == 100) {  // wmpass
            if (callback != null) {
                callback.onFail(-1, "not support bind type :WmPass");
            }
            return;
        }
        GlobalSDKUIPlatform.getInstance().showBindView(GlobalCache.getDefault().getCurActivity(), new IGlobalSdkAPICallback.IBindClose() {
            @Override
            public void onBindClose(UserInfo userInfo) {
                // The UserInfo argument is ignored, and closing the bind view is reported as plain
                // success.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onBindFail(int errorCode, String errorMessage) {
                if (callback != null) {
                    // Platform code 101 is rewritten to -10002, the code this class also reports
                    // for cancel in displayCDKeyDialog and exchangeActCode. For example, 101
                    // reaches the caller as -10002, while 205 passes through as 205.
                    callback.onFail(errorCode == 101 ? -10002 : errorCode, errorMessage);
                }
            }
        }, bindType);
    }

    @Override
    public void displayCDKeyDialog(Activity activity, String langCode, IOneGlobalSDKCallback.IOpenCDKeyCallback callback) {
        // Uses the activity passed in rather than the one cached by init, so it does not depend on
        // GlobalCache.
        GlobalSDKUIPlatform.getInstance().loginByCDKey(activity, langCode, new IGlobalSdkAPICallback.IActivateCodeCallback() {

            @Override
            public void finish() {
                if (callback != null) {
                    // Success is always reported with code 0 and an empty message.
                    callback.cdKeyPass(0, "");
                }
            }

            @Override
            public void cancel() {
                if (callback != null) {
                    // The pair -10002 and "cancel" matches the cancel result that exchangeActCode
                    // reports.
                    callback.cdKeyFail(-10002, "cancel");
                }
            }
        });
    }

    @Override
    public void exchangeActCode(Activity activity, String serverId, String actCode, IOneGlobalSDKCallback.ICommonCallback callback) {
        // Three platform outcomes map onto two. finish becomes onSuccess, while both cancel (as
        // -10002, "cancel") and onFail (code and message unchanged) become onFail.
        GlobalSDKGamePlatform.getInstance().activeNoUIUserActivate(activity, actCode, new IGlobalSdkAPICallback.IActivateCodeCallback() {
            @Override
            public void finish() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void cancel() {
                if (callback != null) {
                    callback.onFail(-10002, "cancel");
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (callback != null) {
                    callback.onFail(i, s);
                }
            }
        });
    }

    @Override
    public int getPayChannelId() {
        // Reads from the context in GlobalCache, which onApplicationOnCreate or init sets.
        return GlobalSDKUIPlatform.getInstance().getPayChannelId(GlobalCache.getDefault().getContext());
    }

    @Override
    public void getProductList(Context context, ArrayList<String> productIdList, IOneGlobalSDKCallback.IGetProductsCallback callback) {
        GlobalSDKUIPlatform.getInstance().getProductList(context, productIdList, new IGlobalSdkAPICallback.IGetProductsCallback() {
            @Override
            public void onQuerySuccess(List<Product> productList) {
                if (callback != null) {
                    // A fresh list is built even when the platform returns null, so the caller
                    // always gets a non-null list, possibly empty.
                    List<ProductInfo> infoList = new ArrayList<>();
                    if (productList != null) {
                        for (Product item : productList) {
                            ProductInfo productInfo = new ProductInfo();
                            productInfo.setProductId(item.getProductId());
                            productInfo.setDesc(item.getDesc());
                            productInfo.setCurrency(item.getCurrency());
                            try {
                                // The platform price string is divided by 10000, so "12990000"
                                // becomes "1299.0". If the string is null or not a number, the
                                // exception is logged and the price stays unset, but the other
                                // fields are still copied and the product is still added.
                                productInfo.setPrice(String.valueOf(Float.parseFloat(item.getPrice()) / 10000f));
                            } catch (Exception e) {
                                LogUtils.i("price parse failed by exception :" + e.getMessage());
                            }
                            productInfo.setSymbolPrice(item.getSymbolPrice());
                            productInfo.setTitle(item.getTitle());
                            infoList.add(productInfo);
                        }
                    }
                    callback.onQuerySuccess(infoList);
                }
            }

            @Override
            public void onQueryFail() {
                if (callback != null) {
                    // No code or message is forwarded, since the platform failure callback
                    // supplies none.
                    callback.onQueryFail();
                }
            }
        });
    }

    @Override
    public com.wellevia.one.global.bean.UserInfo getUserInfo() {
        // Reads the platform user through the cached context. When that user is null, an empty
        // UserInfo is still returned, never null.
        UserInfo _user = GlobalSDKUIPlatform.getInstance().getUserInfo(GlobalCache.getDefault().getContext());
        com.wellevia.one.global.bean.UserInfo userInfo = new com.wellevia.one.global.bean.UserInfo();
        if (_user != null) {
            userInfo.setUid(_user.getUid());
            userInfo.setAgeCountryCode(_user.getAgeCountryCode());
            userInfo.setToken(_user.getToken());
            userInfo.setPhoneNumber(_user.getPhoneNumber());
            userInfo.setUsername(_user.getName());
            userInfo.setAvatar(_user.getAvatar());
            userInfo.setCountryCode(_user.getCountryCode());
            userInfo.setAge(_user.getAge());
            userInfo.setNewCreated(_user.isNewCreate());
            // BindTypeConvert turns the platform's third-party type into this API's integer code,
            // and the check below may overwrite it.
            userInfo.setThirdType(BindTypeConvert.convert2Int(_user.getThirdType()));
            // account type "ge" always reports third type 0
            if (TextUtils.equals(_user.getType(), "ge")) {
                userInfo.setThirdType(0);
            }
            userInfo.setInheritCode(_user.getInheritCode());
            userInfo.setAdult(_user.isAdult());
            userInfo.setPasswordExist(_user.getPasswordExist());
            // thirdUsers stays unset, not empty, when the platform list is null or empty.
            if (_user.getThirdUsers() != null && !_user.getThirdUsers().isEmpty()) {
                List<com.wellevia.one.global.bean.UserInfo.ThirdUserInfo> thirdUsers = new ArrayList<>();
                for (int i = 0; i < _user.getThirdUsers().size(); i++) {
                    com.wellevia.one.global.bean.UserInfo.ThirdUserInfo thirdUserInfo = new com.wellevia.one.global.bean.UserInfo.ThirdUserInfo();
                    // Each element is cast to UserInfo.ThirdUser, so an element of any other type
                    // throws ClassCastException here.
                    UserInfo.ThirdUser thirdUser = (UserInfo.ThirdUser) _user.getThirdUsers().get(i);
                    thirdUserInfo.setUid(thirdUser.getUid());
                    thirdUserInfo.setAvatar(thirdUser.getAvatar());
                    thirdUserInfo.setThirdEmail(thirdUser.getThirdEmail());
                    thirdUserInfo.setThirdId(thirdUser.getThirdId());
                    thirdUserInfo.setUsername(thirdUser.getUsername());
                    thirdUserInfo.setThirdType(BindTypeConvert.convert2Int(thirdUser.getThirdType()));
                    thirdUsers.add(thirdUserInfo);
                }
                userInfo.setThirdUsers(thirdUsers);
            }
        }
        return userInfo;
    }

    @Override
    public void getUserRoleInfoList(Activity activity, int gameId, IOneGlobalSDKCallback.IGetUserRoleInfoCallback callback) {
        // The int gameId is sent as the string argument of getRolesWithServerId, so 1001 becomes
        // "1001".
        GlobalSDKUIPlatform.getInstance().getRolesWithServerId(activity, String.valueOf(gameId), new IGlobalSdkAPICallback.ICommonCallBack<List<RoleBean>>() {

            @Override
            public void onSuccess(List<RoleBean> roleBeanList) {
                if (callback != null) {
                    List<RoleInfo> infoList = new ArrayList<>();
                    if (roleBeanList != null) {
                        for (RoleBean roleBean : roleBeanList) {
                            RoleInfo roleInfo = new RoleInfo();
                            roleInfo.setUserId(roleBean.getUserId());
                            roleInfo.setRoleId(roleBean.getRoleId());
                            roleInfo.setRoleName(roleBean.getRoleName());
                            roleInfo.setGender(roleBean.getGender());
                            roleInfo.setLev(roleBean.getLev());
                            roleInfo.setOccupation(roleBean.getOccupation());
                            roleInfo.setLastLogin(roleBean.getLastLogin());
                            roleInfo.setServerId(roleBean.getServerId());
                            roleInfo.setServerName(roleBean.getServerName());
                            infoList.add(roleInfo);
                        }
                    }
                    // Success and failure share onGetUserRoleInfo, so callers tell them apart by
                    // the code, which is 0 here with an empty message.
                    callback.onGetUserRoleInfo(0, "", infoList);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (callback != null) {
                    // Failure passes an empty list rather than null, together with the platform
                    // code and message.
                    callback.onGetUserRoleInfo(code, error, new ArrayList<>());
                }
            }
        });
    }

    @Override
    public void init(Activity activity, int appId, String appKey, final IOneGlobalSDKCallback.IInitCallback initCallback, final IOneGlobalSDKCallback.ILoginCallback loginCallback, final IOneGlobalSDKCallback.ILogoutCallback logoutCallback) {
        // The activity is always replaced, but the context is set only when none is stored yet. An
        // Application context stored earlier by onApplicationOnCreate is therefore kept.
        GlobalCache.getDefault().setCurActivity(activity);
        if (GlobalCache.getDefault().getContext() == null) {
            GlobalCache.getDefault().setContext(activity);
        }
        // login and logout take no callback, so their outcomes can reach the caller only through
        // the listeners passed here.
        GlobalSDKUIPlatform.getInstance().initSdk(activity, new IGlobalSdkAPICallback.IInitCallback() {
                    @Override
                    public void finish() {
                        if (initCallback != null) {
                            initCallback.onInitSucceed();
                        }

                    }
                }, new IGlobalSdkAPICallback.ILoginCallback() {

                    @Override
                    public void onLoginSuccess(String uid, String sign, String lauchChannel) {
                        hasLogin = true;
                        if (loginCallback != null) {
                            // The launch channel is dropped, and only uid and sign reach the
                            // caller.
                            loginCallback.onLoginSucceed(uid, sign);
                        }
                    }

                    @Override
                    public void onLoginFail(int errorCode, String message, String lauchChannel) {
                        if (loginCallback != null) {
                            loginCallback.onLoginFailed(errorCode, message);
                        }
                    }

                    @Override
                    public void onDisagreePrivacy() {
                        if (loginCallback != null) {
                            // Declining the privacy policy is reported as an ordinary login
                            // failure with code -1, not as a cancel.
                            loginCallback.onLoginFailed(-1, "user disagree privacy policy");
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                        if (loginCallback != null) {
                            loginCallback.onLoginCancelled();
                        }
                    }

                }, new IGlobalSdkAPICallback.ILogoutCallback() {
                    @Override
                    public void onLogoutSuccess(String firstLogin) {
                        // The firstLogin argument is ignored; only the flag is cleared before
                        // notifying.
                        hasLogin = false;
                        if (logoutCallback != null) {
                            logoutCallback.onLogoutSucceed();
                        }
                    }

                    @Override
                    public void onLogoutFail(int errorCode, String errorMessage) {
                        if (logoutCallback != null) {
                            // Only the message is forwarded, and the error code is dropped.
                            logoutCallback.onLogoutFailed(errorMessage);
                        }
                    }
                }
        );
    }

    @Override
    public boolean isHasLogin() {
        // Reflects only what this instance's listeners have seen, so it is false before init and
        // until a login succeeds.
        return hasLogin;
    }

    @Override
    public void killProcess() {
        GlobalSDKUIPlatform.getInstance().killProcess();
    }

    @Override
    public void login() {
        if (GlobalCache.getDefault().getCurActivity() == null) {
            LogUtils.i("current activity is null");
            return;
        }
        GlobalSDKUIPlatform.getInstance().loginBySdkView(GlobalCache.getDefault().getCurActivity());
    }

    @Override
    public void logout() {
        if (GlobalCache.getDefault().getCurActivity() == null) {
            LogUtils.i("current activity is null");
            return;
        }
        // Opens the platform's switch-account view; hasLogin changes only when the logout listener
        // from init fires.
        GlobalSDKUIPlatform.getInstance().uiSwitchAccount(GlobalCache.getDefault().getCurActivity());
    }

    @Override
    public void openUserCenter() {
        if (GlobalCache.getDefault().getCurActivity() == null) {
            LogUtils.i("current activity is null");
            return;
        }
        // Open success and failure are only logged, and nothing is reported to the caller.
        GlobalSDKUIPlatform.getInstance().openUserCenterBySdkView(GlobalCache.getDefault().getCurActivity(), new IGlobalSdkAPICallback.IOpenUserCenterCallback() {
            @Override
            public void onOpenSuccess() {
                LogUtils.i("全球打开用户中心成功");
            }

            @Override
            public void onOpenFail() {
                LogUtils.i("全球打开用户中心失败");
            }
        });
    }

    @Override
    public void pay(OrderInfo orderInfo, final IOneGlobalSDKCallback.IPayCallback callback) {
        if (GlobalCache.getDefault().getCurActivity() == null) {
            LogUtils.i("current activity is null");
            return;
        }
        // serverId is converted with String.valueOf, so 12 becomes "12". Keep the fields in the
        // platform's argument order when editing.
        GlobalSDKUIPlatform.getInstance().gameAddCash(GlobalCache.getDefault().getCurActivity(), orderInfo.getProductId(), orderInfo.getOrderId(),
                orderInfo.getRoleId(), String.valueOf(orderInfo.getServerId()), orderInfo.getCallbackUrl(), orderInfo.getExt(),
                new IGlobalSdkAPICallback.IPayCallback() {
                    @Override
                    public void onPaySuccess() {
                        if (callback != null) {
                            // Every outcome echoes the order id from the request, so the caller
                            // can match results to orders.
                            callback.onPaySucceed(orderInfo.getOrderId());
                        }
                    }

                    @Override
                    public void onPayFail(int errorCode, String message) {
                        if (callback != null) {
                            callback.onPayFailed(orderInfo.getOrderId(), errorCode, message);
                        }
                    }

                    @Override
                    public void onPayCancel() {
                        if (callback != null) {
                            callback.onPayCancelled(orderInfo.getOrderId());
                        }
                    }
                });
    }

    @Override
    public void queryActCode(Activity activity, String cdKey, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        GlobalSDKGamePlatform.getInstance().activeNoUICheckUser(activity, cdKey, new IGlobalSdkAPICallback.ICommonCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (callback != null) {

                    // Platform result 0 or 1 is a success, with the boolean true only for 1.
                    // Result 2 fails as -10003, and any other value fails with itself as the code,
                    // each with an empty message. For example, 1 gives onQuerySuccess(true, 0, "")
                    // and 5 gives onQueryFail(5, "").
                    if (result == 0 || result == 1) {
                        callback.onQuerySuccess(result == 1, 0, "");
                    } else {
                        // status 2 is reported as -10003
                        if (result == 2) {
                            result = -10003;
                        }
                        callback.onQueryFail(result, "");
                    }
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (callback != null) {
                    callback.onQueryFail(code, error);
                }
            }

        });
    }

    @Override
    public void queryUserActiveQualification(Activity activity, String languageCode, IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback callback) {
        // Answers at once without contacting the platform, always with whitelist 1 and status 1.
        if (callback != null) {
            UserActiveInfo userActiveInfo = new UserActiveInfo();
            userActiveInfo.setWhitelist(1);
            userActiveInfo.setStatus(1);
            callback.onQuerySuccess(userActiveInfo);
        }
    }

    @Override
    public void redeemCouponCode(Activity activity, String code, String roleId, String roleName, String serverName, String serverId, HashMap<String, String> serverInfo, final IOneGlobalSDKCallback.IVerifyRedeemCodeCallback callback) {
        // serverInfo is serialized to JSON with GsonUtils. The platform's argument order (roleId,
        // serverName, serverId, roleName, code) differs from this method's, so keep them aligned
        // when editing.
        GlobalSDKUIPlatform.getInstance().redeemCodeVerifyWithRoleId(activity, roleId, serverName, serverId, roleName, code, GsonUtils.toJson(serverInfo), new IGlobalSdkAPICallback.ICommonCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    // The platform result object is ignored, and success is reported as true with
                    // an empty message.
                    callback.onResult(true, "");
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (callback != null) {
                    callback.onResult(false, error);
                }
            }

        });
    }

    @Override
    public void scanQRCode(Activity activity, IOneGlobalSDKCallback.IScanResultCallback callback) {
        GlobalSDKUIPlatform.getInstance().scanCodeLogin(activity);
    }

    @Override
    public void setDebug(boolean debug) {
        GlobalSDKUIPlatform.getInstance().setDebug(debug);
    }

    @Override
    public boolean isDebug() {
        // Reads the platform's own debug flag, which setDebug writes, so no copy is kept in this
        // class.
        return GlobalSDKUIPlatform.getInstance().isDebugMode();
    }

    @Override
    public void setShowActivationResultToast(boolean show) {
    }
}
