/*
 * A singleton that bridges game-engine calls to ActivitySDK. Each public call checks its string
 * input and returns SUCCESS or PARAM_EMPTY, then forwards to ActivitySDK or ActivityPlatformTool.
 * setActivity should run first, because it stores the activity reference and application context
 * used by later calls. init then builds the global config, reads the appId used by the list,
 * detail and data requests, and copies in listeners registered through the setOn... methods. Web
 * view, survey, close, response and event work is posted to the main thread. There it sets
 * mIdentifier, which callbacks report back as the name. JS actions park a ResultCallBack under an
 * id until responseToJs answers it.
 */
package com.wellevia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellevia.activity.bean.open.ActivityWebViewConfig;
import com.wellevia.activity.callback.ResultCallBack;
import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.utils.ActivityConfigTool;
import com.wellevia.activity.utils.ActivityPlatformTool;
import com.wellevia.activity.utils.LogUtil;
import com.wellevia.activity.utils.PayloadTool;
import com.wellevia.shield.ShieldSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAgent {
    public static final String TAG = "wp_ActivityAgent";

    /**
     * Return codes for every int-returning method; SUCCESS only means the call was accepted or
     * posted, not that the posted work finished.
     */
    public static final int SUCCESS = 0;
    public static final int PARAM_EMPTY = -1;

    /**
     * Public listener fields, normally filled by the setOn... methods; this class copies them into
     * the global config only in init and in those setters.
     */
    public ActivitySDK.OnWebCloseListener mOnWebCloseListener;
    public ActivitySDK.OnJsActionListener mOnJsActionListener;
    public ActivitySDK.OnSurveyFinishListener mOnSurveyFinishListener;

    /**
     * Name passed to the latest openWebView, OpenCommonLiveShowWebView or openSurvey, written on
     * the main thread; callbacks substitute the literal "mIdentifier" when it is empty.
     */
    private String mIdentifier;
    /**
     * Key of the first signature entry found by init; stays null if init saw no signature info,
     * and is passed as-is to the platform requests.
     */
    private String mAppId;

    private Context mContext;
    /**
     * Held weakly so the singleton does not keep the activity alive; getActivity can therefore
     * yield null later.
     */
    private WeakReference<Activity> mActivityRef;

    private ActivityConfig mGlobalActivityConfig;
    private ActivityConfig mCurrentActivityConfig;
    /**
     * Builder marked setUseByEngine(true); init builds from it only once.
     */
    private final ActivityConfig.Builder mGlobalBuilder = new ActivityConfig.Builder()
            .setUseByEngine(true);
    /**
     * Bound to the main looper so posted work runs on the UI thread whatever thread the engine
     * calls from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Pending JS-action callbacks keyed by the id sent to the engine; created lazily on the first
     * JS action.
     */
    private HashMap<String, ResultCallBack> mCallBackMap;
    /**
     * Keys are millisecond timestamps, so two events sent in the same millisecond share one key
     * and the later callback replaces the earlier.
     */
    private HashMap<String, OnActivitySDKCallback.OnNativeToJsCallback> mNativeToJsMap;

    /**
     * Holder idiom: the JVM creates INSTANCE on first use of getInstance, once, under
     * class-initialisation locking.
     */
    private static class Holder {
        public static final ActivityAgent INSTANCE = new ActivityAgent();
    }

    private ActivityAgent() {
    }

    /**
     * Null both when setActivity was never called and when the activity has been collected;
     * callers pass the result straight to ActivitySDK.
     */
    private Activity getActivity() {
        if (mActivityRef != null) {
            return mActivityRef.get();
        }

        LogUtil.d("mActivityRef getActivity null!");
        return null;
    }

    public static ActivityAgent getInstance() {
        return ActivityAgent.Holder.INSTANCE;
    }

//--------------------------------- public (暴露给游戏 call) ---------------------------------//

    /**
     * 初始化
     *
     * @param payload JSONString,SDK的配置信息
     */
    public int init(String payload) {
        LogUtil.d("init config=" + payload);

        // A null or empty payload is rejected before any config is built.
        if (TextUtils.isEmpty(payload)) {
            return PARAM_EMPTY;
        }

        // Repeated init calls reuse this same config object instead of building a new one.
        if (mGlobalActivityConfig == null) {
            mGlobalActivityConfig = mGlobalBuilder.build();
        }

        ActivityConfigTool.parseConfigJson(mGlobalActivityConfig, payload);

        // 获取 appId
        if (mGlobalActivityConfig.mSignatureInfo != null && !mGlobalActivityConfig.mSignatureInfo.isEmpty()) {
            // Takes the key of whichever entry the map's iterator yields first; with several
            // entries, which one wins depends on the map's ordering.
            Map.Entry<String, String> signature = mGlobalActivityConfig.mSignatureInfo.entrySet().iterator().next();
            if (signature != null) {
                mAppId = signature.getKey();
            }
        }

        // 设置监听
        mGlobalActivityConfig.mOnWebCloseListener = mOnWebCloseListener;
        mGlobalActivityConfig.mOnJsActionListener = mOnJsActionListener;
        mGlobalActivityConfig.mOnSurveyFinishListener = mOnSurveyFinishListener;

        // mContext is null here unless setActivity ran earlier.
        ActivitySDK.getInstance().init(mContext, mGlobalActivityConfig);

        return SUCCESS;
    }

    /**
     * 获取 activity 列表数据
     *
     * @param payload JSONString
     */
    public int getActivityList(String payload, OnActivitySDKCallback.OnActivityDataCallback onActivityDataCallback) {
        LogUtil.d("getActivityList payload=" + payload);
        if (TextUtils.isEmpty(payload)) {
            return PARAM_EMPTY;
        }

        // The identifier argument is the fixed string "mIdentifier", not the field's value; the
        // same holds for the detail and data requests below.
        ActivityPlatformTool.getActivityList(mContext, mAppId, "mIdentifier", payload, onActivityDataCallback);

        return SUCCESS;
    }

    /**
     * 获取 activity 明细数据
     *
     * @param payload JSONString
     */
    public int getActivityDetail(String payload, OnActivitySDKCallback.OnActivityDataCallback onActivityDataCallback) {
        LogUtil.d("getActivityDetail payload=" + payload);
        if (TextUtils.isEmpty(payload)) {
            return PARAM_EMPTY;
        }

        ActivityPlatformTool.getActivityDetail(mContext, mAppId, "mIdentifier", payload, onActivityDataCallback);

        return SUCCESS;
    }

    /**
     * 获取 activity 数据
     *
     * @param payload JSONString
     */
    public int getActivityData(String payload, OnActivitySDKCallback.OnActivityDataCallback onActivityDataCallback) {
        LogUtil.d("getActivityData payload=" + payload);
        if (TextUtils.isEmpty(payload)) {
            return PARAM_EMPTY;
        }

        ActivityPlatformTool.getActivityData(mContext, mAppId, "mIdentifier", payload, onActivityDataCallback);

        return SUCCESS;
    }

    /**
     * 更新角色信息
     *
     * @param payload JSONString
     */
    public int setGameUserInfo(String payload) {
        LogUtil.d("setGameUserInfo payload=" + payload);
        if (TextUtils.isEmpty(payload)) {
            return PARAM_EMPTY;
        }

        GameUserInfo userInfo = PayloadTool.generateGameUserInfo(payload);

        // Role and service ids go to ShieldSDK before ActivitySDK receives the full user info.
        ShieldSDK.getInstance().updateUserInfo(userInfo.getRoleId(), userInfo.getServiceId());

        ActivitySDK.getInstance().setGameUserInfo(mContext, userInfo);

        return SUCCESS;
    }

    /**
     * 预下载
     *
     * @param payload JSONString, "value" 为 url 列表
     */
    public int preDownloadHtmlResource(String payload) {
        LogUtil.d("preDownloadHtmlResource payload=" + payload);
        if (TextUtils.isEmpty(payload)) {
            return PARAM_EMPTY;
        }

        // Example: {"value":"[\"a.html\",\"b.html\"]"} yields a two-element list; if "value" is a
        // real JSON array, optString returns its text form, which parses the same way.
        List<String> preDownLoadList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(payload);
            if (jsonObject.has("value")) {
                String value = jsonObject.optString("value");
                JSONArray configArray = new JSONArray(value);
                for (int i = 0; i < configArray.length(); i++) {
                    String url = configArray.getString(i);
                    preDownLoadList.add(url);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; any URLs gathered before the failure are kept, and
            // the method still returns SUCCESS.
            e.printStackTrace();
        }

        // With no URLs nothing is sent to the SDK, yet SUCCESS is still returned.
        if (preDownLoadList.size() > 0) {
            ActivitySDK.getInstance().preDownloadHtmlResource(mContext, preDownLoadList);
        }

        return SUCCESS;
    }

    /**
     * 关闭WebView
     */
    public int closeWebView(String name) {
        LogUtil.d("closeWebView name=" + name);

        // The name is only logged; the close happens later on the main thread, after this method
        // has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ActivitySDK.getInstance().close();
            }
        });

        return SUCCESS;
    }

    /**
     * 通用打开WebView接口
     */
    public int OpenCommonLiveShowWebView(String name, final String url, final String config) {
        LogUtil.d("OpenCommonLiveShowWebView url=" + url + ", name=" + name + ", config=" + config);
        // Only the URL is required; config may be empty and is left to the parser.
        if (TextUtils.isEmpty(url)) {
            return PARAM_EMPTY;
        }

        LogUtil.d("OpenCommonLiveShowWebView name=" + name + " , config=" + config);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Set at run time on the main thread, so close and JS callbacks after this point
                // report this name.
                mIdentifier = name;

                // A throwaway config used only as the target for parsing size, position, touch,
                // colour and bar style; the global config is untouched.
                ActivityConfig activityConfig = new ActivityConfig.Builder().build();
                ActivityConfigTool.parseWebViewConfig(activityConfig, config);

                ActivityWebViewConfig.Builder builder = new ActivityWebViewConfig.Builder();
                builder.setSize(activityConfig.mWidth, activityConfig.mHeight);
                builder.setPosition(activityConfig.mX, activityConfig.mY);
                builder.setCanTouchOutside(activityConfig.canTouchOutside);
                builder.setUrl(url);
                builder.setBackgroundColorHex(activityConfig.mBgColorHex);
                builder.setBarStyle(activityConfig.barStyle);

                ActivitySDK.getInstance().openCommonLiveShowViewWithConfig(getActivity(), builder.build());
            }
        });

        return SUCCESS;
    }


    /**
     * 打开WebView
     */
    public int openWebView(String name, final String url, final String config, final long handle) {
        LogUtil.d("openWebView url=" + url + ", config=" + config + ", name=" + name);
        if (TextUtils.isEmpty(url)) {
            return PARAM_EMPTY;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIdentifier = name;

                ActivityConfig activityConfig = new ActivityConfig.Builder().build();
                ActivityConfigTool.parseWebViewConfig(activityConfig, config);

                ActivityWebViewConfig.Builder builder = new ActivityWebViewConfig.Builder();
                builder.setSize(activityConfig.mWidth, activityConfig.mHeight);
                builder.setPosition(activityConfig.mX, activityConfig.mY);
                builder.setCanTouchOutside(activityConfig.canTouchOutside);
                builder.setUrl(url);
                builder.setBackgroundColorHex(activityConfig.mBgColorHex);
                builder.setBarStyle(activityConfig.barStyle);

                // A handle of 0 means no native receiver, so completion is only forwarded to
                // ActivitySDKAdapter for a nonzero handle.
                builder.setWebCompleteListener(new ActivitySDK.OnWebCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (handle != 0) {
                            ActivitySDKAdapter.OnWebComplete(handle);
                        }
                    }
                });

                ActivitySDK.getInstance().showWebViewWithConfig(getActivity(), builder.build());
            }
        });

        return SUCCESS;
    }


    /**
     * 展示toast
     */
    public int showToast(String content) {
        // On the main thread it shows at once; from other threads, such as the engine's, it is
        // posted to the main handler like the web view calls. It uses the application context
        // stored by setActivity.
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
            }
        };
        // Example: a call from the engine thread fails this check and is posted, so the toast
        // appears after the method returns SUCCESS.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mHandler.post(show);
        }
        return SUCCESS;
    }

    /**
     * A null activity leaves any earlier reference and context in place.
     */
    public int setActivity(Activity activity) {
        if (activity == null) {
            return PARAM_EMPTY;
        }

        mActivityRef = new WeakReference<Activity>(activity);
        // The application context outlives the activity and is what init, toasts and platform
        // requests use.
        mContext = activity.getApplicationContext();

        return SUCCESS;
    }

    public void setOnWebCloseListener(final OnActivitySDKCallback.OnWebCloseCallback onWebCloseListener) {
        LogUtil.d("setOnWebCloseListener onWebCloseListener=" + onWebCloseListener);
        // The wrapper reads mIdentifier when the page closes, not when it is registered.
        mOnWebCloseListener = new ActivitySDK.OnWebCloseListener() {
            @Override
            public void onWebClose() {
                LogUtil.d("setOnWebCloseListener onWebClose mIdentifier=" + mIdentifier);
                if (onWebCloseListener != null) {
                    onWebCloseListener.onWebClose(TextUtils.isEmpty(mIdentifier) ? "mIdentifier" : mIdentifier);
                }
            }
        };

        // Before init there is no global config; the wrapper waits in the field and init copies it
        // over.
        if (mGlobalActivityConfig != null) {
            mGlobalActivityConfig.mOnWebCloseListener = mOnWebCloseListener;
        }
    }

    public void setOnJsActionListener(final OnActivitySDKCallback.OnJsActionCallback onJsActionCallback) {
        LogUtil.d("setOnJsActionListener onJsActionCallback=" + onJsActionCallback);
        mOnJsActionListener = new ActivitySDK.OnJsActionListener() {
            @Override
            public void onJsAction(String payload, ResultCallBack callBack) {
                // nanoTime gives the id that the engine must echo back as "id" in responseToJs.
                String jsActionId = String.valueOf(System.nanoTime());
                if (mCallBackMap == null) {
                    mCallBackMap = new HashMap<>();
                }
                // Stored even when onJsActionCallback is null, and kept until a matching non-empty
                // response arrives.
                mCallBackMap.put(jsActionId, callBack);
                LogUtil.d("onJsAction jsActionId=" + jsActionId + " actionData:" + payload);
                if (onJsActionCallback != null) {
                    String resultPayload = PayloadTool.generateResultPayload(jsActionId, payload);
                    onJsActionCallback.onJsAction(TextUtils.isEmpty(mIdentifier) ? "mIdentifier" : mIdentifier, resultPayload);
                }
            }
        };

        if (mGlobalActivityConfig != null) {
            mGlobalActivityConfig.mOnJsActionListener = mOnJsActionListener;
        }
    }

    public int responseToJs(final String objectID, final String payload) {
        LogUtil.d("responseToJs payload=" + payload + ", name=" + objectID);
        // PARAM_EMPTY here means no JS action has arrived yet; objectID is only logged.
        if (mCallBackMap == null) {
            LogUtil.e("responseToJs mCallBackMap = null");
            return PARAM_EMPTY;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: {"id":"123","value":"ok"} calls the callback stored under "123"
                    // with "ok" and removes it. An empty value leaves the entry in place, and a
                    // missing key or unknown id does nothing.
                    JSONObject jsonObject = new JSONObject(payload);
                    if (jsonObject.has("id") && jsonObject.has("value")) {
                        String id = jsonObject.getString("id");
                        if (!TextUtils.isEmpty(id)) {
                            if (mCallBackMap.containsKey(id)) {
                                ResultCallBack callBack = mCallBackMap.get(id);
                                if (callBack != null && !TextUtils.isEmpty(jsonObject.getString("value"))) {
                                    LogUtil.d("responseToJs 执行了回调 id=" + id);
                                    callBack.onResult(jsonObject.getString("value"));
                                    mCallBackMap.remove(id);
                                } else {
                                    LogUtil.d("responseToJs 回调为null id=" + id);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return SUCCESS;
    }

    public int openSurvey(String name, final String url, final String config, final OnActivitySDKCallback.OnSurveyFinishCallback onSurveyFinishCallback) {
        LogUtil.d("openSurvey url=" + url + ", name=" + name + "config=" + config);
        if (TextUtils.isEmpty(url)) {
            return PARAM_EMPTY;
        }

        LogUtil.d("openSurvey name=" + name + " , config=" + config);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIdentifier = name;

                // The URL is set before build, and parseWebConfig then fills the remaining fields
                // of the built config from the config string.
                ActivityWebViewConfig.Builder activityWebViewBuilder = new ActivityWebViewConfig.Builder();
                activityWebViewBuilder.setUrl(url);
                ActivityWebViewConfig activityWebViewConfig = activityWebViewBuilder.build();
                ActivityConfigTool.parseWebConfig(activityWebViewConfig, config);

                ActivitySDK.getInstance().showSurveyConfig(getActivity(), activityWebViewConfig, null, new ActivitySDK.OnSurveyFinishListener() {
                    @Override
                    public void onSurveyFinish(String surveyId, String answerId) {
                        try {
                            // Result keys are "survey_Id" and "answerId", spelled as they stand,
                            // so the engine must read exactly these.
                            JSONObject payloadResult = new JSONObject();
                            payloadResult.put("survey_Id", surveyId);
                            payloadResult.put("answerId", answerId);
                            if (onSurveyFinishCallback != null) {
                                LogUtil.d("openSurvey onSurveyFinish name=" + mIdentifier + ", payloadResult=" + payloadResult.toString());
                                onSurveyFinishCallback.onSurveyFinish(TextUtils.isEmpty(mIdentifier) ? "mIdentifier" : mIdentifier, payloadResult.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        return SUCCESS;
    }

    public int sendEventToJs(String name, final String payload, final OnActivitySDKCallback.OnNativeToJsCallback onNativeToJsCallback) {
        LogUtil.d("sendEventToJs payload=" + payload + ", name=" + name);
        if (TextUtils.isEmpty(payload)) {
            return PARAM_EMPTY;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mNativeToJsMap == null) {
                    mNativeToJsMap = new HashMap<>();
                }

                // The id only keys mNativeToJsMap; the reply is routed through the listener passed
                // to nativeToJs.
                String nativeToJsId = String.valueOf(System.currentTimeMillis());
                LogUtil.d("sendEventToJs nativeToJsId=" + nativeToJsId);
                mNativeToJsMap.put(nativeToJsId, onNativeToJsCallback);

                ActivitySDK.getInstance().nativeToJs(payload, new ActivitySDK.OnJsResponseListener() {
                    @Override
                    public void onJsResponse(String payload) {
                        // The response is forwarded with the mIdentifier current at response time,
                        // which can differ from the page open when the event was sent.
                        LogUtil.d("sendEventToJs onJsResponse response=" + payload);
                        if (onNativeToJsCallback != null) {
                            onNativeToJsCallback.onNativeToJs(TextUtils.isEmpty(mIdentifier) ? "mIdentifier" : mIdentifier, payload);
                        }
                    }
                });
            }
        });

        return SUCCESS;
    }
}
