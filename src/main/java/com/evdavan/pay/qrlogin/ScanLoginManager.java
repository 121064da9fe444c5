/*
 * Polls the server for the status of one scanned QR code and turns each answer into a LoginState,
 * telling the listener only when the state actually changes. Each poll is a single request through
 * RequestExecutor. Answers that are not final queue a message on PollHandler, and that message
 * starts the next poll 3 seconds later. Polling goes on until a final answer arrives,
 * cancelPending removes the queued poll, or the handler's weakly held context is gone. A scan with
 * status 1 also queues a second message that reports PAY_COMPLETE after 3 seconds.
 */
package com.evdavan.pay.qrlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evdavan.pay.analytics.AnalyticsParams;
import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.LoginInfo;
import com.evdavan.pay.net.ApiRequest;
import com.evdavan.pay.net.QrLoginRequest;
import com.evdavan.pay.net.RequestExecutor;
import com.evdavan.pay.util.EventTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Desc: 扫码登录流程控制
 * 1. 开始轮询
 * 2. 状态变化回调
 */
public class ScanLoginManager {

    /**
     * Starts at INIT; updateState compares against it, so each state is reported once per change
     * rather than once per response.
     */
    private LoginState state = LoginState.INIT;
    private StateListener listener = null;
    private PollHandler handler;
    /**
     * With 0, unknown failures are logged as scanLoginQRCodeFail; with 1, as scanIAPQRCodeFail;
     * with any other value, nothing is logged.
     */
    private final int source;

    public ScanLoginManager(Context context, int source) {
        // Handler() binds to the calling thread's Looper, so this constructor must run on a thread
        // that has one; this context is also the one every later poll uses.
        handler = new PollHandler(context);
        this.source = source;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Runs one query; its outcome either ends polling or calls scheduleRetry, so calling this
     * while a retry is queued starts a second, independent poll chain.
     */
    public void startPolling(final Context context, final String code) {
        ApiRequest request = new ApiRequest.RequestBuilder()
                .setRequestProvider(new RequestExecutor.RequestProvider() {
                    @Override
                    public ApiResponse<LoginInfo> execute() {
                        QrLoginRequest loginRequest = new QrLoginRequest(context);
                        return loginRequest.queryLoginStatus(code);
                    }
                })
                .setResponseHandler(new RequestExecutor.ResponseHandler<LoginInfo>() {
                    @Override
                    public void onSuccess(ApiResponse<LoginInfo> response) {
                        super.onSuccess(response);
                        LoginInfo info = response.getData();
                        // Only status 0 counts as login success; null data or any other status
                        // changes nothing and schedules no further poll.
                        if (info != null && info.getStatus() == 0) {
                            updateState(LoginState.LOGIN_SUCCESS, info);
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse<LoginInfo> response) {

                        super.onFailure(response);
                        HashMap<String, String> params = AnalyticsParams.getParams();
                        // Code 100 (scanned) and code 101 (waiting) keep polling, code 102
                        // (expired) stops it, and any other code retries and is logged.
                        switch (response.getCode()) {
                            case 100:
                                updateState(LoginState.SCANNED, response.getData());
                                // After a scan, status 0 keeps polling, while status 1 stops
                                // polling and queues the delayed PAY_COMPLETE message instead.
                                if (response.getData().getStatus() == 0) {
                                    scheduleRetry(code);
                                } else if (response.getData().getStatus() == 1) {
                                    // 状态为1时, 3秒后通知支付完成
                                    handler.sendEmptyMessageDelayed(2, 3000);
                                }
                                break;
                            case 101:
                                // For example, three 101 answers in a row set WAITING once, so the
                                // listener hears once while polls keep running every 3 seconds.
                                updateState(LoginState.WAITING, response.getData());
                                scheduleRetry(code);
                                break;
                            case 102:
                                updateState(LoginState.EXPIRED, response.getData());
                                break;
                            default:
                                scheduleRetry(code);
                                if(source == 0){
                                    params.put("errorCode", Integer.toString(response.getCode()));
                                    EventTracker.getInstance().trackEvent(context,"scanLoginQRCodeFail",params);
                                }
                                else if(source == 1) {
                                    params.put("errorCode", Integer.toString(response.getCode()));
                                    EventTracker.getInstance().trackEvent(context,"scanIAPQRCodeFail",params);
                                }

                        }
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        // A request error counts as transient and is retried every 3 seconds with
                        // no limit.
                        scheduleRetry(code);
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                })
                .build();

        RequestExecutor.getInstance().execute(context, request);
    }

    private void scheduleRetry(final String code) {
        // Message what 1 carries the code, which PollHandler passes back into startPolling.
        handler.sendMessageDelayed(handler.obtainMessage(1, code),3000L);
    }

    public void updateState(LoginState newState, LoginInfo info) {
        // A repeated state produces no callback, so the info from the repeated responses is not
        // passed on.
        if (!state.equals(newState)) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(newState, info);
            }
        }
    }

    /**
     * Removes only what-1 poll messages; a queued what-2 message still fires PAY_COMPLETE.
     */
    public void cancelPending() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    private class PollHandler extends Handler {

        private WeakReference<Context> contextRef;

        PollHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the context has been collected, the message is dropped, which ends the poll
            // chain.
            if (contextRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String code = (String) msg.obj;
                    startPolling(contextRef.get(), code);
                    break;
                case 2:
                    // PAY_COMPLETE is reported with null info.
                    updateState(LoginState.PAY_COMPLETE,null);
                    break;
            }
        }
    }

    public enum LoginState {
        INIT,
        WAITING,
        EXPIRED,
        SCANNED,
        LOGIN_SUCCESS,
        PAY_COMPLETE
    }

    public interface StateListener {
        void onStateChanged(LoginState newState, LoginInfo info);
    }
}
