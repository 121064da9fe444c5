/*
 * Sends a payment order to the pay URL and reports the outcome to the channel's IOneSDKChannelPay
 * handler. buildRequestCommon builds the body from the game's payment parameters, the role info
 * and the current account held by OneSDKCoreManager. On a response of code 0, the returned order
 * id is stored in the shared order info and success is reported. Any other code clears the stored
 * id and passes the server's code and message to the handler. A Volley error is reported as -20 on
 * the UI thread, and a text reply as -1000.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestOrder;
import com.brimemex.onesdk.onesdkcore.bean.ResponseOrder;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelPay;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;

import java.util.HashMap;

public final class PayOrderRequest extends BaseRequest<ResponseOrder> {

    private OneSDKOrderParams orderParams;
    private BaseOrderParams paymentParams;
    /**
     * Package-private so PayFailureRunnable in this package can reach the handler.
     */
    IOneSDKChannelPay channelPay;//渠道实现

    public PayOrderRequest(Activity activity, OneSDKOrderParams orderParams, BaseOrderParams paymentParams,
                           IOneSDKChannelPay iChannelPay) {
        super(activity, DownloadParams.getPayUrl(), ResponseOrder.class, OneSDKLocalConfig.getInstance().CORE_ORDER);
        this.orderParams = orderParams;
        this.paymentParams = paymentParams;
        this.channelPay = iChannelPay;
    }

    @Override
    protected void onError(final VolleyError error) {
        // Only network errors are posted to the UI thread. onResult and onText call the handler on
        // whatever thread invokes them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channelPay.onOneSDKPayOrderFailed(-20, error.getMessage());
            }
        });
    }

    @Override
    protected void onResult(ResponseOrder response) {

        switch (response.getCode()) {
            case 0:// Order request succeeds.
                String orderId = response.getOrderId();
                // The order id is stored before the handler is notified, so the handler can read
                // it from the shared order info.
                OneSDKCoreManager.getInstance().getOrderInfo().setOrderId(orderId);
                channelPay.onOneSDKPayOrderSucceed(
                    response.getExtraOne() == null ? null : new Gson().toJson(response.getExtraOne()),
                    orderId);
                break;

            default:
                // Clearing the id keeps an earlier order's id from remaining after a failed
                // request.
                OneSDKCoreManager.getInstance().getOrderInfo().setOrderId("");
                // Order request fails.
                // response.getCode() & response.getMsg() is a error message
                channelPay.onOneSDKPayOrderFailed(response.getCode(), response.getMsg());
                break;
        }
    }

    @Override
    protected void onText(String text) {
        // -1000 keeps this path apart from the -20 network errors and from server codes. The raw
        // text becomes the message.
        channelPay.onOneSDKPayOrderFailed(-1000, text);
    }

    @Override
    public RequestCommon buildRequestCommon() {
        RequestOrder orderCommon = new RequestOrder();
        orderCommon.setUid(OneSDKCoreManager.getInstance().getAccount().getUserId());
        orderCommon.setAmount(paymentParams.getPrice());
        orderCommon.setServerId(paymentParams.getServerId());
        // 厂商订单号
        orderCommon.setAppOrder(paymentParams.getOrderNum());
        orderCommon.setExtraGame(paymentParams.getExtraGame());
        // 玩家扩展数据
        HashMap<String, String> extraJson = paymentParams.getExtraParams();
        // The game may supply no extras, so a fresh map is used. Otherwise the SDK keys below are
        // put into the returned map and replace any game entries with the same names.
        if (extraJson == null) {
            extraJson = new HashMap<>();
        }
        extraJson.put("channelVersion", String.valueOf(OneSDKCoreManager.getInstance().getChannelVersion()));
        extraJson.put("one_roleId", orderParams.getRoleId());
        extraJson.put("one_roleName", orderParams.getRoleName());
        extraJson.put("subchannelId", String.valueOf(OneSDKCoreManager.getInstance().getAppVersionCode()));
        orderCommon.setExtraJson(extraJson);

        orderCommon.setProductName(paymentParams.getProductName());
        orderCommon.setProductId(paymentParams.getProductId());
        orderCommon.setToken(OneSDKCoreManager.getInstance().getAccount().getToken());
        orderCommon.setVersion(OneSDKCoreManager.getInstance().getPaySchemeVersion());
        return orderCommon;
    }
}
