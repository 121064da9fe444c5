/*
 * Starts the share SDK and sends share requests to the activity that performs them. init resolves
 * the app id and key, builds a config file name from the channel and app id, and loads it into
 * PlatformLoader. The callback reports whether a config map came back. share checks the request,
 * stores it on the ShareManager singleton and then launches OneShareActivity, so init must have
 * succeeded before a share can find its platform config.
 */
package com.brimemex.oneshare.open;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.oneshare.config.ConfigParser;
import com.brimemex.oneshare.config.DefaultConfigParser;
import com.brimemex.oneshare.common.AppInstallChecker;
import com.brimemex.oneshare.common.Logger;
import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.OneShareActivity;
import com.brimemex.oneshare.core.PlatformLoader;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.share.ShareHandler;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

public enum  OneShareAPI {

    INSTANCE;

    /**
     * "%1s" sets a minimum width of one, so the app id is inserted whole, e.g. appId "123" gives
     * "_123_share.config".
     */
    private static final String SUFFIX_CONFIG_NAME = "_%1s_share.config";
    private static final String TAG = "OneShareAPI";

    /**
     * Throws NullPointerException on a null context before anything else is read. The callback
     * gets onInitFailed for a missing config and for errors raised while loading it.
     */
    public void init(Context context, String appId, String appKey, IShareInitCallback callback){
        // The logger starts and the version is logged before the context check, so both happen
        // even when init then throws.
        Logger.init();
        Logger.log(TAG,"Share SDK version: 1.7.3");
        if (context == null) {
            Logger.log(TAG,"activity is null!");
            throw new NullPointerException("activity is null!");
        }

        // Ids synced by SDKInfoSyncAPI win only when both are non-empty; otherwise the passed
        // appId and appKey are used and must both be non-empty.
        String id = SDKInfoSyncAPI.getAppId(context);
        String key = SDKInfoSyncAPI.getAppKey(context);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)){
                Logger.log(TAG,"appId or appKey is null!");
                throw new NullPointerException("appId or appKey is null!");
            }
        } else {
           appId = id;
           appKey = key;
        }
        //初始化ConfigParser
        ConfigParser parser = new DefaultConfigParser(context, appKey);
        //初始化配置文件名称
        String suffix = String.format(SUFFIX_CONFIG_NAME, appId);
        // A null or empty channel, or any exception while reading it, falls back to "evdavan".
        String channel;
        try {
            channel = SDKInfoSyncAPI.getChannelName();
            if(TextUtils.isEmpty(channel)){
                channel = "evdavan";
            }
        } catch (Exception e) {
            channel = "evdavan";
        }
        //分平台分渠道获取对应配置文件
        String shareConfigName = "Android_" + channel + suffix;
        Logger.log(TAG,"shareConfigName:"+shareConfigName);
        try {
            parser.load(shareConfigName);
            // PlatformLoader is initialised even with a null map; success is reported only when
            // the map is non-null.
            PlatformLoader.init(parser.getConfigMap());
            if (parser.getConfigMap() != null && callback != null) {
                callback.onInitSucceed();
            } else if (callback != null) {
                callback.onInitFailed("OneShare config missing");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG,"OneShare init error");
            if(callback != null) {
                callback.onInitFailed("OneShare init error");
            }
        }
    }

    /**
     * Stores the client key and secret on ShareHandler; it is independent of init.
     */
    public void initBiliShare(String bClientKey, String bClientSecret){
        ShareHandler.setClientCredentials(bClientKey,bClientSecret);
    }

    public boolean isThirdAppInstalled(int platformId, Context context){
        return AppInstallChecker.isInstalled(platformId, context);
    }

    public void share(ShareAction action, Context context) {
        if (context == null) {
            Logger.log(TAG,"context is null!");
            throw new NullPointerException("context is null!");
        }
        if (action == null) {
            Logger.log(TAG,"action is null!");
            throw new NullPointerException("action is null!");
        }
        // Content type 101 with empty text fails at once with 30008 through both callback methods,
        // and no activity is started.
        if(action.getContentType() == 101 && TextUtils.isEmpty(action.getText())){
            if(action.getCallBack() != null){
                action.getCallBack().onShareFailed(action.getPlatformId(), ShareErrorCodes.ERROR_MSG_30008);
                action.getCallBack().onShareFailedWithCode(action.getPlatformId(), ShareErrorCodes.ERROR_CODE_30008, ShareErrorCodes.ERROR_MSG_30008);
            }
            return;
        }
        try {
            // Building the toString may throw; the try makes sure logging never blocks the share.
            Logger.log(TAG,"action:"+action.toString());
        }catch (Exception e){
            e.getMessage();
        }
        // The action must be stored before the launch because the only thing passed to the
        // activity start is the context.
        ShareManager.INSTANCE.setShareAction(action);
        OneShareActivity.actionStart(context);
    }


}
