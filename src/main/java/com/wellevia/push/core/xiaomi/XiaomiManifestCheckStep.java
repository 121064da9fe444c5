/*
 * Names the components the Xiaomi channel needs declared: its message receiver and the shared
 * click activity. The constructor adds them to lists inherited from ManifestCheckStep.
 */
package com.wellevia.push.core.xiaomi;

import android.content.Context;

import com.wellevia.push.activities.WPNotifyClickActivity;
import com.wellevia.push.init.ManifestCheckStep;

/**
 * 小米通道需要在 AndroidManifest.xml 中声明的组件
 */
public class XiaomiManifestCheckStep extends ManifestCheckStep {

    public XiaomiManifestCheckStep() {
        receiverNames.add(XiaomiMessageReceiver.class.getName());
        activityNames.add(WPNotifyClickActivity.class.getName());
    }

    @Override
    protected String getLogTag(Context context) {
        return "XiaomiPush";
    }
}
