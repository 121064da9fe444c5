/*
 * Shows a coin payment page for an order that SelectTypeFragment created and passed in its
 * arguments, and lets the user pay that order with coins. readArguments pulls the order and
 * createView inflates the layout, injects the annotated views and then fills them, so the
 * arguments must be read before the view is built. The confirm button sends one pay request. On
 * success it reports result code 2 to the listener, which SimulatorFragment stores and later hands
 * to PayManager, and then it closes the page.
 */
package com.evdavan.pay.ui.simulator;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.analytics.AnalyticsParams;
import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.EvdavanCoinsOrder;
import com.evdavan.pay.net.ApiRequest;
import com.evdavan.pay.net.QrLoginRequest;
import com.evdavan.pay.net.RequestQueue2;
import com.evdavan.pay.ui.BaseFragment;
import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.ClickGuard;
import com.evdavan.sdk.util.ViewInjector;

import java.util.Locale;

public class EvdavanCoinsFragment extends BaseFragment {

    @ViewMapping(str_ID = "pay_current_balance_value")
    private TextView currentBalanceView;

    @ViewMapping(str_ID = "pay_need_payment_value")
    private TextView needPaymentView;

    @ViewMapping(str_ID = "pay_confirm")
    private TextView confirmButton;

    @ViewMapping(str_ID = "pay_evdavan_coins_balance_status")
    private TextView balanceStatusView;

    /**
     * Set only from the arguments; it stays null when none were given.
     */
    private EvdavanCoinsOrder order;

    /**
     * Receives the result code; SimulatorFragment sets itself here before the page is shown.
     */
    private ContentListener listener;

    /**
     * Reads the order stored under "evdavan_coins_order" by SelectTypeFragment. Without arguments,
     * order stays null and the balance rows are left as laid out.
     */
    @Override
    protected void readArguments() {
        super.readArguments();
        if (getArguments() != null) {
            order = getArguments().getParcelable("evdavan_coins_order");
        }
    }

    @Override
    protected View createView(View container) {
        View root = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_evdavan_coins_type"), null);

        ViewInjector.inject(this, root);

        setupViews();

        return root;
    }

    private void setupViews() {
        // Holds PayManager's amount, the sum shown as due below, in hundredths of the displayed
        // unit.
        int currentBalance = PayManager.getInstance(context).getAmount();
        if (order != null) {
            // Example: a balance of 1250 becomes 12.5 and is shown as "12.50", with the locale's
            // decimal separator.
            float amount = (float) order.getBalance() / 100;
            currentBalanceView.setText(String.format(getStringByName("lib_pay_evdavan_coins_value"),
                    String.format(Locale.getDefault(), "%.2f", amount)));

            // Compares raw integers. A balance of 500 against an amount of 1999 fails, so the
            // status says not enough and the confirm button is disabled; an equal balance counts
            // as enough.
            if (order.getBalance() >= currentBalance) {
                balanceStatusView.setText(getStringByName("lib_pay_evdavan_coins_balance_enough"));
            } else {
                balanceStatusView.setText(getStringByName("lib_pay_evdavan_coins_balance_not_enough"));
                confirmButton.setEnabled(false);
            }
        }

        // The amount due is shown even when order is null.
        float amount = (float) currentBalance / 100;
        needPaymentView.setText(String.format(getStringByName("lib_pay_evdavan_coins_value"),
                String.format(Locale.getDefault(), "%.2f", amount)));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, so one tap sends one pay request.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                submitOrder();

                // Tracked once the request is queued, whatever its outcome.
                EventTracker.getInstance().trackEvent(context, "clickEvdavanCoinsConfirmButton", AnalyticsParams.getBaseParams());
            }
        });
    }

    /**
     * Sends the pay request for the order's id through RequestQueue2: the provider runs the call
     * and the handler reacts to its outcome. It relies on order having been set by readArguments.
     */
    private void submitOrder() {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder()
                .setProvider(new RequestQueue2.RequestProvider<Void>() {
                    @Override
                    public ApiResponse<Void> request() {
                        return new QrLoginRequest(context).payWithEvdavanCoins("4",
                                order.getOrderId());
                    }
                })
                .setHandler(new RequestQueue2.ResponseHandler<Void>() {
                    @Override
                    public void onSuccess(ApiResponse<Void> response) {
                        super.onSuccess(response);

                        // Code 2 marks a completed payment, and SimulatorFragment keeps the last
                        // code it receives; onFailure and onError are not overridden here.
                        listener.setResultCode(2);

                        finishPage();
                    }
                }).setLoadingMessage(getStringByName("lib_pay_is_requesting_data"));

        RequestQueue2.getInstance().execute(context, builder.build());
    }

    public void setListener(ContentListener listener) {
        this.listener = listener;
    }
}
