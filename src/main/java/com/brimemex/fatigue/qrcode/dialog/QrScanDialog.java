/*
 * Runs a full-screen camera scanner that checks a decoded QR code against the server and, for a
 * login code, hands off to QrResultDialog. onCreateView finds views by resource name, then
 * initScanner reads the app id and key from the arguments and starts continuous decoding. onResume
 * and onPause resume and pause the camera. Each decode pauses the camera and sends a prefixed
 * value to validateQrCode. A login code stores its token and opens the result dialog; a failure
 * shows a tip dialog whose button resumes scanning. qrValue, token, appId and appKey carry state
 * between these steps.
 */
package com.brimemex.fatigue.qrcode.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.certify.ui.ToastHelper;
import com.brimemex.fatigue.request.QrLoginRequest;
import com.brimemex.fatigue.qrcode.QrStatReporter;
import com.brimemex.fatigue.qrcode.model.response.ScanLoginResponse;
import com.brimemex.fatigue.qrcode.open.IScanLoginCallback;
import com.brimemex.fatigue.util.DialogUtil;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.NetworkStatus;
import com.brimemex.fatigue.util.DeviceIdUtil;
import com.brimemex.fatigue.util.ResourceUtil;
import com.brimemex.fatigue.util.JsonUtil;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;

import java.util.List;

public class QrScanDialog extends DialogFragment {

    /**
     * Set in both onCreate and onCreateView; showTipsDialog and cameraError treat a null value,
     * like a null activity, as a sign to close instead of showing UI.
     */
    private Context appContext;

    private DecoratedBarcodeView barcodeView;
    private TextView titleView;
    private ImageView backButton;
    private FrameLayout titleLayout;
    private BeepManager beepManager;
    /**
     * Last decoded text, written by barcodeCallback before validateQrCode sends it and later
     * passed to QrResultDialog.
     */
    private String qrValue;
    /**
     * Token from a successful login check; showResultDialog replaces an empty value with the
     * device id.
     */
    private String token;
    /**
     * Read from the arguments in initScanner; stays 0, and appKey stays null, when no arguments
     * were set.
     */
    private int appId;
    private String appKey;
    /**
     * Copied into QrResultDialog when it is created, so it must be set before a scan succeeds.
     */
    private IScanLoginCallback scanCallback;

    /**
     * This is the pair of releaseScanner. The beep manager releases its player after each beep,
     * so it has nothing to reload or close.
     */
    private void resumeScanning() {
        barcodeView.resume();
    }

    /**
     * Called from onPause so the camera stops while the fragment is not in front.
     */
    private void pauseScanning() {
        releaseScanner();
    }

    private void releaseScanner() {
        barcodeView.pause();
    }

    /**
     * Connectivity is checked first: a network type of -1 shows a toast and skips the request.
     * Otherwise the request carries the user, channel and token from OneUtil with the scanned
     * qrValue.
     */
    private void validateQrCode() {
        // check network
        int netStatus = NetworkStatus.getInstance(appContext).getNetworkType();
        if (netStatus == -1) {
            FatigueLog.debug("FatiguePlatform","doValidateQrCode Network error");
            ToastHelper.showError(appContext,"网络连接超时");

            // barcodeCallback paused the camera before calling here, so this resume is what lets
            // the user scan again after a network error.
            if (barcodeView != null) {
                barcodeView.resume();
            }
            return;
        }

        QrLoginRequest.create(appContext, appId, OneUtil.getChannelId(), appKey, OneUtil.getUserId(),
                OneUtil.getToken(),
                qrValue,
                new ResultCallback<ScanLoginResponse>() {
                    @Override
                    public void onSuccess(ScanLoginResponse response, String msg) {

                        FatigueLog.debug("FatiguePlatform","doValidateQrCode onSuccess result=" + JsonUtil.toJson(response) + " msg=" + msg);

                        // Only data flagged as a login code reaches the result dialog. Other data
                        // gets a tip toast, and a null response or null data shows nothing.
                        if (response != null && response.getData()!= null) {
                            if (response.getData().isLoginQrCode()) {
                                token = response.getData().getToken();
                                showResultDialog();
                            } else {
                                ToastHelper.showTip(appContext, "请扫描登录二维码！");
                            }
                        }
                        // Runs on every success path, including null data, and the success report
                        // is sent whatever the data held.
                        dismissDialog();
                        QrStatReporter reporter = QrStatReporter.INSTANCE;
                        reporter.reportValidateSuccess(appContext, OneUtil.getUserId());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        FatigueLog.debug("FatiguePlatform","doValidateQrCode onFail code=" + code + " msg=" + msg);

                        // show error dialog
                        showTipsDialog(TextUtils.isEmpty(msg) ? "二维码扫描失败，请扫描游戏PC客户端中出现的二维码！": msg);

                        QrStatReporter reporter = QrStatReporter.INSTANCE;
                        reporter.reportValidateFail(appContext, code);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        FatigueLog.debug("FatiguePlatform","doValidateQrCode onError code=" + code + " msg=" + msg);
                        // Unlike onFail, the server message is ignored here and the default text
                        // is always shown.
                        showTipsDialog("二维码扫描失败，请扫描游戏PC客户端中出现的二维码！");
                        QrStatReporter reporter = QrStatReporter.INSTANCE;
                        reporter.reportValidateFail(appContext, code);
                    }
                }).execute();
    }

    /**
     * Stores the id and key under the same keys initScanner reads. For example, newInstance(5,
     * "k") leads initScanner to set appId to 5 and appKey to "k".
     */
    public static QrScanDialog newInstance(int appId, String appKey) {
        QrScanDialog fragment = new QrScanDialog();
        Bundle args = new Bundle();
        args.putInt("KEY_APP_ID", appId);
        args.putString("KEY_APP_KEY", appKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered through decodeContinuous, so it fires on each decode until the camera is paused.
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result != null) {
                // save qr code value
                qrValue = result.getText();
                FatigueLog.debug("FatiguePlatform","QRCodeScanDialog qrValue=" + qrValue);

                // play sound
                beepManager.playBeepSoundAndVibrate();

                // Pausing here stops further decodes while the check or tip dialog is pending. The
                // network-error path or the tip dialog's button resumes it.
                barcodeView.pause();
                // validate
                if (!TextUtils.isEmpty(qrValue) && qrValue.startsWith("one_")) {
                    validateQrCode();
                } else {
                    // 不支持的二维码，提醒用户重新扫描
                    showTipsDialog("客户端不支持扫描此二维码，请下载正确的PC端或移动端进行扫码");
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Any exception from dismiss is printed and ignored, so callers in asynchronous callbacks and
     * delayed runnables do not crash.
     */
    private void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When no activity or context is available, this logs and closes the scanner. Otherwise it
     * shows a one-button dialog whose button resumes the camera. If building that dialog throws,
     * it shows a toast with the same text and closes.
     */
    private void showTipsDialog(String tips) {
        if (getActivity() == null || appContext == null) {
            FatigueLog.error("FatiguePlatform","showTipsDialog null content=" + tips);
            dismissDialog();
            return;
        }

        try {
            DialogUtil.createOntButtonDialog(getActivity(),
                    "扫描失败",
                    tips,
                    "重新扫描",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            barcodeView.resume();
                        }
                    },
                    false,
                    false,
                    null).show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showError(getActivity(), tips);
            dismissDialog();
        }
    }

    /**
     * An empty token falls back to the device id. The result dialog gets the same appId, appKey
     * and qrValue, and this scanner is dismissed 1000 ms later through barcodeView's message
     * queue. Any exception, including one from a null activity, is printed and nothing is shown.
     */
    private void showResultDialog() {
        try {
            if (TextUtils.isEmpty(token)) {
                token = DeviceIdUtil.getDeviceId(getActivity());
            }
            QrResultDialog resultDialog = QrResultDialog.newInstance(appId, appKey, token, qrValue);
            resultDialog.setScanCallback(scanCallback);
            FragmentManager fm = getActivity().getFragmentManager();
            resultDialog.show(fm, "QR");
            barcodeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is looked up by name through ResourceUtil instead of a generated resource
        // constant.
        appContext = getActivity().getApplicationContext();
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtil.getStyleId(appContext,
                "LibZxingScanDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();
        // Every view id and layout here is resolved by name at runtime, so a renamed resource
        // shows up as a missing view, not a build error.
        View view = inflater.inflate(ResourceUtil.getLayoutId(appContext,
                "lib_zxing_qr_code_scan"), null);
        barcodeView = (DecoratedBarcodeView) view.findViewById(ResourceUtil.getId(appContext,
                "barcode_scanner"));
        backButton = (ImageView) view.findViewById(ResourceUtil.getId(appContext,
                "lib_zxing_scan_goback"));
        titleLayout = (FrameLayout) view.findViewById(ResourceUtil.getId(appContext,
                "lib_zxing_title_layout"));
        titleView = (TextView) view.findViewById(ResourceUtil.getId(appContext,
                "lib_zxing_scan_title"));
        Typeface typeface;
        // The title font is applied only when both the typeface and the title view exist.
        if ((typeface = ResourceUtil.getTypeface(appContext.getApplicationContext())) != null) {
            if (titleView != null) {
                titleView.setTypeface(typeface);
            }
        }
        // Must run after the lookups above, because initScanner uses barcodeView and backButton.
        initScanner(getArguments());
        // The null checks inside skip window setup when the fragment has no dialog or window.
        configureWindow();

        // Reported once each time the view is created.
        QrStatReporter reporter = QrStatReporter.INSTANCE;
        reporter.reportScanOpen(appContext);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseScanning();
        FatigueLog.debug("FatiguePlatform","QRCodeScanFragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with pauseScanning in onPause, so the camera runs only while the fragment is
        // resumed.
        startScanning();
        FatigueLog.debug("FatiguePlatform","QRCodeScanFragment onResume");
    }

    private void startScanning() {
        resumeScanning();
        // The camera is resumed first and then the state listener is attached, so cameraError can
        // report a camera that fails to open.
        barcodeView.getBarcodeView().addStateListener(cameraStateListener);
    }

    /**
     * Only cameraError acts; the other preview callbacks are left empty.
     */
    private final CameraPreview.StateListener cameraStateListener = new CameraPreview.StateListener() {
        @Override
        public void previewSized() {

        }

        @Override
        public void previewStarted() {

        }

        @Override
        public void previewStopped() {

        }

        @Override
        public void cameraClosed() {

        }

        @Override
        public void cameraError(Exception error) {
            if (getActivity() == null || appContext == null) {
                FatigueLog.error("FatiguePlatform","cameraError null content");
                dismissDialog();
                return;
            }

            try {
                // The button here closes the scanner rather than resuming, since the camera could
                // not start.
                DialogUtil.createOntButtonDialog(getActivity(),
                        "扫描失败",
                        "拍照功能启动失败，请您在系统设置中配置当前游戏的拍照权限为“可用”",
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        },
                        false,
                        false,
                        null).show();
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showError(getActivity(), "拍照功能启动失败，请您在系统设置中配置当前游戏的拍照权限为“可用”");
                dismissDialog();
            }
        }
    };

    /**
     * Both branches make the window full screen. The cutout branch also lets the layout extend
     * into the short-edge display cutout. The decor flags then let content lay out behind the
     * system bars while keeping that layout stable.
     */
    private void configureWindow() {
        FatigueLog.debug("FatiguePlatform","isCutoutModeEdges=" + ResourceUtil.isCutoutModeEdges(getActivity()));
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window win = getDialog().getWindow();
            WindowManager.LayoutParams lp;
            if (ResourceUtil.isCutoutModeEdges(getActivity())) {
                win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                lp = win.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.
                        LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                win.setAttributes(lp);
            } else {
                win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Continuous decoding is set up here, but frames arrive only after onResume resumes the
     * camera. The beep manager is built on the activity, and the back button closes the scanner.
     */
    private void initScanner(Bundle args) {
        if (args != null) {
            appId = args.getInt("KEY_APP_ID");
            appKey = args.getString("KEY_APP_KEY");
        }

        barcodeView.decodeContinuous(barcodeCallback);

        beepManager = new BeepManager(getActivity());

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Must be called before a scan succeeds, because showResultDialog copies the current value
     * into the result dialog.
     */
    public void setScanCallback(IScanLoginCallback scanCallback) {
        this.scanCallback = scanCallback;
    }
}
