// Stand-in for the maker's activity SDK (web pages, audio, album, voice room, live show, recording),
// which can't be had. It keeps the config and user info it is given and hands on where the project
// has the work: COS to CosCosImp, redeem codes and roles to RedeemApi, customer service to the Kefu
// SDK, generateGraphic to CaptureHelper, activity lists and data to the activity server or the URL
// asked. Web pages and surveys are plain WebViews over the game whose page calls the "ActivitySDK"
// object; its logging is on when the develop file (onesdk_develop.properties) is on external storage.
// The SDK's own screens and engines (activity list UI, album, recorder, players, image editor, voice
// room, live show) are not rebuilt: their calls answer onFail(-1, "unsupported") or do nothing.
package com.wellevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.onevcat.uniwebview.UniWebView;
import com.onevcat.uniwebview.UniWebViewClient;
import com.wellevia.activity.bean.open.ActivityWebViewConfig;
import com.wellevia.activity.bean.open.AlbumEditorInfo;
import com.wellevia.activity.bean.open.DeeplinkBean;
import com.wellevia.activity.bean.open.SocialForumShareImgInfo;
import com.wellevia.activity.callback.ResultCallBack;
import com.wellevia.activity.manager.DomainManager;
import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.models.GameUserInfoHolder;
import com.wellevia.activity.open.sub.AlbumAPI;
import com.wellevia.activity.open.sub.AudioAPI;
import com.wellevia.activity.open.sub.ChatAPI;
import com.wellevia.activity.open.sub.ConfigAPI;
import com.wellevia.activity.open.sub.CosAPI;
import com.wellevia.activity.open.sub.VoiceAPI;
import com.wellevia.activity.record.RecordScreenConfig;
import com.wellevia.activity.record.RecordScreenResult;
import com.wellevia.activity.redeem.RedeemApi;
import com.wellevia.activity.redeem.RoleBean;
import com.wellevia.activity.uniwebview.UniWebViewProxy;
import com.wellevia.activity.utils.CaptureHelper;
import com.wellevia.activity.utils.LogUtil;
import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.video.live.LiveShowConfig;
import com.wellevia.activity.video.vod.IVodShowListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivitySDK {
    public static final int ERR_UNSUPPORTED = -1;
    private static final ActivitySDK INSTANCE = new ActivitySDK();
    private static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES"};
    private static final int[] PERMISSION_INDEXES = {0x0a, 0x0b, 0x65, 0x66, 0x67};
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newCachedThreadPool();
    private Context context;
    private ActivityConfig config = new ActivityConfig();
    private final List<WebView> webViews = new ArrayList<>();
    private OnJsResponseListener jsResponseListener;
    private UniWebView uniWebView;

    public static ActivitySDK getInstance() {
        return INSTANCE;
    }

    public ConfigAPI configAPI() {
        return ConfigAPI.getInstance();
    }

    public AudioAPI audioAPI() {
        return AudioAPI.getInstance();
    }

    public AlbumAPI albumAPI() {
        return AlbumAPI.getInstance();
    }

    public VoiceAPI voiceAPI() {
        return VoiceAPI.getInstance();
    }

    public CosAPI cosAPI() {
        return CosAPI.getInstance();
    }

    public ChatAPI chatAPI() {
        return ChatAPI.getInstance();
    }

    public void init(Context context, ActivityConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        DomainManager.getInstance().init(this.context);
        LogUtil.setDebug();
        Logger.init(LogUtil.isFileExists(Environment.getExternalStorageDirectory() + "/onesdk_develop.properties"));
        if (config.serviceEnable) {
            com.tortatix.vipimsdk.WMKefuSDK.getInstance().init(this.context);
        }
    }

    public Context getContext() {
        return context;
    }

    public ActivityConfig getConfig() {
        return config;
    }

    /** The app id and key of the config's signature, or empty strings. */
    public String[] getAppSignature() {
        if (config.mSignatureInfo == null || config.mSignatureInfo.isEmpty()) {
            return new String[]{"", ""};
        }
        Map.Entry<String, String> entry = config.mSignatureInfo.entrySet().iterator().next();
        return new String[]{entry.getKey(), entry.getValue()};
    }

    public void setGameUserInfo(Context context, GameUserInfo userInfo) {
        GameUserInfoHolder.getInstance().setGameUserInfoBean(userInfo);
    }

    // ---- redeem codes and roles (gmapi), through RedeemApi

    public void redeemCodeVerify(Context context, String code, String extra, OnRedeemListener listener) {
        String[] app = getAppSignature();
        RedeemApi.redeemVerify(context, config.sdkType == 1, app[0], app[1], config.mChannelId,
                GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getRoleId(), code, extra, listener);
    }

    public void getRolesWithServerId(Context context, String serverId, String serverName, String roleId, OnRolesListener listener) {
        String[] app = getAppSignature();
        GameUserInfo user = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        RedeemApi.getRoles(context, config.sdkType == 1, app[0], app[1], config.mChannelId, user.getUid(), user.getToken(), serverId, listener);
    }

    // ---- activity data: HTTP requests to the activity server or the URL asked

    public void getActivityList(Context context, String gameId, OnActivityListListener listener) {
        request(configAPI().getActivityDomain() + "/activity/list", params("appId", gameId), true,
                (ok, data) -> listener.onActivityList(ok, data));
    }

    public void getActivityDetail(Context context, String gameId, String activityId, OnActivityDetailListener listener) {
        request(configAPI().getActivityDomain() + "/activity/detail", params("appId", gameId, "activityId", activityId), true,
                (ok, data) -> listener.onActivityDetail(ok, data));
    }

    public void getActivityData(Context context, String url, String gameId, HashMap<String, String> params, boolean shouldEncrypt, boolean isGet, OnActivityDataListener listener) {
        Map<String, String> all = new HashMap<>(params);
        all.put("appId", gameId);
        request(url, all, isGet, listener);
    }

    /** As getActivityData, with the game user's uid, token, role and server added. */
    public void getActivityDataWithGameUserInfo(Context context, String url, String appId, Map<String, String> params, boolean shouldEncrypt, boolean isGet, OnActivityDataListener listener) {
        GameUserInfo user = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        Map<String, String> all = params("appId", appId, "uid", user.getUid(), "token", user.getToken(), "roleId", user.getRoleId(), "serverId", user.getServiceId());
        all.putAll(params);
        request(url, all, isGet, listener);
    }

    public void getSocialForumData(Context context, String url, String appId, HashMap<String, String> params, boolean isGet, OnActivityDataListener listener) {
        getActivityData(context, url, appId, params, false, isGet, listener);
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                map.put(kv[i], kv[i + 1]);
            }
        }
        return map;
    }

    /** GET (query) or POST (form) on a worker thread; the answer's body, or the error, on the main thread. */
    private void request(String url, Map<String, String> params, boolean isGet, OnActivityDataListener listener) {
        io.execute(() -> {
            boolean ok = false;
            String body;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(isGet && form.length() > 0 ? url + "?" + form : url).openConnection();
                if (config.mHeaderInfo != null) {
                    for (Map.Entry<String, String> e : config.mHeaderInfo.entrySet()) {
                        connection.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                if (!isGet) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                ok = connection.getResponseCode() == 200;
                try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                    body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                body = String.valueOf(e.getMessage());
            }
            boolean success = ok;
            String data = body;
            main.post(() -> listener.onActivityData(success, data));
        });
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- web views: a plain WebView over the activity; the page talks through the "ActivitySDK" object

    public void showWebViewWithConfig(Activity activity, ActivityWebViewConfig webConfig) {
        openWebView(activity, webConfig, null);
    }

    public void openCommonLiveShowViewWithConfig(Activity activity, ActivityWebViewConfig webConfig) {
        openWebView(activity, webConfig, null);
    }

    public void showSurveyConfig(Activity activity, ActivityWebViewConfig webConfig, OnSurveyCloseListener closeListener, OnSurveyFinishListener finishListener) {
        openWebView(activity, webConfig, finishListener);
    }

    private void openWebView(Activity activity, ActivityWebViewConfig webConfig, OnSurveyFinishListener surveyListener) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(config.mIsSupportDomStorage);
        webView.setX(webConfig.x);
        webView.setY(webConfig.y);
        webView.setLayoutParams(new ViewGroup.LayoutParams(webConfig.width > 0 ? webConfig.width : ViewGroup.LayoutParams.MATCH_PARENT,
                webConfig.height > 0 ? webConfig.height : ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (webConfig.webCompleteListener != null) {
                    webConfig.webCompleteListener.onComplete();
                }
            }
        });
        webView.addJavascriptInterface(new JsBridge(webView, surveyListener), "ActivitySDK");
        ((ViewGroup) activity.getWindow().getDecorView()).addView(webView);
        webViews.add(webView);
        webView.loadUrl(webConfig.url);
    }

    /** The calls a page makes: an action for the game (answered back to the page), a survey's end, a close. */
    public class JsBridge {
        private final WebView webView;
        private final OnSurveyFinishListener surveyListener;

        JsBridge(WebView webView, OnSurveyFinishListener surveyListener) {
            this.webView = webView;
            this.surveyListener = surveyListener;
        }

        @JavascriptInterface
        public void postAction(String payload) {
            main.post(() -> {
                if (config.mOnJsActionListener != null) {
                    config.mOnJsActionListener.onJsAction(payload, value -> webView.evaluateJavascript("onActionResult(" + JSONObject.quote(value) + ")", null));
                }
            });
        }

        @JavascriptInterface
        public void surveyFinish(String surveyId, String answerId) {
            if (surveyListener != null) {
                main.post(() -> surveyListener.onSurveyFinish(surveyId, answerId));
            }
        }

        @JavascriptInterface
        public void jsResponse(String payload) {
            main.post(() -> {
                if (jsResponseListener != null) {
                    jsResponseListener.onJsResponse(payload);
                }
            });
        }

        @JavascriptInterface
        public void close() {
            main.post(ActivitySDK.this::close);
        }
    }

    /** Sends an event to the top page; its answer comes back through jsResponse. */
    public void nativeToJs(String payload, OnJsResponseListener listener) {
        jsResponseListener = listener;
        if (!webViews.isEmpty()) {
            webViews.get(webViews.size() - 1).evaluateJavascript("onNativeEvent(" + JSONObject.quote(payload) + ")", null);
        }
    }

    /** Runs the action (JS) on the bound UniWebView; false when none is bound. */
    public boolean executeWebViewAction(String name, String action) {
        if (uniWebView == null) {
            return false;
        }
        uniWebView.evaluateJavascript(action, null);
        return true;
    }

    public void setUniWebView(UniWebView webView, UniWebViewClient client) {
        uniWebView = webView;
        webView.addJavascriptInterface(new JsBridge(webView, null), "ActivitySDK");
    }

    public int queryCurrentlyOpenedWebView() {
        return webViews.size() + (uniWebView != null ? 1 : 0);
    }

    /** Closes the top web view (or the bound UniWebView) and tells the close listener. */
    public void close() {
        if (!webViews.isEmpty()) {
            WebView webView = webViews.remove(webViews.size() - 1);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        } else if (uniWebView != null) {
            UniWebViewProxy.getInstance().closeUniWebView(uniWebView);
            uniWebView = null;
        } else {
            return;
        }
        if (config.mOnWebCloseListener != null) {
            config.mOnWebCloseListener.onWebClose();
        }
    }

    public void preDownloadHtmlResource(Context context, List<String> urls) {
        for (String url : urls) {
            io.execute(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    readAll(in);
                } catch (Exception e) {
                    android.util.Log.d("ActivitySDK", "preDownload " + url + ": " + e.getMessage());
                }
            });
        }
    }

    // ---- device work that Android itself offers

    public void generateGraphic(Activity activity, String config, OnCaptureCallback callback) {
        String path;
        try {
            path = new JSONObject(config).optString("path");
        } catch (Exception e) {
            path = config;
        }
        CaptureHelper.generateGraphic(activity, path, callback);
    }

    public void openDeeplinkUrl(Activity activity, DeeplinkBean bean, IOpenDeeplinkUrlListener listener) {
        for (String link : new String[]{bean.deeplink, bean.url}) {
            if (link == null || link.isEmpty()) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                listener.onSuccess();
                return;
            }
        }
        listener.onFail(ERR_UNSUPPORTED, "no app opens " + bean.deeplink + " or " + bean.url);
    }

    /** Writes the image (bytes, or the file at path) into the pictures folder. */
    public void saveImageToPhotoAlbum(Activity activity, byte[] data, String path, ISaveAlbumPhotoListener listener) {
        try {
            byte[] bytes = data != null && data.length > 0 ? data : java.nio.file.Files.readAllBytes(new File(path).toPath());
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + System.currentTimeMillis() + ".png"))) {
                out.write(bytes);
            }
            listener.onSuccess();
        } catch (Exception e) {
            listener.onFail(ERR_UNSUPPORTED, "save image failed: " + e.getMessage());
        }
    }

    /** 0 when the permission of the adapter's index is granted, -1 when not or unknown. */
    public int checkPermissionStatus(Activity activity, int index) {
        for (int i = 0; i < PERMISSION_INDEXES.length; i++) {
            if (PERMISSION_INDEXES[i] == index) {
                return activity.checkSelfPermission(PERMISSIONS[i]) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
            }
        }
        return -1;
    }

    public void jumpToPermissionSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    // ---- the SDK's own UI (activity lists, live show, player, recorder, editor): not rebuilt

    public void showActivityListByTypes(Activity activity, ArrayList<Integer> types, OnShowActivityListByTypeListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void showActivityListByTypesAndExtend(Activity activity, ArrayList<Integer> types, Map<String, String> extend, OnShowActivityListByTypeListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void showActivityListByTypesExtendAndComplete(Activity activity, ArrayList<Integer> types, Map<String, String> extend, OnShowActivityListByTypeListener listener, OnWebCompleteListener completeListener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void abortShowingActivityList() {
    }

    public void cacheActivityListByTypesAndExtend(Activity activity) {
    }

    public void getActivityListByTypes(Activity activity, List<Integer> types, OnActivityListByTypeListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void getActivityAwardsList(Activity activity, List<Integer> types, OnActivityAwardsListListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void getActivityAwardsStatusWithType(Context context, List<String> ids, OnActivityDataListener listener) {
        listener.onActivityData(false, "unsupported");
    }

    public void receiveActivityAwardsWithId(Context context, String awardId, OnActivityDataListener listener) {
        listener.onActivityData(false, "unsupported");
    }

    public void getActivityMaterialActIdExist(List<String> types, OnGetArticleMaterialStatusListListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void getArticleMaterialActIdListWithAppId(String appId, List<String> types, OnGetArticleMaterialActIdListListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void getOutOfServiceAnnouncement(String url, IOutOfServerTipsListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void graphicClippingAndShareSocialForumWithUrl(Activity activity, String url, SocialForumShareImgInfo info, IOnOpenShareCommunityListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void openImageEditWithImageData(Activity activity, AlbumEditorInfo info, IImageEditorListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void startRecordingScreen(Activity activity, RecordScreenConfig config, IRecordingScreenListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void stopRecording() {
    }

    public boolean isRecording() {
        return false;
    }

    public void playVideoWithPath(Activity activity, String path, IVodShowListener listener) {
        listener.onFail(ERR_UNSUPPORTED, "unsupported");
    }

    public void closeVideoPlayer() {
    }

    public void setScreenOrientation(int orientation) {
    }

    public void openPortraitLiveShowView(Activity activity, String url) {
    }

    public void openLiveShowView(Activity activity, LiveShowConfig config) {
    }

    public void openCommonLiveShowView(Activity activity, String url) {
    }

    public void setLiveShowMute(boolean mute) {
    }

    public void showLiveShowView() {
    }

    public void closeLiveShowView() {
    }

    public void hideLiveShowView() {
    }

    public void hideLiveShowViewAndKeepAudio() {
    }

    public void resumeLiveShowAudio() {
    }

    public interface OnSurveyCloseListener {
    }

    public interface IImageEditorListener {
        void onFail(int code, String error);
        void onSuccess(byte[] data);
    }

    public interface IOnOpenShareCommunityListener {
        void onOpenClippingPageSuccess();
        void onFail(int code, String error);
    }

    public interface IOpenDeeplinkUrlListener {
        void onFail(int code, String error);
        void onSuccess();
    }

    public interface IOutOfServerTipsListener {
        void onFail(int code, String message);
        void onSuccess(String title, String content, int type);
    }

    public interface IRecordingScreenListener {
        void onFail(int code, String error);
        void onStartRecord();
        void onSuccess(RecordScreenResult result);
    }

    public interface ISaveAlbumPhotoListener {
        void onFail(int code, String error);
        void onSuccess();
    }

    public interface ISaveAlbumVideoListener {
        void onFail(int code, String error);
        void onSuccess();
    }

    public interface OnActivityAwardsListListener {
        void onSuccess(String data);
        void onFail(int code, String message);
    }

    public interface OnActivityDataListener {
        void onActivityData(boolean isTrue, String data);
    }

    public interface OnActivityDetailListener {
        void onActivityDetail(boolean status, String data);
    }

    public interface OnActivityListByTypeListener {
        void onSuccess(String data);
        void onFail(int code, String message);
    }

    public interface OnActivityListListener {
        void onActivityList(boolean status, String data);
    }

    public interface OnCaptureCallback {
        void onFail(int code, String error);
        void onSuccess(String path, byte[] data);
    }

    public interface OnGetArticleMaterialActIdListListener {
        void onSuccess(List<String> ids);
        void onFail(int code, String message);
    }

    public interface OnGetArticleMaterialStatusListListener {
        void onSuccess(boolean isExist);
        void onFail(int code, String message);
    }

    public interface OnJsActionListener {
        void onJsAction(String payload, ResultCallBack callBack);
    }

    public interface OnJsResponseListener {
        void onJsResponse(String payload);
    }

    public interface OnRedeemListener {
        void onSuccess();
        void onFail(int code, String message);
    }

    public interface OnRolesListener {
        void onFail(int code, String message);
        void onSuccess(List<RoleBean> data);
    }

    public interface OnShowActivityListByTypeListener {
        void onSuccess();
        void onFail(int errCode, String errMsg);
    }

    public interface OnSurveyFinishListener {
        void onSurveyFinish(String surveyId, String answerId);
    }

    public interface OnWebCloseListener {
        void onWebClose();
    }

    public interface OnWebCompleteListener {
        void onComplete();
    }
}
