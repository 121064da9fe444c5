/*
 * Checks with the server whether an order may go ahead before payment, and ends in exactly one
 * onAccept or onReject on the callback. buildRequest sends the logged-in uid and token with the
 * order number, price, server and product. A non-zero reply code, an error or no network rejects
 * at once. A status other than "0" shows a one-button tip dialog that rejects however it is
 * closed. Status "0" with no tips goes straight to validateUserThenPay. With tips, a two-button
 * dialog lets the user close, which rejects, or continue, which validates. Each step logs an
 * analytics event carrying orderParams.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestMinorOrderTips;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;
import com.brimemex.onesdk.onesdkcore.util.DialogHelper;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

/**
 * 下单门槛
 * 1、调用下单门槛，如果不可以继续，被拦截，提示tips
 * 2、如果可以下单，比较门槛返回的userId和当前登录账号的userId是否一致
 * 3、如果一致，则进行下单，不一致，则提示用户
 * <p/>
 * onReject的情况：
 * 1、网络请求失败
 * 2、门槛请求失败
 * 3、门槛请求续玩提示-门槛返回不能续玩
 * 4、门槛请求续玩提示-用户关闭提示
 * 5、用户未登录，或和之前获取到的userId不一致
 */
public final class PreOrderRequest extends ApiRequest<NewApiResponseCommon> {

    /**
     * This keeps its own reference because the parent class's activity field is private.
     */
    private Activity activity;
    private BaseOrderParams baseOrderParams;
    /**
     * This is read only as the payload of analytics events, never to build the request.
     */
    final OneSDKOrderParams orderParams; //data collection line
    /**
     * This may be null; both notify methods check before calling it.
     */
    private final OrderCallback callback;

    public PreOrderRequest(Activity activity, OneSDKOrderParams orderParams, BaseOrderParams baseOrderParams,
                           OrderCallback callback) {
        super(activity, DownloadParams.getMinorTipsUrl(), NewApiResponseCommon.class, OneSDKLocalConfig.getInstance().CORE_NET_REQUEST);
        this.activity = activity;
        this.orderParams = orderParams;
        this.baseOrderParams = baseOrderParams;
        this.callback = callback;
    }

    /**
     * @param preOrderUserId 下单门槛请求返回后，返回的userId
     *                       验证下单门槛返回的userId 和当前账号用户中心登录之后返回的userId 一致，则继续，不一致提示文案
     */
    final void validateUserThenPay(final String preOrderUserId) {
        // Being logged out rejects the order whatever userId the server returned.
        if (!OneSDKCoreManager.getInstance().isLoggedIn()) {
            ToastUtil.makeToast(activity, OneSDKLocalConfig.getInstance().CORE_LOGOUT_PAY, false);
            notifyReject();
            return;
        }

        String loginUid = OneSDKCoreManager.getInstance().getAccount().getUserId();
        // Only two non-empty ids that differ cause a rejection. For example, "42" against "43"
        // shows a toast and rejects, while "42" against an empty login uid is accepted.
        if (!TextUtils.isEmpty(preOrderUserId)
                && !TextUtils.isEmpty(loginUid)
                && !preOrderUserId.equals(loginUid)) {
            ToastUtil.makeToast(activity, OneSDKLocalConfig.getInstance().CORE_LOGOUT_PAY, false);
            notifyReject();
        } else {
            notifyAccept();
        }
    }

    private void notifyAccept() {
        if (null != callback) {
            callback.onAccept();
        }
    }

    final void notifyReject() {
        if (null != callback) {
            callback.onReject();
        }
    }

    @Override
    public NewApiRequestCommon buildRequest() {
        // The uid and token are read when the request is sent, so a login change between
        // construction and start is reflected.
        NewApiRequestMinorOrderTips orderTips = new NewApiRequestMinorOrderTips();
        orderTips.setUserId(OneSDKCoreManager.getInstance().getAccount().getUserId());
        orderTips.setToken(OneSDKCoreManager.getInstance().getAccount().getToken());
        orderTips.setAppOrder(baseOrderParams.getOrderNum());
        orderTips.setAmount(baseOrderParams.getPrice());
        orderTips.setServerId(baseOrderParams.getServerId());
        orderTips.setProductId(baseOrderParams.getProductId());
        orderTips.setProductName(baseOrderParams.getProductName());

        return orderTips;
    }

    /**
     * 处理下单门槛返回结果
     */
    @Override
    protected void onSuccess(NewApiResponseCommon responseCommon) {
        // A failed server code rejects without reading the result map or showing any dialog.
        if (responseCommon.getCode() != 0) {
            InnerAnalyticsAPI.getInstance().logOrder_PreOrderFail(orderParams, "server's response: code = " + responseCommon.getCode());
            notifyReject();
            return;
        }

        // All three values are cast to String from the result map. Because the comparison is
        // "0".equals(status), a missing status counts as prohibited, just like "1" does.
        final String userId = (String) responseCommon.getResult().get("userId");
        String tips = (String) responseCommon.getResult().get("tips");
        String status = (String) responseCommon.getResult().get("status");
        if (!"0".equals(status)) {
            //禁止下单
            InnerAnalyticsAPI.getInstance().logOrder_PreOrderFail(orderParams, "server's response: continuePay = " + status);
            InnerAnalyticsAPI.getInstance().logOrder_PreOrderProhibitAlert(orderParams, "server's response: continuePay = " + status);
            // Both the button and a cancel lead to notifyReject, so every way out of this dialog
            // rejects.
            DialogHelper.showOneButtonDialog(activity, "", tips,
                    "知道了", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyReject();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            notifyReject();
                        }
                    });
            return;
        }

        //允许下单
        InnerAnalyticsAPI.getInstance().logOrder_PreOrderSuccess(orderParams);
        // Null or empty tips skip the dialog and go straight to the uid check.
        if (TextUtils.isEmpty(tips)) {
            validateUserThenPay(userId);
            return;
        }

        //允许下单，先展示提示
        InnerAnalyticsAPI.getInstance().logOrder_PreOrderContinueAlert(orderParams);
        // The userId captured above is used if the user continues. Closing with the button or
        // cancelling the dialog both log a cancel and reject.
        DialogHelper.showTwoButtonDialog(activity, "", tips,
                "关闭", "继续支付", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InnerAnalyticsAPI.getInstance().logOrder_PreOrderContinueCancel(orderParams);
                        notifyReject();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InnerAnalyticsAPI.getInstance().logOrder_PreOrderContinueConfirm(orderParams);
                        validateUserThenPay(userId);
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        //返回健等做取消操作默认和取消按钮一致
                        InnerAnalyticsAPI.getInstance().logOrder_PreOrderContinueCancel(orderParams);
                        notifyReject();
                    }
                });
    }

    /**
     * 门槛网络请求onVolleyError，不进行重试
     */
    @Override
    protected void onVolleyError(VolleyError exception) {
        // No retry is made; a transport error is logged and rejected.
        InnerAnalyticsAPI.getInstance().logOrder_PreOrderFail(orderParams, "VolleyError");
        notifyReject();
    }

    @Override
    protected void onNetworkError(String message) {
        // Reached when start found no connection, so no request was sent.
        InnerAnalyticsAPI.getInstance().logOrder_PreOrderFail(orderParams, "NetworkError");
        notifyReject();
    }

    /**
     * Exactly one of these methods is called for each pass through the flow, and only when a
     * callback was given.
     */
    public interface OrderCallback {
        /**
         * 门槛检查通过，可以继续下单
         */
        void onAccept();

        /**
         * 下单被拦截或门槛请求失败
         */
        void onReject();
    }
}
