/*
 * Shares text, images, web pages and super-group posts to Weibo through the Sina Weibo SDK,
 * reporting every outcome to ShareManager. init stores the host activity, builds the AuthInfo from
 * the "Weibo_AppKey" config entry and creates the IWBAPI. It also registers the app when the SDK
 * check fails, so share must come after init. share resets the shared message, a content-type
 * branch fills it, and sendMessage hands it to the SDK, often after an asynchronous image load.
 * Results return through handleResultIntent into the WbShareCallback methods, and an SDK "init"
 * error relaunches OneShareActivity, either at once or after registerApp succeeds, coordinated by
 * two static flags.
 */
package com.brimemex.oneshare.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.brimemex.oneshare.common.BitmapCompressor;
import com.brimemex.oneshare.common.ImageLoader;
import com.brimemex.oneshare.common.Logger2;
import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.ConfigEntry;
import com.brimemex.oneshare.core.OneShareActivity;
import com.brimemex.oneshare.core.PlatformLoader;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.open.ShareAction;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.SuperGroupObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * @Description 微博分享
 */
public class WeiboShareApi implements PlatformLoader.Initializer, WbShareCallback {
    /**
     * Static, so every instance sees it; set once the SDK check passes or registerApp reports
     * success, and read by onError to decide whether to relaunch immediately.
     */
    private static volatile boolean isWeiboInit = false;
    /**
     * Created in init; share, sendMessage and registerApp dereference it without a null check, so
     * init must run first.
     */
    private IWBAPI wbApi;

    /**
     * Host activity from init; used as the context for SDK calls and file paths, and for every
     * ShareManager notification.
     */
    Activity activity;
    /**
     * Collects the objects for one share; share replaces it so objects from an earlier share are
     * not sent again, and the super-group path relies on that because it adds its object before
     * delegating to a text, image or web-page builder.
     */
    WeiboMultiMessage message = new WeiboMultiMessage();

    /**
     * Kept after share so asynchronous image callbacks and the relaunch in registerApp or onError
     * can read or resubmit the same request.
     */
    private ShareAction shareAction = null;
    /**
     * Set by onError when the SDK reports it was used before init; registerApp's success callback
     * clears it and restarts the pending share.
     */
    private static volatile boolean shareNotInit = false;

    /**
     * Stays null when the app key is missing or empty, and is then passed to registerApp as is.
     */
    AuthInfo authInfo = null;

    @Override
    public void init(Activity hostActivity, Map<String, ConfigEntry> config) {
        activity = hostActivity;
        // A missing or empty key reports 30006 but does not stop init; wbApi is still created
        // below.
        final ConfigEntry appId = config.get("Weibo_AppKey");
        if (appId == null || TextUtils.isEmpty(appId.getValue())) {
            ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30006, ShareErrorCodes.ERROR_MSG_30006);
        } else {
            authInfo = new AuthInfo(hostActivity, appId.getValue(), "https://api.weibo.com/oauth2/default.html", null);
        }
        wbApi = WBAPIFactory.createWBAPI(hostActivity);
        Logger2.info("OneShareAPI", "isWeiboInit:" + isWeiboInit);
        // Once the static flag is true, later instances skip both the SDK check and registration;
        // when the check fails, registerApp runs and the final log line is skipped.
        if (!isWeiboInit) {
            if (isSinaSdkAvailable()) {
                isWeiboInit = true;
            } else {
                registerApp(authInfo);
                return;
            }

        }
        Logger2.info("OneShareAPI", "isWeiboInit true");
    }


    /**
     * Takes the result Intent from the Weibo activity; a null Intent or a missing wbApi counts as
     * a user cancel, otherwise the SDK parses it and calls onComplete, onCancel or onError on this
     * object.
     */
    public void handleResultIntent(Intent data) {
        if (data == null || wbApi == null) {
            ShareManager.INSTANCE.cancelShare(activity);
        } else {
            wbApi.doResultIntent(data, this);
        }
    }

    public void share(@NonNull ShareAction action) {
        Logger2.info("OneShareAPI", "start share");
        message = new WeiboMultiMessage();
        shareAction = action;
        // Without the Weibo app installed, the share fails with 30002 before any content is built.
        if (!wbApi.isWBAppInstalled()) {
            ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30002, ShareErrorCodes.ERROR_MSG_30002);
        } else {
            // Codes 101, 102 and 103 go straight to the text, image and web-page builders; 105,
            // 106 and 107 add a super-group object first and then use the same three builders. Any
            // other code falls through, and nothing is sent or reported.
            switch (shareAction.getContentType()) {
                case 101:
                    shareText();
                    break;
                case 102:
                    shareImage();
                    break;
                case 103:
                    shareWebPage();
                    break;
                case 105:
                    shareSuperGroup(0);
                    break;
                case 106:
                    shareSuperGroup(1);
                    break;
                case 107:
                    shareSuperGroup(2);
                    break;
            }

        }
    }

    /**
     * groupType 0, 1 and 2 select the text, image and web-page builder; the object is filled from
     * getmSgName, getmSecName and getmSgExtParam and attached to message before the builder adds
     * its own objects and sends.
     */
    private void shareSuperGroup(int groupType) {
        Logger2.info("OneShareAPI", "shareSuperGroup");
        SuperGroupObject superGroupObject = new SuperGroupObject();
        superGroupObject.sgName = shareAction.getmSgName();
        superGroupObject.secName = shareAction.getmSecName();
        superGroupObject.sgExtParam = shareAction.getmSgExtParam();
        message.superGroupObject = superGroupObject;
        if (groupType == 0) {
            shareText();
        } else if (groupType == 1) {
            shareImage();
        } else if (groupType == 2) {
            shareWebPage();
        }
    }

    /**
     * Every builder ends here, so all objects must already be attached to the message, which goes
     * to shareMessage as is.
     */
    private void sendMessage(WeiboMultiMessage message) {
        Logger2.info("OneShareAPI", "weiboSend");
        wbApi.shareMessage(activity, message, false);
    }

    /**
     * 向微博 SDK 注册应用，注册成功后若有因未初始化而中断的分享则重新发起
     */
    public void registerApp(AuthInfo info) {
        Logger2.info("OneShareAPI", "start WeiboInit");
        wbApi.registerApp(activity, info, new SdkListener() { // 将应用注册到微博客户端，listener 为 SdkListener 类型
            @Override
            public void onInitSuccess() {
                Logger2.info("OneShareAPI", "onWeiboInitSuccess");
                // Marks success for all instances, so a later onError relaunches at once instead
                // of waiting for this callback.
                isWeiboInit = true;
                // A share that failed with the not-initialized error is resubmitted: the stored
                // shareAction goes back to ShareManager and OneShareActivity is started again on
                // the UI thread.
                if (shareNotInit) {
                    Logger2.info("OneShareAPI", "registerApp:" + shareNotInit);
                    shareNotInit = false;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShareManager.INSTANCE.setShareAction(shareAction);
                            OneShareActivity.actionStart(activity);
                        }
                    });
                }
            }

            @Override
            public void onInitFailure(Exception e) {
                Logger2.info("onWeiboInitFailure");
                // Failure is reported as 30001 on the UI thread; isWeiboInit stays false, so the
                // next init repeats the check and registration.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30001, ShareErrorCodes.ERROR_MSG_30001);
                    }
                });
            }
        });
    }

    /**
     * Any Throwable from the SDK's init check (com.sina.weibo.sdk.a.b()), including errors such as
     * missing classes, counts as the SDK being unavailable.
     */
    public static boolean isSinaSdkAvailable() {
        boolean isSinaInit = true;
        try {
            com.sina.weibo.sdk.a.b();
        } catch (Throwable throwable) {
            isSinaInit = false;
            Logger2.info("OneShareAPI", "isSinaInit:" + throwable);
        }
        return isSinaInit;
    }

    private void shareImage() {
        Logger2.info("OneShareAPI", "shareImage");
        // The text object is attached first, so it is part of the message whichever image source
        // is used below.
        final TextObject textObject = new TextObject();
        textObject.text = shareAction.getText();
        message.textObject = textObject;
        final ImageObject imageObject = new ImageObject();
        imageObject.title = shareAction.getTitle();
        imageObject.description = shareAction.getDescription();
        // Sources are tried in order: web path, then bitmap, then local path; the first one
        // present wins even if others are also set.
        if (!TextUtils.isEmpty(shareAction.getImageWebPath())) {
            ImageLoader.loadBitmap(shareAction.getImageWebPath(), new ImageLoader.BitmapCallback() {
                @Override
                public void onImageLoaded(@NonNull final Bitmap bitmap) {
                    // Compression, the SDK call and the error report are posted to the main
                    // looper, so they run on the main thread whatever thread the loader calls back
                    // on.
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The limit argument is 10 * 1024 * 1024 = 10,485,760 bytes, the same
                            // as for a caller-supplied bitmap below.
                            imageObject.imageData = BitmapCompressor.compressScreen(bitmap, 10 * 1024 * 1024);
                            message.imageObject = imageObject;
                            sendMessage(message);
                        }
                    });
                }

                @Override
                public void onImageError(final Exception e) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30012, e, ShareErrorCodes.ERROR_CODE_30012);
                        }
                    });
                }
            });
        } else if (shareAction.getImageBitmap() != null) {
            // 第三方传入Bitmap图片。
            try {
                // Exceptions from compressing the caller's bitmap are reported as 30013, kept
                // apart from the 30012 used for download errors.
                imageObject.imageData = BitmapCompressor.compressScreen(shareAction.getImageBitmap(), 10 * 1024 * 1024);
                message.imageObject = imageObject;
                sendMessage(message);
            } catch (Exception e) {
                ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30013, e, ShareErrorCodes.ERROR_CODE_30013);
            }
        } else if (!TextUtils.isEmpty(shareAction.getImageLocalPath())) {
            //第三方传入的本地图片
            if (isAndroidROrLater()) {
                // Android 11或者更高版本使用FileProvider分享
                try {
                    // On Android 11 and later the image is copied into the app's external files
                    // directory and sent as a content URI; the timestamp suffix gives each copy
                    // its own name, and a null external directory throws here and ends in the
                    // 30003 report below.
                    String shareDirectory = activity.getExternalFilesDir(null).getAbsolutePath() + "/one_share_" + System.currentTimeMillis() + ".jpg";
                    ImageLoader.copyFile(shareAction.getImageLocalPath(), shareDirectory);
                    // getFileUri returns null if the copy is absent; the URI authority must match
                    // a FileProvider declared for the app, or FileProvider throws and the share
                    // fails with 30003.
                    Uri uri = getFileUri(activity, shareDirectory);
                    MultiImageObject multiImageObject = new MultiImageObject();
                    ArrayList<Uri> uriList = new ArrayList<>();
                    uriList.add(uri);
                    multiImageObject.imageList = uriList;
                    message.multiImageObject = multiImageObject;
                    sendMessage(message);
                    // Returning skips the failure report that any caught exception falls through
                    // to.
                    return;
                } catch (Exception e) {
                    // 忽略，按分享失败处理
                }
                ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
            } else {
                String filePath = shareAction.getImageLocalPath();
                // Below Android 11 the path's location decides the route: files in the internal
                // files or cache directory are decoded and sent as bytes, files in the external
                // app directories are sent by path, and any other location fails with 30003.
                if (filePath.startsWith(activity.getFilesDir().getAbsolutePath()) || filePath.startsWith(activity.getCacheDir().getAbsolutePath())) {
                    sendCompressedImage(imageObject, message);
                } else if (filePath.startsWith(activity.getExternalFilesDir(null).getAbsolutePath()) || filePath.startsWith(activity.getExternalCacheDir().getAbsolutePath())) {
                    imageObject.imagePath = shareAction.getImageLocalPath();
                    message.imageObject = imageObject;
                    sendMessage(message);
                } else {
                    ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
                }
            }
        } else {
            ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
        }
    }

    /**
     * The only builder that sets a title on the text object; it sends at once, with no image work.
     */
    private void shareText() {
        Logger2.info("OneShareAPI", "shareText");
        TextObject textObject = new TextObject();
        textObject.text = shareAction.getText();
        textObject.title = shareAction.getTitle();
        message.textObject = textObject;
        sendMessage(message);
    }

    private void shareWebPage() {
        // Without a URL nothing is built, and 30005 is reported.
        if (TextUtils.isEmpty(shareAction.getWebUrl())) {
            ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30005, ShareErrorCodes.ERROR_MSG_30005);
            return;
        }
        Logger2.info("OneShareAPI", "shareWebPage");
        final TextObject textObject = new TextObject();
        textObject.text = shareAction.getText();
        message.textObject = textObject;
        final WebpageObject mediaObject = new WebpageObject();
        mediaObject.actionUrl = shareAction.getWebUrl();
        mediaObject.description = shareAction.getDescription();
        mediaObject.title = shareAction.getTitle();
        if (!TextUtils.isEmpty(shareAction.getImageWebPath())) {
            ImageLoader.loadBitmap(shareAction.getImageWebPath(), new ImageLoader.BitmapCallback() {
                @Override
                public void onImageLoaded(@NonNull final Bitmap bitmap) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The thumbnail gets a 32 * 1024 = 32,768 byte limit and 500 by 500
                            // bounds, far smaller than the 10,485,760 bytes used for full images.
                            mediaObject.thumbData = BitmapCompressor.compressScaled(bitmap, 32 * 1024, 500, 500);
                            message.mediaObject = mediaObject;
                            sendMessage(message);
                        }
                    });
                }

                @Override
                public void onImageError(final Exception e) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30012, e, ShareErrorCodes.ERROR_CODE_30012);
                        }
                    });

                }
            });
        } else if (shareAction.getImageBitmap() != null) {
            // 第三方传入Bitmap图片。
            try {
                mediaObject.thumbData = BitmapCompressor.compressScaled(shareAction.getImageBitmap(), 32 * 1024, 500, 500);
                message.mediaObject = mediaObject;
                sendMessage(message);
            } catch (Exception e) {
                ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30013, e, ShareErrorCodes.ERROR_CODE_30013);
            }
        } else if (!TextUtils.isEmpty(shareAction.getImageLocalPath())) {
            // 第三方传入本地路径
            try {
                // Local files are compressed synchronously here, and any exception maps to 30003.
                mediaObject.thumbData = BitmapCompressor.compressFile(activity.getApplicationContext(), shareAction.getImageLocalPath(), 32 * 1024, 500, 500);
                message.mediaObject = mediaObject;
                sendMessage(message);
            } catch (final Exception e) {
                ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
            }

        } else {
            ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
        }
    }

    private boolean isAndroidROrLater() {
        // R is API level 30, Android 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Decodes the local file and encodes it as PNG, re-encoding as JPEG only when the PNG exceeds
     * 1,048,576 bytes; either result becomes imageData before sending.
     */
    private void sendCompressedImage(ImageObject imageObject, WeiboMultiMessage message) {
        ImageLoader.loadFileBitmap(shareAction.getImageLocalPath(), new ImageLoader.FileBitmapCallback() {
            @Override
            public void onFileError(int errorCode, String errorMessage) {
                Logger2.error("fileToBitmap code:" + errorCode + errorMessage);
                ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
            }

            @Override
            public void onBitmapReady(@NonNull final Bitmap bitmap) {
                BitmapCompressor.compressPng(bitmap, new BitmapCompressor.PngCallback() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        if (bytes != null && bytes.length > 1048576) {
                            // Quality scales with how far the PNG is over 1 MiB: for a 2,097,152
                            // byte PNG, 104,857,600 / 2,097,152 = 50. The numerator fits in an
                            // int, and since the branch needs a length above 1,048,576, quality is
                            // at most 99.
                            int quality = 1024 * 1024 * 100 / bytes.length;
                            BitmapCompressor.compressJpeg(bitmap, quality, new BitmapCompressor.JpegCallback() {
                                @Override
                                public void onSuccess(byte[] bytes) {
                                    imageObject.imageData = bytes;
                                    message.imageObject = imageObject;
                                    sendMessage(message);
                                }

                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    Logger2.error("compressBitmap code:" + errorCode + errorMessage);
                                    ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
                                }
                            });
                        } else {
                            // PNG output of up to 1,048,576 bytes is sent without re-encoding.
                            imageObject.imageData = bytes;
                            message.imageObject = imageObject;
                            sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        Logger2.error("getBytesByBitmap code:" + errorCode + errorMessage);
                        ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
                    }
                });
            }
        });
    }

    /**
     * Returns null when the file does not exist; otherwise builds a content URI through
     * FileProvider for the package name plus ".onesharefileprovider".
     */
    private Uri getFileUri(Context context, String strUri) {
        File file = new File(strUri);
        if (!file.exists()) {
            return null;
        }
        return FileProvider.getUriForFile(context, String.format("%s.onesharefileprovider", activity.getPackageName()), file);

    }

    @Override
    public void onComplete() {
        Logger2.info("OneShareAPI", "onComplete");
        ShareManager.INSTANCE.notifySucceed(activity);
    }

    @Override
    public void onCancel() {
        Logger2.info("OneShareAPI", "onCancel");
        ShareManager.INSTANCE.cancelShare(activity);
    }

    @Override
    public void onError(UiError uiError) {
        // The detail fields are read only when uiError is non-null.
        Logger2.info("OneShareAPI", "onError" + ((uiError != null) ? "uiError.errorDetail:" + uiError.errorDetail + ", uiError.errorMessage:" + uiError.errorMessage + "uiError.errorCode:," + uiError.errorCode : ""));
        if (uiError != null) {
            // The not-initialized case is found by matching this text inside the SDK's error
            // message; it finishes the current share activity instead of reporting a failure.
            if (uiError.errorMessage.contains("please init sdk before use it. Wb.install()")) {
                Logger2.info("OneShareAPI", "INTO ERROR");
                shareNotInit = true;
                Logger2.info("OneShareAPI", "errorShareNoInit:" + shareNotInit + ",isWeiboInit:" + isWeiboInit);
                ShareManager.INSTANCE.finishActivity(activity);
                // If the SDK is already marked initialized, the share restarts now; otherwise
                // shareNotInit stays true and registerApp's onInitSuccess restarts it later.
                if (isWeiboInit) {
                    Logger2.info("OneShareAPI", "uiError weibo is init ");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShareManager.INSTANCE.setShareAction(shareAction);
                            OneShareActivity.actionStart(activity);
                        }
                    });
                }
            } else {
                // Other SDK errors are reported as 30999, carrying the SDK's own code and message
                // joined by " : ".
                ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30999, uiError.errorCode + " : " + uiError.errorMessage);
            }

        } else {
            // A null UiError carries no detail, so the generic 30100 code and message are used.
            ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30100, ShareErrorCodes.ERROR_MSG_30100);
        }
    }
}
