/*
 * Exposes static entry points that native code (through the Java native keyword) calls to drive
 * the activity SDK, the shield watermark SDK and runtime permission requests, and sends each
 * asynchronous outcome back through a matching static native method. Most methods take a long
 * handle from the native caller and capture it in an anonymous listener. They hand it back
 * unchanged when the SDK reports success or failure, so native code can tell which pending request
 * finished. Arguments arrive as JSON strings or primitives and are parsed here into lists, maps or
 * builder beans before the SDK call. Some UI calls are posted to the main looper through one
 * shared Handler, so they return before the work runs. init gives the Activity and config to the
 * ActivityAgent singleton, which the JavaScript, survey and activity-data calls further down also
 * use.
 */
package com.wellevia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.wellevia.activity.audio.IAudioBlackListCallback;
import com.wellevia.activity.audio.IAudioDownloadCallback;
import com.wellevia.activity.audio.IAudioGetLicenseCallback;
import com.wellevia.activity.audio.IAudioGetVoiceFileDurationCallback;
import com.wellevia.activity.audio.IAudioMicCallback;
import com.wellevia.activity.audio.IAudioPlayCallback;
import com.wellevia.activity.audio.IAudioPlayerListener;
import com.wellevia.activity.audio.IAudioRecognizeCallback;
import com.wellevia.activity.audio.IAudioRecognizedCallback;
import com.wellevia.activity.audio.IAudioRecordCallback;
import com.wellevia.activity.audio.IAudioRoomCallback;
import com.wellevia.activity.audio.IAudioRoomExitCallback;
import com.wellevia.activity.audio.IAudioRoomInitCallback;
import com.wellevia.activity.audio.IAudioRoomUserCountCallback;
import com.wellevia.activity.audio.IAudioSetAudioRoleCallback;
import com.wellevia.activity.audio.IAudioSystemCallback;
import com.wellevia.activity.audio.IAudioUploadCallback;
import com.wellevia.activity.audio.IAudioUserMicVolumeListener;
import com.wellevia.activity.audio.IGetAudioDurationCallback;
import com.wellevia.activity.bean.open.AlbumBean;
import com.wellevia.activity.bean.open.AlbumEditorInfo;
import com.wellevia.activity.bean.open.AudioUploadResult;
import com.wellevia.activity.bean.open.CompressImageBean;
import com.wellevia.activity.bean.open.CompressImageResult;
import com.wellevia.activity.bean.open.CosDownloadBean;
import com.wellevia.activity.bean.open.CosUploadBean;
import com.wellevia.activity.bean.open.CosUploadImageResult;
import com.wellevia.activity.bean.open.CosUploadSignatureBean;
import com.wellevia.activity.bean.open.DeeplinkBean;
import com.wellevia.activity.bean.open.SingleAlbumBean;
import com.wellevia.activity.bean.open.SingleMediaInfo;
import com.wellevia.activity.bean.open.SocialForumShareImgInfo;
import com.wellevia.activity.cos.callback.ICosDownloadCallback;
import com.wellevia.activity.cos.callback.ICosGetEncryptContentWithDataCallback;
import com.wellevia.activity.cos.callback.ICosGetEncryptContentWithFilePathCallback;
import com.wellevia.activity.cos.callback.ICosSelectImgUploadParamCallback;
import com.wellevia.activity.cos.callback.ICosUploadCallback;
import com.wellevia.activity.cos.callback.ICosUploadImageListCallback;
import com.wellevia.activity.cos.callback.ICosUploadParamCallback;
import com.wellevia.activity.cos.callback.ICosUploadVideoCallback;
import com.wellevia.activity.cos.callback.ICosUploadVideoParamCallback;
import com.wellevia.activity.open.callback.ICompressImageCallback;
import com.wellevia.activity.open.callback.IOpenAlbumCallback;
import com.wellevia.activity.open.callback.IOpenAlbumSingleCallback;
import com.wellevia.activity.player.model.AudioInfo;
import com.wellevia.activity.player.model.AudioPlayerInfoBean;
import com.wellevia.activity.record.RecordScreenConfig;
import com.wellevia.activity.record.RecordScreenResult;
import com.wellevia.activity.redeem.RoleBean;
import com.wellevia.activity.utils.LogUtil;
import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.video.live.LiveShowConfig;
import com.wellevia.activity.video.vod.IVodShowListener;
import com.wellevia.album.CropRatio;
import com.wellevia.album.bean.MediaInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellevia.permission.open.OnePermissionListener;
import com.wellevia.permission.open.OnePermissionUtil;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;
import com.wellevia.shield.ShieldSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so native code calls it without creating an instance. The
 * ACT_REQUEST_PERMISSION_* constants are the index values that requestPermission accepts and
 * echoes back to OnRequestPermissionResult: 0x0a is 10, 0x0b is 11, and 0x65 to 0x67 are 101 to
 * 103.
 */
public class ActivitySDKAdapter {
    /**
     * 麦克风权限
     */
    public static final int ACT_REQUEST_PERMISSION_MIC = 0x0a;
    /**
     * 摄像头权限
     */
    public static final int ACT_REQUEST_PERMISSION_CAMERA = 0x0b;
    /**
     * 读取外部存储权限
     */
    public static final int ACT_REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 0x65;
    /**
     * 写入外部存储权限
     */
    public static final int ACT_REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 0x66;
    /**
     * 图片和视频权限
     */
    public static final int ACT_REQUEST_PERMISSION_PHOTO_AND_VIDEO = 0x67;


    private static String OneId = "";
    /**
     * Created once, when the class is loaded, and bound to the main looper, so Runnables posted
     * through it run on the UI thread. Methods that post through it return before the posted SDK
     * call runs, and any value they return only means the task was queued, not that the SDK call
     * succeeded.
     */
    private static Handler MainThread = new Handler(Looper.getMainLooper());

    /**
     * 设置 Activity 并初始化，返回是否成功
     */
    public static boolean init(Activity activity, String config) {
        // The Activity is stored on the agent before init so the agent already has it while
        // applying the config. Only an agent return code of exactly 0 gives true; any other code,
        // negative or positive, gives false.
        ActivityAgent.getInstance().setActivity(activity);
        return ActivityAgent.getInstance().init(config) == 0;
    }

    /**
     * 注册 JS 调用事件回调
     */
    public static void RegisterJSCallback() {
        // The action name passed to the listener is discarded; only the data string reaches native
        // code through OnCustomJavaScriptEvent.
        ActivityAgent.getInstance().setOnJsActionListener(new OnActivitySDKCallback.OnJsActionCallback() {
            @Override
            public void onJsAction(String action, String data) {
                OnCustomJavaScriptEvent(data);
            }
        });
    }

    /**
     * 注册 web 界面关闭回调
     */
    public static void RegisterWebCloseCallback() {
        // The close payload string is ignored, so native code gets a bare OnWebClose notification
        // with no data.
        ActivityAgent.getInstance().setOnWebCloseListener(new OnActivitySDKCallback.OnWebCloseCallback() {
            @Override
            public void onWebClose(String data) {
                OnWebClose();
            }
        });
    }

    /**
     * 设置活动服务域名
     */
    public static void setActivityHost(String serverPath) {
        // This host setter and the ones that follow only forward the string to the SDK config API.
        // Nothing is validated or normalised here, so an empty or null value reaches the SDK as
        // given.
        ActivitySDK.getInstance().configAPI().setActivityDomain(serverPath);
    }

    /**
     * 设置语言
     */
    public static void setLanguage(String language) {
        ActivitySDK.getInstance().configAPI().setLanguage(language);
    }

    /**
     * 设置活动素材服务域名
     */
    public static void setBoardMaterialHost(String serverPath) {
        ActivitySDK.getInstance().configAPI().setBoardMaterialHost(serverPath);
    }

    /**
     * 设置WOS服务域名
     */
    public static void setCosHost(String serverName) {
        ActivitySDK.getInstance().configAPI().setWosDomain(serverName);
    }

    /**
     * 设置WOS提审服务器地址
     * @param auditServerName 提审服务器地址
     */
    public static void setCosAuditHost(String auditServerName) {
        ActivitySDK.getInstance().configAPI().setCosAuditHost(auditServerName);
    }

    /**
     * 设置圈子服务域名
     */
    public static void setMomentHost(String serverName) {
        ActivitySDK.getInstance().configAPI().setMomentDomain(serverName);
    }

    /**
     * web 界面关闭时回调 native
     */
    public static native void OnWebClose();

    /**
     * JS 自定义事件回调 native
     */
    public static native void OnCustomJavaScriptEvent(String json);

    /**
     * 返回活动列表数据
     */
    public static native void OnActivityList(String result, long callback, int type);

    /**
     * 中止展示活动列表
     */
    public static void abortShowingActivityList() {
        // Forwards to the SDK with no result reported back; the handle-based list display calls
        // below are the ones that report an outcome.
        ActivitySDK.getInstance().abortShowingActivityList();
    }

    /**
     * 缓存活动列表
     */
    public static void cacheActivityListByTypesAndExtend(Activity activity) {
        ActivitySDK.getInstance().cacheActivityListByTypesAndExtend(activity);
    }

    /**
     * 返回活动详情数据
     */
    public static native void OnActivityDetail(String result, long callback, int type);

    /**
     * code 为 0 时返回 value 中的 JSON，否则返回包含 code 和 message 的 JSON；解析失败时原样返回
     */
    public static String parseValue(String data) {
        // The input is expected to be an envelope object with an int "code" and a string "value".
        // The value string is itself JSON text that is parsed a second time on the success path.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The default of -1 sends a missing code down the error path. For example
            // {"code":0,"value":"{\"a\":1}"} returns {"a":1}, and {"code":5,"value":"busy"}
            // returns {"code":5,"message":"busy"}.
            if (jsonObject.optInt("code", -1) == 0) {
                // If code is 0 but value is not an object, for example a plain word or a JSON
                // array, this constructor throws, and the catch below makes the method return the
                // untouched input.
                JSONObject valueObject = new JSONObject(jsonObject.optString("value"));
                LogUtil.d("parseValue result:" + valueObject.toString());
                return valueObject.toString();
            }
            JSONObject errorObject = new JSONObject();
            // Here optInt has no explicit default, so it falls back to 0. An envelope with no code
            // key therefore takes the error branch because of the -1 above, but the error object
            // it produces reports code 0.
            errorObject.put("code", jsonObject.optInt("code"));
            errorObject.put("message", jsonObject.optString("value"));
            return errorObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, on either path. The caller then gets the original
        // string, so native code must accept both parsed and raw forms.
        return data;
    }

    /**
     * 返回活动数据
     */
    public static native void OnActivityData(String data, long callback, int type);

    /**
     * Called when a web flow finishes. Like the other native declarations, it receives only the
     * opaque handle the native caller supplied earlier, passed back unchanged.
     */
    public static native void OnWebComplete(long callback);

    /**
     * Fired only by showActivityListAndExtendWithComplete, with its separate completeCallback
     * handle, once the SDK reports that the list display has completed.
     */
    public static native void OnShowActivityListComplete(long callback);


    /**
     * 根据活动类型，显示对应的活动列表
     */
    public static boolean showActivityList(Activity activity, String types, long callback) {
        // types is expected to be a JSON array such as "[1,3]". optInt turns elements that are not
        // numbers into 0, so "[1,\"x\"]" becomes [1,0]. Invalid JSON leaves the list with whatever
        // was added before the exception, possibly empty, and that list is still shown.
        ArrayList<Integer> typeList = new ArrayList<>();
        try {
            JSONArray typeArray = new JSONArray(types);
            for (int i = 0; i < typeArray.length(); i++) {
                typeList.add(typeArray.optInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same handle is captured for both outcomes. Success always reports code 0 with an
        // empty message, and failure forwards the SDK's code and message unchanged.
        ActivitySDK.getInstance().showActivityListByTypes(activity, typeList, new ActivitySDK.OnShowActivityListByTypeListener() {
            @Override
            public void onSuccess() {
                Logger.d("ActivityAgent showActivityListByTypes success");
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                OnNativeGeneralCallBackResult(false, errCode, errMsg, callback);
            }
        });
        // Returns true whether parsing worked or not, and before the SDK reports anything; the
        // real outcome only arrives through OnNativeGeneralCallBackResult.
        return true;
    }

    /**
     * Shared channel for calls whose only result is success or an error. The success paths in this
     * class send code 0 with an empty message, except setAudioRoleType, which sends the message
     * "success".
     */
    public static native void OnNativeGeneralCallBackResult(boolean success, int code, String msg, long callback);

    /**
     * 根据活动类型和拓展参数，显示对应的活动列表
     */
    public static boolean showActivityList(Activity activity, String types, String extdMap, long callback) {
        // Unlike the first overload, an empty or null types or extdMap string is skipped before
        // parsing, so it yields an empty list or map instead of reaching the JSON parser.
        ArrayList<Integer> typeList = new ArrayList<>();
        Map<String, String> extendParamMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(types)) {
                JSONArray typeArray = new JSONArray(types);
                for (int i = 0; i < typeArray.length(); i++) {
                    typeList.add(typeArray.optInt(i));
                }
            }
            if (!TextUtils.isEmpty(extdMap)) {
                JSONObject extdParamObject = new JSONObject(extdMap);
                Iterator iterator = extdParamObject.keys();
                while (iterator.hasNext()) {
                    // Keys are cast to String, and empty keys are dropped. Values go through
                    // optString, so non-string values become their text form, for example {"a":1}
                    // stores a="1". A parse error keeps the entries added before it.
                    String key = (String)iterator.next();
                    String value = extdParamObject.optString(key);
                    if (!TextUtils.isEmpty(key)) {
                        extendParamMap.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed type list and extension map are both handed over even if parsing stopped
        // early, and the call result is reported back through the shared general callback.
        ActivitySDK.getInstance().showActivityListByTypesAndExtend(activity, typeList, extendParamMap, new ActivitySDK.OnShowActivityListByTypeListener() {
            @Override
            public void onSuccess() {
                Logger.d("ActivityAgent showActivityListByTypes success");
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                OnNativeGeneralCallBackResult(false, errCode, errMsg, callback);
            }
        });
        return true;
    }

    /**
     * 根据活动类型和拓展参数显示活动列表，展示结束时另行回调
     */
    public static void showActivityListAndExtendWithComplete(Activity activity, String types, String extdMap, long callback, long completeCallback) {
        // Parsing stops at the first failure of either step. If the types array is invalid, the
        // map step never runs, and the partial type list is still passed to the SDK.
        ArrayList<Integer> typeList = new ArrayList<>();
        Map<String, String> extendParamMap;
        try {
            JSONArray typeArray = new JSONArray(types);
            for (int i = 0; i < typeArray.length(); i++) {
                typeList.add(typeArray.optInt(i));
            }
            // Gson is used here instead of iterating keys, so a null or empty extdMap gives a null
            // map rather than an exception. Any exception from either step lands in the broad
            // catch below.
            extendParamMap = new Gson().fromJson(extdMap, new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // On any parsing failure the SDK receives a null map, not an empty one, which differs
            // from the other list overload. The type list keeps whatever entries were added before
            // the failure.
            extendParamMap = null;
        }
        ActivitySDK.getInstance().showActivityListByTypesExtendAndComplete(activity, typeList, extendParamMap, new ActivitySDK.OnShowActivityListByTypeListener() {
            @Override
            public void onSuccess() {
                Logger.d("ActivityAgent showActivityListByTypes success");
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                OnNativeGeneralCallBackResult(false, errCode, errMsg, callback);
            }
        }, new ActivitySDK.OnWebCompleteListener() {
            @Override
            public void onComplete() {
                OnShowActivityListComplete(completeCallback);
            }
        });
    }

    /**
     * 音频时长结果回调
     */
    public static native void OnGetAudioDurationByUrl(String url, int duration, long callback);

    /**
     * 获取音频时长
     */
    public static void getAudioUrlDuration(String url, long callback) {
        // The url passed to native is the one the SDK reports in the callback, not necessarily the
        // argument, and there is no separate failure path here.
        ActivitySDK.getInstance().audioAPI().getAudioUrlDuration(url, new IGetAudioDurationCallback() {
            @Override
            public void onResult(String url, int duration) {
                OnGetAudioDurationByUrl(url, duration, callback);
            }
        });
    }

    /**
     * 检测当前屏幕是否设置水印
     */
    public static boolean hasWaterMark(Activity activity) {
        // These three watermark and screenshot calls go to the shield SDK, not ActivitySDK, and
        // take effect on the given Activity only.
        return ShieldSDK.getInstance().hasWatermarkView(activity);
    }

    /**
     * 显示水印
     */
    public static void showWaterMark(Activity activity, String content, float alpha) {
        ShieldSDK.getInstance().showWatermark(activity, content, alpha);
    }

    /**
     * 禁止截屏
     */
    public static void forbiddenShootScreen(Activity activity) {
        ShieldSDK.getInstance().forbiddenShootScreen(activity);
    }

    /**
     * 录屏结果回调通知
     */
    public static native void OnNativeRecordScreenResult(boolean result, String url, int code, String msg, long callback);

    /**
     * Fired when recording actually starts, through its own handle, separately from the final
     * result delivered through OnNativeRecordScreenResult.
     */
    public static native void OnNativeStartRecordScreen(long callback);

    /**
     * 开始录屏
     */
    public static void startRecordScreen(Activity activity, String config, long callback, long startCallback) {
        // The builder starts from its own defaults. An empty or null config skips parsing
        // entirely, so recording starts with those defaults.
        RecordScreenConfig.Builder configBuilder = new RecordScreenConfig.Builder();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                // Missing keys fall back to false, an empty string or 0 through the opt getters,
                // so a config with only {"audioEnable":true} leaves the path, file name,
                // compression and frame size at those fallbacks.
                configBuilder.setAudioEnabled(jsonObject.optBoolean("audioEnable"));
                configBuilder.setLocalPath(jsonObject.optString("filePath"));
                configBuilder.setFileName(jsonObject.optString("fileName"));
                configBuilder.setFrameCompression(jsonObject.optInt("frameCompression"));
                configBuilder.setFrameWidth(jsonObject.optInt("frameWidth"));
                configBuilder.setFrameHeight(jsonObject.optInt("frameHeight"));
            } catch (JSONException e) {
                // A parse failure is only logged, and recording still starts. No field is set on
                // this path, because the constructor is the only call that can throw.
                Log.d("ActivitySdkAdapter", "startRecordScreen:json parse error");
            }
        }
        // Two handles are in play: startCallback receives only the start notification, while
        // callback receives either the failure or the final success, so native code must keep both
        // until the result arrives.
        ActivitySDK.getInstance().startRecordingScreen(activity, configBuilder.build(), new ActivitySDK.IRecordingScreenListener() {
            @Override
            public void onFail(int code, String error) {
                OnNativeRecordScreenResult(false, "", code, error, callback);
            }

            @Override
            public void onStartRecord() { OnNativeStartRecordScreen(startCallback);
            }

            @Override
            public void onSuccess(RecordScreenResult result) {
                // The result bean is serialized with Gson and sent as the url argument, so native
                // code receives JSON text there rather than a bare path.
                OnNativeRecordScreenResult(true, new Gson().toJson(result), 0, "", callback);
            }
        });
    }

    /**
     * 停止录屏
     */
    public static void stopRecordScreen() {
        ActivitySDK.getInstance().stopRecording();
    }

    /**
     * 是否在录屏
     */
    public static boolean isRecordingScreen() {
        return ActivitySDK.getInstance().isRecording();
    }

    /**
     * 启动录音
     */
    public static void startRecordVoice(Activity activity, int duration, long callback) {
        // duration is passed through unchecked. The recorded path and length come back through
        // OnRecordVoiceResult, with path empty and length 0 on failure.
        ActivitySDK.getInstance().audioAPI().startRecordVoice(activity, duration, new IAudioSystemCallback() {
            @Override
            public void onFail(int code, String error) {
                OnRecordVoiceResult(false, "", 0, code, error, callback);
            }

            @Override
            public void onComplete(String path, int duration) {
                OnRecordVoiceResult(true, path, duration, 0, "", callback);
            }
        });
    }

    /**
     * 取消录音
     */
    public static void cancelRecordVoice() {
        ActivitySDK.getInstance().audioAPI().cancelRecordVoice();
    }

    /**
     * Shared by startRecordVoice only. data carries the recorded file path and time the recorded
     * duration reported by the SDK.
     */
    public static native void OnRecordVoiceResult(boolean result, String data, int time, int code, String message, long callback);

    /**
     * 结束录音
     */
    public static void stopRecordVoice() {
        ActivitySDK.getInstance().audioAPI().stopRecordVoice();
    }

    /**
     * 播放录音文件结果回调
     */
    public static native void OnPlayRecordVoiceResult(boolean result, String code, int errCode, String errMsg, long call);

    public static void playRecordVoice(String filePath, long call) {
        // On failure the requested filePath is echoed back; on success the path the SDK reports is
        // sent, so native code can match either outcome to a file.
        ActivitySDK.getInstance().audioAPI().playRecordVoice(filePath, new IAudioPlayCallback() {
            @Override
            public void onFail(int code, String error) {
                OnPlayRecordVoiceResult(false, filePath, code, error, call);
            }

            @Override
            public void onComplete(String path) {
                OnPlayRecordVoiceResult(true, path, 0, "", call);
            }
        });
    }

    /**
     * 停止播放录音文件
     */
    public static void stopPlayRecordVoice() {
        ActivitySDK.getInstance().audioAPI().stopPlayRecordVoice();
    }

    /**
     * 关闭视频播放器
     */
    public static void closeVideoPlayer() {
        ActivitySDK.getInstance().closeVideoPlayer();
    }

    /**
     * Reports the outcome of playVideo. Success always carries code 0 and an empty message.
     */
    public static native void OnPlayVideoCallback(boolean result, int code, String message, long call);

    /**
     * 在主线程播放视频文件
     */
    public static void playVideo(Activity activity, String path, long call) {
        // The player is opened on the UI thread through the main handler. activity, path and call
        // are captured, so the call returns at once and the result arrives later through
        // OnPlayVideoCallback.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ActivitySDK.getInstance().playVideoWithPath(activity, path, new IVodShowListener() {
                    @Override
                    public void onFail(int code, String error) {
                        OnPlayVideoCallback(false, code, error, call);
                    }

                    @Override
                    public void onComplete() {
                        OnPlayVideoCallback(true, 0, "", call);
                    }
                });
            }
        });
    }

    /**
     * 打开相册结果回调
     */
    public static native void OnNativeOpenAlbumCallback(boolean result, String data, int code, String message, long callback);

    public static void openAlbum(Activity activity, String type, long callback) {
        // Reads openType, maxCount, needCut, isNeedCompress, imageLimitSize, videoLimitSize,
        // videoLimitDuration and showCamera. The compress key is spelled differently from the cut
        // key, and a parse error keeps the fields set before it.
        AlbumBean.Builder albumBuilder = new AlbumBean.Builder();
        try {
            JSONObject jsonObject = new JSONObject(type);
            albumBuilder.setOpenType(jsonObject.optInt("openType"));
            albumBuilder.setMaxCount(jsonObject.optInt("maxCount"));
            albumBuilder.isNeedCut(jsonObject.optBoolean("needCut"));
            albumBuilder.isNeedCompress(jsonObject.optBoolean("isNeedCompress"));
            albumBuilder.setImageLimitSize(jsonObject.optInt("imageLimitSize"));
            albumBuilder.setVideoLimitSize(jsonObject.optInt("videoLimitSize"));
            albumBuilder.setVideoLimitDuration(jsonObject.optInt("videoLimitDuration"));
            albumBuilder.showCamera(jsonObject.optBoolean("showCamera"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActivitySDK.getInstance().albumAPI().openActAlbum(activity, albumBuilder.build(), new IOpenAlbumCallback() {
            @Override
            public void onFail(int code, String error) {
                OnNativeOpenAlbumCallback(false, "", code, error, callback);
            }

            @Override
            public void onSuccess(List<MediaInfo> result) {
                // A null result skips the loop, and Gson then serializes it to the text null,
                // which native code receives as the data string.
                if (result != null) {
                    for (MediaInfo info : result) {
                        // Each item's path is overwritten before serialization. A non-empty
                        // compressPath wins; otherwise getShowPath is used, so native code reads
                        // the compressed file whenever one exists.
                        info.path = TextUtils.isEmpty(info.compressPath) ? info.getShowPath() : info.compressPath;
                    }
                }
                OnNativeOpenAlbumCallback(true, new Gson().toJson(result), 0, "", callback);
            }
        });
    }


    /**
     * 单选相册结果回调
     */
    public static native void OnOpenSingleAlbumResult(boolean result, String fileDir, byte[] data, int code, String message, long callback);

    /**
     * 打开单选相册
     */
    public static void openSingleAlbum(Activity activity, String albumConfigJson, long callback) {
        SingleAlbumBean.Builder builder = new SingleAlbumBean.Builder();
        try {
            JSONObject jsonObject = new JSONObject(albumConfigJson);
            builder.setForceEdit(jsonObject.optBoolean("forceEdit"));
            builder.setOutputHeight(jsonObject.optInt("outputHeight"));
            builder.setOutputWidth(jsonObject.optInt("outputWidth"));
            builder.setCompress(jsonObject.optInt("compress"));

            //默认不展示原图切图比例
            builder.setShowOriginalCropRatio(false);
            // cropRatios maps codes 0 to 4 onto CropRatio values. For example [1,2] gives
            // RATIO_1_1 and RATIO_4_3. Any other number leaves a null slot in the array, because
            // the array length always equals the input length.
            if (jsonObject.optJSONArray("cropRatios") != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("cropRatios");
                if (jsonArray != null && jsonArray.length() > 0) {
                    CropRatio[] cropRatioArray = new CropRatio[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        int cropRatio = jsonArray.optInt(i);
                        if (cropRatio == 0) {
                            cropRatioArray[i] = CropRatio.RATIO_0_0;
                        } else if (cropRatio == 1) {
                            cropRatioArray[i] = CropRatio.RATIO_1_1;
                        } else if (cropRatio == 2) {
                            cropRatioArray[i] = CropRatio.RATIO_4_3;
                        } else if (cropRatio == 3) {
                            cropRatioArray[i] = CropRatio.RATIO_3_4;
                        } else if (cropRatio == 4) {
                            cropRatioArray[i] = CropRatio.RATIO_CUSTOM;
                        }
                    }
                    builder.setCropRatios(cropRatioArray);
                }
            }
        } catch (Exception e) {
            // Catches any Exception, not only JSON errors, and only logs it. The builder keeps
            // whatever was set before the failure, and the album still opens.
            Log.i("ActivitySdkAdapter", "openSingleAlbum:json parse error");
        }
        ActivitySDK.getInstance().albumAPI().openAlbumSingle(activity, builder.build(), new IOpenAlbumSingleCallback() {
            @Override
            public void onFail(int code, String error) {
                // Failure sends an empty, non-null byte array, so native code can read the array
                // without a null check on this path.
                OnOpenSingleAlbumResult(false, "", new byte[0], code, error, callback);
            }

            @Override
            public void onSuccess(SingleMediaInfo singleMediaInfo) {
                // Success forwards both the picked file path and the image bytes from the SDK
                // bean, with code 0.
                OnOpenSingleAlbumResult(true, singleMediaInfo.getPath(), singleMediaInfo.getData(), 0, "", callback);
            }
        });
    }

    /**
     * 压缩图片结果回调
     */
    public static native void OnCompressImageResult(boolean result, String path, long fileSize, int code, String message, long callback);

    /**
     * 压缩图片
     */
    public static void compressImage(Activity activity, String config, long callback) {
        // Keys map onto the builder under different names: thumbnailPath becomes the local path,
        // thumbnailWidth and thumbnailHeight the output size, and compress the compression level.
        CompressImageBean.Builder builder = new CompressImageBean.Builder();
        try {
            JSONObject jsonObject = new JSONObject(config);
            builder.setImagePath(jsonObject.optString("imagePath"));
            builder.setLocalPath(jsonObject.optString("thumbnailPath"));
            builder.setOutputWidth(jsonObject.optInt("thumbnailWidth"));
            builder.setOutputHeight(jsonObject.optInt("thumbnailHeight"));
            builder.setCompressionLevel(jsonObject.optInt("compress"));
        } catch (Exception e) {
            // 解析失败时按已设置的参数继续
        }
        ActivitySDK.getInstance().albumAPI().compressImage(activity, builder.build(), new ICompressImageCallback() {
            @Override
            public void onFail(int code, String error) {
                // Failure reports a file size of 0 and an empty path together with the SDK's code
                // and message.
                OnCompressImageResult(false, "", 0L, code, error, callback);
            }

            @Override
            public void onSuccess(CompressImageResult result) {
                // The size sent to native is the SDK's file size value for the compressed output.
                OnCompressImageResult(true, result.getCompressedImagePath(), result.getFileSize(), 0, "", callback);
            }
        });
    }

    /**
     * 生成图片结果回调
     */
    public static native void OnGetGenerateGraphicResult(boolean result, String path, byte[] data, int code, String message, long callback);

    /**
     * 生成图片
     */
    public static void generateGraphic(Activity activity, String config, long callback) {
        // config is passed through as a raw string, without parsing here.
        ActivitySDK.getInstance().generateGraphic(activity, config, new ActivitySDK.OnCaptureCallback() {
            @Override
            public void onFail(int code, String error) {
                OnGetGenerateGraphicResult(false, "", new byte[0], code, error, callback);
            }

            @Override
            public void onSuccess(String path, byte[] data) {
                // A null byte array from the SDK is replaced by an empty one, so native code
                // always receives a non-null array from this method.
                OnGetGenerateGraphicResult(true, path, data == null ? new byte[0] : data, 0, "", callback);
            }
        });
    }

    /**
     * 跳转权限设置页
     */
    public static void jump2PermissionSetting(Activity activity) {
        ActivitySDK.getInstance().jumpToPermissionSetting(activity);
    }

    /**
     * 保存视频到相册
     */
    public static void saveVideo2Album(Activity activity, String path, long callback) {
        // Saving a video goes through the album API, while saving an image below goes directly
        // through ActivitySDK; both report through the shared general callback.
        ActivitySDK.getInstance().albumAPI().saveVideoToPhotoAlbum(activity, path, new ActivitySDK.ISaveAlbumVideoListener() {
            @Override
            public void onFail(int code, String error) {
                OnNativeGeneralCallBackResult(false, code, error, callback);
            }

            @Override
            public void onSuccess() {
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }
        });
    }

    /**
     * 保存图片到相册
     */
    public static void saveImage2Album(Activity activity, byte[] data, String path, long callback) {
        ActivitySDK.getInstance().saveImageToPhotoAlbum(activity, data, path, new ActivitySDK.ISaveAlbumPhotoListener() {
            @Override
            public void onFail(int code, String error) {
                OnNativeGeneralCallBackResult(false, code, error, callback);
            }

            @Override
            public void onSuccess() {
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }
        });
    }

    /**
     * 设置音频音量
     */
    public static void setAudioVolume(int volume) {
        // volume is forwarded unchecked; any range rules belong to the SDK's audio API.
        ActivitySDK.getInstance().audioAPI().setVolume(volume);
    }

    /**
     * 播放音频，rate 为 0 时按 1 倍速
     */
    public static void playAudio(Activity activity, String info, int position, float rate) {
        // A rate of exactly 0 becomes 1. Any other value, including a negative one, is passed to
        // the builder unchanged.
        if (rate == 0) {
            rate = 1;
        }
        // The info string is used directly as the audio URL, and position is the start position.
        // No result is reported; playback events arrive only through the listener set by
        // setAudioPlayerListener.
        AudioInfo audioInfo = new AudioInfo.Builder().setAudioUrl(info).setStartPosition(position).setRate(rate).build();
        ActivitySDK.getInstance().audioAPI().playAudio(activity, audioInfo);
    }

    /**
     * 暂停
     */
    public static void pauseAudio() {
        ActivitySDK.getInstance().audioAPI().pause();
    }

    /**
     * 恢复播放音频
     */
    public static void resumeAudio() {
        ActivitySDK.getInstance().audioAPI().resume();
    }

    /**
     * 跳转到指定播放位置
     */
    public static void seekAudio(int position) {
        ActivitySDK.getInstance().audioAPI().seek(position);
    }

    /**
     * 获取播放器 licence
     */
    public static void getPlayerLicense(long callback) {
        // No license data comes back to native, only success with code 0 or the SDK's failure code
        // and message.
        ActivitySDK.getInstance().audioAPI().getPlayerLicense(new IAudioGetLicenseCallback() {
            @Override
            public void onFail(int code, String error) {
                OnNativeGeneralCallBackResult(false, code, error, callback);
            }

            @Override
            public void onSuccess() {
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }
        });
    }

    /**
     * 播放语音文件结果回调
     */
    public static native void OnNativePlayAudioResult(boolean result, String path, int code, String message, long callback);

    /**
     * 播放语音文件
     */
    public static void playAudioFile(String path, long callback) {
        // This call goes through the voice API, unlike playRecordVoice, which uses the audio API.
        // On failure the path is sent empty instead of being echoed.
        ActivitySDK.getInstance().voiceAPI().playAudioFile(path, new IAudioPlayCallback() {
            @Override
            public void onComplete(String path) {
                OnNativePlayAudioResult(true, path, 0, "", callback);
            }

            @Override
            public void onFail(int code, String error) {
                OnNativePlayAudioResult(false, "", code, error, callback);
            }
        });
    }

    /**
     * 停止播放语音文件
     */
    public static void stopPlayingAudioFile() {
        ActivitySDK.getInstance().voiceAPI().stopPlayingAudioFile();
    }

    /**
     * 语音识别结果回调
     */
    public static native void OnNativeRecognizeAudioUrlResult(boolean result, String url, String text, int code, String message, long callback);

    /**
     * 识别语音
     */
    public static void recognizeAudioUrl(String url, long callback) {
        // On failure both url and text are empty strings. On success the url the SDK reports is
        // forwarded together with the recognised text.
        ActivitySDK.getInstance().voiceAPI().recognizeAudioUrl(url, new IAudioRecognizeCallback() {
            @Override
            public void onFail(int code, String error) {
                OnNativeRecognizeAudioUrlResult(false, "", "", code, error, callback);
            }

            @Override
            public void onSuccess(String url, String text) {
                OnNativeRecognizeAudioUrlResult(true, url, text, 0, "", callback);
            }
        });
    }

    /**
     * 加入语音黑名单
     */
    public static void addAudioBlackList(String userId, long callback) {
        // The add and remove blacklist calls share one callback shape and both report through
        // OnNativeGeneralCallBackResult.
        ActivitySDK.getInstance().voiceAPI().addAudioBlackList(userId, new IAudioBlackListCallback() {
            @Override
            public void onFail(int code, String error) {
                OnNativeGeneralCallBackResult(false, code, error, callback);
            }

            @Override
            public void onSuccess() {
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }
        });
    }

    /**
     * 移出语音黑名单
     */
    public static void removeAudioBlackList(String userId, long callback) {
        ActivitySDK.getInstance().voiceAPI().removeAudioBlackList(userId, new IAudioBlackListCallback() {
            @Override
            public void onFail(int code, String error) {
                OnNativeGeneralCallBackResult(false, code, error, callback);
            }

            @Override
            public void onSuccess() {
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }
        });
    }

    /**
     * 设置语音角色
     */
    public static void setAudioRoleType(int roleType, long callback) {
        // Success here sends the message "success" instead of the empty string used by the other
        // general callbacks.
        ActivitySDK.getInstance().voiceAPI().setAudioRole(roleType, new IAudioSetAudioRoleCallback() {
            @Override
            public void onFail(int code, String error) {
                OnNativeGeneralCallBackResult(false, code, error, callback);
            }

            @Override
            public void onSuccess() {
                OnNativeGeneralCallBackResult(true, 0, "success", callback);
            }
        });
    }

    /**
     * 反初始化语音
     */
    public static void unSetup() {
        ActivitySDK.getInstance().voiceAPI().unSetUp();
    }

    /**
     * 获取扬声器是否开启
     */
    public static boolean getLoudspeakerEnable() {
        return ActivitySDK.getInstance().voiceAPI().getLoudspeakerEnable();
    }

    /**
     * 设置扬声器开关
     */
    public static void setLoudspeakerEnable(boolean isEnable) {
        ActivitySDK.getInstance().voiceAPI().setLoudspeakerEnable(isEnable);
    }

    public static native void OnGetRolesResult(boolean result, String data, int code, String message, long callback);

    /**
     * 获取角色列表，转成 JSON 返回
     */
    public static void getRoleList(Context context, String serverId, String serverName, String roleId, long callback) {
        // Failure sends "{}" as the data string, so native code always gets parseable JSON text
        // from this method.
        ActivitySDK.getInstance().getRolesWithServerId(context, serverId, serverName, roleId, new ActivitySDK.OnRolesListener() {
            @Override
            public void onFail(int code, String message) {
                OnGetRolesResult(false, "{}", code, message, callback);
            }

            @Override
            public void onSuccess(List<RoleBean> data) {
                // A null or empty list is still reported as success, with data "{}" rather than an
                // empty roleList array.
                if (data != null && data.size() > 0) {
                    JSONObject resObject = new JSONObject();
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (RoleBean bean : data) {
                            JSONObject jsonObject = new JSONObject();
                            // Each role becomes an object keyed userId, roleId, roleName,
                            // serverId, serverName, lev, lastLogin, gender and occupation, giving
                            // a result such as {"roleList":[{"roleId":..}]}.
                            jsonObject.put("userId", bean.getUserId());
                            jsonObject.put("roleId", bean.getRoleId());
                            jsonObject.put("roleName", bean.getRoleName());
                            jsonObject.put("serverId", bean.getServerId());
                            jsonObject.put("serverName", bean.getServerName());
                            jsonObject.put("lev", bean.getLev());
                            jsonObject.put("lastLogin", bean.getLastLogin());
                            jsonObject.put("gender", bean.getGender());
                            jsonObject.put("occupation", bean.getOccupation());
                            jsonArray.put(jsonObject);
                        }
                        resObject.put("roleList", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OnGetRolesResult(true, resObject.toString(), 0, "", callback);
                } else {
                    OnGetRolesResult(true, "{}", 0, "", callback);
                }
            }
        });
    }

    /**
     * 在主线程打开 deeplink
     */
    public static void openDeepLink(Activity activity, String deepLink, String url, long callback) {
        // The deeplink is opened on the UI thread. Both the deeplink and the fallback url go into
        // a DeeplinkBean, and the result returns through the general callback.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ActivitySDK.getInstance().openDeeplinkUrl(activity, new DeeplinkBean.Builder().setDeeplink(deepLink).setUrl(url).build(), new ActivitySDK.IOpenDeeplinkUrlListener() {
                    @Override
                    public void onFail(int code, String error) {
                        OnNativeGeneralCallBackResult(false, code, error, callback);
                    }

                    @Override
                    public void onSuccess() {
                        OnNativeGeneralCallBackResult(true, 0, "", callback);
                    }
                });
            }
        });
    }

    /**
     * 图片编辑结果回调
     */
    public static native void OnNativeEditImageResult(boolean result, byte[] data, int code, String message, long callback);

    /**
     * 打开本地图片编辑弹窗
     */
    public static void openImageEdit(Activity activity, String imagePath, boolean saveAlbumPhoto, byte[] imageData, long callback) {
        // The editor gets both the raw image bytes and the path, plus whether to save the result
        // to the photo album.
        AlbumEditorInfo editorInfo = new AlbumEditorInfo.Builder().setImageData(imageData).setSaveAlbum(saveAlbumPhoto)
                .setImagePath(imagePath)
                .build();
        ActivitySDK.getInstance().openImageEditWithImageData(activity, editorInfo, new ActivitySDK.IImageEditorListener() {
            @Override
            public void onFail(int code, String error) {
                // Failure passes a null byte array, unlike openSingleAlbum and generateGraphic,
                // which send an empty array on failure.
                OnNativeEditImageResult(false, null, code, error, callback);
            }

            @Override
            public void onSuccess(byte[] data) {
                OnNativeEditImageResult(true, data, 0, "", callback);
            }
        });
    }

    public static void openAndroid13PermissionName(boolean isOpen) {
        // The boolean is forwarded to the config API without any check on the running Android
        // version here.
        ActivitySDK.getInstance().configAPI().openAndroid13PermissionName(isOpen);
    }

    /**
     * 查询当前打开的 WebView
     */
    public static int queryCurrentlyOpenedWebView() {
        // Returns the SDK's int as is; its meaning is defined by the SDK.
        return ActivitySDK.getInstance().queryCurrentlyOpenedWebView();
    }

    /**
     * 返回 JS 请求结果
     */
    public static native void OnNativeJSResponseResult(String data, long callback);

    /**
     * 根据 id 查看奖励状态
     */
    public static void getActivityAwardsStatusWithType(Context context, String awardId, long callback) {
        // awardId is expected to be a JSON array of ids such as ["a","b"], read through optString.
        // Empty input gives an empty list, and invalid JSON keeps any ids added before the error.
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(awardId)) {
            try {
                JSONArray typeArray = new JSONArray(awardId);
                for (int i = 0; i < typeArray.length(); i++) {
                    ids.add(typeArray.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The success flag is ignored, and data goes to native raw, without the parseValue step
        // used by getActivityData.
        ActivitySDK.getInstance().getActivityAwardsStatusWithType(context, ids, new ActivitySDK.OnActivityDataListener() {
            @Override
            public void onActivityData(boolean success, String data) {
                OnNativeJSResponseResult(data, callback);
            }
        });
    }

    /**
     * 领取奖励
     */
    public static void receiveActivityAwardsWithId(Context context, String awardId, long callback) {
        // Here awardId is a single id passed as is, not parsed as an array.
        ActivitySDK.getInstance().receiveActivityAwardsWithId(context, awardId, new ActivitySDK.OnActivityDataListener() {
            @Override
            public void onActivityData(boolean success, String data) {
                OnNativeJSResponseResult(data, callback);
            }
        });
    }

    /**
     * 活动列表结果回调
     */
    public static native void OnNativeGetActivityListResult(boolean result, String data, int code, String message, long call);

    /**
     * 获取活动列表
     */
    public static void getActivityListWithTypes(Activity activity, String type, long callback) {
        // The type array parsing follows showActivityList. Invalid JSON leaves a possibly empty
        // list, and the request is sent anyway.
        List<Integer> typeList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(type);
            for (int i = 0; i < jsonArray.length(); i++) {
                typeList.add(jsonArray.optInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActivitySDK.getInstance().getActivityListByTypes(activity, typeList, new ActivitySDK.OnActivityListByTypeListener() {
            @Override
            public void onSuccess(String data) {
                OnNativeGetActivityListResult(true, data, 0, "", callback);
            }

            @Override
            public void onFail(int code, String message) {
                // Builds {"code":..,"message":..} from the SDK's failure values, so the data
                // string is always JSON text on this path.
                JSONObject resObject = new JSONObject();
                try {
                    resObject.put("code", code);
                    resObject.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The result flag is true on this path as well, so the non-zero code and the error
                // JSON are what mark the outcome as a failure.
                OnNativeGetActivityListResult(true, resObject.toString(), code, message, callback);
            }
        });
    }

    /**
     * 获取活动奖励列表
     */
    public static void getActivityAwardsList(Activity activity, String types, long callback) {
        // Reports through the same native channel as getActivityListWithTypes, with the same error
        // JSON shape and the same flag value on failure.
        List<Integer> typeList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(types);
            for (int i = 0; i < jsonArray.length(); i++) {
                typeList.add(jsonArray.optInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActivitySDK.getInstance().getActivityAwardsList(activity, typeList, new ActivitySDK.OnActivityAwardsListListener() {
            @Override
            public void onSuccess(String data) {
                OnNativeGetActivityListResult(true, data, 0, "", callback);
            }

            @Override
            public void onFail(int code, String message) {
                JSONObject resObject = new JSONObject();
                try {
                    resObject.put("code", code);
                    resObject.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OnNativeGetActivityListResult(true, resObject.toString(), code, message, callback);
            }
        });
    }

    /**
     * 素材 act_id 是否存在结果回调
     */
    public static native void OnNativeActivityMaterialActIdExistResult(boolean result, boolean isExist, int code, String message, long call);

    public static void getActivityMaterialActIdExist(String type, long callback) {
        // json2Array never throws. Invalid JSON or [] gives an empty list, which is rejected at
        // once with code -1, and the SDK is never called.
        List<String> types = json2Array(type);
        if (types.isEmpty()) {
            OnNativeActivityMaterialActIdExistResult(false, false, -1, "types is empty", callback);
            return;
        }
        ActivitySDK.getInstance().getActivityMaterialActIdExist(types, new ActivitySDK.OnGetArticleMaterialStatusListListener() {
            @Override
            public void onSuccess(boolean isExist) {
                OnNativeActivityMaterialActIdExistResult(true, isExist, 0, "", callback);
            }

            @Override
            public void onFail(int code, String message) {
                OnNativeActivityMaterialActIdExistResult(false, false, code, message, callback);
            }
        });
    }

    /**
     * 素材 act_id 列表结果回调
     */
    public static native void OnGetMaterialActIdResult(boolean result, String data, int code, String message, long call);

    public static void getArticleMaterialActIdListWithAppId(String appId, String types, long callback) {
        // The types parsing is done inline, with the same result as json2Array. An empty list,
        // from [] or invalid JSON, fails at once with data "[]" and code -1.
        List<String> typeList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(types);
            for (int i = 0; i < jsonArray.length(); i++) {
                typeList.add(jsonArray.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (typeList.isEmpty()) {
            OnGetMaterialActIdResult(false, "[]", -1, "types is empty", callback);
            return;
        }
        ActivitySDK.getInstance().getArticleMaterialActIdListWithAppId(appId, typeList, new ActivitySDK.OnGetArticleMaterialActIdListListener() {
            @Override
            public void onSuccess(List<String> ids) {
                // The returned id list is turned into JSON array text, for example ["a","b"],
                // before it is sent to native code.
                OnGetMaterialActIdResult(true, new JSONArray(ids).toString(), 0, "", callback);
            }

            @Override
            public void onFail(int code, String message) {
                // Failure sends "[]", so native code always receives array text from this method.
                OnGetMaterialActIdResult(false, "[]", code, message, callback);
            }
        });
    }

    /**
     * 语音文件时长结果回调
     */
    public static native void OnGetVoiceDurationResult(boolean result, String data, int time, int code, String message, long call);

    public static void getVoiceFileDuration(String filePath, long callback) {
        ActivitySDK.getInstance().voiceAPI().getVoiceFileDuration(filePath, new IAudioGetVoiceFileDurationCallback() {
            @Override
            public void onSuccess(String url, int time) {
                OnGetVoiceDurationResult(true, url, time, 0, "", callback);
            }

            @Override
            public void onFail(int code, String message) {
                // Failure echoes the requested filePath with a time of 0; success forwards the url
                // and time the SDK reports.
                OnGetVoiceDurationResult(false, filePath, 0, code, message, callback);
            }
        });
    }


    /**
     * 初始化视频裁剪 licence
     */
    public static void initCropVideoLicence() {
        ActivitySDK.getInstance().albumAPI().initCropVideoLicence();
    }

    /**
     * 开始录音，通过回调返回进度、音量和结果
     */
    public static void startRecording(Activity activity, boolean noise, long progressHandle, long handle, long volumeHandle) {
        // Three handles route the separate event streams. handle is sent with every event, while
        // progressHandle and volumeHandle go only where they apply, so native code can find its
        // listeners.
        ActivitySDK.getInstance().voiceAPI().startRecording(activity, noise, new IAudioRecordCallback() {
            @Override
            public void onFail(int code, String error) {
                // Failure sends an empty path and a time of 0 through the same result callback.
                OnNativeRecordResult(false, "", 0, code, error, handle, progressHandle, volumeHandle);
            }

            @Override
            public void onComplete(int length, String path, int duration) {
                // On completion the length value is passed in the code position and duration in
                // the time position, so native code reads the length from that slot with an empty
                // message.
                OnNativeRecordResult(true, path, duration, length, "", handle, progressHandle, volumeHandle);
            }

            @Override
            public void onProgress(String path, String time) {
                // Progress events may fire many times before the final result, and they carry the
                // path and the time as a string.
                OnNativeRecordProgress(path, time, handle, progressHandle);
            }

            @Override
            public void onMicVolume(int volume) {
                OnNativeRecordMicVolumeResult(handle, volumeHandle, volume);
            }
        });
    }

    /**
     * Called for each mic volume report during recording, with both the main handle and the volume
     * handle.
     */
    public static native void OnNativeRecordMicVolumeResult(long handle, long volumeHandle, int vol);

    public static native void OnNativeRecordProgress(String path, String time, long handle, long progressHandle);

    /**
     * Receives all three handles, so native code can release every listener tied to the recording
     * when the final result arrives.
     */
    public static native void OnNativeRecordResult(boolean result, String path, int time, int code, String message, long handle, long progressHandle, long volumeHandle);

    /**
     * 停止录音
     */
    public static void stopRecord(boolean noise) {
        // The noise flag is passed again on stop and is not checked against the one given to
        // startRecording.
        ActivitySDK.getInstance().voiceAPI().stopRecording(noise);
    }

    /**
     * 下载语音文件
     */
    public static void downloadAudioFileWithUrl(String url, long callback) {
        // The audio file is fetched through the voice API, and the outcome is reported through
        // OnNativeDownloadAudioFileResult.
        ActivitySDK.getInstance().voiceAPI().downloadAudioFile(url, new IAudioDownloadCallback() {
            @Override
            public void onFail(int code, String error) {
                // Failure echoes the requested url as data, with an empty path and a time of 0.
                OnNativeDownloadAudioFileResult(false, url, "", 0, code, error, callback);
            }

            @Override
            public void onSuccess(String path, String downloadUrl, int duration) {
                // Success sends the requested url as data and the SDK's downloadUrl as path. The
                // local path the SDK reports is not forwarded.
                OnNativeDownloadAudioFileResult(true, url, downloadUrl, duration, 0, "", callback);
            }
        });
    }

    /**
     * 获取下载结果
     */
    public static native void OnNativeDownloadAudioBySuffixResult(boolean result, String data, String url, int time, int code, String message, long callback);

    /**
     * 按后缀下载语音文件
     */
    public static void downloadAudioFileBySuffix(String suffix, long callback) {
        ActivitySDK.getInstance().voiceAPI().downloadAudioFileBySuffix(suffix, new IAudioDownloadCallback() {
            @Override
            public void onFail(int code, String error) {
                OnNativeDownloadAudioBySuffixResult(false, "", "", 0, code, error, callback);
            }

            @Override
            public void onSuccess(String path, String url, int duration) {
                // Unlike the URL download above, success here sends the SDK's path as data and its
                // url second.
                OnNativeDownloadAudioBySuffixResult(true, path, url, duration, 0, "", callback);
            }
        });
    }


    /**
     * 获取下载结果
     */
    public static native void OnNativeDownloadAudioFileResult(boolean result, String data, String path, int time, int code, String message, long callback);

    /**
     * 停服公告结果回调
     */
    public static native void OnGetOutOfServiceAnnouncement(boolean result, String title, String content, int type, int code, String message, long call);

    /**
     * 获取停服公告
     */
    public static void getOutOfServiceAnnouncement(String url, long callback) {
        // On success the title, content and type come from the SDK; on failure they are empty
        // strings and 0.
        ActivitySDK.getInstance().getOutOfServiceAnnouncement(url, new ActivitySDK.IOutOfServerTipsListener() {
            @Override
            public void onFail(int code, String message) {
                OnGetOutOfServiceAnnouncement(false, "", "", 0, code, message, callback);
            }

            @Override
            public void onSuccess(String title, String content, int type) {
                OnGetOutOfServiceAnnouncement(true, title, content, type, 0, "", callback);
            }
        });
    }


    /**
     * 上传录音结果回调
     */
    public static native void OnNativeUploadAudioFileResult(boolean result, String data, String path, int time, int code, String message, long callback);

    /**
     * 上传录音到服务器
     */
    public static void uploadAudioFile(String url, long callback) {
        ActivitySDK.getInstance().voiceAPI().uploadAudioFile(url, new IAudioUploadCallback() {
            @Override
            public void onFail(int code, String error) {
                OnNativeUploadAudioFileResult(false, "", "", 0, code, error, callback);
            }

            @Override
            public void onSuccess(String path, String url, int duration) {
                // Success sends the SDK's path as data and the uploaded url second, with the
                // duration in the time slot.
                OnNativeUploadAudioFileResult(true, path, url, duration, 0, "", callback);
            }
        });
    }

    /**
     * 上传视频结果回调
     */
    public static native void OnNativeUploadVideoResult(boolean result, String coverUrl, String videoUrl, int code, String message, long callback);

    /**
     * An empty signature selects a plain upload whose bean leaves out md5 and length. Otherwise a
     * signature bean that also carries contentLength and contentMD5 is used, and the signature
     * itself is passed separately.
     */
    public static void uploadVideo(Context context, String filePath, byte[] fileData, String businessType, String fileName, String url, String signature, String md5, long length, long callback) {
        if (TextUtils.isEmpty(signature)) {
            CosUploadBean uploadBean = new CosUploadBean.Builder().setFilePath(filePath)
                    .setData(fileData)
                    .setBusinessType(businessType)
                    .setCustomFileName(fileName)
                    .setUploadUrl(url)
                    .build();
            ActivitySDK.getInstance().cosAPI().uploadVideo(context, uploadBean, new ICosUploadVideoParamCallback() {
                @Override
                public void onFail(String fileId, int code, String message) {
                    OnNativeUploadVideoResult(false, "", "", code, message, callback);
                }

                @Override
                public void onSuccess(String strFileId, String strUrl, String strVideoUrl, String extra) {
                    // strVideoUrl goes into the coverUrl position and strUrl into the videoUrl
                    // position. The file id and extra are not forwarded.
                    OnNativeUploadVideoResult(true, strVideoUrl, strUrl, 0, "", callback);
                }
            });
        } else {
            CosUploadSignatureBean uploadBean = new CosUploadSignatureBean.Builder().setFilePath(filePath)
                    .setData(fileData)
                    .setBusinessType(businessType)
                    .setCustomFileName(fileName)
                    .setUploadUrl(url)
                    .setContentLength(length)
                    .setContentMD5(md5)
                    .build();
            ActivitySDK.getInstance().cosAPI().uploadSignatureVideo(context, signature, uploadBean, new ICosUploadVideoCallback() {
                @Override
                public void onFail(String fileId, int code, String message) {
                    OnNativeUploadVideoResult(false, "", "", code, message, callback);
                }

                @Override
                public void onSuccess(String strFileId, String strUrl, String strVideoUrl) {
                    // The signed path uses the same argument order as the plain one, so native
                    // code sees one layout whichever branch ran.
                    OnNativeUploadVideoResult(true, strVideoUrl, strUrl, 0, "", callback);
                }
            });
        }
    }

    /**
     * 从媒体库选择视频并上传
     */
    public static void uploadVideoFromMediaLibrary(Activity activity, long callback) {
        // The user picks a video from the media library, and the result uses the same argument
        // order as uploadVideo.
        ActivitySDK.getInstance().cosAPI().chooseVideoUpload(activity, new ICosUploadVideoParamCallback() {
            @Override
            public void onFail(String fileId, int code, String message) {
                OnNativeUploadVideoResult(false, "", "", code, message, callback);
            }

            @Override
            public void onSuccess(String strFileId, String strUrl, String strVideoUrl, String extra) {
                OnNativeUploadVideoResult(true, strVideoUrl, strUrl, 0, "", callback);
            }
        });
    }

    /**
     * 上传结果回调
     */
    public static native void OnNativeUploadResult(boolean result, String url, int code, String message, long callback);

    /**
     * 上传文件，signature 为空时走普通上传
     */
    public static void uploadFile(Context context, String filePath, byte[] fileData, String businessType, String fileName, String url, String signature, String md5, long length, long callback) {
        // Same plain-or-signed split as uploadVideo. Only the signed bean carries length and md5,
        // so both are ignored when signature is empty.
        if (TextUtils.isEmpty(signature)) {
            CosUploadBean uploadBean = new CosUploadBean.Builder().setFilePath(filePath)
                    .setData(fileData)
                    .setBusinessType(businessType)
                    .setCustomFileName(fileName)
                    .setUploadUrl(url)
                    .build();
            ActivitySDK.getInstance().cosAPI().uploadFile(context, uploadBean, new ICosUploadCallback() {
                @Override
                public void onFail(String fileId, int code, String message) {
                    OnNativeUploadResult(false, "", code, message, callback);
                }

                @Override
                public void onSuccess(String fileId, String fileUrl) {
                    // Only the file URL reaches native code; the fileId is dropped on both
                    // branches.
                    OnNativeUploadResult(true, fileUrl, 0, "", callback);
                }
            });
        } else {
            CosUploadSignatureBean uploadBean = new CosUploadSignatureBean.Builder().setFilePath(filePath)
                    .setData(fileData)
                    .setBusinessType(businessType)
                    .setCustomFileName(fileName)
                    .setUploadUrl(url)
                    .setContentLength(length)
                    .setContentMD5(md5)
                    .build();
            ActivitySDK.getInstance().cosAPI().uploadSignatureFile(context, signature, uploadBean, new ICosUploadCallback() {
                @Override
                public void onFail(String fileId, int code, String message) {
                    OnNativeUploadResult(false, "", code, message, callback);
                }

                @Override
                public void onSuccess(String fileId, String fileUrl) {
                    OnNativeUploadResult(true, fileUrl, 0, "", callback);
                }
            });
        }
    }

    /**
     * 上传图片，signature 为空时走普通上传
     */
    public static void uploadImage(Context context, String filePath, byte[] fileData, String businessType, String fileName, String url, String signature, String md5, long length, long callback) {
        if (TextUtils.isEmpty(signature)) {
            CosUploadBean uploadBean = new CosUploadBean.Builder().setFilePath(filePath)
                    .setData(fileData)
                    .setBusinessType(businessType)
                    .setCustomFileName(fileName)
                    .setUploadUrl(url)
                    .build();
            // The plain branch uses a callback with an extra field that is discarded, while the
            // signed branch below uses the two-argument callback. Both end in
            // OnNativeUploadResult.
            ActivitySDK.getInstance().cosAPI().uploadImage(context, uploadBean, new ICosUploadParamCallback() {
                @Override
                public void onFail(String fileId, int code, String message) {
                    OnNativeUploadResult(false, "", code, message, callback);
                }

                @Override
                public void onSuccess(String fileId, String fileUrl, String extra) {
                    OnNativeUploadResult(true, fileUrl, 0, "", callback);
                }
            });
        } else {
            CosUploadSignatureBean uploadBean = new CosUploadSignatureBean.Builder().setFilePath(filePath)
                    .setData(fileData)
                    .setBusinessType(businessType)
                    .setCustomFileName(fileName)
                    .setUploadUrl(url)
                    .setContentLength(length)
                    .setContentMD5(md5)
                    .build();
            ActivitySDK.getInstance().cosAPI().uploadSignatureImage(context, signature, uploadBean, new ICosUploadCallback() {
                @Override
                public void onFail(String fileId, int code, String message) {
                    OnNativeUploadResult(false, "", code, message, callback);
                }

                @Override
                public void onSuccess(String fileId, String fileUrl) {
                    OnNativeUploadResult(true, fileUrl, 0, "", callback);
                }
            });
        }
    }

    /**
     * 从媒体库选择头像并上传
     */
    public static void uploadAvatarFromMediaLibrary(Activity activity, long callback) {
        // The chosen avatar's URL returns through the same OnNativeUploadResult channel as
        // uploadFile and uploadImage.
        ActivitySDK.getInstance().cosAPI().chooseAvatarUpload(activity, new ICosUploadParamCallback() {
            @Override
            public void onFail(String fileId, int code, String message) {
                OnNativeUploadResult(false, "", code, message, callback);
            }

            @Override
            public void onSuccess(String fileId, String fileUrl, String extra) {
                OnNativeUploadResult(true, fileUrl, 0, "", callback);
            }
        });
    }

    /**
     * 批量上传图片结果回调
     */
    public static native void OnUploadImageListResult(String result, long callback);

    /**
     * 批量上传图片，fileDatas 与 JSON 数组按下标对应
     */
    public static void uploadImageList(Context context, String config, byte[][] fileDatas, long callback) {
        // config must be a JSON array of objects with customFileName, filePath, businessType and
        // uploadUrl, and fileDatas[i] is paired with element i. fileDatas must be non-null and at
        // least as long as the array, since only JSONException is caught here.
        List<CosUploadBean> uploadList = new ArrayList<>();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONArray jsonArray = new JSONArray(config);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which ends the
                    // loop. Beans built before it are still uploaded.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    uploadList.add(new CosUploadBean.Builder().setCustomFileName(jsonObject.optString("customFileName"))
                            .setData(fileDatas[i])
                            .setFilePath(jsonObject.optString("filePath"))
                            .setBusinessType(jsonObject.optString("businessType"))
                            .setUploadUrl(jsonObject.optString("uploadUrl"))
                            .build());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The list is uploaded even when it is empty, for example after an empty or invalid
        // config.
        ActivitySDK.getInstance().cosAPI().uploadImageList(context, uploadList, new ICosUploadImageListCallback() {
            @Override
            public void onResult(List<CosUploadImageResult> results) {
                // All per-image results come back in one call, serialized by Gson as a JSON array.
                // There is no separate failure path.
                OnUploadImageListResult(new Gson().toJson(results), callback);
            }
        });
    }

    /**
     * 从媒体库选择图片上传结果回调
     */
    public static native void OnNativeUploadImagesResult(boolean result, String[] urls, int code, String message, long callback);

    /**
     * 从媒体库选择图片并上传
     */
    public static void uploadImagesFromMediaLibrary(Activity activity, long callback) {
        ActivitySDK.getInstance().cosAPI().chooseImageUpload(activity, new ICosSelectImgUploadParamCallback() {
            @Override
            public void onFail(int code, String message) {
                // Failure sends a null urls array rather than an empty one.
                OnNativeUploadImagesResult(false, null, code, message, callback);
            }

            @Override
            public void onSuccess(String[] urls, String[] extras) {
                // Only the URLs are forwarded; the extras array is dropped.
                OnNativeUploadImagesResult(true, urls, 0, "", callback);
            }
        });
    }

    /**
     * 上传录音文件结果回调
     */
    public static native void OnUploadComplete(String url, String content, int code, String message, long callback);

    /**
     * 上传录音文件
     */
    public static void uploadRecordFile(Context context, String filePath, byte[] fileData, String businessType, String fileName, String url, long callback) {
        CosUploadBean uploadBean = new CosUploadBean.Builder().setFilePath(filePath)
                .setData(fileData)
                .setBusinessType(businessType)
                .setCustomFileName(fileName)
                .setUploadUrl(url)
                .build();
        // The callback has only onComplete, so success and failure are told apart by the code and
        // message in AudioUploadResult, along with the url and recognised content.
        ActivitySDK.getInstance().audioAPI().uploadRecordVoiceFile(context, uploadBean, new IAudioRecognizedCallback() {
            @Override
            public void onComplete(AudioUploadResult result) {
                OnUploadComplete(result.getUrl(), result.getContent(), result.getCode(), result.getMsg(), callback);
            }
        });
    }

    /**
     * 获取数据内容结果回调
     */
    public static native void OnGetFileContentDataResult(boolean result, String contentMd5, long contentLength, byte[] data, int code, String message, long callback);

    /**
     * 获取数据内容信息，数据为空时直接回调失败
     */
    public static void getContentWithFileData(Context context, byte[] data, String fileName, boolean isEncrypt, long callback) {
        // Null or zero-length data never reaches the SDK and fails at once with code -1.
        if (data != null && data.length != 0) {
            ActivitySDK.getInstance().cosAPI().getContentWithData(context, data, fileName, isEncrypt, new ICosGetEncryptContentWithDataCallback() {
                @Override
                public void onSuccess(String contentMd5, long contentLength, byte[] content) {
                    OnGetFileContentDataResult(true, contentMd5, contentLength, content, 0, "", callback);
                }

                @Override
                public void onFail(int code, String message) {
                    // Failure sends a null byte array with an empty md5 and a length of 0.
                    OnGetFileContentDataResult(false, "", 0L, null, code, message, callback);
                }
            });
            return;
        }
        OnGetFileContentDataResult(false, "", 0L, null, -1, "file data is null or empty", callback);
    }

    /**
     * 获取文件内容结果回调
     */
    public static native void OnGetFileContentPathResult(boolean result, String contentMd5, long contentLength, String path, int code, String message, long callback);

    /**
     * 获取文件内容信息，路径为空时直接回调失败
     */
    public static void getContentWithFilePath(Context context, String filePath, String fileName, boolean isEncrypt, long callback) {
        // An empty or null path fails at once with code -1 and a null path argument.
        if (TextUtils.isEmpty(filePath)) {
            OnGetFileContentPathResult(false, "", 0L, null, -1, "file's path is null or empty", callback);
            return;
        }
        ActivitySDK.getInstance().cosAPI().getContentWithFilePath(context, filePath, fileName, isEncrypt, new ICosGetEncryptContentWithFilePathCallback() {
            @Override
            public void onFail(int code, String message) {
                // An SDK failure sends an empty string as the path, while the check above sends
                // null, so native code should handle both.
                OnGetFileContentPathResult(false, "", 0L, "", code, message, callback);
            }

            @Override
            public void onSuccess(String contentMd5, long contentLength, String path) {
                OnGetFileContentPathResult(true, contentMd5, contentLength, path, 0, "", callback);
            }
        });
    }

    /**
     * 下载结果回调
     */
    public static native void OnNativeDownloadResult(boolean result, String path, int code, String message, long callback);

    public static void downloadImage(Context context, String url, String businessType, String fileName, String cutRule, String pathPrefix, String filePath, long callback) {
        // Every download in this class uses receive type 0. Only the image variants set a cutRule;
        // the video and file variants leave it unset.
        CosDownloadBean.Builder builder = new CosDownloadBean.Builder();
        CosDownloadBean downloadBean = builder.setBusinessType(businessType).
                setCustomFileName(fileName).
                setCutRule(cutRule).
                setReceiveType(0).
                setFilePath(filePath).
                setUrl(url).
                setPathPrefix(pathPrefix).
                build();
        ActivitySDK.getInstance().cosAPI().downloadImage(context, downloadBean, new ICosDownloadCallback() {
            @Override
            public void onFail(String fileId, int code, String message) {
                OnNativeDownloadResult(false, "", code, message, callback);
            }

            @Override
            public void onSuccess(String fileId, String path, byte[] data) {
                // Only the saved path is forwarded; the fileId and any returned bytes are dropped.
                OnNativeDownloadResult(true, path, 0, "", callback);
            }
        });
    }

    public static void downloadVideo(Context context, String url, String businessType, String fileName, String pathPrefix, String filePath, long callback) {
        CosDownloadBean.Builder builder = new CosDownloadBean.Builder();
        CosDownloadBean downloadBean = builder.setBusinessType(businessType).
                setCustomFileName(fileName).
                setReceiveType(0).
                setUrl(url).
                setFilePath(filePath).
                setPathPrefix(pathPrefix).
                build();
        ActivitySDK.getInstance().cosAPI().downloadVideo(context, downloadBean, new ICosDownloadCallback() {
            @Override
            public void onFail(String fileId, int code, String message) {
                OnNativeDownloadResult(false, "", code, message, callback);
            }

            @Override
            public void onSuccess(String fileId, String path, byte[] data) {
                OnNativeDownloadResult(true, path, 0, "", callback);
            }
        });
    }

    /**
     * Builds the same bean as downloadVideo and differs only in the cosAPI method it calls.
     */
    public static void downloadFile(Context context, String url, String businessType, String fileName, String pathPrefix, String filePath, long callback) {
        CosDownloadBean.Builder builder = new CosDownloadBean.Builder();
        CosDownloadBean downloadBean = builder.setBusinessType(businessType).
                setCustomFileName(fileName).
                setReceiveType(0).
                setFilePath(filePath).
                setUrl(url).
                setPathPrefix(pathPrefix).
                build();
        ActivitySDK.getInstance().cosAPI().downloadFile(context, downloadBean, new ICosDownloadCallback() {
            @Override
            public void onFail(String fileId, int code, String message) {
                OnNativeDownloadResult(false, "", code, message, callback);
            }

            @Override
            public void onSuccess(String fileId, String path, byte[] data) {
                OnNativeDownloadResult(true, path, 0, "", callback);
            }
        });
    }

    /**
     * The signed variants add signature and signatureTime and report through
     * OnNativeDownloadBySignatureResult instead of OnNativeDownloadResult, so the two native
     * channels must be handled separately.
     */
    public static void downloadImageWithSignature(Context context, String signature, String signatureTime, String url, String businessType, String fileName, String cutRule, String pathPrefix, String filePath, long callback) {
        CosDownloadBean.Builder builder = new CosDownloadBean.Builder();
        CosDownloadBean downloadBean = builder.setBusinessType(businessType).
                setCustomFileName(fileName).
                setCutRule(cutRule).
                setFilePath(filePath).
                setReceiveType(0).
                setUrl(url).
                setPathPrefix(pathPrefix).
                build();
        ActivitySDK.getInstance().cosAPI().downloadSignatureImage(context, signature, signatureTime, downloadBean, new ICosDownloadCallback() {
            @Override
            public void onFail(String fileId, int code, String message) {
                OnNativeDownloadBySignatureResult(false, "", code, message, callback);
            }

            @Override
            public void onSuccess(String fileId, String path, byte[] data) {
                OnNativeDownloadBySignatureResult(true, path, 0, "", callback);
            }
        });
    }

    public static void downloadVideoWithSignature(Context context, String signature, String signatureTime, String url, String businessType, String fileName, String pathPrefix, String filePath, long callback) {
        CosDownloadBean.Builder builder = new CosDownloadBean.Builder();
        CosDownloadBean downloadBean = builder.setBusinessType(businessType).
                setCustomFileName(fileName).
                setReceiveType(0).
                setUrl(url).
                setFilePath(filePath).
                setPathPrefix(pathPrefix).
                build();
        ActivitySDK.getInstance().cosAPI().downloadSignatureVideo(context, signature, signatureTime, downloadBean, new ICosDownloadCallback() {
            @Override
            public void onFail(String fileId, int code, String message) {
                OnNativeDownloadBySignatureResult(false, "", code, message, callback);
            }

            @Override
            public void onSuccess(String fileId, String path, byte[] data) {
                OnNativeDownloadBySignatureResult(true, path, 0, "", callback);
            }
        });
    }

    public static void downloadFileWithSignature(Context context, String signature, String signatureTime, String url, String businessType, String fileName, String pathPrefix, String filePath, long callback) {
        CosDownloadBean.Builder builder = new CosDownloadBean.Builder();
        CosDownloadBean downloadBean = builder.setBusinessType(businessType).
                setCustomFileName(fileName).
                setReceiveType(0).
                setUrl(url).
                setFilePath(filePath).
                setPathPrefix(pathPrefix).
                build();
        ActivitySDK.getInstance().cosAPI().downloadSignatureFile(context, signature, signatureTime, downloadBean, new ICosDownloadCallback() {
            @Override
            public void onFail(String fileId, int code, String message) {
                OnNativeDownloadBySignatureResult(false, "", code, message, callback);
            }

            @Override
            public void onSuccess(String fileId, String path, byte[] data) {
                OnNativeDownloadBySignatureResult(true, path, 0, "", callback);
            }
        });
    }

    /**
     * Shared by all three signed download methods, with an empty path on failure.
     */
    public static native void OnNativeDownloadBySignatureResult(boolean result, String path, int code, String message, long callback);

    public static void cancelDownloadTask(String fileId) {
        ActivitySDK.getInstance().cosAPI().cancelDownloadTask(fileId);
    }

    /**
     * Always returns 0, whatever clearCache does in the SDK, so the value carries no status.
     */
    public static int clearCache() {
        ActivitySDK.getInstance().cosAPI().clearCache();
        return 0;
    }

    /**
     * 停止播放音频
     */
    public static int stopAudio() {
        // Unlike clearCache, this returns the audio API's own code.
        return ActivitySDK.getInstance().audioAPI().stopAudio();
    }

    public static String getCurrentAudioInfo() {
        // The current player state bean is serialized with Gson. A null bean gives the text null.
        AudioPlayerInfoBean infoBean = ActivitySDK.getInstance().audioAPI().getAudioPlayerInfoBean();
        return new Gson().toJson(infoBean);
    }

    /**
     * 恢复语音
     */
    public static void resume() {
        // Resumes through the voice API; resumeAudio above resumes the separate audio API player.
        ActivitySDK.getInstance().voiceAPI().resume();
    }

    /**
     * 进入语音房间结果回调
     */
    public static native void OnNativeEnterAudioRoomResult(boolean result, int code, String message, long callback);

    /**
     * Fires whenever the SDK reports a room disconnect, through the disconnectCall handle.
     */
    public static native void OnNativeAudioRoomDisconnect(int code, String message, long callback);

    public static native void OnNativeAudioStreamsChange(int size, long call);

    public static native void OnNativeRoomMemberChange(int size, String data, long call);

    /**
     * Forwards memberCount, onlineCount and callbackCount unchanged, through
     * memberCountChangeCall.
     */
    public static native void OnNativeMemberCountChange(int memberCount, int onlineCount, int callbackCount , long call);

    public static void enterAudioRoom(String roomId, int roleType, long callback, long disconnectCall, long streamsChangeCall, long roomMemberChangeCall, long memberCountChangeCall) {
        // Six handles are captured. callback receives the single enter result, and each other
        // handle receives its own repeating room event, so native code must keep them while the
        // room is active.
        ActivitySDK.getInstance().voiceAPI().enterAudioRoom(roomId, roleType, new IAudioRoomCallback() {
            @Override
            public void onEnterRoom() {
                OnNativeEnterAudioRoomResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String error) {
                OnNativeEnterAudioRoomResult(false, code, error, callback);
            }

            @Override
            public void onDisconnectRoom(int code, String message) {
                OnNativeAudioRoomDisconnect(code, message, disconnectCall);
            }

            @Override
            public void onAudioStreamsChange(int audioStreamsNum) {
                OnNativeAudioStreamsChange(audioStreamsNum, streamsChangeCall);
            }

            @Override
            public void onRoomMemberChange(int size, String data) {
                OnNativeRoomMemberChange(size, data, roomMemberChangeCall);
            }

            @Override
            public void onMemberCountChange(int memberCount, int onlineCount, int callbackCount) {
                OnNativeMemberCountChange(memberCount, onlineCount, callbackCount, memberCountChangeCall);
            }
        });
    }

    /**
     * 退出语音房间结果回调
     */
    public static native void OnNativeExitAudioRoomResult(boolean result, int code, String message, long callback);

    public static void exitAudioRoom(long callback) {
        ActivitySDK.getInstance().voiceAPI().exitAudioRoom(new IAudioRoomExitCallback() {
            @Override
            public void onExitRoom() {
                OnNativeExitAudioRoomResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String error) {
                // Only on failure is the user mic volume listener cleared before the result is
                // reported; a successful exit leaves it as set.
                ActivitySDK.getInstance().voiceAPI().setUserMicStreamVolumeListener(null);
                OnNativeExitAudioRoomResult(false, code, error, callback);
            }
        });
    }

    /**
     * 初始化语音
     */
    public static void setUp(String serverId, String pid, String token, int roleType, long callback) {
        // The serverId, pid, token and roleType values pass straight to the voice API.
        ActivitySDK.getInstance().voiceAPI().setUp(serverId, pid, token, roleType, new IAudioRoomInitCallback() {
            @Override
            public void onSuccess() {
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String error) {
                OnNativeGeneralCallBackResult(false, code, error, callback);
            }
        });
    }

    /**
     * 获取 PTT 麦克风音量
     */
    public static int getPTTMicVolume() {
        // The PTT and general mic and speaker getters and setters below call the voice API
        // directly. The setters return the SDK's boolean unchanged, and no range is checked here.
        return ActivitySDK.getInstance().voiceAPI().getPTTMicVolume();
    }

    /**
     * 设置 PTT 麦克风音量
     */
    public static boolean setPTTMicVolume(int volume) {
        return ActivitySDK.getInstance().voiceAPI().setPTTMicVolume(volume);
    }

    /**
     * 获取 PTT 扬声器音量
     */
    public static int getPTTSpeakerVolume() {
        return ActivitySDK.getInstance().voiceAPI().getPTTSpeakerVolume();
    }

    /**
     * 设置 PTT 扬声器音量
     */
    public static boolean setPTTSpeakerVolume(int volume) {
        return ActivitySDK.getInstance().voiceAPI().setPTTSpeakerVolume(volume);
    }

    /**
     * 暂停语音
     */
    public static void pause() {
        // Pauses through the voice API; pauseAudio above pauses the separate audio API player.
        ActivitySDK.getInstance().voiceAPI().pause();
    }

    /**
     * 获取录音麦克风音量
     */
    public static int getRecordingMicVolume() {
        return ActivitySDK.getInstance().voiceAPI().getRecordingMicVolume();
    }

    /**
     * 获取麦克风音量
     */
    public static int getMicVolume() {
        return ActivitySDK.getInstance().voiceAPI().getMicVolume();
    }

    /**
     * 设置麦克风音量
     */
    public static boolean setMicVolume(int volume) {
        return ActivitySDK.getInstance().voiceAPI().setMicVolume(volume);
    }

    /**
     * 获取扬声器音量
     */
    public static int getSpeakerVolume() {
        return ActivitySDK.getInstance().voiceAPI().getSpeakerVolume();
    }

    /**
     * 设置扬声器音量
     */
    public static boolean setSpeakerVolume(int volume) {
        return ActivitySDK.getInstance().voiceAPI().setSpeakerVolume(volume);
    }

    /**
     * 获取当前麦克风是否开启
     */
    public static boolean getMicEnable() {
        return ActivitySDK.getInstance().voiceAPI().getMicEnable();
    }

    /**
     * 设置麦克风开关
     */
    public static void setMicEnable(Activity activity, boolean isEnable, long callback) {
        // The Activity is passed so the SDK can act on it when enabling the mic, and the outcome
        // comes back through the general callback.
        ActivitySDK.getInstance().voiceAPI().setMicEnable(activity, isEnable, new IAudioMicCallback() {
            @Override
            public void onSuccess() {
                OnNativeGeneralCallBackResult(true, 0, "", callback);
            }

            @Override
            public void onFail(int code, String error) {
                OnNativeGeneralCallBackResult(false, code, error, callback);
            }
        });
    }

    /**
     * 设置屏幕方向
     */
    public static void setScreenOrientation(int orientation) {
        ActivitySDK.getInstance().setScreenOrientation(orientation);
    }

    /**
     * 在主线程打开竖屏直播
     */
    public static int openPortraitLiveShow(Activity activity, String url) {
        // Posted to the UI thread, so the 0 returned is only a queued marker and says nothing
        // about whether the view opened.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ActivitySDK.getInstance().openPortraitLiveShowView(activity, url);
            }
        });
        return 0;
    }

    /**
     * 打开直播界面
     */
    public static int openLiveShowView(Activity activity, String url, int percent) {
        // Runs on the calling thread, not through the handler. percent becomes the player screen
        // percent, and 0 is returned regardless.
        ActivitySDK.getInstance().openLiveShowView(activity, new LiveShowConfig.Builder()
                .setLiveUrl(url)
                .setPlayerScreenPercent(percent)
                .build());
        return 0;
    }

    /**
     * 打开直播
     */
    public static boolean openCommonLiveShowView(Activity activity, String url) {
        // Also runs on the calling thread and always returns true.
        ActivitySDK.getInstance().openCommonLiveShowView(activity, url);
        return true;
    }

    /**
     * 直播界面 设置 静音
     */
    public static void setLiveShowMute(boolean isMute) {
        ActivitySDK.getInstance().setLiveShowMute(isMute);
    }

    /**
     * 显示直播界面
     */
    public static int showLiveShowView() {
        // The show, close and hide methods post to the UI thread and return 0 at once;
        // hideLiveShowAndKeepAudio and resumeLiveShowAudio call the SDK directly on the caller's
        // thread.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ActivitySDK.getInstance().showLiveShowView();
            }
        });
        return 0;
    }

    /**
     * 关闭直播界面
     */
    public static int closeLiveShowView() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ActivitySDK.getInstance().closeLiveShowView();
            }
        });
        return 0;
    }

    /**
     * 隐藏直播界面并保留声音
     */
    public static void hideLiveShowAndKeepAudio() {
        ActivitySDK.getInstance().hideLiveShowViewAndKeepAudio();
    }

    /**
     * 恢复直播声音
     */
    public static void resumeLiveShowAudio() {
        ActivitySDK.getInstance().resumeLiveShowAudio();
    }

    /**
     * 直播界面 隐藏
     */
    public static int hiddenLiveShowView() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                ActivitySDK.getInstance().hideLiveShowView();
            }
        });
        return 0;
    }

    /**
     * 问卷完成回调
     */
    public static native void OnSurveyFinish(String result, long callback);

    /**
     * 打开问卷
     */
    public static int openSurvey(String param, String id, long callback) {
        // An empty string is passed as the first agent argument. The agent's int is returned, and
        // the finish action is dropped, so only the data reaches OnSurveyFinish.
        return ActivityAgent.getInstance().openSurvey("", param, id, new OnActivitySDKCallback.OnSurveyFinishCallback() {
            @Override
            public void onSurveyFinish(String action, String data) {
                OnSurveyFinish(data, callback);
            }
        });
    }

    /**
     * 向 JS 发送事件
     */
    public static void sendEventToJavaScript(String info, long callback, int index) {
        // The index is echoed back with the handle, and the reply data goes through parseValue, so
        // native code gets the unwrapped value or an error object.
        ActivityAgent.getInstance().sendEventToJs("", info, new OnActivitySDKCallback.OnNativeToJsCallback() {
            @Override
            public void onNativeToJs(String activity, String data) {
                OnNativeToJsResult(parseValue(data), callback, index);
            }
        });
    }

    /**
     * 向 JS 发送事件的结果回调
     */
    public static native void OnNativeToJsResult(String activity, long callback, int index);

    public static int getActivityData(String info, long callback, int index) {
        // Returns the agent's immediate int, while the data arrives later, passed through
        // parseValue, on OnActivityData with the same callback and index.
        return ActivityAgent.getInstance().getActivityData(info,
                new OnActivitySDKCallback.OnActivityDataCallback() {
                    @Override
                    public void onActivityData(String action, String data) {
                        OnActivityData(parseValue(data), callback, index);
                    }
                });
    }

    /**
     * 获取活动列表
     */
    public static int getActivityList(String info, long callback, int index) {
        // Same pattern as getActivityData, but the data goes to OnActivityList.
        return ActivityAgent.getInstance().getActivityList(info,
                new OnActivitySDKCallback.OnActivityDataCallback() {
                    @Override
                    public void onActivityData(String action, String data) {
                        OnActivityList(parseValue(data), callback, index);
                    }
                });
    }

    /**
     * 获取活动详情
     */
    public static int getActivityDetail(String info, long callback, int index) {
        // Same pattern again, but the data goes to OnActivityDetail.
        return ActivityAgent.getInstance().getActivityDetail(info,
                new OnActivitySDKCallback.OnActivityDataCallback() {
                    @Override
                    public void onActivityData(String action, String data) {
                        OnActivityDetail(parseValue(data), callback, index);
                    }
                });
    }

    /**
     * 从 value 字段解析 url、shouldEncrypt、method 和 params，带游戏用户信息请求活动数据
     */
    public static void getActivityDataWithGameUserInfo(Context context, String info, long callback, int index) {
        // Defaults used when keys are missing: GET, encrypted, no params. url stays null only when
        // value is empty or the outer parse fails.
        String url = null;
        boolean isGet = true;
        boolean isEncrypt = true;
        Map<String, String> data = new HashMap<>();

        try {
            JSONObject object = new JSONObject(info);
            // The outer object's value string is itself JSON text. For example
            // {"value":"{\"url\":\"/x\",\"method\":\"POST\",\"params\":{\"a\":\"1\"}}"} gives url
            // "/x", isGet false, isEncrypt true and params {a=1}.
            info = object.optString("value");
            if (!TextUtils.isEmpty(info)) {
                object = new JSONObject(info);
                // optString gives an empty string rather than null when url is absent from a
                // non-empty value.
                url = object.optString("url");

                //加密传输数据
                if (object.has("shouldEncrypt")) {
                    // A value that cannot be read as a boolean throws to the outer catch, so
                    // method and params are then left at their defaults.
                    isEncrypt = object.getBoolean("shouldEncrypt");
                }

                //未指定 method 时按 GET
                if (object.has("method")) {
                    // The comparison is case-sensitive, so "get" and "POST" both select the
                    // non-GET request.
                    isGet = "GET".equals(object.getString("method"));
                }
                if (object.has("params")) {
                    try {
                        //加参数
                        JSONObject params = object.getJSONObject("params");
                        Iterator iterator = params.keys();
                        while (iterator.hasNext()) {
                            String key = (String)iterator.next();
                            String value = params.getString(key);
                            // Entries whose key or value is empty are skipped. Values go through
                            // getString, so non-string values are stored in their text form.
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                data.put(key, params.getString(key));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("getActivityData paramMap=" + data.toString());
        // The app id is taken from SDKInfoSyncAPI with the given context, not from the info JSON.
        ActivitySDK.getInstance().getActivityDataWithGameUserInfo(context, url, SDKInfoSyncAPI.getAppId(context), data, isEncrypt, isGet, new ActivitySDK.OnActivityDataListener() {
            @Override
            public void onActivityData(boolean success, String data) {
                LogUtil.d("getActivityData success=" + success + ", data=" + data);
                // Unlike getActivityData, the data is sent raw without parseValue, and the success
                // flag is only logged.
                OnActivityData(data, callback, index);
            }
        });
    }

    /**
     * 执行 WebView 动作
     */
    public static boolean executeWebViewAction(String url) {
        // An empty string is passed as the first argument, and the SDK's boolean is returned
        // unchanged.
        return ActivitySDK.getInstance().executeWebViewAction("", url);
    }

    /**
     * 是否在房间
     */
    public static boolean isRoomEntered() {
        return ActivitySDK.getInstance().voiceAPI().isRoomEntered();
    }


    /**
     * 申请权限结果回调
     */
    public static native void OnRequestPermissionResult(int index, int result, long callback);

    /**
     * 申请权限
     */
    public static void requestPermission(Activity activity, int index, long callback) {
        // Shared by the single-permission branches. It maps the grant result to 0 or -1, ignores
        // the permission name, and echoes the index so native code can match the request.
        OnePermissionListener listener = new OnePermissionListener() {
            @Override
            public void onPermissionResult(String permission, boolean isSuccess) {
                int callResult = isSuccess ? 0 : -1;
                OnRequestPermissionResult(index, callResult, callback);
            }
        };

        // Indexes 10, 11, 101 and 102 each request one permission through the shared listener,
        // using the manifest permission strings.
        if (index == ACT_REQUEST_PERMISSION_MIC) {//声音
            OnePermissionUtil.requestPermission(activity, "android.permission.RECORD_AUDIO", listener);
        } else if (index == ACT_REQUEST_PERMISSION_CAMERA) {//摄像头
            OnePermissionUtil.requestPermission(activity, "android.permission.CAMERA", listener);
        }else if (index == ACT_REQUEST_PERMISSION_READ_EXTERNAL_STORAGE) {
            OnePermissionUtil.requestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", listener);

        } else if (index == ACT_REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            OnePermissionUtil.requestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", listener);

        } else if (index == ACT_REQUEST_PERMISSION_PHOTO_AND_VIDEO) {
            // Both the device and the app's target SDK must be at least 33 for the media
            // permissions to be requested.
            if (Build.VERSION.SDK_INT >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) {
                OnePermissionUtil.requestPermission(activity, "android.permission.READ_MEDIA_IMAGES", new OnePermissionListener() {
                    @Override
                    public void onPermissionResult(String permission, boolean isSuccess) {
                        // The video permission is requested only after the image request returns,
                        // whatever its result, so the two dialogs run one after the other.
                        OnePermissionUtil.requestPermission(activity, "android.permission.READ_MEDIA_VIDEO", new OnePermissionListener() {
                            @Override
                            public void onPermissionResult(String permission, boolean isSuccess2) {
                                // Granting either images or video counts as success, so one result
                                // of 0 is reported once both answers are in.
                                int callResult = (isSuccess || isSuccess2) ? 0 : -1;
                                OnRequestPermissionResult(index, callResult, callback);
                            }
                        });
                    }
                });
            } else {
                // Below SDK 33 on the device or in the target, the index is reported as granted
                // with 0 at once, without any request.
                OnRequestPermissionResult(index, 0, callback);
            }
        } else {
            // Any index not listed above fails at once with -1.
            OnRequestPermissionResult(index, -1, callback);
        }
    }

    /**
     * 检查权限
     */
    public static int checkPermissionStatus(Activity activity, int index) {
        // The index is passed through unchanged; its meaning is defined by the SDK.
        return ActivitySDK.getInstance().checkPermissionStatus(activity, index);
    }

    public static native void OnNativeAudioBeginPlaying(String data, long callback);

    public static native void OnNativeAudioEndPlaying(String data, long callback);

    /**
     * Receives the current position, total duration and playing state for each progress event.
     */
    public static native void OnNativeAudioPlayProgress(int current, int total, boolean isPlaying, long callback);

    public static native void OnNativeAudioPlayError(int code, String error, long callback);

    public static native void OnNativeAudioPlayLoading(long callback);

    public static native void OnNativeAudioPlayLoadingEnd(long callback);

    public static void setAudioPlayerListener(long beginlock, long endLock, long progressLock, long errlock, long loadlock, long loadEndlock) {
        // Each of the six handles is bound to exactly one player event: begin, end, progress,
        // error, loading and loading end.
        ActivitySDK.getInstance().audioAPI().setAudioPlayerListener(new IAudioPlayerListener() {
            @Override
            public void beginPlaying(String url) {
                OnNativeAudioBeginPlaying(url, beginlock);
            }

            @Override
            public void endPlaying(String url) {
                OnNativeAudioEndPlaying(url, endLock);
            }

            @Override
            public void onPlayProgress(int currentPosition, int duration, boolean isPlaying) {
                OnNativeAudioPlayProgress(currentPosition, duration, isPlaying, progressLock);
            }

            @Override
            public void playError(int error, String message) {
                OnNativeAudioPlayError(error, message, errlock);
            }

            @Override
            public void playLoading() {
                OnNativeAudioPlayLoading(loadlock);
            }

            @Override
            public void playLoadingEnd() {
                OnNativeAudioPlayLoadingEnd(loadEndlock);
            }
        });
    }

    /**
     * descs is expected to be a JSON array of strings. An empty string gives an empty list, and
     * invalid JSON keeps the items added before the error.
     */
    public static void setReadExternalStoragePermissionNameResId(Context context, int resId, String descs) {
        List<String> descList = new ArrayList<>();
        if (!TextUtils.isEmpty(descs)) {
            try {
                JSONArray descArray = new JSONArray(descs);
                for (int i = 0; i < descArray.length(); i++) {
                    descList.add(descArray.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ActivitySDK.getInstance().configAPI().setReadExternalStoragePermissionNameResId(context, resId, descList);
    }

    /**
     * 用户音量回调
     */
    public static native void OnMemberVolumeResult(String userId, int volume, long callback);

    /**
     * Paired with OnMemberVolumeResult, but it reports the user with the loudest volume through
     * the separate maxVoice handle.
     */
    public static native void OnMaxVolumeResult(String userId, int volume, long callback);

    public static void setUserMicStreamVolumeListener(long memberCall, long maxVoice) {
        // memberCall receives each member's volume, and maxVoice receives the loudest user.
        ActivitySDK.getInstance().voiceAPI().setUserMicStreamVolumeListener(new IAudioUserMicVolumeListener() {
            @Override
            public void onMemberVolume(String userId, int volume) {
                OnMemberVolumeResult(userId, volume, memberCall);
            }

            @Override
            public void maxVolume(String userId, int volume) {
                OnMaxVolumeResult(userId, volume, maxVoice);
            }
        });
    }

    /**
     * 设置音频播放倍速
     */
    public static void setAudioRate(float volume) {
        // The float argument is handed to setRate as the playback rate; unlike playAudio, a 0 here
        // is not mapped to 1.
        ActivitySDK.getInstance().audioAPI().setRate(volume);
    }

    /**
     * 社区数据回调
     */
    public static native void OnNativeGetSocialForumData(String config, long callback);

    public static void getSocialForumData(Context context, String url, String appId, String config, boolean isGet, long callback) {
        HashMap<String, String> data = new HashMap<>();
        // json2Map fills the map in place and never throws, so a bad config just gives an empty or
        // partial map.
        json2Map(config, data);
        ActivitySDK.getInstance().getSocialForumData(context, url, appId, data, isGet, new ActivitySDK.OnActivityDataListener() {
            @Override
            public void onActivityData(boolean isTrue, String data) {
                // On failure the SDK text is wrapped as {"code":"-1","msg":data}, with the code as
                // a string, so native code receives JSON text on both paths.
                if(!isTrue){
                    JSONObject resObject = new JSONObject();
                    try {
                        resObject.put("code", "-1");
                        resObject.put("msg", data);
                        OnNativeGetSocialForumData(resObject.toString(), callback);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // On success the raw data string goes through unchanged.
                OnNativeGetSocialForumData(data, callback);
            }
        });
    }

    public static native void OnShareImage2Forum(boolean result, int code, String message, long call);

    public static void shareImage2Forum(Activity context, String forumUrl, String imagePath, byte[] fileBytes, int shareType, int limitSize, long call) {
        // Posted to the UI thread. The Activity argument, named context here, is captured for the
        // clipping page.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                SocialForumShareImgInfo info = new SocialForumShareImgInfo.Builder()
                        .setFileBytes(fileBytes)
                        .setFilePath(imagePath)
                        .setShareType(shareType)
                        .setVideoLimitSize(limitSize)
                        .build();
                ActivitySDK.getInstance().graphicClippingAndShareSocialForumWithUrl(context, forumUrl, info, new ActivitySDK.IOnOpenShareCommunityListener() {
                    @Override
                    public void onOpenClippingPageSuccess() {
                        // Success means only that the clipping page opened, not that the share
                        // finished.
                        OnShareImage2Forum(true, 0, "", call);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        OnShareImage2Forum(false, code, error, call);
                    }
                });
            }
        });
    }

    public static native void OnRedeemCodeResult(boolean result, int code, String message, long call);

    public static void redeemCodeVerify(Context context, String code, String data1, long call) {
        // code and data1 go to the SDK as given, and the result comes back through
        // OnRedeemCodeResult.
        ActivitySDK.getInstance().redeemCodeVerify(context, code, data1, new ActivitySDK.OnRedeemListener() {
            @Override
            public void onSuccess() {
                OnRedeemCodeResult(true, 0, "", call);
            }

            @Override
            public void onFail(int code, String message) {
                OnRedeemCodeResult(false, code, message, call);
            }
        });
    }

    public static native void OnGetRoomUserCountResult(boolean result, int count, int code, String message, long call);

    public static void getRoomUserCount(String roomId, long call) {
        ActivitySDK.getInstance().voiceAPI().getUserNumberInChatRoom(roomId, new IAudioRoomUserCountCallback() {
            @Override
            public void onSuccess(int memberCount) {
                // The count is forwarded on success, and failure reports 0 together with the SDK's
                // code and message.
                OnGetRoomUserCountResult(true, memberCount, 0, "", call);
            }

            @Override
            public void onFail(int code, String error) {
                OnGetRoomUserCountResult(false, 0, code, error, call);
            }
        });
    }

    /**
     * json 转换数组
     */
    private static List<String> json2Array(String types) {
        // Never throws. Invalid JSON returns the items read before the error, and elements are
        // stored as strings through optString.
        List<String> typeList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(types);
            for (int i = 0; i < jsonArray.length(); i++) {
                typeList.add(jsonArray.optString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return typeList;
    }

    /**
     * json 转换 map
     */
    private static void json2Map(String config, HashMap<String, String> data) {
        // Keys are converted with String.valueOf and values through optString. Unlike the
        // showActivityList overload, empty keys and empty values are kept, and any Exception is
        // swallowed.
        try {
            JSONObject jsonObject = new JSONObject(config);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                data.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
