/*
 * Picks a push client for the device ROM, checks and registers it, then waits for the token
 * through the PushLogger listener. A token moves the chain to UploadTokenStep and makes the client
 * the shared proxy. Any failure falls back once to client type 99; a second failure ends the chain
 * with notifyFail.
 */
package com.wellevia.push.task;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.push.callback.PushLogger;
import com.wellevia.push.dispatch.PushClient;
import com.wellevia.push.dispatch.SupportClientProxyManager;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.ClientChecker;
import com.wellevia.push.utils.Log2;
import com.wellevia.push.utils.NotificationUtils;
import com.wellevia.push.utils.RomUtils;

public class InitPushStep extends BaseStep implements PushLogger.ResultListener {
    PushClient client;
    Context context;
    /**
     * Set once the fallback has been tried or the first client was already type 5 or 99; it limits
     * the chain to at most one retry.
     */
    private boolean defaultTried;

    @Override
    public void execute(Context context) {
        this.context = context;
        initClient(context);
    }

    @Override
    public void onResult(Context context, int errCode, String errorMsg) {
        Log2.info("PushStepInitPush onRegisterResult token is " + errorMsg);
        if (200 == errCode && !TextUtils.isEmpty(errorMsg)) {
            CoreInfoManager.getInstance().setTokenInited(this.context, errorMsg);
            // The proxy is published only after a token exists, so later steps never see an
            // unregistered client.
            SupportClientProxyManager.getInstance().setProxy(client);
            Log2.info("PushStepInitPush goto step PushStepReport2Server");
            nextStep = new UploadTokenStep(errorMsg);

            this.executeNext(this.context);
        } else {
            // A failure with notifications disabled on a ROM that needs the check ends the chain
            // with code 2 and does not retry.
            if (RomUtils.needsNotificationCheck() && !NotificationUtils.isNotificationEnabled(context)) {
                notifyFail(2, "system notification permission is not open");
                return;
            }

            Log2.info("PushStepInitPush get error when getting token,try default");

            tryDefaultInit(this.context, errCode);

        }

    }

    /**
     * Example: type 2 fails, so defaultTried becomes true and initClient retries with 99; if that
     * fails too, this branch reports the error.
     */
    private void tryDefaultInit(Context context, int errorCode) {
        Log2.info("PushStepInitPush tryDefaultInit");
        if (this.defaultTried) {
            Log2.info("PushStepInitPush tryDefaultInit already default,fail");
            notifyFail(errorCode, "PushStepInitPush tryDefaultInit already default fail");
        } else {
            this.defaultTried = true;
            initClient(context);
        }
    }

    private void doRegisterClient(PushClient client, Context context, String appId, String appKey) {
        // The listener must be set before registering, or a fast result would not reach this
        // instance.
        PushLogger.setCallback(this);
        Log2.info(" PushStepInitPush doRegisterClient");
        if (!client.register(context, appId, appKey)) {
            Log2.info(" PushStepInitPush doRegisterClient fail");
            notifyFail(4, "please init PushSDK first");
        }

    }

    private void registerClient(final PushClient client, final Context context, final String appId, final String appKey) {
        doRegisterClient(client, context, appId, appKey);
    }

    private void initClient(Context context) {
        // Any cached token is cleared first, so an abandoned attempt leaves no stale token for
        // CheckPermissionStep.
        CoreInfoManager.getInstance().setTokenInited(context, "");
        int romType = RomUtils.getRomType();
        if (this.defaultTried) {
            romType = 99;
        }
        // Types 5 and 99 already count as the fallback, so a failure with them ends the chain
        // instead of retrying.
        if (romType == 5 || romType == 99) {
            this.defaultTried = true;
        }
        Log2.info("try to create client with romType :" + romType);

        client = SupportClientProxyManager.getInstance().createProxy(romType);
        // An empty app id means no config for this channel, which is treated like a missing
        // client.
        if (client == null || TextUtils.isEmpty(client.getAppId())) {
            Log2.info("try to create client with romType :" + romType + "  fail ");
            tryDefaultInit(context, 1);
            return;
        }
        RomUtils.romType = romType;
        final String appId = client.getAppId();
        final String appKey = client.getAppKey();

        ClientChecker.getInstance().check(context, client, new ClientChecker.CheckCallback() {
            @Override
            public void onSuccess(PushClient proxyClient) {
                registerClient(proxyClient, context, appId, appKey);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                Log2.error("check errorCode = " + errorCode + " errorMsg=" + errorMessage);
                // Error 10002 from the manifest check is final, while other check errors still get
                // the fallback.
                if (errorCode == 10002) {
                    Log2.error("AndroidManifest check error ::: " + errorMessage);
                    notifyFail(errorCode, errorMessage);
                    return;
                }
                tryDefaultInit(context, errorCode);
            }
        });

    }

}
