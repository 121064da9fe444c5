/*
 * First step of the chain. It chooses between re-running initialization and going straight to
 * uploading a cached token. It reinitializes when no channel proxy is set or the cached token is
 * empty; otherwise it passes that token to UploadTokenStep.
 */
package com.wellevia.push.task;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.dispatch.SupportClientProxyManager;
import com.wellevia.push.exception.PushException;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.Log2;
import com.wellevia.push.utils.RomUtils;

public class CheckPermissionStep extends BaseStep {

    WPPushStatus pushStatus;

    public CheckPermissionStep(WPPushStatus pushStatus) {
        this.pushStatus = pushStatus;
    }

    @Override
    public void execute(Context context) {
        Log2.info("PushStepPerCheck task start !");
        // A null status passed to the constructor is loaded from CoreInfoManager instead.
        if (pushStatus == null) {
            pushStatus = CoreInfoManager.getInstance().getPushStatus(context);
        }
        // It fails early only when notifications are off and the ROM does not need the check; on
        // ROMs that do, InitPushStep checks after a failed registration.
        if (!pushStatus.isSysOpen() && !RomUtils.needsNotificationCheck()) {
            Log2.info("PushStepPerCheck fail ,sysOpen false");
            notifyFail(2, "system notification permission is not open");
            return;
        }
        // Both a null proxy and a PushException from getProxy mean no channel is set up yet, so
        // both lead to reinitialization.
        try {
            if (SupportClientProxyManager.getInstance().getProxy() == null) {
                reinit(context);
                return;
            }
        } catch (PushException e) {
            Log2.info("渠道未初始化,开始初始化");
            reinit(context);
            return;
        }

        String accessToken = CoreInfoManager.getInstance().getTokenInited(context);
        if (TextUtils.isEmpty(accessToken)) {
            reinit(context);
            return;
        }

        Log2.info("PushStepPerCheck has token ,goto PushStepReport2Server");
        nextStep = new UploadTokenStep(accessToken);
        this.executeNext(context);
    }

    private void reinit(Context context) {
        Log2.info("PushStepPerCheck doReInit ,goto PushStepInitPush");
        nextStep = new InitPushStep();
        this.executeNext(context);
    }

}
