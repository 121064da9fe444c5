/*
 * Validates a PushClient before registration and reports through CheckCallback. Device support is
 * checked first, then the channel's InitStep chain runs if it has one. Either check can throw
 * PushException, which becomes onFail with that exception's code and message. onSuccess is reached
 * only when neither threw.
 */
package com.wellevia.push.utils;

import android.content.Context;

import com.wellevia.push.core.xiaomi.XiaomiManifestCheckStep;
import com.wellevia.push.dispatch.PushClient;
import com.wellevia.push.exception.PushException;
import com.wellevia.push.init.InitStep;

/**
 * 注册前检查通道：设备是否支持，再跑该通道的 InitStep 链（清单检查）
 */
public class ClientChecker {

    public interface CheckCallback {
        void onSuccess(PushClient client);

        void onFail(int errorCode, String errorMessage);
    }

    private static class InstanceHolder {
        private static final ClientChecker instance = new ClientChecker();
    }

    public static ClientChecker getInstance() {
        return InstanceHolder.instance;
    }

    public void check(Context context, PushClient client, CheckCallback callback) {
        try {
            // An unsupported device fails before any manifest check runs.
            if (!client.isSupport(context)) {
                throw new PushException("PushSDK client not supported: " + client.getClass().getSimpleName());
            }
            InitStep chain = initSteps(client);
            if (chain != null) {
                chain.init(context, client);
            }
        } catch (PushException e) {
            callback.onFail(e.getErrorCode(), e.getMessage());
            // Returning here keeps a failure from falling through to onSuccess.
            return;
        }
        // Called outside the try block, so a PushException thrown from the caller's onSuccess is
        // not caught and turned into onFail.
        callback.onSuccess(client);
    }

    /**
     * 按服务端平台值选出通道的检查步骤
     */
    private InitStep initSteps(PushClient client) {
        // Only rom type 2 has a check chain, XiaomiManifestCheckStep. Any other type gets null and
        // goes straight to success.
        return client.getRomType() == 2 ? new XiaomiManifestCheckStep() : null;
    }
}
