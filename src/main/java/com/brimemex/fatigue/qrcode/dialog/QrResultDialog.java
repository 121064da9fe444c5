/*
 * Confirmation dialog shown after a login QR code is scanned. Confirming posts a bind-login
 * request for the scanned value, and every outcome funnels through result(), which logs it and
 * forwards it to the IScanLoginCallback if one is set. Launch data travels in the argument Bundle
 * from newInstance. The callback lives only in a field, so it must be set with setScanCallback
 * before an outcome arrives. The callback gets 0 for success, the server code on failure, the HTTP
 * status or -1 on a network error, and -1 on cancel.
 */
package com.brimemex.fatigue.qrcode.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.certify.ui.ToastHelper;
import com.brimemex.fatigue.network.DomainConfig;
import com.brimemex.fatigue.qrcode.model.response.ScanValueResponse;
import com.brimemex.fatigue.qrcode.open.IScanLoginCallback;
import com.brimemex.fatigue.request.FatigueRequest;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.OneUtil;

/**
 * 扫到登录码后确认是否登录PC端；确认后绑定登录，结果交给IScanLoginCallback
 */
public class QrResultDialog extends DialogFragment {

    /**
     * This field is not stored in the arguments, so after the fragment is recreated it is null and
     * result() only logs.
     */
    private IScanLoginCallback scanCallback;

    /**
     * Keeping the values in the arguments Bundle lets them survive fragment recreation, which
     * plain fields would not.
     */
    public static QrResultDialog newInstance(int appId, String appKey, String token, String qrValue) {
        QrResultDialog fragment = new QrResultDialog();
        Bundle args = new Bundle();
        args.putInt("KEY_APP_ID", appId);
        args.putString("KEY_APP_KEY", appKey);
        args.putString("KEY_TOKEN", token);
        args.putString("KEY_QR_VALUE", qrValue);
        fragment.setArguments(args);
        return fragment;
    }

    public void setScanCallback(IScanLoginCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The application context is used for the request and the toasts because they can run
        // after the dialog and its Activity are gone.
        final Context appContext = getActivity().getApplicationContext();
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle("扫码登录")
                .setMessage("确认在PC端登录当前账号？")
                .setPositiveButton("确认登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindLogin(appContext, args);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result(-1, "取消登录");
                    }
                })
                .create();
    }

    /**
     * The back key or an outside touch cancels the dialog. The negative button dismisses it
     * instead, so a cancellation is reported only once, with -1, on either path.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        result(-1, "取消登录");
    }

    private void bindLogin(final Context appContext, Bundle args) {
        RequestCommon body = new RequestCommon(args.getInt("KEY_APP_ID"), OneUtil.getChannelId());
        body.setUserId(OneUtil.getUserId());
        body.put("token", args.getString("KEY_TOKEN")).put("qrValue", args.getString("KEY_QR_VALUE"));
        new FatigueRequest<>(appContext, DomainConfig.getBindLoginQrUrl(), body, args.getString("KEY_APP_KEY"),
                ScanValueResponse.class, new ResultCallback<ScanValueResponse>() {
            @Override
            public void onSuccess(ScanValueResponse response, String msg) {
                ToastHelper.showTip(appContext, "登录成功");
                result(0, msg);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastHelper.showError(appContext, msg);
                result(code, msg);
            }

            @Override
            public void onError(int code, String msg) {
                // Shows a fixed timeout text for every error, while the callback still gets the
                // real code and message.
                ToastHelper.showError(appContext, "网络连接超时");
                result(code, msg);
            }
        }).execute();
    }

    private void result(int code, String msg) {
        FatigueLog.debug("FatiguePlatform", "QrResultDialog code=" + code + " msg=" + msg);
        if (scanCallback != null) {
            scanCallback.onScanLogin(code, msg);
        }
    }
}
