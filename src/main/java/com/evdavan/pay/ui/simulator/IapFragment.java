/*
 * readArguments takes the order, createView inflates the layout, injects the views and draws the
 * order's QR content, and only once it is drawn starts ScanLoginManager polling with the same
 * content. State changes come back through onStateChanged, and onDestroyView cancels pending
 * polls.
 */
package com.evdavan.pay.ui.simulator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.pay.bean.LoginInfo;
import com.evdavan.pay.bean.QRCodeOrder;
import com.evdavan.pay.net.QrCodeLoader;
import com.evdavan.pay.qrlogin.ScanLoginManager;
import com.evdavan.pay.ui.BaseFragment;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.ViewInjector;

/**
 * IAP step: shows the order's code for the phone app to scan and buy with, and follows the scan
 * until the purchase completes (result 2) or the code expires.
 */
public class IapFragment extends BaseFragment implements ScanLoginManager.StateListener {

    @ViewMapping(str_ID = "lib_pay_qr_code")
    private ImageView qrCodeImage;

    @ViewMapping(str_ID = "lib_pay_qr_code_invalid")
    private ViewGroup invalidContainer;

    @ViewMapping(str_ID = "lib_pay_qr_code_tips_1")
    private TextView tipsText;

    /**
     * createView dereferences this without a check, so the fragment needs a "qr_code_order"
     * argument.
     */
    private QRCodeOrder order;

    /**
     * Must be set with setCallback before the purchase completes, because onStateChanged calls it
     * without a null check.
     */
    private ContentListener callback;

    private ScanLoginManager scanLoginManager;

    @Override
    protected void readArguments() {
        super.readArguments();
        if (getArguments() != null) {
            order = getArguments().getParcelable("qr_code_order");
        }
    }

    @Override
    protected View createView(View container) {
        View root = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_qr_code_display"), null);

        // Fills the @ViewMapping fields from root by resource name, so the three views are set
        // before they are used below.
        ViewInjector.inject(this, root);

        scanLoginManager = new ScanLoginManager(context, 1);
        scanLoginManager.setListener(this);
        // true keeps the quiet zone, which helps the phone camera find the code.
        QrCodeLoader.getInstance().with(context).load(qrCodeImage, order.getQrContent(), true,
                new QrCodeLoader.LoadListener() {
                    @Override
                    public void onLoaded() {
                        // Polling starts only after drawing succeeds; if encoding fails, onLoaded
                        // never runs and nothing is polled.
                        scanLoginManager.startPolling(context, order.getQrContent());
                    }
                });
        return root;
    }

    @Override
    public void onStateChanged(ScanLoginManager.LoginState newState, LoginInfo info) {
        switch (newState) {
            case EXPIRED:
                // Shows the invalid overlay on the code and changes the tip to the timeout text.
                invalidContainer.setVisibility(View.VISIBLE);
                tipsText.setText(getStringByName("lib_pay_payment_overtime_tips"));
                break;
            case PAY_COMPLETE:
                // 2 is the paid code, reported before finishPage closes the activity.
                callback.setResultCode(2);
                finishPage();
                break;
            // Other states, such as scanned, leave the screen unchanged.
            default:
                break;
        }
    }

    public void setCallback(ContentListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops state changes from reaching views that are gone.
        scanLoginManager.cancelPending();
    }
}
