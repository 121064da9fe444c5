/*
 * Connects the app-facing IFuncAPI to two optional SDKs: the OneShareAPI share SDK and the
 * PushAgent push SDK. Each entry point first checks with Class.forName that the SDK class is
 * present. When it is missing, the method logs and returns without touching the caller's callback,
 * except that isInstalledApp returns false and getPushStatus returns an unfilled PushStatus.
 * initFunc stores the context and credentials that registerPush and share later pass to the SDK
 * init calls, so it must run before them. share turns ShareMixData into one of several share
 * builders, while the push methods copy fields between this SDK's beans and the push SDK's beans
 * and relay each push callback's success or failure to the caller.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.IShareInitCallback;
import com.brimemex.oneshare.open.OneShareAPI;
import com.brimemex.oneshare.open.ShareAction;
import com.brimemex.oneshare.open.builder.AbstractOneShareBuilder;
import com.brimemex.oneshare.open.builder.ImageBiliTopicBuilder;
import com.brimemex.oneshare.open.builder.ImageBuilder;
import com.brimemex.oneshare.open.builder.ImageSuperGroupBuilder;
import com.brimemex.oneshare.open.builder.TextBuilder;
import com.brimemex.oneshare.open.builder.TextSuperGroupBuilder;
import com.brimemex.oneshare.open.builder.WebPageBuilder;
import com.brimemex.oneshare.open.builder.WebSuperGroupBuilder;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.IFuncAPI;
import com.wellevia.one.global.bean.NoDisturbInfo;
import com.wellevia.one.global.bean.PushMsg;
import com.wellevia.one.global.bean.PushStatus;
import com.wellevia.one.global.bean.PushTypeInfo;
import com.wellevia.one.global.bean.ShareMixData;
import com.wellevia.one.global.bean.ShareMixPlatform;
import com.wellevia.one.global.bean.ShareMixType;
import com.wellevia.one.global.bean.ShareWeiboData;
import com.wellevia.one.global.core.LogUtils;
import com.wellevia.push.IPushCallBack;
import com.wellevia.push.PushAgent;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.message.WPMessage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-call state beyond the fields set by initFunc and the hasPush flag, so the same
 * instance serves every share and push call.
 */
public class MainlandFuncImpl implements IFuncAPI {

    /**
     * Application context stored by initFunc; isInstalledApp and registerPush read this field,
     * while share uses its own context parameter instead.
     */
    private Context context;
    /**
     * Credential pair passed to both PushAgent.initPushSDK and OneShareAPI.init; share refuses to
     * run while either is empty.
     */
    private String appId;
    private String appKey;
    /**
     * Set to true by registerPush as soon as the push SDK class is found, before its asynchronous
     * initialization has succeeded or failed.
     */
    boolean hasPush = false;

    /**
     * Only stores the values and performs no SDK work; both SDKs are initialized later, on demand.
     */
    public void initFunc(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public boolean isInstalledApp(ShareMixPlatform platform) {
        try {
            // Probes for the share SDK class so that a build without it answers false instead of
            // failing at the first OneShareAPI reference.
            Class.forName("com.brimemex.oneshare.open.OneShareAPI");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有Share Sdk 方法调用无效");
            return false;
        }
        int target = getRealTarget(platform);
        return OneShareAPI.INSTANCE.isThirdAppInstalled(target, context);
    }

    @Override
    public void getPushNotificationEnabled(final Activity activity, IOneGlobalSDKCallback.ValueCallBack<Boolean> back) {
        if (back != null) {
            back.onSuccess(getPushStatus().isAppOpen());
        }

    }

    @Override
    public void registerPush(final IOneGlobalSDKCallback.IRegisterPushCallback callback) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
            hasPush = true;
            PushAgent.initPushSDK(context, appId, appKey, new IPushCallBack.OnPushCallBack() {
                @Override
                public void onFail(int code, String msg) {
                    if (callback != null) {
                        callback.onFail(code, msg);
                    }
                    LogUtils.i("Push初始化失败:code" + code + " - " + msg);
                }

                @Override
                public void onSuccess() {
                    LogUtils.i("Push初始化成功");
                    PushAgent.startUpdatePushData(new IPushCallBack.OnStartCallBack() {
                        @Override
                        public void onFail(int code, String msg) {
                            if (callback != null) {
                                callback.onFail(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess(String statusData, String userData) {
                            // The status and user data strings delivered by startUpdatePushData
                            // are not passed on; the caller only learns that registration
                            // finished.
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            });
        } catch (ClassNotFoundException e) {
            LogUtils.i("不包含Push 不用初始化");
        }
    }

    @Override
    public void setReceiveMsgListener(final IOneGlobalSDKCallback.IReceiveMsgListener listener) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有Push Sdk 方法调用无效");
            return;
        }
        PushAgent.registerReceiverMsgListener(new IPushCallBack.OnReceiveMsgListener() {
            @Override
            public boolean onReceiveMsg(WPMessage wpMessage) {
                // With a null listener no PushMsg is built, but the wrapper stays registered and
                // still returns false.
                if (listener != null) {
                    PushMsg pushMsg = new PushMsg();
                    pushMsg.setAppId(wpMessage.getAppId());
                    pushMsg.setTitle(wpMessage.getTitle());
                    pushMsg.setContent(wpMessage.getContent());
                    pushMsg.setMessageId(wpMessage.getMessageId());
                    pushMsg.setExt(wpMessage.getExt());
                    pushMsg.setExtSdk(wpMessage.getExtSdk());
                    listener.onReceiveMsg(pushMsg);
                }
                return false;
            }
        });
    }

    @Override
    public void share(final Context context, ShareMixPlatform platform, ShareMixType shareType
            , final ShareMixData shareMixData, final IOneGlobalSDKCallback.IShareCallback callback) {
        try {
            Class.forName("com.brimemex.oneshare.open.OneShareAPI");
            // Checks the context parameter here, not the field; empty appId or appKey means
            // initFunc was not called or was given empty values.
            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                if (callback != null) {
                    callback.onFail(-1, "param is null or not init");
                }
                return;
            }
            // The init result is only logged, and share continues straight on without waiting for
            // onInitSucceed.
            OneShareAPI.INSTANCE.init(context, appId, appKey, new IShareInitCallback() {
                @Override
                public void onInitFailed(String s) {
                    LogUtils.i("分享初始化失败:code" + s);
                }

                @Override
                public void onInitSucceed() {
                    LogUtils.i("分享初始化成功");
                }
            });

        } catch (ClassNotFoundException e) {
            LogUtils.i("不包含Share 不用初始化");
            return;
        }
        // This null check comes after init, so a null platform or type still triggers share SDK
        // initialization before the failure is reported.
        if (platform == null || shareType == null) {
            if (callback != null) {
                callback.onFail(-1, "platform or shareType is null ");
            }
            return;
        }
        LogUtils.i("分享数据" + GsonUtils.toJson(shareMixData));
        // Rejects any platform whose type is equal to or greater than Facebook's type, which
        // leaves only the platforms that getRealTarget can map to a non-zero target.
        if (platform.getType() >= ShareMixPlatform.Facebook.getType()) {
            if (callback != null) {
                callback.onFail(-1, "Not support sharing platform.");
            }
            return;
        }

        // Adapts the share SDK's callbacks to the caller's success, failure and cancel callbacks;
        // of the two failure callbacks, only the one carrying a target id reaches the caller.
        IOneShareCallback iOneShareCallback = new IOneShareCallback() {
            @Override
            public void onShareSucceed(int targetId) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void handleShareException(Exception e) {

            }

            @Override
            public void onShareFailed(int failCode, String errorMsg) {
                LogUtils.i("分享失败: code->" + failCode + " msg->" + errorMsg);
            }

            @Override
            public void onShareFailedWithCode(int targetId, int failCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(failCode, errorMsg);
                }
            }

            @Override
            public void onShareCancelled(int targetId) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };

        // For example, QQ_ZONE maps to target 4, which then selects the SDK app for every builder
        // below.
        int target = getRealTarget(platform);
        LogUtils.i("分享的实际平台->" + platform);
        AbstractOneShareBuilder builder;
        // A text share uses the super-group builder only when Weibo data has a non-empty
        // superGroup; otherwise a plain TextBuilder is used, and both get the content as text.
        if (shareType == ShareMixType.TEXT) {
            ShareWeiboData weiboData = shareMixData.shareWeiboData;
            if (weiboData != null && !TextUtils.isEmpty(weiboData.superGroup)) {
                String sgExtParam = null;
                // extraInfo is serialized to JSON as the super-group extra parameter; without it
                // the parameter is passed as null.
                if (shareMixData.shareWeiboData.extraInfo != null) {
                    sgExtParam = GsonUtils.toJson(shareMixData.shareWeiboData.extraInfo);
                }
                builder = ShareAction.newAction(TextSuperGroupBuilder.class, target, iOneShareCallback)
                        .withSecName(shareMixData.shareWeiboData.section)
                        .withSgName(shareMixData.shareWeiboData.superGroup)
                        .withSgExtParam(sgExtParam)
                        .setTitle(shareMixData.title);

            } else {
                builder = ShareAction.newAction(TextBuilder.class, target, iOneShareCallback)
                        .setTitle(shareMixData.title);
            }
            OneShareAPI.INSTANCE.share(builder.setText(shareMixData.content).build(), context);
        } else if (shareType == ShareMixType.IMAGE) {
            // The image source is either a Bitmap or a String, chosen in this priority: raw bytes,
            // then local file path, then network URL. When both of the first two are absent,
            // netImageUrl is used as is, even if it is null.
            Object imageSource = null;
            if (shareMixData.imageData != null) {
                // With both dimensions set, the bytes are treated as raw ARGB_4444 pixels at 2
                // bytes each. A 100 by 50 image therefore needs at least 10,000 bytes, or
                // copyPixelsFromBuffer throws. With either dimension zero, the bytes are decoded
                // as an encoded image, and BitmapFactory yields null if they cannot be decoded.
                if (shareMixData.imageWidth != 0 && shareMixData.imageHeight != 0) {
                    imageSource = Bitmap.createBitmap(shareMixData.imageWidth, shareMixData.imageHeight
                            , Bitmap.Config.ARGB_4444);
                    ((Bitmap) imageSource).copyPixelsFromBuffer(ByteBuffer.wrap(shareMixData.imageData));
                } else {
                    int length = shareMixData.imageData.length;
                    imageSource = BitmapFactory.decodeByteArray(shareMixData.imageData, 0, length);
                }
                LogUtils.i("分享图片 bitmap" + imageSource);
            } else if (!TextUtils.isEmpty(shareMixData.localImagePath)) {
                imageSource = shareMixData.localImagePath;
                LogUtils.i("分享图片 地址-> " + imageSource);
            } else {
                imageSource = shareMixData.netImageUrl;
                LogUtils.i("分享图片 地址-> " + imageSource);
            }

            LogUtils.i("分享图片开始" + imageSource);

            ShareWeiboData weiboData = shareMixData.shareWeiboData;
            ImageBuilder imageBuilder;
            // Super-group image shares skip the withUrl and only-image settings applied to the
            // other two builders below.
            if (weiboData != null && !TextUtils.isEmpty(weiboData.superGroup)) {
                String sgExtParam = null;
                if (shareMixData.shareWeiboData.extraInfo != null) {
                    sgExtParam = GsonUtils.toJson(shareMixData.shareWeiboData.extraInfo);
                }
                imageBuilder = ShareAction.newAction(ImageSuperGroupBuilder.class, target, iOneShareCallback)
                        .withSecName(shareMixData.shareWeiboData.section)
                        .withSgName(shareMixData.shareWeiboData.superGroup)
                        .withSgExtParam(sgExtParam)
                        .withImagePath(imageSource);
            } else {
                // target 5 is Bilibili, which shares images with a topic
                if (target == 5) {
                    imageBuilder = ShareAction.newAction(ImageBiliTopicBuilder.class, target, iOneShareCallback)
                            .withTopicId(shareMixData.topicId)
                            .withImagePath(imageSource);
                } else {
                    imageBuilder = ShareAction.newAction(ImageBuilder.class, target, iOneShareCallback)
                            .withImagePath(imageSource);
                }
                // When the title is empty the share is marked image-only; a non-empty title allows
                // the title, description and page URL to go with it.
                imageBuilder = imageBuilder.withUrl(shareMixData.webPageUrl)
                        .withOnlyShareImage(TextUtils.isEmpty(shareMixData.title));
            }
            // For image and web shares the title is set both as title and as text, and the content
            // becomes the description rather than the text.
            builder = imageBuilder.setTitle(shareMixData.title);
            OneShareAPI.INSTANCE.share(builder.setDescription(shareMixData.content)
                    .setText(shareMixData.title).build(), context);
        } else {
            // Every shareType other than TEXT and IMAGE ends up here as a web-page share. The
            // image is resolved by the same priority as in the image branch and is used only as
            // the page thumbnail.
            Object imageSource = null;
            if (shareMixData.imageData != null) {
                if (shareMixData.imageWidth != 0 && shareMixData.imageHeight != 0) {
                    imageSource = Bitmap.createBitmap(shareMixData.imageWidth, shareMixData.imageHeight
                            , Bitmap.Config.ARGB_4444);
                    ((Bitmap) imageSource).copyPixelsFromBuffer(ByteBuffer.wrap(shareMixData.imageData));
                } else {
                    int length = shareMixData.imageData.length;
                    imageSource = BitmapFactory.decodeByteArray(shareMixData.imageData, 0, length);
                }
                LogUtils.i("分享图片 bitmap" + imageSource);
            } else if (!TextUtils.isEmpty(shareMixData.localImagePath)) {
                imageSource = shareMixData.localImagePath;
                LogUtils.i("分享图片 地址-> " + imageSource);
            } else {
                imageSource = shareMixData.netImageUrl;
                LogUtils.i("分享图片 地址-> " + imageSource);
            }

            ShareWeiboData weiboData = shareMixData.shareWeiboData;
            WebPageBuilder webBuilder;
            if (weiboData != null && !TextUtils.isEmpty(weiboData.superGroup)) {
                String sgExtParam = null;
                if (shareMixData.shareWeiboData.extraInfo != null) {
                    sgExtParam = GsonUtils.toJson(shareMixData.shareWeiboData.extraInfo);
                }
                webBuilder = ShareAction.newAction(WebSuperGroupBuilder.class, target, iOneShareCallback)
                        .withSecName(shareMixData.shareWeiboData.section)
                        .withSgName(shareMixData.shareWeiboData.superGroup)
                        .withSgExtParam(sgExtParam)
                        .withThumb(imageSource);

            } else {
                webBuilder = ShareAction.newAction(WebPageBuilder.class, target, iOneShareCallback)
                        .withThumb(imageSource);
            }
            // The page URL and title are applied after the branch, so super-group and plain web
            // builders both receive them.
            builder = webBuilder.withUrl(shareMixData.webPageUrl)
                    .setTitle(shareMixData.title);
            OneShareAPI.INSTANCE.share(builder.setDescription(shareMixData.content)
                    .setText(shareMixData.title).build(), context);
        }

    }

    /**
     * Translates a platform into the share SDK's integer target: WX_TimeLine 1, SINA 2, QQ 3,
     * QQ_ZONE 4, BILIBILI 5. Any other platform keeps the initial value of 0.
     */
    private static int getRealTarget(ShareMixPlatform platform) {
        int target = 0;
        switch (platform) {
            case WX_TimeLine:
                target = 1;
                break;
            case SINA:
                target = 2;
                break;
            case QQ:
                target = 3;
                break;
            case QQ_ZONE:
                target = 4;
                break;
            case BILIBILI:
                target = 5;
                break;
        }
        return target;
    }

    @Override
    public void bindUserId(String bindKey, String bindValue, final IOneGlobalSDKCallback.ICommonCallback callback) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有Push Sdk 方法调用无效");
            return;
        }
        String sdkUserId = OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetUserId();
        PushAgent.setUserId(sdkUserId, bindKey, bindValue, new IPushCallBack.OnPushCallBack() {
            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updatePushNotDisturb(final NoDisturbInfo noDisturbInfo, final IOneGlobalSDKCallback.ICommonCallback callBack) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有Push Sdk 方法调用无效");
            return;
        }
        PushNotDisturbInfo info = new PushNotDisturbInfo();
        info.setNotDisturb(noDisturbInfo.isNotDisturb());
        info.setNotDisturbEndTime(noDisturbInfo.getNotDisturbEndTime());
        info.setNotDisturbStartTime(noDisturbInfo.getNotDisturbStartTime());
        PushAgent.updatePushNotDisturb(info, new IPushCallBack.OnPushCallBack() {

            @Override
            public void onFail(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });

    }

    @Override
    public PushStatus getPushStatus() {
        PushStatus pushStatus = new PushStatus();
        try {
            Class.forName("com.wellevia.push.PushAgent");
            WPPushStatus status = PushAgent.getPushStatus();
            if (status != null) {
                pushStatus.setAppOpen(status.isAppOpen());
                pushStatus.setSysOpen(status.isSysOpen());
            }
        } catch (Exception e) {
            LogUtils.i("getPushStatus fail:" + e.getMessage());
        }
        return pushStatus;
    }

    @Override
    public void getPushNotDisturbInfo(final IOneGlobalSDKCallback.IGetPushNoDisturbCallBack callBack) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有Push Sdk 方法调用无效");
            return;
        }
        PushAgent.getPushNotDisturbInfo(new IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo>() {
            @Override
            public void onFail(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(PushNotDisturbInfo info) {
                NoDisturbInfo noDisturbInfo = new NoDisturbInfo();
                noDisturbInfo.setNotDisturb(info.isNotDisturb());
                noDisturbInfo.setNotDisturbEndTime(info.getNotDisturbEndTime());
                noDisturbInfo.setNotDisturbStartTime(info.getNotDisturbStartTime());
                if (callBack != null) {
                    callBack.onSuccess(noDisturbInfo);
                }
            }
        });
    }

    @Override
    public void setProviderPushState(boolean enabled, final IOneGlobalSDKCallback.ICommonCallback callback) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有Push Sdk 方法调用无效");
            return;
        }
        PushAgent.setProviderPushState(enabled, new IPushCallBack.OnPushStatusChangedCallBack() {

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

        });

    }

    @Override
    public void unbindUserId(final IOneGlobalSDKCallback.ICommonCallback callback) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有Push Sdk 方法调用无效");
            return;
        }
        PushAgent.unbindUserId(new IPushCallBack.OnPushValueCallBack<Boolean>() {
            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(Boolean data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }


    @Override
    public void getPushTypeInfoList(final IOneGlobalSDKCallback.IGetPushTypeCallBack callBack) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有Push Sdk 方法调用无效");
            return;
        }
        PushAgent.getPushTypeInfoList(new IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>>() {
            @Override
            public void onFail(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess(List<WMPushTypeInfo> data) {
                List<PushTypeInfo> list = new ArrayList<>();
                if (data != null && !data.isEmpty()) {
                    for (WMPushTypeInfo info : data) {
                        PushTypeInfo typeInfo = new PushTypeInfo();
                        typeInfo.setPushType(info.getPushType());
                        typeInfo.setName(info.getName());
                        typeInfo.setOpen(info.isOpen());
                        list.add(typeInfo);
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess(list);
                }
            }
        });
    }

    @Override
    public void updatePushTypeList(List<PushTypeInfo> list, final IOneGlobalSDKCallback.ICommonCallback callBack) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
        } catch (ClassNotFoundException e) {
            LogUtils.i("没有Push Sdk 方法调用无效");
            return;
        }
        List<WMPushTypeInfo> tmp = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (PushTypeInfo info : list) {
                WMPushTypeInfo typeInfo = new WMPushTypeInfo();
                typeInfo.setPushType(info.getPushType());
                typeInfo.setName(info.getName());
                typeInfo.setOpen(info.isOpen());
                tmp.add(typeInfo);
            }
        }

        PushAgent.updatePushTypeList(tmp, new IPushCallBack.OnPushCallBack() {
            @Override
            public void onFail(int code, String msg) {
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }
}
