/*
 * Hosts the payment simulator: a header with the role, product, price and order number from
 * PayManager, and a content area where one child page shows at a time. Child pages call back
 * through ContentListener, where showContent switches pages and setResultCode records the outcome.
 * Each page type is created once and kept, and switching hides the old page rather than removing
 * it, so a page keeps its state when shown again. When this fragment is destroyed, the last
 * recorded code goes to PayManager as the pay result.
 */
package com.evdavan.pay.ui.simulator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.analytics.AnalyticsParams;
import com.evdavan.pay.ui.BaseFragment;
import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.Logger2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.Locale;

public class SimulatorFragment extends BaseFragment implements ContentListener {

    @ViewMapping(str_ID = "role_name_value")
    private TextView roleNameView;

    @ViewMapping(str_ID = "commodity_value")
    private TextView commodityView;

    @ViewMapping(str_ID = "amount_value")
    private TextView amountView;

    @ViewMapping(str_ID = "order_num_value")
    private TextView orderNumView;

    @ViewMapping(str_ID = "simulator_close")
    private ImageView closeButton;

    private SelectTypeFragment selectTypeFragment;

    private QRCodeFragment qrCodeFragment;

    private EvdavanCoinsFragment evdavanCoinsFragment;

    private IapFragment iapFragment;

    /**
     * The child page now visible; it is null until the first showContent.
     */
    private Fragment currentContent;

    /**
     * Stays -1 until a child reports. Children set 0 after an order is created, 1 on failure and 2
     * on payment, and the last one wins.
     */
    private int resultCode = -1;

    @Override
    protected View createView(View container) {
        prepareWindow();

        View root = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_simulator"), parentLayout,
                false);

        ViewInjector.inject(this, root);

        setupViews();

        return root;
    }

    private void setupViews() {
        EventTracker.getInstance().trackEvent(context, "openPCPayView", AnalyticsParams.getBaseParams());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        roleNameView.setText(PayManager.getInstance(context).getRoleName());
        commodityView.setText(PayManager.getInstance(context).getProductName());
        // The amount is in hundredths, so 1999 is shown as "19.99", with the locale's decimal
        // separator.
        float amount = (float) PayManager.getInstance(context).getAmount() / 100;
        amountView.setText(String.format(Locale.getDefault(), "%.2f", amount));
        orderNumView.setText(String.valueOf(PayManager.getInstance(context).getOrderNumber()));

        // Show select pay type view by default
        showContent(ContentType.SELECT_PAY_TYPE, null);
    }

    @Override
    public void showContent(ContentType type, Bundle args) {
        Fragment fragment = null;

        switch (type) {
            case SELECT_PAY_TYPE:
                if (selectTypeFragment == null) {
                    selectTypeFragment = new SelectTypeFragment();
                    selectTypeFragment.setCallback(this);
                }
                fragment = selectTypeFragment;
                break;
            case QR_CODE:
                if (qrCodeFragment == null) {
                    qrCodeFragment = new QRCodeFragment();
                    qrCodeFragment.setCallback(this);
                }
                fragment = qrCodeFragment;
                break;
            case EVDAVAN_COINS:
                if (evdavanCoinsFragment == null) {
                    evdavanCoinsFragment = new EvdavanCoinsFragment();
                    evdavanCoinsFragment.setListener(this);
                }
                fragment = evdavanCoinsFragment;
                break;
            case IAP:
                if (iapFragment == null) {
                    iapFragment = new IapFragment();
                    iapFragment.setCallback(this);
                }
                fragment = iapFragment;
                break;
            default:
                Logger2.e("PaySimulatorFragment", "unsupported content ");
                break;
        }

        if (fragment != null) {
            fragment.setArguments(args);
            switchContent(fragment);
        }
    }

    @Override
    public void setResultCode(int code) {
        resultCode = code;
    }

    private void switchContent(Fragment fragment) {
        // Showing the current page again is a no-op, and no transaction is made.
        if (currentContent != fragment) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            if (currentContent != null) {
                transaction.hide(currentContent);
            }

            currentContent = fragment;

            // The first showing adds the child to the content layout; later ones only show it,
            // since it is already attached and hidden.
            if (!fragment.isAdded()) {
                // commitAllowingStateLoss lets the switch commit even after the activity state was
                // saved, at the cost of the change being lost if that state is restored.
                transaction.add(getIdByName("payment_content_layout"), fragment)
                        .commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reported on destroy, so the outcome reaches PayManager however the page closes.
        PayManager.getInstance(context).setPayResult(resultCode);
    }

    public enum ContentType {
        SELECT_PAY_TYPE,
        QR_CODE,
        EVDAVAN_COINS,
        IAP
    }
}
