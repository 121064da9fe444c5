/*
 * Implements the push and share API on top of the global platform SDK singletons. Push methods
 * either answer at once, forward to GlobalSDKUIPlatform, or do nothing, so callers of the empty
 * methods never get a callback. bindUserId and setProviderPushState use the activity held in
 * GlobalContext, which must be set first. Sharing is the main path: share validates its inputs,
 * writes image bytes to a cached JPEG, maps platform and type to numeric codes, builds a ShareObj
 * and hands it to shareOtherPlatforms, whose success, failure and cancel outcomes are passed on to
 * the caller's callback.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.global.core.IGlobalSdkAPICallback;
import com.wellevia.global.share.factory.ShareObj;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.PushShareApi;
import com.wellevia.one.global.bean.NoDisturbInfo;
import com.wellevia.one.global.bean.PushStatus;
import com.wellevia.one.global.bean.PushTypeInfo;
import com.wellevia.one.global.bean.ShareMixData;
import com.wellevia.one.global.bean.ShareMixPlatform;
import com.wellevia.one.global.bean.ShareMixType;
import com.wellevia.one.global.core.SdkLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Holds no fields, so calls share no state here; the only shared state they touch is the
 * GlobalContext singleton.
 */
public class GlobalPushShareImpl implements PushShareApi {

    // Maps the mixed platform to the global SDK's share platform code; unknown platforms fall back to 1.
    private int toPlatformCode(ShareMixPlatform platform) {
        // Starting at 1 makes Facebook and any unmatched platform produce the same code, so an
        // unmatched platform shows up only in the log line.
        int platformType = 1;
        if (platform == ShareMixPlatform.Facebook) {
            platformType = 1;
        } else if (platform == ShareMixPlatform.LINE) {
            platformType = 4;
        } else if (platform == ShareMixPlatform.NAVER) {
            platformType = 10;
        } else if (platform == ShareMixPlatform.Ins) {
            platformType = 16;
        } else if (platform == ShareMixPlatform.TWITTER) {
            platformType = 3;
        } else if (platform == ShareMixPlatform.VK) {
            platformType = 9;
        } else if ((platform == ShareMixPlatform.WX_Session) || (platform == ShareMixPlatform.WX_TimeLine)) {
            // Both WeChat variants share one code; share tells them apart later through the share
            // scene.
            platformType = 12;
        } else if (platform == ShareMixPlatform.TIKTOK) {
            platformType = 17;
        } else if (platform == ShareMixPlatform.DISCORD) {
            platformType = 19;
        } else if (platform == ShareMixPlatform.TELEGRAM) {
            platformType = 18;
        } else {
            SdkLogger.info("分享了不支持的 平台 类型");
        }
        return platformType;
    }

    @Override
    public void registerPush(IOneGlobalSDKCallback.IRegisterPushCallback callback) {
        // Reports success at once without any platform call; platform push registration is done in
        // bindUserId through registerSdkPush.
        if (callback != null) {
            callback.onSuccess();
        }
    }


    @Override
    public void setReceiveMsgListener(IOneGlobalSDKCallback.IReceiveMsgListener listener) {

    }

    @Override
    public void bindUserId(String channelUuid, String userIdentityField, IOneGlobalSDKCallback.ICommonCallback callback) {
        // The activity comes from GlobalContext, so init must have stored one first.
        if ((GlobalContext.getInstance().getActivity() == null) && (callback != null)) {
            callback.onFail(-1, "current activity is null ,please call init method first");
            return;
        }

        // registerSdkPush takes the identity field before the channel UUID, which is the reverse
        // of this method's parameter order.
        GlobalSDKUIPlatform.getInstance().registerSdkPush(GlobalContext.getInstance().getActivity(), userIdentityField, channelUuid);
        // Success is reported as soon as registerSdkPush returns, without waiting for any platform
        // result.
        if (callback != null) {
            callback.onSuccess();
        }

    }

    @Override
    public void unbindUserId(IOneGlobalSDKCallback.ICommonCallback callback) {
    }


    @Override
    public void getPushNotDisturbInfo(final IOneGlobalSDKCallback.IGetPushNoDisturbCallBack callBack) {
    }

    @Override
    public void updatePushNotDisturb(NoDisturbInfo info, IOneGlobalSDKCallback.ICommonCallback callback) {
    }

    @Override
    public PushStatus getPushStatus() {
        // A new default PushStatus is returned on every call.
        return new PushStatus();
    }

    @Override
    public void getPushNotificationEnabled(Activity activity, final IOneGlobalSDKCallback.ValueCallBack<Boolean> callback) {

        // The result is forwarded unchanged, and a null callback simply drops it.
        GlobalSDKUIPlatform.getInstance().getPushNotificationEnabledWithCompletion(activity, new IGlobalSdkAPICallback.ICommonCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void setProviderPushState(boolean state, final IOneGlobalSDKCallback.ICommonCallback callback) {
        // This uses the activity stored in GlobalContext, not a caller-supplied one.
        GlobalSDKUIPlatform.getInstance().setPushNotificationEnabled(GlobalContext.getInstance().getActivity(), state, new IGlobalSdkAPICallback.ICommonCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The platform result object is dropped, so callers learn only that the call
                // succeeded.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void getPushTypeInfoList(IOneGlobalSDKCallback.IGetPushTypeCallBack callBack) {
    }

    @Override
    public void updatePushTypeList(List<PushTypeInfo> infoList, IOneGlobalSDKCallback.ICommonCallback callback) {
    }

    @Override
    public boolean isInstalledApp(ShareMixPlatform platform) {
        // This always returns false, whatever the platform.
        return false;
    }

    @Override
    public void share(final Context context,
                      ShareMixPlatform platform,
                      ShareMixType shareType,
                      ShareMixData shareData,
                      final IOneGlobalSDKCallback.IShareCallback callback) {

        // Checks run in a fixed order and stop at the first failure, each reporting -1 with its
        // own message: missing data, missing platform or type, platform below the WeChat range,
        // then text type.
        if (shareData == null) {
            if (callback != null) {
                callback.onFail(-1, "share data is null ");
            }
            return;
        }

        if ((platform == null) || (shareType == null)) {
            if (callback != null) {
                callback.onFail(-1, "share platform or type is incorrect ");
            }
            return;
        }

        // Only platforms whose type is at or above WX_Session's type are accepted. Lower ones are
        // rejected before any mapping.
        if (platform.getType() < ShareMixPlatform.WX_Session.getType()) {
            if (callback != null) {
                callback.onFail(-1, "Not support sharing platform.");
            }
            return;
        }

        // Text is rejected here, so only IMAGE, LINK and any other type reach the platform
        // mapping.
        if (shareType == ShareMixType.TEXT) {
            if (callback != null) {
                callback.onFail(-1, "Not support text sharing, only supporting image and link sharing.");
            }
            return;

        }


        // Runs only after validation passed, and Facebook or any unmatched platform yields 1, so
        // the share still goes on to the platform SDK in that case.
        int sharePlatform = toPlatformCode(platform);

        // 0 = link, 2 = image
        int shareTypeCode = 0;
        if (shareType == ShareMixType.IMAGE) {
            // An image share needs either a local path or raw bytes.
            if (((shareData.localImagePath == null) && (shareData.imageData == null))) {
                if (callback != null) {
                    callback.onFail(-1, "share image  is null ");
                }
                return;
            }

            // A path with an "http" prefix is treated as a web image and refused, which also
            // catches "https" paths.
            if ((shareData.localImagePath != null) &&
                    (shareData.localImagePath.startsWith("http") ||
                            shareData.localImagePath.startsWith("https"))) {
                if (callback != null) {
                    callback.onFail(-1, "not support web image ");
                }
                return;
            }


            // When imageData is set it wins over localImagePath. The bytes are written to a file
            // and the caller's shareData.localImagePath is overwritten with that file's path.
            shareTypeCode = 2;
            if (shareData.imageData != null) {
                // Declared outside the try so the finally block can close it even when compress or
                // flush throws.
                FileOutputStream fos = null;
                try {
                    // decodeByteArray returns null instead of throwing for bytes it cannot decode,
                    // and the next check turns that into a failure.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(shareData.imageData, 0, shareData.imageData.length);
                    if (bitmap == null) {
                        if (callback != null) {
                            callback.onFail(-1, "share image data can not be decoded");
                        }
                        return;
                    }
                    // The name is fixed, so each image share overwrites the previous share.jpg in
                    // the external cache directory.
                    String saveImgPath = context.getExternalCacheDir().getAbsolutePath() + "/share.jpg"; // 拼接完整的文件路径
                    File temp = new File(saveImgPath);
                    fos = new FileOutputStream(temp);
                    // Quality 100 is the highest JPEG setting, so the least detail is lost in
                    // re-encoding.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    // Set only after compress and flush complete, so if an exception is thrown the
                    // caller's original path is left as it was.
                    shareData.localImagePath = saveImgPath;
                } catch (IOException e) {
                    // Only IOException is caught; the callback gets -1 with the exception message
                    // appended to a fixed prefix.
                    if (callback != null) {
                        callback.onFail(-1, "share image data fail by exception " + e.getMessage());
                    }
                    return;
                } finally {
                    // Errors on close are ignored because the data was already flushed.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {

                    }
                }


            }

        } else if (shareType == ShareMixType.LINK) {
            // Only a null URL is refused; the URL's content is not checked.
            if (shareData.webPageUrl == null) {
                if (callback != null) {
                    callback.onFail(-1, "share link  is null ");
                }
                return;
            }
            shareTypeCode = 0;
        } else {
            // Any other type only logs and keeps code 0, so it continues as a link share using
            // webPageUrl.
            SdkLogger.info("分享了全球不支持的数据类型");
        }


        // Platform and type codes go in first; the link or image URI and the WeChat scene are
        // added below depending on those codes.
        ShareObj.Builder builder = new ShareObj.Builder().setSharePlatform(sharePlatform).setShareType(shareTypeCode);
        // Code 0 sends webPageUrl. Any other code shares the file at localImagePath.
        if (shareTypeCode == 0) {
            builder.setWebLink(shareData.webPageUrl);
        } else {
            // For an image share this path is either the caller's own local file or the share.jpg
            // written above from the bytes.
            File file = new File(shareData.localImagePath);
            // The file is only marked for removal when the VM exits, so it stays readable while
            // the target app uses the URI.
            file.deleteOnExit();
            // The authority must match a FileProvider declared as the package name plus
            // ".globalSDK.fileProvider". Otherwise getUriForFile throws for files outside that
            // provider's configured paths.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".globalSDK.fileProvider", file);
            builder.setImgUri(uri);
        }

        // WeChat: scene 0 = session, 1 = timeline
        if (sharePlatform == 12) {
            if (platform == ShareMixPlatform.WX_Session) {
                builder.setShareScene(0);
            } else {
                builder.setShareScene(1);
            }
        }

        ShareObj shareObject = builder.build();

        // Share failure is reported as -1 "share fail", and cancel maps to onCancel.
        GlobalSDKUIPlatform.getInstance().shareOtherPlatforms(context, shareObject, new IGlobalSdkAPICallback.IShareCallback() {
            @Override
            public void onShareSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onShareFail() {
                if (callback != null) {
                    callback.onFail(-1, "share fail");
                }
            }

            @Override
            public void onShareCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
