/*
 * First page of the simulator: it loads the payment types on offer, shows them in a grid through
 * PayTypeAdapter and, when the user presses next, creates an order for the selected type. Each
 * order request runs through RequestQueue2 and reports back through the ContentListener set by
 * SimulatorFragment. A created order gives code 0 and then showContent with the order in a Bundle,
 * while a failure gives code 1. If the pay types cannot be loaded, the whole page ends with code
 * 1. The callback must be set before any request finishes, since every handler uses it.
 */
package com.evdavan.pay.ui.simulator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.analytics.AnalyticsParams;
import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.IapResult;
import com.evdavan.pay.bean.EvdavanCoinsOrder;
import com.evdavan.pay.bean.PayType;
import com.evdavan.pay.bean.QRCodeOrder;
import com.evdavan.pay.bean.QrCodeResult;
import com.evdavan.pay.net.ApiRequest;
import com.evdavan.pay.net.QrLoginRequest;
import com.evdavan.pay.net.RequestQueue2;
import com.evdavan.pay.ui.BaseFragment;
import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.ClickGuard;
import com.evdavan.sdk.util.ViewInjector;

import java.util.List;

public class SelectTypeFragment extends BaseFragment {

    @ViewMapping(str_ID = "pay_type_layout")
    private GridView payTypeGrid;

    @ViewMapping(str_ID = "next")
    private TextView nextButton;

    /**
     * Created in setupViews, so it exists only once the view has been built.
     */
    private PayTypeAdapter adapter;

    private ContentListener callback;

    @Override
    protected View createView(View container) {
        View root = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_select_type"), null);

        ViewInjector.inject(this, root);

        setupViews();

        return root;
    }

    private void setupViews() {
        adapter = new PayTypeAdapter(context);
        payTypeGrid.setAdapter(adapter);
        payTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the selection; nothing is sent until next is pressed.
                adapter.selectItem(position);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps, so one tap creates one order.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                // type is null while the list is empty or not yet loaded, and then the tap does
                // nothing, not even tracking.
                PayType type = (PayType) adapter.getItem(adapter.getSelectedIndex());
                if (type != null) {
                    int payType = type.getType();

                    // Type 1022 creates a QR order with useScan true, 8 an IAP order and 1 a evdavan
                    // coins order. Every other type creates a QR order with useScan false.
                    switch (payType) {
                        case 1022:
                            // The account is read from PayManager at the moment of the tap.
                            createQrOrder(payType, true, PayManager.getInstance(context).getAccount());
                            break;
                        case 8:
                            loadIapOrder(payType);
                            break;
                        case 1:
                            loadEvdavanCoinsOrder(payType, PayManager.getInstance(context).getAccount());
                            break;
                        default:
                            createQrOrder(payType, false, PayManager.getInstance(context).getAccount());
                            break;
                    }

                    EventTracker.getInstance().trackEvent(context, "clickPCPayNextButton",
                            AnalyticsParams.getBaseParams());
                }
            }
        });

        // Loading starts as the view is built, and the grid stays empty until the response
        // arrives.
        loadPayTypes();
    }

    /**
     * Fetches the list of pay types. Success fills the adapter, while a failure or error ends the
     * page with code 1 because there is nothing to choose from.
     */
    private void loadPayTypes() {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder()
                .setProvider(new RequestQueue2.RequestProvider<List<PayType>>() {
                    @Override
                    public ApiResponse<List<PayType>> request() {
                        return new QrLoginRequest(context).getPayTypes("4");
                    }
                })
                .setHandler(new RequestQueue2.ResponseHandler<List<PayType>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<PayType>> response) {
                        super.onSuccess(response);

                        List<PayType> types = response.getData();
                        // A null list leaves the grid empty and the page open.
                        if (types == null) {
                            return;
                        }

                        // Drops the type 8 entry when PayManager's IAP product id is null or
                        // empty. The loop breaks right after remove, so the list is not iterated
                        // again once it has changed, and only the first such entry is removed.
                        for (PayType type : types) {
                            if (type.getType() == 8) {
                                if (TextUtils.isEmpty(PayManager.getInstance(context).getIapProductId())) {
                                    types.remove(type);
                                    break;
                                }
                            }
                        }

                        // setPayTypes sorts the list and selects its first entry.
                        adapter.setPayTypes(response.getData());
                    }

                    @Override
                    public void onFailure(ApiResponse<List<PayType>> response) {
                        super.onFailure(response);
                        callback.setResultCode(1);
                        finishPage();
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        callback.setResultCode(1);
                        finishPage();
                    }
                }).setLoadingMessage(getStringByName("lib_pay_is_requesting_data"));

        RequestQueue2.getInstance().execute(context, builder.build());
    }

    public void setCallback(ContentListener callback) {
        this.callback = callback;
    }

    /**
     * Creates an IAP order. Its result and payType are wrapped in a QRCodeOrder under the same
     * "qr_code_order" key the QR page reads, and the IAP page is shown with it.
     */
    private void loadIapOrder(final int payType) {
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setProvider(new RequestQueue2.RequestProvider<IapResult>() {
                    @Override
                    public ApiResponse<IapResult> request() {
                        return new QrLoginRequest(context).createIapOrder();
                    }
                })
                .setHandler(new RequestQueue2.ResponseHandler<IapResult>() {
                    @Override
                    public void onSuccess(ApiResponse<IapResult> response) {
                        super.onSuccess(response);
                        // Code 0 is set even if the page is not switched below.
                        callback.setResultCode(0);
                        IapResult result = response.getData();

                        // The content is switched only while the activity is alive and not
                        // finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Bundle args = new Bundle();
                            args.putParcelable("qr_code_order", new QRCodeOrder(payType, result));
                            callback.showContent(SimulatorFragment.ContentType.IAP, args);
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse<IapResult> response) {
                        super.onFailure(response);
                        callback.setResultCode(1);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        callback.setResultCode(1);
                    }
                }).setLoadingMessage(getStringByName("lib_pay_loading")).build();

        RequestQueue2.getInstance().execute(context, request);
    }

    /**
     * Creates a coins order for the given account and shows it in the coins page under
     * "evdavan_coins_order", the key EvdavanCoinsFragment reads.
     */
    private void loadEvdavanCoinsOrder(final int payType, final String account) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder()
                .setProvider(new RequestQueue2.RequestProvider<EvdavanCoinsOrder>() {
                    @Override
                    public ApiResponse<EvdavanCoinsOrder> request() {
                        return new QrLoginRequest(context).createEvdavanCoinsOrder("4",
                                payType, account);
                    }
                })
                .setHandler(new RequestQueue2.ResponseHandler<EvdavanCoinsOrder>() {
                    @Override
                    public void onSuccess(ApiResponse<EvdavanCoinsOrder> response) {
                        super.onSuccess(response);
                        callback.setResultCode(0);

                        EvdavanCoinsOrder order = response.getData();
                        // A null order leaves this page showing, even though the code is already
                        // 0.
                        if (order != null) {
                            Bundle args = new Bundle();
                            args.putParcelable("evdavan_coins_order", order);
                            callback.showContent(SimulatorFragment.ContentType.EVDAVAN_COINS, args);
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse<EvdavanCoinsOrder> response) {
                        super.onFailure(response);
                        callback.setResultCode(1);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        callback.setResultCode(1);
                    }
                }).setLoadingMessage(getStringByName("lib_pay_is_requesting_data"));

        RequestQueue2.getInstance().execute(context, builder.build());
    }

    /**
     * Creates a QR payment order, with useScan chosen by the next-button switch. The result and
     * the type go into a QRCodeOrder for QRCodeFragment.
     */
    private void createQrOrder(final int payType, final boolean useScan, final String account) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder()
                .setProvider(new RequestQueue2.RequestProvider<QrCodeResult>() {
                    @Override
                    public ApiResponse<QrCodeResult> request() {
                        return new QrLoginRequest(context).createQrCodeOrder(payType, useScan, account);
                    }
                })
                .setHandler(new RequestQueue2.ResponseHandler<QrCodeResult>() {
                    @Override
                    public void onSuccess(ApiResponse<QrCodeResult> response) {
                        super.onSuccess(response);

                        QrCodeResult result = response.getData();

                        Bundle args = new Bundle();
                        args.putParcelable("qr_code_order", new QRCodeOrder(payType, result));

                        // Code 0 marks a created order; QRCodeFragment sets 2 once the order is
                        // paid.
                        callback.setResultCode(0);
                        callback.showContent(SimulatorFragment.ContentType.QR_CODE, args);
                    }

                    @Override
                    public void onFailure(ApiResponse<QrCodeResult> response) {
                        super.onFailure(response);
                        // A failure keeps this page open so the user can pick again; only the code
                        // changes.
                        callback.setResultCode(1);
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        callback.setResultCode(1);
                    }
                }).setLoadingMessage(getStringByName("lib_pay_is_requesting_data"));

        RequestQueue2.getInstance().execute(context, builder.build());
    }

}
