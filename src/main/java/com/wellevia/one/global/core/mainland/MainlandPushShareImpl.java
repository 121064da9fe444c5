/*
 * Adapts the SDK's push and share interface to two libraries: push calls go to PushAgent, share
 * calls go to OneShareAPI, and each result is translated between the SDK's bean types and the
 * library's. init stores the context, app id and key, which registerPush, share and isInstalledApp
 * read later, so init has to run first. share checks that the share library is on the classpath
 * and initializes it on every call. It then validates its input, maps the platform enum to an
 * integer code and dispatches to a text, image or web-page builder. Push operations forward each
 * library result to the caller's callback and skip any null callback.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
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
import com.wellevia.one.global.api.PushShareApi;
import com.wellevia.one.global.bean.NoDisturbInfo;
import com.wellevia.one.global.bean.PushMsg;
import com.wellevia.one.global.bean.PushStatus;
import com.wellevia.one.global.bean.PushTypeInfo;
import com.wellevia.one.global.bean.ShareMixData;
import com.wellevia.one.global.bean.ShareMixPlatform;
import com.wellevia.one.global.bean.ShareMixType;
import com.wellevia.one.global.bean.ShareWeiboData;
import com.wellevia.one.global.core.SdkLogger;
import com.wellevia.push.IPushCallBack;
import com.wellevia.push.PushAgent;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushStatus;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainlandPushShareImpl implements PushShareApi {
    /**
     * Set only by init. isInstalledApp and registerPush pass it straight to the libraries, so
     * calling them before init hands over null.
     */
    private Context appContext;
    /**
     * Set by init. share refuses to run while this value or appKey is null or empty, and fails
     * with code -1 instead.
     */
    private String appId;
    private String appKey;

    public MainlandPushShareImpl() {
    }

    /**
     * 获取当前应用名称
     */
    private static String getAppName(Context context) {
        // Stays empty if the package lookup fails or the label is null, so the share builders
        // receive "" rather than null.
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 asks for no extra metadata; only the resolved application label of this
            // package is needed.
            CharSequence charSequence = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
            appName = charSequence != null ? charSequence.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    // 映射到 OneShare 的平台编号
    private static int getPlatformCode(ShareMixPlatform platform) {
        // Starts at 0, so any constant without a case maps to 0. For example, QQ_ZONE yields 4 and
        // BILIBILI yields 5, which shareImage tests for by value. The codes do not follow enum
        // order: SINA gets 2 while QQ gets 3.
        int platformCode = 0;
        switch (platform) {
            case WX_TimeLine:
                platformCode = 1;
                break;
            case QQ:
                platformCode = 3;
                break;
            case SINA:
                platformCode = 2;
                break;
            case QQ_ZONE:
                platformCode = 4;
                break;
            case BILIBILI:
                platformCode = 5;
                break;
            case TAPTAP:
                platformCode = 6;
                break;
            case TGD:
                platformCode = 7;
                break;
            default:
                break;
        }
        return platformCode;
    }

    /**
     * Only stores the values and does no library setup itself. It must be called before
     * registerPush, share and isInstalledApp.
     */
    public void init(Context context, String appId, String appKey) {
        this.appContext = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    /**
     * Picks one image source by priority: raw bytes, then a local path, then a network URL. The
     * choice is passed on as an Object, either a Bitmap or a String. A non-empty superGroup takes
     * precedence over every other builder. Otherwise platform code 5 with a topicId uses the topic
     * builder, and anything else uses the plain image builder.
     */
    private static void shareImage(Context context, ShareMixData shareData, int sharePlatform, IOneShareCallback shareCallback) {
        Object o;
        Bitmap bitmap;
        if (shareData.imageData != null) {
            //图片二进制
            if (shareData.imageWidth == 0 || shareData.imageHeight == 0) {
                bitmap = BitmapFactory.decodeByteArray(shareData.imageData, 0, shareData.imageData.length);
            } else {
                // When both dimensions are set, the bytes are raw pixels. ARGB_4444 uses 2 bytes
                // per pixel, so a 100 x 50 image needs at least 10,000 bytes, or
                // copyPixelsFromBuffer throws.
                bitmap = Bitmap.createBitmap(shareData.imageWidth, shareData.imageHeight, Bitmap.Config.ARGB_4444);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(shareData.imageData));
            }
            o = bitmap;
            SdkLogger.info("分享图片 bitmap" + (o));
        } else if (!TextUtils.isEmpty(shareData.localImagePath)) {
            //图片地址
            o = shareData.localImagePath;
            SdkLogger.info("分享图片 地址-> " + (o));
        } else {
            //图片地址
            o = shareData.netImageUrl;
            SdkLogger.info("分享图片 地址-> " + (o));
        }

        SdkLogger.info("分享图片开始" + (o));
        ShareWeiboData shareWeiboData = shareData.shareWeiboData;

        // Only the presence of superGroup is checked, so super-group sharing applies on any
        // platform code, not just the one for SINA.
        if (shareWeiboData != null && !TextUtils.isEmpty(shareWeiboData.superGroup)) {
            Map<String, String> map = shareWeiboData.extraInfo;
            String extStr = null;

            if (map != null) {
                // extraInfo is serialized to a JSON string; when there is no map, the ext param
                // stays null.
                extStr = MainlandJsonUtil.toJson2(map);
            }

            OneShareAPI.INSTANCE.share(ShareAction.newAction(ImageSuperGroupBuilder.class, sharePlatform, shareCallback).
                    withSecName(shareWeiboData.section).
                    withSgName(shareWeiboData.superGroup).
                    withSgExtParam(extStr).
                    withImagePath(o).
                    setTitle(shareData.title).
                    setDescription(shareData.content).
                    setText(shareData.title).
                    build(), context);
            // Returning here keeps the generic builders below from issuing a second share.
            return;
        }

        AbstractOneShareBuilder builder;
        // 5 is the code getPlatformCode gives BILIBILI. Without a topicId, that platform falls
        // through to the plain image builder.
        if (sharePlatform == 5 && !TextUtils.isEmpty(shareData.topicId)) {
            //哔哩哔哩图文分享
            builder = ShareAction.newAction(ImageBiliTopicBuilder.class, sharePlatform, shareCallback).withTopicId(shareData.topicId)
                    .withImagePath(o)
                    .withUrl(shareData.webPageUrl)
                    .withOnlyShareImage(TextUtils.isEmpty(shareData.title))
                    .setTitle(shareData.title);
        } else {
            //默认分享图片
            builder = ShareAction.newAction(ImageBuilder.class, sharePlatform, shareCallback).withImagePath(o)
                    .withUrl(shareData.webPageUrl)
                    .withOnlyShareImage(TextUtils.isEmpty(shareData.title))
                    .setTitle(shareData.title)
                    .setGroupLabelId(shareData.tapGroupLabelId) //tap添加社区栏目
                    .setHashTagId(shareData.tapHashIds);   //tap添加话题
        }
        // Description, text and app name are appended to whichever builder was chosen. The title
        // is sent both as title and as text, and only-image mode is on whenever the title is
        // empty.
        OneShareAPI.INSTANCE.share(builder.setDescription(shareData.content)
                .setText(shareData.title)
                .setAppName(getAppName(context))
                .build(), context);
    }

    /**
     * Needs no image source, and super-group sharing again takes precedence. In both branches the
     * content, not the title, goes into setText, unlike the image and web-page paths.
     */
    private static void shareText(Context context, ShareMixData shareData, int sharePlatform, IOneShareCallback shareCallback) {
        ShareWeiboData shareWeiboData = shareData.shareWeiboData;

        if (shareWeiboData != null && !TextUtils.isEmpty(shareWeiboData.superGroup)) {
            Map<String, String> map = shareWeiboData.extraInfo;
            String extStr = null;
            if (map != null) {
                extStr = MainlandJsonUtil.toJson2(map);
            }

            OneShareAPI.INSTANCE.share(ShareAction.newAction(TextSuperGroupBuilder.class, sharePlatform, shareCallback)
                    .withSecName(shareWeiboData.section)
                    .withSgName(shareWeiboData.superGroup)
                    .withSgExtParam(extStr)
                    .setTitle(shareData.title)
                    .setText(shareData.content)
                    .build(), context);
        } else {
            // Only this generic path carries the app name and the tap group label and hashtag ids;
            // the super-group path above sends neither.
            OneShareAPI.INSTANCE.share(ShareAction.newAction(TextBuilder.class, sharePlatform, shareCallback)
                    .setTitle(shareData.title)
                    .setText(shareData.content)
                    .setAppName(getAppName(context))
                    .setGroupLabelId(shareData.tapGroupLabelId)    //tap添加社区栏目
                    .setHashTagId(shareData.tapHashIds)    //tap添加话题
                    .build(), context);
        }
    }

    /**
     * Resolves the thumbnail the same way shareImage resolves its image, with the same byte-size
     * rule for raw pixels. The result goes to withThumb alongside webPageUrl.
     */
    private static void shareWebPage(Context context, ShareMixData shareData, int sharePlatform, IOneShareCallback shareCallback) {
        Object o;
        Bitmap bitmap;
        if (shareData.imageData != null) {
            //图片二进制
            if (shareData.imageWidth == 0 || shareData.imageHeight == 0) {
                bitmap = BitmapFactory.decodeByteArray(shareData.imageData, 0, shareData.imageData.length);
            } else {
                bitmap = Bitmap.createBitmap(shareData.imageWidth, shareData.imageHeight, Bitmap.Config.ARGB_4444);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(shareData.imageData));
            }

            o = bitmap;
            SdkLogger.info("分享图片 bitmap" + (o));
        } else if (!TextUtils.isEmpty(shareData.localImagePath)) {
            //图片地址
            o = shareData.localImagePath;
            SdkLogger.info("分享图片 地址-> " + (o));
        } else {
            //图片地址
            o = shareData.netImageUrl;
            SdkLogger.info("分享图片 地址-> " + (o));
        }

        ShareWeiboData shareWeiboData = shareData.shareWeiboData;

        // Same super-group precedence as the other share paths. There is no topic branch here, so
        // code 5 shares an ordinary web page.
        if (shareWeiboData != null && !TextUtils.isEmpty(shareWeiboData.superGroup)) {
            Map<String, String> map = shareWeiboData.extraInfo;
            String extStr = null;

            if (map != null) {
                extStr = MainlandJsonUtil.toJson2(map);
            }
            OneShareAPI.INSTANCE.share(ShareAction.newAction(WebSuperGroupBuilder.class, sharePlatform, shareCallback).
                    withSecName(shareWeiboData.section).
                    withSgName(shareWeiboData.superGroup).
                    withSgExtParam(extStr).
                    withThumb(o).
                    withUrl(shareData.webPageUrl).
                    setTitle(shareData.title).
                    setDescription(shareData.content).
                    setText(shareData.title).
                    build(), context);
            return;
        }

        // The title goes to both setTitle and setText, the content to setDescription, and the app
        // name is added as in the other generic paths.
        OneShareAPI.INSTANCE.share(ShareAction.newAction(WebPageBuilder.class, sharePlatform, shareCallback).
                withThumb(o).
                withUrl(shareData.webPageUrl).
                setAppName(getAppName(context)).
                setTitle(shareData.title)
                .setGroupLabelId(shareData.tapGroupLabelId) //tap添加社区栏目
                .setHashTagId(shareData.tapHashIds) //tap添加话题
                .setDescription(shareData.content).
                        setText(shareData.title).
                        build(), context);
    }

    /**
     * Binds the user id that OneSDKManagerAPI returns at call time, not a parameter, together with
     * the vendor name and local value. Both outcomes are relayed unchanged.
     */
    @Override
    public void bindUserId(String vendorName, String vendorLocalBD, final IOneGlobalSDKCallback.ICommonCallback commonCallback) {
        PushAgent.setUserId(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetUserId(),
                vendorName, vendorLocalBD, new IPushCallBack.OnPushCallBack() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (commonCallback != null) {
                            commonCallback.onFail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (commonCallback != null) {
                            commonCallback.onSuccess();
                        }
                    }
                });
    }

    @Override
    public void getPushNotDisturbInfo(final IOneGlobalSDKCallback.IGetPushNoDisturbCallBack pushNoDisturbCallback) {
        // Copies the three fields into the SDK's own NoDisturbInfo, so callers never see the
        // library type. The library value is dereferenced without a null check.
        PushAgent.getPushNotDisturbInfo(new IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo>() {
            @Override
            public void onSuccess(PushNotDisturbInfo wpPushNotDisturbInfo) {
                NoDisturbInfo noDisturbInfo = new NoDisturbInfo();
                noDisturbInfo.setNotDisturb(wpPushNotDisturbInfo.isNotDisturb());
                noDisturbInfo.setNotDisturbEndTime(wpPushNotDisturbInfo.getNotDisturbEndTime());
                noDisturbInfo.setNotDisturbStartTime(wpPushNotDisturbInfo.getNotDisturbStartTime());

                if (pushNoDisturbCallback != null) {
                    pushNoDisturbCallback.onSuccess(noDisturbInfo);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (pushNoDisturbCallback != null) {
                    pushNoDisturbCallback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Answers synchronously from getPushStatus, reporting only the app-level flag isAppOpen, not
     * isSysOpen.
     */
    @Override
    public void getPushNotificationEnabled(Activity activity, IOneGlobalSDKCallback.ValueCallBack<Boolean> back) {
        if (back != null) {
            back.onSuccess(getPushStatus().isAppOpen());
        }
    }

    //初始化
    boolean pushInitialized = false;

    /**
     * Never throws: the class probe and the status call share one try, so a missing push library
     * or any exception leaves a fresh PushStatus with its defaults. A null from PushAgent also
     * yields those defaults.
     */
    @Override
    public PushStatus getPushStatus() {
        PushStatus pushStatus = new PushStatus();

        try {
            // Probing PushAgent by name lets builds without the push library log and fall through
            // instead of failing.
            Class.forName("com.wellevia.push.PushAgent");
            WPPushStatus wpPushStatus = PushAgent.getPushStatus();
            if (wpPushStatus != null) {
                pushStatus.setAppOpen(wpPushStatus.isAppOpen());
                pushStatus.setSysOpen(wpPushStatus.isSysOpen());
            }
        } catch (Exception e) {
            SdkLogger.info("getPushStatus fail:" + e.getMessage());
        }

        return pushStatus;
    }

    /**
     * 获取消息类型列表
     */
    @Override
    public void getPushTypeInfoList(final IOneGlobalSDKCallback.IGetPushTypeCallBack pushTypeCallback) {
        PushAgent.getPushTypeInfoList(new IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>>() {
            @Override
            public void onSuccess(List<WMPushTypeInfo> wpPushTypes) {
                List<PushTypeInfo> resultList = new ArrayList<>();

                // A null or empty list from the library still reports success, with an empty
                // result list.
                if (wpPushTypes != null && !wpPushTypes.isEmpty()) {
                    for (WMPushTypeInfo wpPushType : wpPushTypes) {
                        PushTypeInfo pushTypeInfo = new PushTypeInfo();
                        pushTypeInfo.setPushType(wpPushType.getPushType());
                        pushTypeInfo.setName(wpPushType.getName());
                        pushTypeInfo.setOpen(wpPushType.isOpen());
                        resultList.add(pushTypeInfo);
                    }
                }

                if (pushTypeCallback != null) {
                    pushTypeCallback.onSuccess(resultList);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                if (pushTypeCallback != null) {
                    pushTypeCallback.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Returns false when the share library is absent. Otherwise it asks OneShareAPI using
     * appContext from init, and a platform with no mapping is queried as code 0.
     */
    @Override
    public boolean isInstalledApp(ShareMixPlatform platform) {
        try {
            Class.forName("com.brimemex.oneshare.open.OneShareAPI");
        } catch (ClassNotFoundException e) {
            SdkLogger.info("不包含Share");
            return false;
        }
        int code = getPlatformCode(platform);
        boolean installed = OneShareAPI.INSTANCE.isThirdAppInstalled(code, appContext);

        return installed;
    }

    /**
     * Registration has two stages: initPushSDK with the stored id and key, then
     * startUpdatePushData, which runs only if the first stage succeeds. registerCallback gets
     * onSuccess only when both stages succeed, and a failure in either reaches onFail. If the push
     * library is absent, only a log line is written and registerCallback is never called.
     */
    @Override
    public void registerPush(final IOneGlobalSDKCallback.IRegisterPushCallback registerCallback) {
        try {
            Class.forName("com.wellevia.push.PushAgent");
            pushInitialized = true;

            PushAgent.initPushSDK(appContext, appId, appKey, new IPushCallBack.OnPushCallBack() {
                @Override
                public void onFail(int code, String msg) {
                    if (registerCallback != null) {
                        registerCallback.onFail(code, msg);
                    }
                    SdkLogger.info("Push初始化失败:code" + code + " - " + msg);
                }

                @Override
                public void onSuccess() {
                    SdkLogger.info("Push初始化成功");
                    // The two strings this stage reports on success are not forwarded; the caller
                    // only learns that it finished.
                    PushAgent.startUpdatePushData(new IPushCallBack.OnStartCallBack() {
                        @Override
                        public void onFail(int i, String s) {
                            if (registerCallback != null) {
                                registerCallback.onFail(i, s);
                            }
                        }

                        @Override
                        public void onSuccess(String s, String s1) {
                            if (registerCallback != null) {
                                registerCallback.onSuccess();
                            }
                        }
                    });
                }
            });

        } catch (ClassNotFoundException e) {
            //当前环境不存在push的jar包
            SdkLogger.info("不包含Push 不用初始化");
        }
    }

    @Override
    public void setProviderPushState(boolean enable, final IOneGlobalSDKCallback.ICommonCallback callback) {
        // Passes enable through as is, and maps each outcome one-to-one onto the common callback.
        PushAgent.setProviderPushState(enable, new IPushCallBack.OnPushStatusChangedCallBack() {
            @Override
            public void onFail(int i, String s) {
                if (callback != null) {
                    callback.onFail(i, s);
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
    public void setReceiveMsgListener(IOneGlobalSDKCallback.IReceiveMsgListener listener) {
        // Each incoming message is copied field by field into a PushMsg for the listener captured
        // here. The handler returns false for every message, whether or not a listener is set.
        PushAgent.registerReceiverMsgListener(message -> {
            if (listener != null) {
                PushMsg pushMsg = new PushMsg();

                pushMsg.setAppId(message.getAppId());
                pushMsg.setTitle(message.getTitle());
                pushMsg.setContent(message.getContent());
                pushMsg.setMessageId(message.getMessageId());
                pushMsg.setExt(message.getExt());
                pushMsg.setExtSdk(message.getExtSdk());

                listener.onReceiveMsg(pushMsg);
            }

            return false;
        });
    }

    /**
     * The share library check and the stored configuration come first, then input validation, then
     * dispatch by share type. All paths share one callback adapter.
     */
    @Override
    public void share(Context context, ShareMixPlatform platform, ShareMixType shareType, ShareMixData shareData,
        final IOneGlobalSDKCallback.IShareCallback shareCallback) {
        try {
            // A missing share library makes share return silently, with no callback at all.
            Class.forName("com.brimemex.oneshare.open.OneShareAPI");
            // Runs before library init, so a share attempted before init fails fast with code -1.
            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                if (shareCallback != null) {
                    shareCallback.onFail(-1, "param is null or not init");
                }
                return;
            }

            // OneShareAPI is initialized on every share call, and its result callbacks only log.
            // The share below is issued right after this returns, without waiting for
            // onInitSucceed.
            OneShareAPI.INSTANCE.init(context, appId, appKey, new IShareInitCallback() {
                @Override
                public void onInitFailed(String s) {
                    SdkLogger.info("分享初始化失败:code" + s);
                }

                @Override
                public void onInitSucceed() {
                    SdkLogger.info("分享初始化成功");
                }
            });

        } catch (ClassNotFoundException e) {
            //当前环境不存在share的jar包
            SdkLogger.info("不包含Share 不用初始化");
            return;
        }

        // A null platform, type or data fails with code -1, but only after library init has
        // already been requested above.
        if (platform != null && shareType != null && shareData != null) {
            SdkLogger.info("分享数据" + MainlandJsonUtil.toJson2(shareData));
            // Every platform whose type is at or above Facebook's is rejected, so only constants
            // ordered before it reach getPlatformCode.
            if (platform.getType() >= ShareMixPlatform.Facebook.getType()) {
                if (shareCallback != null) {
                    shareCallback.onFail(-1, "Not support sharing platform.");
                }

                return;
            }

            // Adapts OneShare results to the SDK callback: success and cancel pass straight
            // through, and onShareFailedWithCode forwards its second int as the error code.
            // onShareFailed only logs and handleShareException has no body, so the caller hears of
            // failures only through onShareFailedWithCode.
            IOneShareCallback iOneShareCallback = new IOneShareCallback() {
                @Override
                public void onShareSucceed(int i) {
                    if (shareCallback != null) {
                        shareCallback.onSuccess();
                    }
                }

                @Override
                public void onShareFailed(int i, String s) {
                    SdkLogger.info("分享失败: code->" + i + " msg->" + s);
                }

                @Override
                public void onShareFailedWithCode(int i, int i1, String s) {
                    if (shareCallback != null) {
                        shareCallback.onFail(i1, s);
                    }
                }

                @Override
                public void onShareCancelled(int i) {
                    if (shareCallback != null) {
                        shareCallback.onCancel();
                    }
                }

                @Override
                public void handleShareException(Exception e) {
                }
            };

            int code = getPlatformCode(platform);
            SdkLogger.info("分享的实际平台->" + platform);
            // TEXT and IMAGE have explicit branches; every other ShareMixType goes to the web-page
            // path.
            if (shareType == ShareMixType.TEXT) {
                shareText(context, shareData, code, iOneShareCallback);
            } else if (shareType == ShareMixType.IMAGE) {
                shareImage(context, shareData, code, iOneShareCallback);
            } else {
                shareWebPage(context, shareData, code, iOneShareCallback);
            }
        } else {
            if (shareCallback != null) {
                shareCallback.onFail(-1, "platform or shareType is null ");
            }
        }
    }

    @Override
    public void unbindUserId(final IOneGlobalSDKCallback.ICommonCallback commonCallback) {
        // The Boolean result is not inspected; any onSuccess from the library counts as success.
        PushAgent.unbindUserId(new IPushCallBack.OnPushValueCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if (commonCallback != null) {
                    commonCallback.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (commonCallback != null) {
                    commonCallback.onFail(code, msg);
                }
            }
        });
    }

    @Override
    public void updatePushNotDisturb(NoDisturbInfo noDisturbInfo, final IOneGlobalSDKCallback.ICommonCallback commonCallback) {
        // noDisturbInfo is dereferenced directly, so it must be non-null. The start and end times
        // are passed through unchanged.
        PushNotDisturbInfo pushNotDisturbInfo = new PushNotDisturbInfo();
        pushNotDisturbInfo.setNotDisturb(noDisturbInfo.isNotDisturb());
        pushNotDisturbInfo.setNotDisturbEndTime(noDisturbInfo.getNotDisturbEndTime());
        pushNotDisturbInfo.setNotDisturbStartTime(noDisturbInfo.getNotDisturbStartTime());

        PushAgent.updatePushNotDisturb(pushNotDisturbInfo, new IPushCallBack.OnPushCallBack() {
            @Override
            public void onFail(int code, String msg) {
                if (commonCallback != null) {
                    commonCallback.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (commonCallback != null) {
                    commonCallback.onSuccess();
                }
            }

        });
    }

    @Override
    public void updatePushTypeList(List<PushTypeInfo> pushTypes, final IOneGlobalSDKCallback.ICommonCallback commonCallback) {
        // Null or empty input still calls the library, sending it an empty list.
        List<WMPushTypeInfo> pushTypeInfos = new ArrayList<>();

        if (pushTypes != null && !pushTypes.isEmpty()) {
            // Each SDK entry becomes a new library object with the same type, name and open flag,
            // keeping the input order.
            for (PushTypeInfo pushType : pushTypes) {
                WMPushTypeInfo pushTypeInfo = new WMPushTypeInfo();
                pushTypeInfo.setPushType(pushType.getPushType());
                pushTypeInfo.setName(pushType.getName());
                pushTypeInfo.setOpen(pushType.isOpen());
                pushTypeInfos.add(pushTypeInfo);
            }
        }

        PushAgent.updatePushTypeList(pushTypeInfos, new IPushCallBack.OnPushCallBack() {
            @Override
            public void onFail(int code, String msg) {
                if (commonCallback != null) {
                    commonCallback.onFail(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (commonCallback != null) {
                    commonCallback.onSuccess();
                }
            }
        });
    }
}
