/*
 * Implements the account API by turning each call into a Native request keyed by the instance key
 * pStrKey. Each request carries an anonymous MXResponseEvent that later receives a JSON string.
 * That string is parsed through JsonHelper into StandardBaseResult, and the outcome goes to the
 * caller's callback through the CorePlatform singleton. Server code 0 means success, a reply that
 * cannot be parsed is reported as -1 "result is null", and local argument checks report -3. The
 * class is also an InvocationHandler, so a dynamic proxy can route every API call through invoke
 * for before and after logging.
 */
package com.sdk.mxsdk.im.core.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;
import com.sdk.mxsdk.bean.MXUserProhibitionInfo;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXAccountAPI;
import com.sdk.mxsdk.im.core.bean.IMPushReceiveStatusResult;
import com.sdk.mxsdk.im.core.bean.IMServerTime;
import com.sdk.mxsdk.im.core.bean.IMUserOnlineState;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.DeviceUtil;
import com.sdk.mxsdk.im.core.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MXAccountImpl implements MXAccountAPI, InvocationHandler {
    private final static String TAG = MXAccountImpl.class.getName();
    /**
     * Holds the last status read by getLoginStatus; each call overwrites it.
     */
    private int loginStatus;
    /**
     * Tri-state encoding for nullable Boolean arguments sent to native code: 1 true, 0 false, -1
     * not given.
     */
    private static final int IM_BOOL_TRUE = 1;
    private static final int IM_BOOL_FALSE = 0;
    private static final int IM_BOOL_DEFAULT = -1;
    private static final int SAND_BOX = 1;
    private static final int NO_SAND_BOX = 0;

    /**
     * 登录IM，uid只做非空校验，请求只传token
     */
    @Override
    public void login(int pStrKey, String uid, String token, final MXCallBack callback) {
        // The -3 error is reported right away on the calling thread and no native request is made.
        if (TextUtils.isEmpty(uid)) {
            CorePlatform.getInstance().onError(callback, -3, "uid is null");
            return;
        }

        if (TextUtils.isEmpty(token)) {
            CorePlatform.getInstance().onError(callback, -3, "token is null");
            return;
        }

        Logger.d(TAG, "login 0000000000000");
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {
            @Override
            public void onResponse(int pStrKey, int requestId, int code, String result, Object args) {
                Logger.d(TAG, "login onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + code + " result = " + result);
                // The raw StandardBaseResult token is used because only code and message are read;
                // any payload is left untyped.
                StandardBaseResult<Void> mxIMLoginResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                // Null means the reply was empty or not valid JSON for this shape.
                if (mxIMLoginResult != null) {
                    if (mxIMLoginResult.getCode() == 0) {
                        CorePlatform.getInstance().onSuccess(callback);
                    } else {
                        CorePlatform.getInstance().onError(callback, mxIMLoginResult.getCode(), mxIMLoginResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callback, -1, "result is null");
                }
            }
        };

        // The callback fires later from onResponse, not before this call returns.
        Native.pwim_request_login(pStrKey, token, mxResponseEvent, MXCoreImpl.sContext);

    }

    @Override
    public void setLoginEventListener(int instanceId, MXListener.MXLoginEventListener eventListener) {
        // A null listener is ignored, not treated as a clear; use clearLoginEventListener to
        // remove one.
        if (eventListener == null) {
            Logger.e(TAG, "eventListener is null");
            return;
        }
        CorePlatform.getInstance().setOnLoginEventListener(instanceId, eventListener);
    }

    @Override
    public void clearLoginEventListener(int instanceId) {
        CorePlatform.getInstance().clearLoginEventListener(instanceId);
    }

    /**
     * 登出，回调在登出完成后由CorePlatform触发
     */
    @Override
    public void logout(int pStrKey, MXCallBack callback) {
        // The callback is registered before the native logout starts so it is already in place
        // when CorePlatform reports completion.
        CorePlatform.getInstance().addLogoutCallBack(pStrKey, callback);

        Native.pwim_logout(pStrKey);
    }

    /**
     * 获取IM登录状态枚举
     */
    @Override
    public int getLoginStatus(int pStrKey) {
        // Synchronous native read; the value is cached in loginStatus and also returned.
        loginStatus = Native.pwim_getLoginStatus(pStrKey);
        Logger.d(TAG, "loginStatus " + loginStatus);
        return loginStatus;
    }

    /**
     * 获取服务器时间戳
     */
    @Override
    public void getServerTime(int pStrKey, final MXValueCallBack<Long> callback) {
        // With no callback there is nobody to report to, so the request is never sent.
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        MXResponseEvent mxResponseEvent = new MXResponseEvent() {
            @Override
            public void onResponse(int pStrKey, int requestId, int resultCode, String result, Object args) {
                Logger.d(TAG, "getServerTime onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + resultCode + " result = " + result);
                StandardBaseResult<IMServerTime> mxIMServerTimeStandardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMServerTime>>() {
                });
                if (mxIMServerTimeStandardBaseResult != null) {
                    if (mxIMServerTimeStandardBaseResult.getCode() == 0) {
                        // Code 0 with no payload is turned into a -1 error here, unlike the push
                        // status and online queries, which treat it as false.
                        if (mxIMServerTimeStandardBaseResult.getResult() != null) {
                            CorePlatform.getInstance().onSuccess(callback, mxIMServerTimeStandardBaseResult.getResult().getServerTimestamp());
                        } else {
                            CorePlatform.getInstance().onError(callback, -1, "mxIMServerTimeStandardBaseResult.getResult()  is null");
                        }
                    } else {
                        CorePlatform.getInstance().onError(callback, mxIMServerTimeStandardBaseResult.getCode(), mxIMServerTimeStandardBaseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callback, -1, "result is null");
                }
            }
        };
        Native.pwim_get_server_timestamp(pStrKey, mxResponseEvent, MXCoreImpl.sContext);
    }


    /**
     * 获取接收推送状态
     */
    @Override
    public void getPushReceiveStatus(int pStrKey, final MXValueCallBack<Boolean> callback) {
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {

            @Override
            public void onResponse(int pStrKey, int requestId, int requestCode, String result, Object args) {
                Logger.d(TAG, "getPushReceiveStatus onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + requestCode + " result = " + result);
                StandardBaseResult<IMPushReceiveStatusResult> imPushReceiveStatusResultStandardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMPushReceiveStatusResult>>() {
                });
                if (imPushReceiveStatusResultStandardBaseResult != null) {
                    if (imPushReceiveStatusResultStandardBaseResult.getCode() == 0) {
                        // A missing payload is reported as success with false, not as an error.
                        if (imPushReceiveStatusResultStandardBaseResult.getResult() != null) {
                            CorePlatform.getInstance().onSuccess(callback, imPushReceiveStatusResultStandardBaseResult.getResult().isNeedPush());
                        } else {
                            CorePlatform.getInstance().onSuccess(callback, false);
                        }
                    } else {
                        CorePlatform.getInstance().onError(callback, imPushReceiveStatusResultStandardBaseResult.getCode(), imPushReceiveStatusResultStandardBaseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callback, -1, "result is null");
                }
            }
        };
        Native.pwim_request_getPushReceiveStatus(pStrKey, mxResponseEvent, MXCoreImpl.sContext);
    }

    /**
     * 更新接收推送状态
     *
     * @param isNeedPush 是否需要接收推送
     */
    @Override
    public void setPushReceiveStatus(int pStrKey, boolean isNeedPush, final MXCallBack callback) {
        // There is no check before sending, so the status change reaches the server even when
        // callback is null; only the response handling stops.
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {

            @Override
            public void onResponse(int pStrKey, int requestId, int requestCode, String result, Object args) {
                Logger.d(TAG, "setPushReceiveStatus onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + requestCode + " result = " + result);
                if (callback == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult<Void> mxIMLoginResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                // The parsed result, which may be null, goes unchanged to CorePlatform.callBack,
                // which produces the outcome for callback.
                CorePlatform.getInstance().callBack(callback, mxIMLoginResult);
            }
        };
        Native.pwim_request_setPushReceiveStatus(pStrKey, isNeedPush, mxResponseEvent, MXCoreImpl.sContext);
    }


    /**
     * 查询用户信息
     */
    @Override
    public void queryUserInfo(int pStrKey, String uid, final MXValueCallBack<MXUserInfo> callback) {
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {
            @Override
            public void onResponse(int pStrKey, int requestId, int requestCode, String result, Object args) {
                Logger.d(TAG, "queryUserInfo onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + requestCode + " result = " + result);
                StandardBaseResult<MXUserInfo> mxUserInfoList = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXUserInfo>>() {
                });
                // Null, error code and payload handling are left to CorePlatform.callBack rather
                // than checked here.
                CorePlatform.getInstance().callBack(callback, mxUserInfoList);
            }
        };

        // uid is forwarded without an empty check.
        Native.pwim_request_userinfo(pStrKey, uid, mxResponseEvent, MXCoreImpl.sContext);
    }

    /**
     * 查询用户信息
     */
    @Override
    public void queryUserInfoList(int pStrKey, List<String> queryUidList, final MXValueCallBack<List<MXUserInfo>> callback) {
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // The uid list becomes a JSON array, e.g. ["u1","u2"]; a null list becomes "" and is still
        // sent.
        String queryUidListJson = JsonHelper.toJson(queryUidList);
        Logger.d(TAG, "queryUserInfoList queryUidListJson = " + queryUidListJson);
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {
            @Override
            public void onResponse(int pStrKey, int requestId, int requestCode, String result, Object args) {
                Logger.d(TAG, "queryUserInfoList onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + requestCode + " result = " + result);
                StandardBaseResult<List<MXUserInfo>> mxUserInfoList = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXUserInfo>>>() {
                });
                CorePlatform.getInstance().callBack(callback, mxUserInfoList);
            }
        };

        Native.pwim_request_userinfolist(pStrKey, queryUidListJson, mxResponseEvent, MXCoreImpl.sContext);
    }

    /**
     * 查询用户是否在线
     */
    @Override
    public void queryUserIsOnline(int pStrKey, String queryUid, final MXValueCallBack<Boolean> callback) {

        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Logger.d(TAG, "queryUid = " + queryUid);
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {
            @Override
            public void onResponse(int pStrKey, int requestId, int requestCode, String result, Object args) {
                Logger.d(TAG, "queryUserIsOnline onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + requestCode + " result = " + result);
                StandardBaseResult<IMUserOnlineState> mxUserIsOnlineResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMUserOnlineState>>() {
                });
                if (mxUserIsOnlineResult != null) {
                    if (mxUserIsOnlineResult.getCode() == 0) {
                        // A code 0 reply without a state object counts as offline (false).
                        if (mxUserIsOnlineResult.getResult() != null) {
                            CorePlatform.getInstance().onSuccess(callback, mxUserIsOnlineResult.getResult().isOnline());

                        } else {
                            CorePlatform.getInstance().onSuccess(callback, false);
                        }
                    } else {
                        CorePlatform.getInstance().onError(callback, mxUserIsOnlineResult.getCode(), mxUserIsOnlineResult.getMessage());
                    }

                } else {
                    CorePlatform.getInstance().onError(callback, -1, "result is null");
                }
            }
        };
        Native.pwim_request_userState(pStrKey, queryUid, mxResponseEvent, MXCoreImpl.sContext);
    }

    /**
     * 批量获取用户在线状态
     */
    @Override
    public void queryUserIsOnlineList(int pStrKey, List<String> queryUidList, final MXValueCallBack<List<MXUserOnLineStatus>> callback) {
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        String queryUidListJson = JsonHelper.toJson(queryUidList);
        Logger.d(TAG, "queryUserIsOnlineList queryUidListJson = " + queryUidListJson);
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {

            @Override
            public void onResponse(int pStrKey, int requestId, int requestCode, String result, Object args) {
                Logger.d(TAG, "queryUserIsOnlineList onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + requestCode + " result = " + result);
                // This result is read through the Expose-only Gson, so MXUserOnLineStatus fields
                // without @Expose stay unset.
                StandardBaseResult<List<MXUserOnLineStatus>> mxUserIsOnlineList = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXUserOnLineStatus>>>() {
                });
                CorePlatform.getInstance().callBack(callback, mxUserIsOnlineList);
            }
        };

        Native.pwim_request_userListState(pStrKey, queryUidListJson, mxResponseEvent, MXCoreImpl.sContext);
    }


    /**
     * 通过功能类型获取禁言列表（查询禁言：通过功能类型）
     *
     * @param functionTypeList 功能类型
     */
    @Override
    public void queryUserProhibitionInfoList(int pStrKey, List<Integer> functionTypeList, final MXValueCallBack<List<MXUserProhibitionInfo>> callback) {
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // The function types become a JSON array, e.g. [1,3], and are sent as the silence-list
        // query.
        String queryUidListJson = JsonHelper.toJson(functionTypeList);
        Logger.d(TAG, "functionTypeList queryUidListJson = " + queryUidListJson);
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {

            @Override
            public void onResponse(int pStrKey, int requestId, int requestCode, String result, Object args) {
                Logger.d(TAG, "queryUserProhibitionInfoList onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + requestCode + " result = " + result);
                StandardBaseResult<List<MXUserProhibitionInfo>> mxUserIsOnlineList = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXUserProhibitionInfo>>>() {
                });
                if (mxUserIsOnlineList != null) {
                    if (mxUserIsOnlineList.getCode() == 0) {
                        // On code 0 the payload goes out as is, so the callback can get null when
                        // the server sent no list.
                        CorePlatform.getInstance().onSuccess(callback, mxUserIsOnlineList.getResult());

                    } else {
                        CorePlatform.getInstance().onError(callback, mxUserIsOnlineList.getCode(), mxUserIsOnlineList.getMessage());
                    }

                } else {
                    CorePlatform.getInstance().onError(callback, -1, "result is null");
                }
            }
        };

        Native.pwim_request_silence_list(pStrKey, queryUidListJson, mxResponseEvent, MXCoreImpl.sContext);
    }

    /**
     * 查询用户是否在黑名单
     */
    @Override
    public void queryUserIsBlack(int pStrKey, String queryUid, final MXValueCallBack<MXFriendInfo> callback) {
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        MXResponseEvent mxResponseEvent = new MXResponseEvent() {
            @Override
            public void onResponse(int pStrKey, int requestId, int requestCode, String result, Object args) {
                // This handler does no logging, unlike the others; the parsed result goes straight
                // to CorePlatform.callBack.
                StandardBaseResult<MXFriendInfo> mxFriendInfo = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXFriendInfo>>() {
                });
                CorePlatform.getInstance().callBack(callback, mxFriendInfo);
            }
        };

        Native.pwim_request_blackinfo(pStrKey, queryUid, mxResponseEvent, MXCoreImpl.sContext);
    }

    /**
     * 报告Push的token
     */
    @Override
    public void reportPushToken(int pStrKey, int appId, int platform, String deviceToken, final MXCallBack callback) {
        // The message includes the actual value, so it reads "deviceToken is null" for null and
        // "deviceToken is " for an empty string.
        if (TextUtils.isEmpty(deviceToken)) {
            CorePlatform.getInstance().onError(callback, -3, "deviceToken is " + deviceToken);
            return;
        }

        MXResponseEvent mxResponseEvent = new MXResponseEvent() {
            @Override
            public void onResponse(int pStrKey, int requestId, int requestCode, String result, Object args) {
                Logger.d(TAG, "reportPushToken onResponse instanceId = " + pStrKey + " request = " + requestId + " code = " + requestCode + " result = " + result);
                if (callback == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult<Void> mxIMLoginResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callback, mxIMLoginResult);
            }
        };
        // Alongside the app id, platform and token, the device's system version from DeviceUtil is
        // sent.
        Native.pwim_request_register_deviceinfo(pStrKey, appId, platform, deviceToken, DeviceUtil.getSystemVersion(), 0, mxResponseEvent, MXCoreImpl.sContext);
    }

    /**
     * 将某用户加入黑名单
     */
    @Override
    public void addToBlackList(int pStrKey, String uid, String remark, Boolean shouldClose, Boolean hasClose, Boolean needPush, final MXCallBack callback) {
        // Each nullable flag is mapped with the IM_BOOL constants, e.g. shouldClose null gives -1,
        // TRUE gives 1 and FALSE gives 0, so native code can tell "not given" from false.
        int pShouldClose = shouldClose == null ? IM_BOOL_DEFAULT : shouldClose ? IM_BOOL_TRUE : IM_BOOL_FALSE;
        int pHasClose = hasClose == null ? IM_BOOL_DEFAULT : hasClose ? IM_BOOL_TRUE : IM_BOOL_FALSE;
        int pNeedPush = needPush == null ? IM_BOOL_DEFAULT : needPush ? IM_BOOL_TRUE : IM_BOOL_FALSE;
        // The request goes out even with a null callback; the null check happens only when the
        // reply arrives.
        Native.pwim_request_add_to_blacklist(pStrKey, uid, remark, pShouldClose, pHasClose, pNeedPush, new MXResponseEvent() {

            @Override
            public void onResponse(int pStrKey, int requestId, int code, String result, Object args) {
                Logger.d(TAG, "addToBlackList onResponse request = " + requestId + " code = " + code + " result = " + result);
                if (callback == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult<Void> mxIMLoginResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callback, mxIMLoginResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * 将某用户移出黑名单
     */
    @Override
    public void deleteFromBlackList(int pStrKey, String friendUid, final MXCallBack callback) {

        // friendUid is not checked here, so an empty or null value is passed on to native code.
        Native.pwim_request_remove_from_blacklist(pStrKey, friendUid, new MXResponseEvent() {

            @Override
            public void onResponse(int pStrKey, int requestId, int code, String result, Object args) {
                Logger.d(TAG, "deleteFromBlackList onResponse request = " + requestId + " code = " + code + " result = " + result);
                if (callback == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult<Void> mxIMLoginResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callback, mxIMLoginResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * 获取黑名单列表
     */
    @Override
    public void getBlackList(int pStrKey, int pageSize, int pageNum, final MXValueCallBack<List<MXFriendInfo>> callback) {
        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // pageSize and pageNum are forwarded without range checks.
        Native.pwim_request_blacklist(pStrKey, pageSize, pageNum, new MXResponseEvent() {

            @Override
            public void onResponse(int pStrKey, int requestId, int code, String result, Object args) {
                Logger.d(TAG, "getBlackList onResponse  instanceId = " + pStrKey + " request = " + requestId + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXFriendInfo>> mxFriendInfoList = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXFriendInfo>>>() {
                });
                CorePlatform.getInstance().callBack(callback, mxFriendInfoList);
            }
        }, MXCoreImpl.sContext);
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        //代理调用：执行前后打印方法信息
        Logger.printMethodInfo(TAG, method, args, "in");
        // If the target method throws, the exception comes back wrapped in
        // InvocationTargetException and the "out" log is skipped.
        Object result = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return result;
    }
}
