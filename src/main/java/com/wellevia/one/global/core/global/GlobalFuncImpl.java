/*
 * Implements the function API for push notifications and sharing by delegating to the
 * GlobalSDKUIPlatform singleton. The push calls bindUserId and setProviderPushState take their
 * activity from GlobalCache, which the bindUserId error message ties to calling init first. share
 * runs a chain of early-return checks, then maps the module's platform and content enums to the
 * numeric codes taken by the platform's ShareObj builder. When needed, it writes raw image bytes
 * to a cache file and exposes that file through a FileProvider URI before handing the built object
 * to the platform.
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
import com.wellevia.one.global.api.IFuncAPI;
import com.wellevia.one.global.bean.NoDisturbInfo;
import com.wellevia.one.global.bean.PushStatus;
import com.wellevia.one.global.bean.PushTypeInfo;
import com.wellevia.one.global.bean.ShareMixData;
import com.wellevia.one.global.bean.ShareMixPlatform;
import com.wellevia.one.global.bean.ShareMixType;
import com.wellevia.one.global.core.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GlobalFuncImpl implements IFuncAPI {
    @Override
    public void bindUserId(String openid, String notifyToken, IOneGlobalSDKCallback.ICommonCallback callBack) {
        // With a callback present, a missing cached activity is reported as -1 and nothing is
        // registered.
        if (GlobalCache.getDefault().getCurActivity() == null && callBack != null) {
            callBack.onFail(-1, "current activity is null ,please call init method first");
            return;
        }
        // The notify token is passed before the open id. Success is reported as soon as this call
        // returns, without any result from the registration itself.
        GlobalSDKUIPlatform.getInstance().registerSdkPush(GlobalCache.getDefault().getCurActivity(), notifyToken, openid);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    @Override
    public void unbindUserId(IOneGlobalSDKCallback.ICommonCallback callBack) {

    }

    @Override
    public boolean isInstalledApp(ShareMixPlatform platform) {
        return false;
    }

    @Override
    public PushStatus getPushStatus() {
        return new PushStatus();
    }

    @Override
    public void updatePushTypeList(List<PushTypeInfo> typeListInfoList, IOneGlobalSDKCallback.ICommonCallback callBack) {

    }

    @Override
    public void getPushTypeInfoList(IOneGlobalSDKCallback.IGetPushTypeCallBack callBack) {

    }

    @Override
    public void getPushNotDisturbInfo(IOneGlobalSDKCallback.IGetPushNoDisturbCallBack callBack) {

    }

    @Override
    public void updatePushNotDisturb(NoDisturbInfo noDisturbInfo, IOneGlobalSDKCallback.ICommonCallback callBack) {

    }

    @Override
    public void setReceiveMsgListener(IOneGlobalSDKCallback.IReceiveMsgListener callBack) {

    }

    @Override
    public void setProviderPushState(boolean isOpen, IOneGlobalSDKCallback.ICommonCallback callBack) {
        // The activity comes from GlobalCache rather than from a parameter; the platform's success
        // payload is dropped, so only success or failure reaches the caller.
        GlobalSDKUIPlatform.getInstance().setPushNotificationEnabled(GlobalCache.getDefault().getCurActivity(), isOpen, new IGlobalSdkAPICallback.ICommonCallBack<Object>() {

            @Override
            public void onFail(int code, String msg) {
                if (callBack!=null){
                    callBack.onFail(code,msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callBack!=null){
                    callBack.onSuccess();
                }
            }
        });
    }

    @Override
    public void registerPush(IOneGlobalSDKCallback.IRegisterPushCallback callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    @Override
    public void getPushNotificationEnabled(Activity activity, IOneGlobalSDKCallback.ValueCallBack<Boolean> callBack) {
        /**
         *获取推送权限状态
         *
         */
        GlobalSDKUIPlatform.getInstance().getPushNotificationEnabledWithCompletion(activity, new IGlobalSdkAPICallback.ICommonCallBack<Boolean>() {

            @Override
            public void onFail(int code, String msg) {
                if (callBack!=null){
                    callBack.onFail(code,msg);
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callBack!=null){
                    callBack.onSuccess(aBoolean);
                }
            }
        });
    }

    @Override
    public void share(Context mContext, ShareMixPlatform platform, ShareMixType dataType, ShareMixData data, IOneGlobalSDKCallback.IShareCallback callback) {
        // Validation runs in a fixed order and stops at the first problem, each time with code -1.
        // The order is: missing data, then missing platform or type, then a platform whose getType
        // value is below WX_Session's, then text content.
        if (data == null) {
            if (callback != null) {
                callback.onFail(-1, "share data is null ");
            }
            return;
        }
        if (platform == null || dataType == null) {
            if (callback != null) {
                callback.onFail(-1, "share platform or type is incorrect ");
            }
            return;
        }
        //只支持 WX_Session 及之后的平台枚举
        if (platform.getType() < ShareMixPlatform.WX_Session.getType()) {
            if (callback != null) {
                callback.onFail(-1, "Not support sharing platform.");
            }
            return;
        }
        if (dataType == ShareMixType.TEXT) {
            if (callback != null) {
                callback.onFail(-1, "Not support text sharing, only supporting image and link sharing.");
            }
            return;
        }
        // platform_type starts at 1, so a platform that passes validation but is not listed below
        // is logged and shared with code 1, the same code used for Facebook.
        int platform_type = 1;
        int dataType_type = 0;
        if (platform == ShareMixPlatform.Facebook) {
            platform_type = 1;
        } else if (platform == ShareMixPlatform.LINE) {
            platform_type = 4;
        } else if (platform == ShareMixPlatform.NAVER) {
            platform_type = 10;
        } else if (platform == ShareMixPlatform.Ins) {
            platform_type = 16;
        } else if (platform == ShareMixPlatform.TWITTER) {
            platform_type = 3;
        } else if (platform == ShareMixPlatform.VK) {
            platform_type = 9;
        } else if (platform == ShareMixPlatform.WX_Session || platform == ShareMixPlatform.WX_TimeLine) {
            // 微信
            platform_type = 12;
        } else if(platform == ShareMixPlatform.TIKTOK){
            platform_type = 17;
        } else if(platform == ShareMixPlatform.DISCORD){
            platform_type = 19;
        } else if(platform == ShareMixPlatform.TELEGRAM){
            platform_type = 18;
        } else {
            LogUtils.i("分享了不支持的 平台 类型");
        }

        // Image shares use content code 2 and need either a local path or raw bytes.
        if (dataType == ShareMixType.IMAGE) {
            dataType_type = 2;
            if (data.localImagePath == null && data.imageData == null) {
                if (callback != null) {
                    callback.onFail(-1, "share image  is null ");
                }
                return;
            } else if (data.localImagePath != null && (data.localImagePath.startsWith("http") || data.localImagePath.startsWith("https"))) {
                if (callback != null) {
                    callback.onFail(-1, "not support web image ");
                }
                return;
            }

            //处理byte数据
            if (data.imageData != null) {
                FileOutputStream fos = null;
                try {
                    // A decoding failure yields a null bitmap rather than an exception, so it is
                    // checked explicitly and reported as a decode failure.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data.imageData, 0, data.imageData.length);
                    if (bitmap == null) {
                        if (callback != null) {
                            callback.onFail(-1, "share image data decode fail");
                        }
                        return;
                    }
                    String dirPath = mContext.getExternalCacheDir().getAbsolutePath();
                    // The bytes are re-encoded as a JPEG at quality 100 into a fixed share.jpg in
                    // the external cache directory, so each share of raw bytes overwrites the
                    // previous file.
                    String imgPath = dirPath + "/share.jpg";
                    File file = new File(imgPath);
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    // The caller's ShareMixData is modified: its localImagePath now points at the
                    // cache file, so when both bytes and a path are given, the bytes are shared.
                    data.localImagePath = imgPath;
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFail(-1, "share image data fail by exception " + e.getMessage());
                    }
                    return;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        } else if (dataType == ShareMixType.LINK) {
            // Link shares use content code 0 and require a non-null webPageUrl.
            dataType_type = 0;
            if (data.webPageUrl == null) {
                if (callback != null) {
                    callback.onFail(-1, "share link  is null ");
                }
                return;
            }
        } else {
            LogUtils.i("分享了全球不支持的数据类型");
        }
        ShareObj.Builder builder = new ShareObj.Builder()
                .setSharePlatform(platform_type)
                .setShareType(dataType_type);
        // Content code 0 selects the web link; the only other value set above is 2, which takes
        // the image branch.
        if (dataType_type == 0) {
            //分享网页
            builder.setWebLink(data.webPageUrl);
        } else {
            //分享图片
            File picFile = new File(data.localImagePath);
            // deleteOnExit removes the file only when the virtual machine exits normally, so the
            // image stays on disk while the platform shares it.
            picFile.deleteOnExit();
            // The authority is the package name plus ".globalSDK.fileProvider"; FileProvider
            // throws IllegalArgumentException unless a provider with that authority is declared
            // and its configured paths cover the file.
            Uri imgUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".globalSDK.fileProvider", picFile);
            builder.setImgUri(imgUri);
        }
        // WX_Session and WX_TimeLine share code 12, so the scene value is the only thing that
        // tells them apart: session gives scene 0 and timeline gives scene 1.
        if (platform_type == 12) {
            //对特殊平台需要特殊处理
            if (platform == ShareMixPlatform.WX_Session) {
                builder.setShareScene(0);
            } else {
                builder.setShareScene(1);
            }
        }
        ShareObj shareObj = builder.build();
        // Platform outcomes map to cancel, success, or a generic -1 failure that carries no
        // platform detail.
        GlobalSDKUIPlatform.getInstance().shareOtherPlatforms(mContext, shareObj, new IGlobalSdkAPICallback.IShareCallback() {
            @Override
            public void onShareCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onShareFail() {
                if (callback != null) {
                    callback.onFail(-1, "share fail");
                }
            }

            @Override
            public void onShareSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
