/*
 * Sends the channel user info map to the user info URL, together with the uid and token of the
 * account that OneSDKCoreManager currently holds. The account is read when the body is built, not
 * at construction, so it reflects the account at send time. The text, the result code and any
 * error are only written to the debug log, so nothing reaches the game.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.Map;

/**
 * Uploads the channel's user info for the logged-in OneSDK account; the result is only logged.
 */
public class UserInfoSubmitTask extends BaseRequest<NewApiResponseCommon> {
    private static final String TAG = "UserInfoSubmitTask";
    private final OneSDKChannelUserInfo userInfo;

    public UserInfoSubmitTask(Activity activity, OneSDKChannelUserInfo userInfo) {
        super(activity, DownloadParams.getUserInfoUrl(), NewApiResponseCommon.class, null);
        this.userInfo = userInfo;
    }

    @Override
    public RequestCommon buildRequestCommon() {
        // Needs a logged-in account, because getAccount() is dereferenced without a null check.
        return new RequestUserInfo(OneSDKCoreManager.getInstance().getAccount().getUserId(),
                OneSDKCoreManager.getInstance().getAccount().getToken(), userInfo.getInfo());
    }

    @Override
    protected void onText(String text) {
        LogUtil.d(TAG, text);
    }

    @Override
    protected void onResult(NewApiResponseCommon result) {
        LogUtil.d(TAG, "code = " + result.getCode());
    }

    @Override
    protected void onError(VolleyError volleyError) {
        LogUtil.d(TAG, "error = " + volleyError);
    }

    /**
     * A private body type holding the uid, the token and the map from userInfo.getInfo(), each set
     * once in the constructor.
     */
    private static class RequestUserInfo extends RequestCommon {
        private final String uid;
        private final String token;
        private final Map<String, String> channelUserInfo;

        RequestUserInfo(String uid, String token, Map<String, String> channelUserInfo) {
            this.uid = uid;
            this.token = token;
            this.channelUserInfo = channelUserInfo;
        }
    }
}
