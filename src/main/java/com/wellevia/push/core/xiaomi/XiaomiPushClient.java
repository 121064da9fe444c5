/*
 * Xiaomi channel client for the task chain. InitPushStep creates it by ROM type, reads its app id
 * and key from the channel config held by CoreInfoManager, and registers it; OpenPushStep later
 * enables push through it. Its ROM type is also what UploadTokenStep records as the platform code.
 */
package com.wellevia.push.core.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.push.dispatch.BasePushClient;
import com.wellevia.push.dispatch.ChannelInfoProvider;
import com.wellevia.push.dispatch.OpenCallback;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.Log2;
import com.xiaomi.mipush.sdk.MiPushClient;

public class XiaomiPushClient extends BasePushClient {

    @Override
    public int getRomType() {
        return 2;
    }

    @Override
    public boolean isSupport(Context context) {
        if (context == null) {
            Log2.info("context is null ");
            return false;
        }

        // Any non-null context counts as supported; no device check is made here.
        Log2.info("XiaomiPushClient isSupport " + true);
        return true;
    }

    @Override
    public boolean register(Context context, String appId, String appKey) {
        // Returning false here makes InitPushStep report error 4; true only means the request was
        // issued, and the outcome arrives through the PushLogger listener set before this call.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return false;
        }
        MiPushClient.registerPush(context, appId, appKey);
        return true;
    }

    @Override
    public String getAppId() {
        // Null when the provider or Xiaomi config is absent, which InitPushStep treats as a failed
        // client and falls back from.
        ChannelInfoProvider channelInfoProvider = CoreInfoManager.getInstance().getChannelInfoProvider();
        if (channelInfoProvider != null && channelInfoProvider.getXiaoMiClientConfig() != null) {
            return channelInfoProvider.getXiaoMiClientConfig().getAppId();
        }
        return null;
    }

    @Override
    public String getAppKey() {
        ChannelInfoProvider channelInfoProvider = CoreInfoManager.getInstance().getChannelInfoProvider();
        if (channelInfoProvider != null && channelInfoProvider.getXiaoMiClientConfig() != null) {
            return channelInfoProvider.getXiaoMiClientConfig().getAppKey();
        }
        return null;
    }

    @Override
    public void openPush(Context context, OpenCallback callback) {
        // Success is reported right after enabling, without waiting for any confirmation, and
        // callback must be non-null.
        MiPushClient.enablePush(context);
        callback.onSuccess();
    }
}
