/*
 * Process-wide state for one simulator payment at a time. startPay stores the order and the
 * caller's listener, then opens OrderActivity with SimulatorFragment. Codes passed to setPayResult
 * go to the registered PayResultListener, and notifyPayResult ends the flow by handing the final
 * code to the stored listener. The getters expose the stored order and the signed-in account.
 */
package com.evdavan.pay;

import android.app.Activity;
import android.content.Context;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.pay.ui.OrderActivity;
import com.evdavan.pay.ui.PayResultListener;
import com.evdavan.pay.ui.simulator.SimulatorFragment;
import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;

/**
 * Holds the order that the simulator pay screens show and passes their result on: the screens'
 * code to the page (setPayResult), the page's code to the platform's caller (notifyPayResult).
 */
public class PayManager {

    private static PayManager instance;

    private Context context;

    /**
     * Starts empty, so before any startPay the getters return null or 0.
     */
    private EvdavanOrder order = new EvdavanOrder();

    private EvdavanPlatform.OnPayProcessListener processListener;

    private PayResultListener resultListener;

    /** The account is read through the app of the latest caller. */
    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager();
        }
        // The application context is kept, not the caller's activity, so the singleton holds no
        // activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Opens the pay screens for the order; their result code ends in listener.finishPayProcess. */
    public void startPay(Activity activity, EvdavanOrder order, EvdavanPlatform.OnPayProcessListener listener) {
        // A second startPay before a result replaces the first listener, which then never gets
        // finishPayProcess.
        this.order = order;
        this.processListener = listener;
        activity.startActivity(OrderActivity.createIntent(activity, SimulatorFragment.class));
    }

    public void setPayResultListener(PayResultListener listener) {
        this.resultListener = listener;
    }

    public void setPayResult(int code) {
        // Codes that arrive with no registered listener, or after notifyPayResult has cleared it,
        // are dropped.
        if (resultListener != null) {
            resultListener.setPayResult(code);
        }
    }

    /** Each started pay is answered once. */
    public void notifyPayResult(int code) {
        EvdavanPlatform.OnPayProcessListener listener = processListener;
        // Both listeners are cleared before the call, so a repeated notify finds no listener, and
        // a startPay made inside finishPayProcess keeps its new listener.
        processListener = null;
        resultListener = null;
        if (listener != null) {
            listener.finishPayProcess(code);
        }
    }

    public String getRoleName() {
        return order.getRoleName();
    }

    public String getProductName() {
        return order.getGoodInfo();
    }

    /** In hundredths. */
    public int getAmount() {
        return order.getPrice();
    }

    public String getOrderNumber() {
        return order.getOrderNo();
    }

    /** The IAP product; set only for the simulator platform's orders. */
    public String getIapProductId() {
        return order.getGoodId();
    }

    public String getVerifySign() {
        return order.getVerifySign();
    }

    /** The amount in yuan. */
    public float getMoney() {
        // For example, 1999 hundredths gives 19.99f; a float may not hold every amount exactly.
        return order.getPrice() / 100f;
    }

    /** The signed-in account's user id, or "" without one. */
    public String getAccount() {
        Account account = AccountManager.getInstance().getCurrentAccount(context);
        return account == null ? "" : String.valueOf(account.getUserId());
    }

    public String getToken() {
        Account account = AccountManager.getInstance().getCurrentAccount(context);
        return account == null ? "" : account.getToken();
    }
}
