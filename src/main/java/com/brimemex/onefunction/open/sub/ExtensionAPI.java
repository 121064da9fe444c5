/*
 * Wraps the extension server calls behind a singleton. init stores the application context, app
 * id, key and channel, and setGameUserInfo supplies the player whose uid, role, server and token
 * body() adds to each request. Each public method builds a fresh body, sends it through send()
 * with a response class, and maps the result onto the matching IExtensionCallback through the
 * Result adapter, which merges server failures and network errors into one fail path. Some flows
 * chain steps: certification queries first and then prompts for a code and exchanges it, role
 * listing validates the token first, and the user term check may show a WebView dialog and post
 * the agreement before starting the game activity.
 */
package com.brimemex.onefunction.open.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;

import com.brimemex.fatigue.bean.BaseResponse;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.cdkey.net.bean.UserActiveQualification;
import com.brimemex.fatigue.certify.ui.ToastHelper;
import com.brimemex.fatigue.extension.net.bean.UserIpInfo;
import com.brimemex.fatigue.network.DeviceNetDownloader;
import com.brimemex.fatigue.network.DomainConfig;
import com.brimemex.fatigue.qrcode.dialog.QrScanDialog;
import com.brimemex.fatigue.qrcode.open.IScanLoginCallback;
import com.brimemex.fatigue.qrcode.open.IScanResultCallback;
import com.brimemex.fatigue.qrcode.open.QrValueApi;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.fatigue.request.FatigueRequest;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.fatigue.util.h;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.bean.UserTermConfig;
import com.brimemex.onefunction.open.callback.IExtensionCallback;

import java.util.HashMap;

/**
 * 扩展功能：激活码、设备激活、激活资格、角色列表、兑换码、IP信息、扫码、用户条款与合规页
 */
public class ExtensionAPI {

    private static final String TAG = "FatiguePlatform";
    /**
     * Created eagerly. Everything set by init and setGameUserInfo is shared by every caller of
     * getInstance().
     */
    private static final ExtensionAPI INSTANCE = new ExtensionAPI();
    /** 玩家取消输入激活码 */
    private static final int CODE_CANCEL = -1000;

    /**
     * Application context from init. It stays null until init runs, and both send and toast rely
     * on it.
     */
    private Context context;
    private int appId;
    private String appKey;
    private int channelId;
    /**
     * Null until setGameUserInfo. While it is null, body() sends only the app id and channel, and
     * verifyRedeemCode leaves out lv and vip.
     */
    private GameUserInfo gameUserInfo;
    /**
     * Defaults to true. toast() checks it, so it controls the messages shown by the activation
     * query and code exchange paths.
     */
    private boolean showActivationResultToast = true;

    public static ExtensionAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any request: send needs the context and appKey, and body needs appId and
     * channelId. Only the application context is kept, not the caller's Activity.
     */
    public void init(Context context, int appId, String appKey, int channelId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        this.channelId = channelId;
        OneUtil.init(context);
        DomainConfig.initFatigueDomain(this.context);
    }

    /**
     * The argument must be non-null, because its uid and token are read immediately and handed to
     * OneUtil.setUser.
     */
    public void setGameUserInfo(GameUserInfo gameUserInfo) {
        this.gameUserInfo = gameUserInfo;
        OneUtil.setUser(gameUserInfo.getUid(), gameUserInfo.getToken());
    }

    /**
     * Starts the shared DeviceNetDownloader singleton; onStop stops the same instance.
     */
    public void onStart() {
        DeviceNetDownloader.getInstance().start();
    }

    public void onStop() {
        DeviceNetDownloader.getInstance().stop();
    }

    public void setShowActivationResultToast(boolean show) {
        showActivationResultToast = show;
    }

    /** 查询玩家是否已用激活码激活 */
    public void queryActCode(Activity activity, final IExtensionCallback.IQueryActCodeCallback callback) {
        // Shares its response handling with activateDevice; only the URL differs.
        queryActivation(DomainConfig.getActCodeQueryUrl(), callback);
    }

    /** 为已激活的玩家激活当前设备，受设备数上限限制 */
    public void activateDevice(Activity activity, final IExtensionCallback.IQueryActCodeCallback callback) {
        queryActivation(DomainConfig.getPreQueryUrl(), callback);
    }

    private void queryActivation(String url, final IExtensionCallback.IQueryActCodeCallback callback) {
        send(url, body(), QualificationResponse.class, new Result<QualificationResponse>() {
            @Override
            public void onSuccess(QualificationResponse response, String msg) {
                // Counts as activated only when data is present with status 1. Status 1 gives
                // needCallback false, while null data or any other status gives true. The server
                // code and message are passed on unchanged.
                boolean activated = response.getData() != null && response.getData().getStatus() == 1;
                // The message is shown on both success and failure, subject to
                // showActivationResultToast.
                toast(msg);
                callback.onQuerySuccess(!activated, response.getCode(), msg);
            }

            @Override
            void fail(int code, String msg) {
                toast(msg);
                callback.onQueryFail(code, msg);
            }
        });
    }

    public void queryUserActiveQualification(Activity activity,
                                             final IExtensionCallback.IQueryUserActiveQualificationCallback callback) {
        // Uses the same URL and response type as queryActCode, but shows no toast and passes the
        // raw data, which may be null, to the callback.
        send(DomainConfig.getActCodeQueryUrl(), body(), QualificationResponse.class, new Result<QualificationResponse>() {
            @Override
            public void onSuccess(QualificationResponse response, String msg) {
                callback.onQuerySuccess(response.getData());
            }

            @Override
            void fail(int code, String msg) {
                callback.onQueryFail(code, msg);
            }
        });
    }

    public void exchangeActCode(Activity activity, String actCode, final IExtensionCallback.IExchangeActCodeCallback callback) {
        // The code goes out as actCode next to the common fields. Success carries no data to the
        // caller, only the server message as a toast.
        send(DomainConfig.getExchangeUrl(), body().put("actCode", actCode), QualificationResponse.class,
                new Result<QualificationResponse>() {
                    @Override
                    public void onSuccess(QualificationResponse response, String msg) {
                        toast(msg);
                        callback.onExchangeSuccess();
                    }

                    @Override
                    void fail(int code, String msg) {
                        toast(msg);
                        callback.onExchangeFail(code, msg);
                    }
                });
    }

    /** 激活码认证：已激活（或白名单）直接通过，否则请玩家输入激活码并兑换 */
    public void openCdkeyCertify(final Activity activity, final IExtensionCallback.IOpenCdkeyCetifyCallback callback) {
        // Chains the qualification query into either an immediate pass or the code input dialog. A
        // query failure goes straight to cdkeyFail.
        queryUserActiveQualification(activity, new IExtensionCallback.IQueryUserActiveQualificationCallback() {
            @Override
            public void onQueryFail(int code, String msg) {
                callback.cdkeyFail(code, msg);
            }

            @Override
            public void onQuerySuccess(UserActiveQualification qualification) {
                // A null qualification, or one whose status and whitelist are both not 1, leads to
                // the input dialog. Status 1 with whitelist 0 calls cdkeyPass(0, ""), and
                // whitelist 1 calls cdkeyPass(1, "").
                if (qualification != null && (qualification.getStatus() == 1 || qualification.getWhitelist() == 1)) {
                    callback.cdkeyPass(qualification.getWhitelist(), "");
                } else {
                    showCdkeyInput(activity, callback);
                }
            }
        });
    }

    private void showCdkeyInput(final Activity activity, final IExtensionCallback.IOpenCdkeyCetifyCallback callback) {
        // The listener captures the EditText so the confirm button can read the typed code.
        final EditText input = new EditText(activity);
        input.setHint("请输入激活码");
        // The dialog is not cancelable, so back presses and outside taps do not dismiss it. The
        // only ways out are the two buttons, and each leads to a callback call.
        new AlertDialog.Builder(activity)
                .setTitle("激活码认证")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is exchanged as typed. On success the same trimmed code
                        // is reported as cert, with type 0.
                        final String actCode = input.getText().toString().trim();
                        exchangeActCode(activity, actCode, new IExtensionCallback.IExchangeActCodeCallback() {
                            @Override
                            public void onExchangeFail(int code, String msg) {
                                callback.cdkeyFail(code, msg);
                            }

                            @Override
                            public void onExchangeSuccess() {
                                callback.cdkeyPass(0, actCode);
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancellation uses CODE_CANCEL (-1000) with a fixed message, so callers
                        // can tell it apart from server codes.
                        callback.cdkeyFail(CODE_CANCEL, "取消激活码认证");
                    }
                })
                .show();
    }

    public void getIpInfo(Context context, String ip, final IExtensionCallback.IGetUserIpCallback callback) {
        // The ip is sent as given. The request runs on the context stored by init, not on the
        // context argument.
        send(DomainConfig.getIpInfoUrl(), body().put("ip", ip), IpInfoResponse.class, new Result<IpInfoResponse>() {
            @Override
            public void onSuccess(IpInfoResponse response, String msg) {
                callback.onQuerySuccess(response.getData());
            }

            @Override
            void fail(int code, String msg) {
                callback.onQueryFail(code, msg);
            }
        });
    }

    /** 先校验玩家token，再取该应用下玩家的角色列表 */
    public void getUserRoleInfoList(Activity activity, final int roleAppId,
                                    final IExtensionCallback.IGetUserRoleInfoCallback callback) {
        // Built first so that a token validation failure and the role request's own result both
        // reach the caller through the same adapter. On any failure the list is null.
        final Result<UserRoleInfoResult> rolesResult = new Result<UserRoleInfoResult>() {
            @Override
            public void onSuccess(UserRoleInfoResult response, String msg) {
                callback.onGetUserRoleInfo(response.getCode(), msg, response.getData());
            }

            @Override
            void fail(int code, String msg) {
                callback.onGetUserRoleInfo(code, msg, null);
            }
        };
        // The validation response body is not inspected; any success moves on to the role request.
        send(DomainConfig.getValidateTokenUrl(), body(), TermResponse.class, new Result<TermResponse>() {
            @Override
            public void onSuccess(TermResponse response, String msg) {
                // roleAppId is sent as its decimal string, so 1001 becomes "1001". A fresh body is
                // built for this second request.
                send(DomainConfig.getRolesUrl(), body().put("roleAppId", String.valueOf(roleAppId)),
                        UserRoleInfoResult.class, rolesResult);
            }

            @Override
            void fail(int code, String msg) {
                rolesResult.fail(code, msg);
            }
        });
    }

    public void verifyRedeemCode(Activity activity, String redeemCode, HashMap<String, String> custom,
                                 final IExtensionCallback.IVerifyRedeemCallback callback) {
        // The custom map is serialized to a JSON string; a null map puts a null value under
        // custom.
        RequestCommon body = body().put("redeemCode", redeemCode)
                .put("custom", custom == null ? null : JsonUtil.toJson(custom));
        // Level and VIP are added only when game user info has been set.
        if (gameUserInfo != null) {
            body.put("lv", gameUserInfo.getLv()).put("vip", gameUserInfo.getVip());
        }
        send(DomainConfig.getRedeemCodeVerifyUrl(), body, TermResponse.class, new Result<TermResponse>() {
            @Override
            public void onSuccess(TermResponse response, String msg) {
                // Only the success flag and the server message reach the caller; the response body
                // is ignored.
                callback.verifyRedeem(true, msg);
            }

            @Override
            void fail(int code, String msg) {
                callback.verifyRedeem(false, msg);
            }
        });
    }

    /** 打开扫码；扫码登录成功后取回扫描结果 */
    public void getQRCodeScanResult(final Activity activity, final IExtensionCallback.IScanResultCallback callback) {
        // The dialog is created with the stored app id and key, so init must have run first.
        QrScanDialog dialog = QrScanDialog.newInstance(appId, appKey);
        dialog.setScanCallback(new IScanLoginCallback() {
            @Override
            public void onScanLogin(int code, String msg) {
                // Only login code 0 goes on to fetch the scanned value through QrValueApi.
                if (code != 0) {
                    return;
                }
                QrValueApi.geQrCode(activity, appId, appKey, new IScanResultCallback() {
                    @Override
                    public void onScanResult(String result, String codeType) {
                        callback.onScanResult(result, codeType);
                    }
                });
            }
        });
        // Uses the platform fragment manager of the activity, with the tag QrScanDialog.
        dialog.show(activity.getFragmentManager(), "QrScanDialog");
    }

    /** 渠道透传：玩家已在渠道同意用户条款 */
    public void agreeUserTerm() {
        // Posts the agreement for the current player. Both outcomes are ignored and no toast is
        // shown.
        send(DomainConfig.getTipsAgreeUrl(), body(), TermResponse.class, new Result<TermResponse>() {
            @Override
            public void onSuccess(TermResponse response, String msg) {
            }

            @Override
            void fail(int code, String msg) {
            }
        });
    }

    /** 用户条款：未同意当前版本时展示条款，由玩家同意或不同意 */
    public void openUserTerm(final Activity activity, final UserTermConfig config) {
        // Asks the tips check endpoint about the term with type "term".
        send(DomainConfig.getTipsCheckUrl(), body().put("type", "term"), TermResponse.class, new Result<TermResponse>() {
            @Override
            public void onSuccess(TermResponse response, String msg) {
                TermResponse.Data data = response.getData();
                // The dialog shows only when data is present and agreed is false. agreed == true
                // and null data both go straight to agreed().
                if (data != null && !data.agreed) {
                    showUserTerm(activity, data, config);
                } else {
                    agreed(activity, config);
                }
            }

            @Override
            void fail(int code, String msg) {
                // On failure only an error toast is shown; neither config callback runs.
                ToastHelper.showError(activity, msg);
            }
        });
    }

    private void showUserTerm(final Activity activity, TermResponse.Data data, final UserTermConfig config) {
        // Not cancelable, so the player has to pick one of the two buttons.
        termDialog(activity, data)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The agreement is recorded on the server before agreed() runs. If that
                        // post fails, only an error toast shows, because the dialog has already
                        // closed on the button click.
                        send(DomainConfig.getTipsAgreeUrl(), body(), TermResponse.class, new Result<TermResponse>() {
                            @Override
                            public void onSuccess(TermResponse response, String msg) {
                                agreed(activity, config);
                            }

                            @Override
                            void fail(int code, String msg) {
                                ToastHelper.showError(activity, msg);
                            }
                        });
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The decline callback is optional; without it, the button only closes the
                        // dialog.
                        if (config.getDisAgreeUserTermCallback() != null) {
                            config.getDisAgreeUserTermCallback().disagree();
                        }
                    }
                })
                .show();
    }

    private void agreed(Activity activity, UserTermConfig config) {
        // isInstance also matches subclasses, so no launch happens when the current activity
        // already is the game class or extends it. No intent flags are set and the current
        // activity stays open.
        if (config.getGameActivityClass() != null && !config.getGameActivityClass().isInstance(activity)) {
            activity.startActivity(new Intent(activity, config.getGameActivityClass()));
        }
        // Runs after the start request is issued, whether or not an activity was launched.
        if (config.getAgreeUserTermCallback() != null) {
            config.getAgreeUserTermCallback().agree();
        }
    }

    /** 合规信息页 */
    public void openComplianceOnWebView(final Activity activity) {
        // Uses the same check endpoint as the user term, with type "compliance". The page is only
        // displayed and nothing is posted back.
        send(DomainConfig.getTipsCheckUrl(), body().put("type", "compliance"), TermResponse.class,
                new Result<TermResponse>() {
                    @Override
                    public void onSuccess(TermResponse response, String msg) {
                        if (response.getData() != null) {
                            // The close button has a null listener, so it just dismisses the
                            // dialog, which remains cancelable. When data is null, nothing is
                            // shown.
                            termDialog(activity, response.getData()).setPositiveButton("关闭", null).show();
                        }
                    }

                    @Override
                    void fail(int code, String msg) {
                        ToastHelper.showError(activity, msg);
                    }
                });
    }

    private static AlertDialog.Builder termDialog(Activity activity, TermResponse.Data data) {
        WebView webView = new WebView(activity);
        // content is loaded as UTF-8 HTML with no base URL, and the dialog title also comes from
        // the response.
        webView.loadDataWithBaseURL(null, data.content, "text/html", "utf-8", null);
        return new AlertDialog.Builder(activity).setTitle(data.title).setView(webView);
    }

    private void toast(String msg) {
        // Skipped when the flag is off or the message is null or empty. The toast uses the
        // application context.
        if (showActivationResultToast && !TextUtils.isEmpty(msg)) {
            ToastHelper.showTip(context, msg);
        }
    }

    private <T extends BaseResponse<?>> void send(String url, RequestCommon body, Class<T> type, ResultCallback<T> callback) {
        // Every request goes through FatigueRequest with the stored application context and
        // appKey. type is the BaseResponse subclass the result callback receives.
        new FatigueRequest<>(context, url, body, appKey, type, callback).execute();
    }

    private RequestCommon body() {
        // Fresh for each call, so keys one request puts in never carry over into another.
        RequestCommon body = new RequestCommon(appId, channelId);
        // Without game user info, only the app id and channel are sent.
        if (gameUserInfo != null) {
            body.setUserId(gameUserInfo.getUid());
            body.setRoleId(gameUserInfo.getRoleId());
            body.setServerId(gameUserInfo.getServerId());
            body.put("token", gameUserInfo.getToken());
        }
        return body;
    }

    /** 服务端错误码与网络错误一并交给fail */
    private abstract static class Result<T> implements ResultCallback<T> {
        /**
         * The single failure hook each request implements. Both server failures and network errors
         * arrive here.
         */
        abstract void fail(int code, String msg);

        @Override
        public void onFail(int code, String msg) {
            h.b(TAG, "extension fail code=" + code + " msg=" + msg);
            // The server's own code and message are passed through.
            fail(code, msg);
        }

        @Override
        public void onError(int code, String msg) {
            h.b(TAG, "extension error code=" + code + " msg=" + msg);
            // Network errors keep the code but replace the message with a fixed text.
            fail(code, "网络连接超时");
        }
    }

    /**
     * Typed response wrapper whose data is the qualification, used by the activation queries and
     * the code exchange.
     */
    private static class QualificationResponse extends BaseResponse<UserActiveQualification> {
    }

    /**
     * Typed response wrapper whose data is the IP info, used only by getIpInfo.
     */
    private static class IpInfoResponse extends BaseResponse<UserIpInfo> {
    }

    /** 条款与校验类应答：是否已同意当前条款、标题与内容 */
    private static class TermResponse extends BaseResponse<TermResponse.Data> {
        /**
         * agreed decides whether the term dialog appears, and title and content fill termDialog.
         * The type is also used for token validation, redeem verification and agreement posts,
         * where data is not read.
         */
        static class Data {
            boolean agreed;
            String title;
            String content;
        }
    }
}
