/*
 * Gives the rest of the SDK one shared entry point for analytics. A lazily built singleton owns a
 * DfgaAnalytics fixed to the net task id. It turns each SDK milestone, payment step,
 * account-cancellation dialog action and network error into a named event with a small parameter
 * map. Building the singleton also starts Dfga initialisation with the game activity, and when
 * Dfga reports its UUID the queued init listeners run once. The static listener list is the shared
 * state: non-null means still waiting, null means init has been reported, and both paths read it
 * under the class lock.
 */
package com.brimemex.onesdk.analytics;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数数打点API
 *
 */
public final class InnerAnalyticsAPI implements IProguard {

    /**
     * Before the UUID callback has fired, the listener is queued; afterwards it runs at once on
     * the calling thread. Registering does not create the singleton, so queued listeners wait
     * until getInstance is first called and Dfga answers.
     */
    public static void addOnInitListener(OnInitListener onInitListener) {
        if (onInitListener == null) {
            return;
        }
        synchronized (InnerAnalyticsAPI.class) {
            if (sOnInitListeners == null) {
                onInitListener.onInit();
            } else {
                sOnInitListeners.add(onInitListener);
            }
        }
    }

    /**
     * Runs once, on the first getInstance call. If the game activity is null here, initDfgaInfo
     * returns early and the UUID callback never comes. Listeners registered through
     * addOnInitListener then stay queued.
     */
    private InnerAnalyticsAPI() {
        this.mDfgaAnalytics = new DfgaAnalytics(DfgaAnalytics.netTaskId);
        // 初始化 UUID
        mDfgaAnalytics.initDfgaInfo(OneSDKContext.getGameActivity(), new IDfgaAnalytics.OnGetUUIDListener() {
            @Override
            public void onGetUUID() {
                // Listeners run while this lock is held. Setting the list to null afterwards makes
                // addOnInitListener call later listeners directly, and a second UUID callback
                // finds null and does nothing.
                synchronized (InnerAnalyticsAPI.class) {
                    // callback once
                    if (sOnInitListeners != null) {
                        if (!sOnInitListeners.isEmpty()) {
                            for (OnInitListener initListener : sOnInitListeners) {
                                if (initListener != null) {
                                    initListener.onInit();
                                }
                            }
                            sOnInitListeners.clear();
                        }
                        sOnInitListeners = null;
                    }
                }
            }
        });
    }

    /**
     * The holder class is loaded on the first call, so construction and Dfga init happen then. The
     * JVM's class initialisation builds the instance once even with concurrent callers.
     */
    public static InnerAnalyticsAPI getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 数数api
     */
    private IDfgaAnalytics mDfgaAnalytics;


    /*############################## 起点-终点数数 ####################################*/

    //开启SDK
    public void logStartSDK() {
        // Every event from this class goes through logEvent, so it is uploaded under the net task
        // id, with uid and versionCode added by DfgaAnalytics.
        logEvent("startSDK", null);
    }

    //SDK启动成功
    public void logStartSDKSuccess() {
        logEvent("startSDKSuccess", null);
    }

    //SDK启动失败(failReason:启动SDK失败的原因)
    public void logStartSDKFail(String failReason) {
        Map<String, String> map = new HashMap<>(1);
        // A null reason is sent as an empty string; the other fail-reason methods below put the
        // reason in unchanged, null included.
        map.put("failreason", failReason == null ? "" : failReason);
        logEvent("startSDKFail", map);
    }

    //SDK开始登录
    public void logLoginBeginSDK() {
        logEvent("loginBegin", null);
    }

    //SDK登录完成
    public void logLoginSuccessSDK() {
        logEvent("loginSDK", null);
    }

    //SDK注销登录
    public void logLogoutSDK() {
        logEvent("logoutSDK", null);
    }

    //新用户登录游戏
    public void logNewUserLoginSDK() {
        logEvent("New_Login", null);
    }

    //开始玩游戏
    public void logStartGame() {
        logEvent("startGame", null);
    }

    //玩家点击下单按钮
    public void logOrder_GameOrderStart(OneSDKOrderParams oneSDKOrderParams) {
        // Because of the try block, a null oneSDKOrderParams throws on the first getter, prints a
        // stack trace, and the event is not logged.
        try {

            Map<String, String> map = new HashMap<>();
            map.put("roleid", oneSDKOrderParams.getRoleId());
            // The server id is turned into text; for example, a server id of 1001 becomes "1001".
            map.put("serverid", String.valueOf(oneSDKOrderParams.getServerId()));
            map.put("apporderid", oneSDKOrderParams.getOrderNum());

            logEvent("placeOrderBegin", map);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //游戏ENJOY下单开始
    public void logOrder_OneOrderStart() {
        try {
            // This is wrapped like the other order methods, so an exception from the logging path
            // is printed rather than passed to the caller.
            logEvent("placeOneOrderBegin", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //ENJOY下单成功(oneSDKOrderID 为 one服创建的订单id)
    public void logOrder_OneOrderSuccess(OneSDKOrderParams oneSDKOrderParams, String oneSDKOrderID) {
        try {

            Map<String, String> map = new HashMap<>();
            map.put("roleid", oneSDKOrderParams.getRoleId());
            map.put("serverid", String.valueOf(oneSDKOrderParams.getServerId()));
            map.put("apporderid", oneSDKOrderParams.getOrderNum());
            // Same three order keys as placeOrderBegin, plus oneorderid.
            map.put("oneorderid", oneSDKOrderID);

            logEvent("placeOneOrderSuccess", map);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //ENJOY下单错误(failReason 为one服返回错误)
    public void logOrder_OneOrderFail(OneSDKOrderParams oneSDKOrderParams, String failReason) {
        try {

            Map<String, String> map = new HashMap<>();
            map.put("roleid", oneSDKOrderParams.getRoleId());
            map.put("serverid", String.valueOf(oneSDKOrderParams.getServerId()));
            map.put("apporderid", oneSDKOrderParams.getOrderNum());
            map.put("failreason", failReason);

            logEvent("placeOneOrderFail", map);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //渠道下单开始
    public void logOrder_ChannelOrderStart(String oneSDKOrderID, String channelOrderParam) {
        try {

            Map<String, String> map = new HashMap<>();
            // Channel events key on orderId, the SDK-side order id, instead of the
            // roleid/serverid/apporderid trio used before the channel step.
            map.put("orderId", oneSDKOrderID);
            map.put("pid", channelOrderParam);

            logEvent("startPayment", map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //渠道支付成功(参数：oneSDKOrderID)
    public void logOrder_ChannelOrderSuccess(String oneSDKOrderID) {
        try {

            Map<String, String> map = new HashMap<>();
            map.put("orderId", oneSDKOrderID);

            logEvent("finishPayment", map);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //渠道支付取消(参数：oneSDKOrderID)
    public void logOrder_ChannelOrderCancel(String oneSDKOrderID) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", oneSDKOrderID);

            logEvent("cancelPayment", map);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //渠道支付失败(参数：oneSDKOrderID)
    public void logOrder_ChannelOrderFail(String oneSDKOrderID) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", oneSDKOrderID);

            logEvent("failPayment", map);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //渠道支付未知(参数：oneSDKOrderID)
    public void logOrder_ChannelOrderUnknown(String oneSDKOrderID) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", oneSDKOrderID);

            logEvent("unknownPayment", map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通知游戏支付成功
    public void logOrder_NotifyGameSuccess() {
        try {
            // The notify events carry no parameters beyond the uid and versionCode that logEvent
            // adds.
            logEvent("notifyPaymentSuccess", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //通知游戏支付失败
    public void logOrder_NotifyGameFail() {
        try {
            logEvent("notifyPaymentFail", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //通知游戏支付取消
    public void logOrder_NotifyGameCancel() {
        try {
            logEvent("notifyPaymentCancel", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //通知游戏支付未知
    public void logOrder_NotifyGameUnknown() {
        try {
            logEvent("notifyPaymentUnknown", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //游戏玩家选择继续担保(未成年)
    public void logOrder_PreOrderContinueConfirm(OneSDKOrderParams oneSDKOrderParams) {
        // The three underage events and the two pre-order events share the
        // roleid/serverid/apporderid map. Only the prohibit alert and the pre-order failure add
        // failreason.
        try {

            Map<String, String> map = new HashMap<>();
            map.put("roleid", oneSDKOrderParams.getRoleId());
            map.put("serverid", String.valueOf(oneSDKOrderParams.getServerId()));
            map.put("apporderid", oneSDKOrderParams.getOrderNum());

            logEvent("underageRechargeConfirmed", map);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //游戏玩家选择取消继续担保(未成年)
    public void logOrder_PreOrderContinueCancel(OneSDKOrderParams oneSDKOrderParams) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("roleid", oneSDKOrderParams.getRoleId());
            map.put("serverid", String.valueOf(oneSDKOrderParams.getServerId()));
            map.put("apporderid", oneSDKOrderParams.getOrderNum());

            logEvent("underageRechargeCanceled", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //游戏该预下单返回继续弹窗(未成年)
    public void logOrder_PreOrderContinueAlert(OneSDKOrderParams oneSDKOrderParams) {
        try {

            Map<String, String> map = new HashMap<>();
            map.put("roleid", oneSDKOrderParams.getRoleId());
            map.put("serverid", String.valueOf(oneSDKOrderParams.getServerId()));
            map.put("apporderid", oneSDKOrderParams.getOrderNum());

            logEvent("underageRechargeAlert", map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //游戏该预下单返回不允许支付弹窗
    public void logOrder_PreOrderProhibitAlert(OneSDKOrderParams oneSDKOrderParams, String failReason) {
        try {

            Map<String, String> map = new HashMap<>();
            map.put("roleid", oneSDKOrderParams.getRoleId());
            map.put("serverid", String.valueOf(oneSDKOrderParams.getServerId()));
            map.put("apporderid", oneSDKOrderParams.getOrderNum());

            map.put("failreason", failReason);

            logEvent("prohibitRechargingAlert", map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //游戏预下单请求成功
    public void logOrder_PreOrderSuccess(OneSDKOrderParams oneSDKOrderParams) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("roleid", oneSDKOrderParams.getRoleId());
            map.put("serverid", String.valueOf(oneSDKOrderParams.getServerId()));
            map.put("apporderid", oneSDKOrderParams.getOrderNum());

            logEvent("preplaceOneOrderSuccess", map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //游戏预下单请求失败
    public void logOrder_PreOrderFail(OneSDKOrderParams oneSDKOrderParams, String failReason) {
        try {

            Map<String, String> map = new HashMap<>();
            map.put("roleid", oneSDKOrderParams.getRoleId());
            map.put("serverid", String.valueOf(oneSDKOrderParams.getServerId()));
            map.put("apporderid", oneSDKOrderParams.getOrderNum());

            map.put("failreason", failReason);

            logEvent("preplaceOneOrderFail", map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*################################ 工单系统 ######################*/

    public void logOpenCancellationDialog(String userid) {
        // The cancellation dialog events carry only the user id passed in, stored under userid
        // next to the uid that logEvent adds from the current account.
        Map<String, String> extraData = new HashMap<>(4);
        extraData.put("userid", userid);
        logEvent("openWithdrawCancellationView", extraData);
    }

    public void logCancellationDialogClickWithdraw(String userid) {
        Map<String, String> extraData = new HashMap<>(4);
        extraData.put("userid", userid);
        logEvent("clickWithdrawCancellationButton", extraData);
    }

    public void logWithdrawCancellationSuccess(String userid) {
        Map<String, String> extraData = new HashMap<>(4);
        extraData.put("userid", userid);
        logEvent("withdrawCancellationSuccess", extraData);
    }

    public void logWithdrawCancellationFail(String userid) {
        Map<String, String> extraData = new HashMap<>(4);
        extraData.put("userid", userid);
        logEvent("withdrawCancellationFail", extraData);
    }

    public void logCancellationDialogClickRemain(String userid) {
        Map<String, String> extraData = new HashMap<>(4);
        extraData.put("userid", userid);
        logEvent("clickRemainCancellationButton", extraData);
    }

    /*###################################网络监控数数#################################*/
    public void logNetError(String url, String code, String msg) {
        // This goes through the ordinary event path as sdkNetworkError; uploadNetError below uses
        // Dfga's dedicated net error upload instead.
        Map<String, String> extraData = new HashMap<>(4);
        extraData.put("url", url);
        extraData.put("errorCode", code);
        extraData.put("errorMsg", msg);
        logEvent("sdkNetworkError", extraData);
    }


    /*##################################### 基础 #####################################*/
    public void onRestart() {
        // The call is dropped with a debug log if Dfga init never got a context.
        mDfgaAnalytics.onRestart();
    }

    public void logEvent(String event, Map<String, String> paramMap) {
        mDfgaAnalytics.logEvent(event, paramMap);
    }

    /**
     * Both net uploads go to DfgaAnalytics with the net task id and skip the uid/versionCode
     * additions made by logEvent.
     */
    public void uploadNetCorrect(String url, String responseCode, int netDelay, Map<String, String> hintMap) {
        mDfgaAnalytics.uploadOneNetCorrect(url, responseCode, netDelay, hintMap);
    }

    public void uploadNetError(String url, String responseCode, String netErrorCode, Map<String, String> hintMap) {
        // responseCode is passed as the upload's error code and netErrorCode as its error message.
        mDfgaAnalytics.uploadOneNetError(url, responseCode, netErrorCode, hintMap);
    }

    private static class SingletonHolder {
        /**
         * Created on first access of this holder, which getInstance triggers.
         */
        private static InnerAnalyticsAPI instance = new InnerAnalyticsAPI();
    }

    private static class LazyInstanceHolder {
        private static InnerAnalyticsAPI instance = new InnerAnalyticsAPI();
    }

    /* ################################### 内部类 ################################################### */

    public interface OnInitListener {
        /**
         * Called once per registered listener, either from the UUID callback or directly inside
         * addOnInitListener.
         */
        void onInit();
    }

    /* ############################################ 属性 ############################################ */

    private static List<OnInitListener> sOnInitListeners = new ArrayList<>();

}
