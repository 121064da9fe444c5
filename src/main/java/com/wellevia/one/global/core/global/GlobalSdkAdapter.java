/*
 * Adapts the OneSdkApi interface to the global platform SDK. Each method forwards to
 * GlobalSDKUIPlatform or GlobalSDKGamePlatform and converts platform beans, result codes and
 * callbacks into the OneGlobal types. init must run first: it stores the activity and context in
 * GlobalContext, which most other calls read, and it registers the login and logout callbacks that
 * drive the in-memory loggedIn flag. Without a stored activity, login, logout, openUserCenter, pay
 * and bindThirdAccount only log and return. Platform codes mostly pass through, but fixed codes
 * such as -10002 and -10003 replace specific outcomes.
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
import com.wellevia.one.global.api.OneSdkApi;
import com.wellevia.one.global.bean.OrderInfo;
import com.wellevia.one.global.bean.ProductInfo;
import com.wellevia.one.global.bean.RoleInfo;
import com.wellevia.one.global.bean.UserActiveInfo;
import com.wellevia.one.global.core.LoginType;
import com.wellevia.one.global.core.SdkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The only instance state is loggedIn; the activity and context live in GlobalContext and
 * everything else stays inside the platform singletons.
 */
public class GlobalSdkAdapter implements OneSdkApi {
    /**
     * Kept only in memory and changed only by the login-success and logout-success callbacks
     * below, so every new instance starts as logged out.
     */
    private boolean loggedIn = false;

    /**
     * Any of the three listeners may be null; each platform callback checks its listener before
     * forwarding, so a null listener only drops that event.
     */
    @Override
    public void init(Activity activity, int serverID, String serversData,
                     IOneGlobalSDKCallback.IInitCallback initListener,
                     IOneGlobalSDKCallback.ILoginCallback loginCallback,
                     IOneGlobalSDKCallback.ILogoutCallback logoutCallback) {
        // The activity reference is replaced on every init. The context is filled in only when
        // empty, so an application context set in onApplicationOnCreate is kept.
        GlobalContext.getInstance().setActivityRef(activity);
        if (GlobalContext.getInstance().getContext() == null) {
            GlobalContext.getInstance().setContext(activity);
        }
        GlobalSDKUIPlatform.getInstance().initSdk(activity, new IGlobalSdkAPICallback.IInitCallback() {
            @Override
            public void finish() {
                // The platform's finish is mapped straight to onInitSucceed, and no init failure
                // is reported from here.
                if (initListener != null) {
                    initListener.onInitSucceed();
                }
            }
        }, new IGlobalSdkAPICallback.ILoginCallback() {
            @Override
            public void onLoginCancel() {
                if (loginCallback != null) {
                    loginCallback.onLoginCancelled();
                }
            }

            @Override
            public void onLoginSuccess(String s, String s1, String s2) {
                // This is set before the listener runs, so isHasLogin() already returns true
                // inside onLoginSucceed.
                loggedIn = true;
                if (loginCallback != null) {
                    // Only the first two strings are forwarded, and the third is dropped.
                    loginCallback.onLoginSucceed(s, s1);
                }
            }

            @Override
            public void onLoginFail(int i, String s, String s1) {
                if (loginCallback != null) {
                    // Of the platform's code and two strings, only the code and the first string
                    // are forwarded.
                    loginCallback.onLoginFailed(i, s);
                }
            }

            @Override
            public void onDisagreePrivacy() {
                if (loginCallback != null) {
                    // A refused privacy policy reaches the caller as a login failure with code -1,
                    // not as a cancel.
                    loginCallback.onLoginFailed(-1, "user disagree privacy policy");
                }
            }
        }, new IGlobalSdkAPICallback.ILogoutCallback() {
            @Override
            public void onLogoutSuccess(String s) {
                // Cleared before the listener runs, the same order the login case uses, so
                // isHasLogin is already false inside onLogoutSucceed.
                loggedIn = false;
                if (logoutCallback != null) {
                    logoutCallback.onLogoutSucceed();
                }
            }

            @Override
            public void onLogoutFail(int i, String s) {
                if (logoutCallback != null) {
                    // Only the message is forwarded, and the platform error code is dropped.
                    logoutCallback.onLogoutFailed(s);
                }
            }
        });
    }

    @Override
    public void setShowActivationResultToast(boolean show) {
        // do nothing
    }

    @Override
    public String getGlobalOneAppId(Context context) {
        // The context argument is not used. The ID is looked up with the activity held by
        // GlobalContext.
        return GlobalSDKUIPlatform.getInstance().getAppID(GlobalContext.getInstance().getActivity());
    }

    @Override
    public int getPayChannelId() {
        // Reads GlobalContext's context rather than its activity, unlike getGlobalOneAppId.
        return GlobalSDKUIPlatform.getInstance().getPayChannelId(GlobalContext.getInstance().getContext());
    }

    @Override
    public void getUserRoleInfoList(Activity activity, int serverId, final IOneGlobalSDKCallback.IGetUserRoleInfoCallback listener) {
        // The int server ID is sent to the platform as its decimal string.
        GlobalSDKUIPlatform.getInstance().getRolesWithServerId(activity, String.valueOf(serverId), new IGlobalSdkAPICallback.ICommonCallBack<List<RoleBean>>() {
            @Override
            public void onSuccess(List<RoleBean> roleBeans) {
                if (listener != null) {
                    List<RoleInfo> roleInfoList = new ArrayList<>();
                    if (roleBeans != null) {
                        for (RoleBean bean : roleBeans) {
                            // Each platform bean becomes a new RoleInfo, with all nine fields
                            // copied as is, so changing the returned list never touches the
                            // platform beans.
                            RoleInfo info = new RoleInfo();

                            info.setUserId(bean.getUserId());
                            info.setRoleId(bean.getRoleId());
                            info.setRoleName(bean.getRoleName());
                            info.setGender(bean.getGender());
                            info.setLev(bean.getLev());
                            info.setOccupation(bean.getOccupation());
                            info.setLastLogin(bean.getLastLogin());
                            info.setServerId(bean.getServerId());
                            info.setServerName(bean.getServerName());

                            roleInfoList.add(info);
                        }
                    }
                    // Success always reports code 0, an empty message and a non-null list, which
                    // is empty when the platform returns null.
                    listener.onGetUserRoleInfo(0, "", roleInfoList);
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (listener != null) {
                    // Failures also hand over an empty list, so listeners never get a null list.
                    listener.onGetUserRoleInfo(i, s, new ArrayList<RoleInfo>());
                }
            }
        });

    }

    @Override
    public void bindThirdAccount(int bindType, final IOneGlobalSDKCallback.ICommonCallback listener) {
        // Without a current activity the call returns after logging, and the listener is never
        // invoked. login, logout, openUserCenter and pay behave the same way.
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("current activity is null");
            return;
        }

        // Bind type 100 is refused here, before any bind UI is shown.
        if (bindType == 100) {
            if (listener != null) {
                listener.onFail(-1, "not support bind type :WmPass");
            }
            return;
        }
        // The bind type goes to the platform as the last argument, after the close callback.
        GlobalSDKUIPlatform.getInstance().showBindView(GlobalContext.getInstance().getActivity(), new IGlobalSdkAPICallback.IBindClose() {
            @Override
            public void onBindClose(UserInfo userInfo) {
                // Any close of the bind view counts as success, and the returned UserInfo is not
                // used.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onBindFail(int result, String msg) {
                if (listener != null) {
                    // Bind result 101 is reported as -10002, the same code this class uses for
                    // cancelled CD-key flows. All other codes pass through unchanged.
                    listener.onFail(result == 101 ? -10002 : result, msg);
                }
            }
        }, bindType);
    }

    @Override
    public void scanQRCode(Activity context, IOneGlobalSDKCallback.IScanResultCallback scanResultCallback) {
        // Only the platform scan-login screen is opened. The scan callback passed in is not called
        // from here.
        GlobalSDKUIPlatform.getInstance().scanCodeLogin(context);
    }

    @Override
    public boolean isHasLogin() {
        // Reflects only the login and logout callbacks received since this instance was created,
        // and never queries the platform.
        return loggedIn;
    }

    @Override
    public void getProductList(Context context, ArrayList<String> productIds, final IOneGlobalSDKCallback.IGetProductsCallback listener) {
        GlobalSDKUIPlatform.getInstance().getProductList(context, productIds, new IGlobalSdkAPICallback.IGetProductsCallback() {
            @Override
            public void onQuerySuccess(List<Product> products) {
                if (listener != null) {
                    // Built fresh so the listener never gets null; an empty list comes back when
                    // the platform sends null.
                    List<ProductInfo> productInfoList = new ArrayList<>();
                    if (products != null) {
                        ProductInfo info;
                        for (Product product : products) {
                            info = new ProductInfo();
                            info.setProductId(product.getProductId());
                            info.setDesc(product.getDesc());
                            info.setCurrency(product.getCurrency());
                            try {
                                // Prices come back as a string scaled by 10000, e.g. "129900"
                                // gives "12.99". On an unparsable or null price the exception is
                                // only logged, and the product is still listed with no price set.
                                info.setPrice(String.valueOf(Float.parseFloat(product.getPrice()) / 10000));
                            } catch (Exception ex) {
                                SdkLogger.info("price parse failed by exception :" + ex.getMessage());
                            }
                            // symbolPrice and title are still copied when price parsing failed, so
                            // those products keep their display price.
                            info.setSymbolPrice(product.getSymbolPrice());
                            info.setTitle(product.getTitle());
                            productInfoList.add(info);
                        }
                    }
                    listener.onQuerySuccess(productInfoList);
                }
            }

            @Override
            public void onQueryFail() {
                if (listener != null) {
                    // Query failure carries no code or message on either side.
                    listener.onQueryFail();
                }
            }
        });
    }

    @Override
    public com.wellevia.one.global.bean.UserInfo getUserInfo() {
        // Reads with GlobalContext's context, so a context must have been stored before this is
        // called.
        com.wellevia.global.core.bean.UserInfo globalUserInfo = GlobalSDKUIPlatform.getInstance().getUserInfo(GlobalContext.getInstance().getContext());
        // A UserInfo object is always returned. It stays empty when the platform has no user info.
        com.wellevia.one.global.bean.UserInfo userInfo = new com.wellevia.one.global.bean.UserInfo();
        if (globalUserInfo != null) {

            userInfo.setUid(globalUserInfo.getUid());
            userInfo.setAgeCountryCode(globalUserInfo.getAgeCountryCode());
            userInfo.setToken(globalUserInfo.getToken());
            userInfo.setPhoneNumber(globalUserInfo.getPhoneNumber());
            userInfo.setUsername(globalUserInfo.getName());
            userInfo.setAvatar(globalUserInfo.getAvatar());
            userInfo.setCountryCode(globalUserInfo.getCountryCode());
            userInfo.setAge(globalUserInfo.getAge());
            userInfo.setNewCreated(globalUserInfo.isNewCreate());
            userInfo.setNewCreated(globalUserInfo.isNewCreate());
            userInfo.setThirdType(LoginType.toCode(globalUserInfo.getThirdType()));
            // This must stay after the LoginType mapping above. A "ge" account type overrides
            // whatever third type was mapped with 0.
            if (TextUtils.equals(globalUserInfo.getType(), "ge")) {
                userInfo.setThirdType(0);
            }
            userInfo.setInheritCode(globalUserInfo.getInheritCode());
            userInfo.setAdult(globalUserInfo.isAdult());
            userInfo.setPasswordExist(globalUserInfo.getPasswordExist());

            // thirdUsers is left unset when the platform list is null or empty.
            if (globalUserInfo.getThirdUsers() != null && !globalUserInfo.getThirdUsers().isEmpty()) {
                List<com.wellevia.one.global.bean.UserInfo.ThirdUserInfo> thirdUserInfoList = new ArrayList<>();
                com.wellevia.one.global.bean.UserInfo.ThirdUserInfo userInfo2;
                for (int i = 0; i < globalUserInfo.getThirdUsers().size(); i++) {
                    userInfo2 = new com.wellevia.one.global.bean.UserInfo.ThirdUserInfo();
                    // The element is cast to the platform ThirdUser type, so the platform list
                    // must hold only that type.
                    com.wellevia.global.core.bean.UserInfo.ThirdUser user = (com.wellevia.global.core.bean.UserInfo.ThirdUser) globalUserInfo.getThirdUsers().get(i);
                    userInfo2.setUid(user.getUid());
                    userInfo2.setAvatar(user.getUid());
                    userInfo2.setThirdEmail(user.getThirdEmail());
                    userInfo2.setThirdId(user.getThirdId());
                    userInfo2.setUsername(user.getUsername());
                    // Third-party entries go through the same LoginType mapping as the account
                    // itself, but the "ge" override to 0 is not applied to them.
                    userInfo2.setThirdType(LoginType.toCode(user.getThirdType()));
                    thirdUserInfoList.add(userInfo2);
                }
                userInfo.setThirdUsers(thirdUserInfoList);
            }
        }

        return userInfo;
    }

    @Override
    public boolean isDebug() {
        return GlobalSDKUIPlatform.getInstance().isDebugMode();
    }

    @Override
    public void setDebug(boolean debug) {
        GlobalSDKUIPlatform.getInstance().setDebug(debug);
    }

    @Override
    public void killProcess(Activity activity) {
        // The caller's activity is finished before the platform ends the process. A null activity
        // skips only the finish step.
        if (activity != null) {
            activity.finish();
        }
        GlobalSDKUIPlatform.getInstance().killProcess();
    }

    @Override
    public void login() {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("current activity is null");
            return;
        }
        // The login result arrives later through the login callback registered in init, not from
        // this call.
        GlobalSDKUIPlatform.getInstance().loginBySdkView(GlobalContext.getInstance().getActivity());
    }

    @Override
    public void logout() {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("current activity is null");
            return;
        }
        // Logout opens the account-switch UI. loggedIn is cleared only when onLogoutSuccess
        // arrives from that flow.
        GlobalSDKUIPlatform.getInstance().uiSwitchAccount(GlobalContext.getInstance().getActivity());
    }

    @Override
    public void openUserCenter() {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("current activity is null");
            return;
        }
        // Open success or failure is only logged, and the caller gets no callback either way.
        GlobalSDKUIPlatform.getInstance().openUserCenterBySdkView(GlobalContext.getInstance().getActivity(), new IGlobalSdkAPICallback.IOpenUserCenterCallback() {
            @Override
            public void onOpenSuccess() {
                SdkLogger.info("全球打开用户中心成功");
            }

            @Override
            public void onOpenFail() {
                SdkLogger.info("全球打开用户中心失败");
            }
        });
    }

    @Override
    public void pay(final OrderInfo orderInfo, final IOneGlobalSDKCallback.IPayCallback listener) {
        if (GlobalContext.getInstance().getActivity() == null) {
            SdkLogger.info("current activity is null");
            return;
        }
        // orderInfo is dereferenced here, so it must not be null. The server ID is passed as a
        // decimal string.
        GlobalSDKUIPlatform.getInstance().gameAddCash(GlobalContext.getInstance().getActivity(),
                orderInfo.getProductId(), orderInfo.getOrderId(), orderInfo.getRoleId(), String.valueOf(orderInfo.getServerId()),
                orderInfo.getCallbackUrl(), orderInfo.getExt(), new IGlobalSdkAPICallback.IPayCallback() {
                    @Override
                    public void onPaySuccess() {
                        if (listener != null) {
                            // Every outcome reports the caller's own order ID, not an ID from the
                            // platform.
                            listener.onPaySucceed(orderInfo.getOrderId());
                        }
                    }

                    @Override
                    public void onPayFail(int i, String s) {
                        if (listener != null) {
                            // The platform's code and message pass through unchanged alongside the
                            // caller's order ID.
                            listener.onPayFailed(orderInfo.getOrderId(), i, s);
                        }
                    }

                    @Override
                    public void onPayCancel() {
                        if (listener != null) {
                            listener.onPayCancelled(orderInfo.getOrderId());
                        }
                    }
                });
    }

    @Override
    public void queryActCode(Activity activity, String actId, final IOneGlobalSDKCallback.IQueryCDKeyCallback listener) {
        // Uses the game platform singleton rather than the UI platform, and forwards the
        // activation ID unchanged.
        GlobalSDKGamePlatform.getInstance().activeNoUICheckUser(activity, actId, new IGlobalSdkAPICallback.ICommonCallBack<Integer>() {
            @Override
            public void onSuccess(Integer checkState) {
                if (listener != null) {
                    // checkState 0 and 1 both count as success, and only 1 maps to true. State 2
                    // becomes -10003, and any other state is passed on as the error code itself.
                    if (checkState == 0 || checkState == 1) {
                        listener.onQuerySuccess(checkState == 1, 0, "");
                    } else {
                        // For example, checkState 1 gives onQuerySuccess(true, 0, ""), 0 gives
                        // onQuerySuccess(false, 0, ""), 2 gives onQueryFail(-10003, "") and 5
                        // gives onQueryFail(5, "").
                        listener.onQueryFail(checkState == 2 ? -10003 : checkState, "");
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (listener != null) {
                    // Platform failures keep their own code and message, so they can collide with
                    // the states passed through above.
                    listener.onQueryFail(code, msg);
                }
            }
        });
    }

    @Override
    public void activateDevice(Activity context, String actId, IOneGlobalSDKCallback.IQueryCDKeyCallback cb) {
        // Device activation shares queryActCode's check and its code mapping.
        queryActCode(context, actId, cb);
    }

    @Override
    public void displayCDKeyDialog(Activity context, String actId, final IOneGlobalSDKCallback.IOpenCDKeyCallback listener) {
        // The activation ID is handed to the CD-key login screen, and only its finish and cancel
        // outcomes are mapped.
        GlobalSDKUIPlatform.getInstance().loginByCDKey(context, actId, new IGlobalSdkAPICallback.IActivateCodeCallback() {
            @Override
            public void finish() {
                if (listener != null) {
                    // Passing the CD key is always reported as code 0 with an empty message.
                    listener.cdKeyPass(0, "");
                }
            }

            @Override
            public void cancel() {
                if (listener != null) {
                    // Cancel uses -10002, which matches exchangeActCode and the bind failure
                    // mapping.
                    listener.cdKeyFail(-10002, "cancel");
                }
            }
        });
    }

    @Override
    public void queryUserActiveQualification(Activity context, String channel, IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback cb) {
        // The answer is fixed as whitelisted with status 1, with no platform query. The channel
        // argument is not used.
        if (cb != null) {
            UserActiveInfo userActiveInfo = new UserActiveInfo();
            userActiveInfo.setWhitelist(1);
            userActiveInfo.setStatus(1);
            // The listener is called synchronously, before this method returns, unlike the
            // platform-backed queries.
            cb.onQuerySuccess(userActiveInfo);
        }
    }

    @Override
    public void exchangeActCode(Activity context, String serverId, String actCode, final IOneGlobalSDKCallback.ICommonCallback listener) {
        // Only actCode is sent to the platform; the serverId argument is not passed on.
        GlobalSDKGamePlatform.getInstance().activeNoUIUserActivate(context, actCode, new IGlobalSdkAPICallback.IActivateCodeCallback() {
            @Override
            public void cancel() {
                if (listener != null) {
                    // Cancel is reported as a failure with -10002, the same code
                    // displayCDKeyDialog uses.
                    listener.onFail(-10002, "cancel");
                }
            }

            @Override
            public void finish() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (listener != null) {
                    // Platform failures pass their code and message through unchanged.
                    listener.onFail(code, message);
                }
            }
        });
    }

    @Override
    public void redeemCouponCode(Activity context, String couponCode, String serverId, String appId, String timestamp, String roleId, HashMap<String, String> attachInfos, final IOneGlobalSDKCallback.IVerifyRedeemCodeCallback listener) {
        // The platform takes serverId, timestamp, roleId, appId, couponCode, which is a different
        // order from this method's parameters. attachInfos goes over as a JSON string.
        GlobalSDKUIPlatform.getInstance().redeemCodeVerifyWithRoleId(context, serverId, timestamp, roleId, appId, couponCode, JsonUtil.toJson(attachInfos), new IGlobalSdkAPICallback.ICommonCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (listener != null) {
                    // Success carries no payload. The platform result object is discarded.
                    listener.onResult(true, "");
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (listener != null) {
                    // Failure keeps the message but drops the code, so callers see only false and
                    // the text.
                    listener.onResult(false, message);
                }
            }
        });
    }
}
