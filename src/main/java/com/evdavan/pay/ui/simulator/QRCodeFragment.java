/*
 * Displays a QR code for a scan payment order and polls the server until the order is paid or
 * three minutes pass. setupTips chooses how to get the image from the order's pay type: either a
 * server-rendered image sized to the measured ImageView, or local rendering through QrCodeLoader.
 * Once an image is shown, startTimeoutTimer stamps the start time and arms TimeoutHandler, whose
 * message triggers queryOrder five seconds later. Each failed query re-arms the timer, while a
 * successful one reports code 2 to the callback, sets RESULT_OK on the activity and closes the
 * page. A refresh link lets the user query at once, and onDestroyView drops any pending poll.
 */
package com.evdavan.pay.ui.simulator;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.QRCodeOrder;
import com.evdavan.pay.net.ApiRequest;
import com.evdavan.pay.net.QrCodeLoader;
import com.evdavan.pay.net.QrLoginRequest;
import com.evdavan.pay.net.RequestQueue2;
import com.evdavan.pay.ui.BaseFragment;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.BitmapUtil;
import com.evdavan.sdk.util.DialogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ViewInjector;

public class QRCodeFragment extends BaseFragment {

    @ViewMapping(str_ID = "lib_pay_qr_code")
    private ImageView qrCodeImage;

    @ViewMapping(str_ID = "lib_pay_qr_code_invalid")
    private ViewGroup invalidContainer;

    @ViewMapping(str_ID = "lib_pay_qr_code_tips_1")
    private TextView tipsText;

    @ViewMapping(str_ID = "lib_pay_qr_code_tips_no_jump")
    private TextView noJumpTipsText;

    /**
     * Read from the arguments; the tips, the image and every poll use it.
     */
    private QRCodeOrder order;

    /**
     * Created on first use and reused for later loads.
     */
    private Dialog loadingDialog;

    /**
     * Start of the three-minute window, in epoch milliseconds; it is set when an image is shown,
     * not on each poll.
     */
    private long lastRefreshTime = 0;

    private ContentListener callback;

    /**
     * Runs on the main looper, so its polls and the overtime view changes happen on the UI thread.
     */
    private final TimeoutHandler timeoutHandler = new TimeoutHandler(Looper.getMainLooper());

    @Override
    protected void readArguments() {
        super.readArguments();
        if (getArguments() != null) {
            order = getArguments().getParcelable("qr_code_order");
        }
    }

    @Override
    protected View createView(View container) {
        View root = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_qr_code_display"),
                null);

        ViewInjector.inject(this, root);

        // Measured here, before the first layout, so the server is asked for an image of the view's size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        root.measure(unspecified, unspecified);

        setupTips();

        return root;
    }

    private void setupTips() {

        String tipsFormat = ResourceUtil.getString(context, "lib_pay_simulator_qr_code_tips_1");
        String payTypeName = "";

        // A null order returns before the tips and the refresh link are set up, leaving the
        // layout's own text.
        if (order != null) {
            switch (order.getPayType()) {
                // For 1022 the order decides the path: either the server renders the content into
                // an image, or QrCodeLoader draws it here. Either path hides the dialog and starts
                // the timer only once an image is in place.
                case 1022:
                    payTypeName = ResourceUtil.getString(context, "lib_pay_alipay");

                    showLoading();

                    if (order.needGenerateQrCode()) {
                        // The size measured in createView is sent as height then width, matching
                        // the parameter order of loadQrCode.
                        loadQrCode(order.getQrContent(), order.getOrderId(), qrCodeImage.getMeasuredHeight(), qrCodeImage.getMeasuredWidth());
                    } else {
                        QrCodeLoader.getInstance().with(context)
                                .load(qrCodeImage, order.getQrContent(), false, new QrCodeLoader.LoadListener() {
                                    @Override
                                    public void onLoaded() {
                                        hideLoading();
                                        startTimeoutTimer();
                                    }
                                });
                    }
                    break;
                // Type 9 always asks the server for the image.
                case 9:
                    payTypeName = ResourceUtil.getString(context, "lib_pay_wechat");

                    showLoading();

                    loadQrCode(order.getQrContent(), order.getOrderId(), qrCodeImage.getMeasuredHeight(), qrCodeImage.getMeasuredWidth());

                    break;
                // Unknown types show no image and start no polling, but the tips are still filled
                // in with an empty type name.
                default:
                    Log.w("QRCodeDisplayFragment", "Unsupported pay type: " + order.getPayType());
                    break;
            }
        } else {
            Log.e("QRCodeDisplayFragment", "QRCode Order is null!!!");
            return;
        }

        // tipsFormat takes the type name as its one argument, e.g. the wechat name for type 9.
        tipsText.setText(String.format(tipsFormat, payTypeName));

        String clickRefresh = getStringByName("lib_pay_click_refresh");
        SpannableString content = new SpannableString(clickRefresh);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9700")),
                0, clickRefresh.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new UnderlineSpan(), 0,
                clickRefresh.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A tap cancels the pending poll and queries at once; if that query fails, the five-second
        // poll is armed again.
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                timeoutHandler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
                queryOrder(order.getOrderId());
            }
        }, 0, clickRefresh.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps whatever text the layout gave this view and adds the link after it.
        noJumpTipsText.append(content);
        // Without a movement method the ClickableSpan would not receive taps.
        noJumpTipsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showLoading() {
        if (loadingDialog == null) {
            // Tapping the dialog only hides it; requests already in flight go on.
            loadingDialog = DialogUtil2.createLoadingDialog(context, getStringByName("lib_pay_loading"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideLoading();
                        }
                    });
        }

        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks the server for the QR image of the given content and order, and decodes the response
     * text with BitmapUtil. If it decodes to a bitmap, the bitmap is shown, the dialog hides and
     * the polling window starts; otherwise a success changes nothing. A failure only hides the
     * dialog, so no polling starts.
     */
    private void loadQrCode(final String url, final long orderId, final int height, final int width) {
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setProvider(new RequestQueue2.RequestProvider<String>() {
                    @Override
                    public ApiResponse<String> request() {
                        return new QrLoginRequest(context).getQrCodeImage(url, orderId, height, width);
                    }
                })
                .setHandler(new RequestQueue2.ResponseHandler<String>() {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        super.onSuccess(response);

                        Bitmap qrCode = BitmapUtil.toBitmap(response.getData());

                        if (qrCode != null) {
                            qrCodeImage.setImageBitmap(qrCode);
                            hideLoading();
                            startTimeoutTimer();
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse<String> response) {
                        super.onFailure(response);

                        hideLoading();
                    }
                }).build();

        RequestQueue2.getInstance().execute(context, request);
    }

    /**
     * A single status check of the order, called by the timer and by the refresh link.
     */
    private void queryOrder(final long orderId) {
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setProvider(new RequestQueue2.RequestProvider<Void>() {
                    @Override
                    public ApiResponse<Void> request() {
                        return new QrLoginRequest(context).queryOrder(orderId);
                    }
                })
                .setHandler(new RequestQueue2.ResponseHandler<Void>() {
                    @Override
                    public void onSuccess(ApiResponse<Void> response) {
                        super.onSuccess(response);

                        callback.setResultCode(2);

                        // Skipped when the fragment is detached, since there is then no activity
                        // to take the result.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            finishPage();
                        }
                    }

                    // Polls fail routinely until the user pays, so their errors are kept silent.
                    @Override
                    public boolean shouldShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onFailure(ApiResponse<Void> response) {
                        super.onFailure(response);

                        // Arms the next poll only while attached, so a detached fragment stops
                        // polling here.
                        if (getActivity() != null) {
                            scheduleTimeout();
                        }
                    }
                }).build();

        RequestQueue2.getInstance().execute(context, request);
    }

    public void setCallback(ContentListener callback) {
        this.callback = callback;
    }

    /**
     * Starts the three-minute window, with the first poll five seconds later.
     */
    private void startTimeoutTimer() {
        lastRefreshTime = System.currentTimeMillis();

        scheduleTimeout();
    }

    private void scheduleTimeout() {
        // Removing first keeps at most one poll pending, so repeated calls do not stack queries.
        timeoutHandler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
        timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(TimeoutHandler.MSG_TIMEOUT),
                TimeoutHandler.INTERVAL);
    }

    private void showOvertime() {
        // Shows the layout's expired-code overlay, swaps the tips text and clears the refresh
        // link, so no more queries can be started from it.
        invalidContainer.setVisibility(View.VISIBLE);

        tipsText.setText(getStringByName("lib_pay_payment_overtime_tips"));

        noJumpTipsText.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending poll from running against a destroyed view.
        timeoutHandler.removeMessages(TimeoutHandler.MSG_TIMEOUT);
    }

    /**
     * An inner class, so it reads the fragment's order and lastRefreshTime.
     */
    private final class TimeoutHandler extends Handler {

        /**
         * A message code only, not a time.
         */
        private static final int MSG_TIMEOUT = 1000;

        /**
         * Polls come five seconds apart. With the 180000 ms limit at most 36 fit in the window,
         * and fewer in practice because each waits for the previous query to fail.
         */
        private static final long INTERVAL = 5 * 1000;

        private TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_TIMEOUT:
                    // Keep polling the order for three minutes, then show the overtime state
                    if (System.currentTimeMillis() - lastRefreshTime <= 180_000) {
                        queryOrder(order.getOrderId());
                    } else {
                        showOvertime();
                    }
                    break;
            }
        }
    }

}
