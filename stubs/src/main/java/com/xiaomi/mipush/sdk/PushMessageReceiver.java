// Stand-in for MiPush's receiver base class (com.xiaomi.mipush.sdk): the app subclasses it and declares it for
// com.xiaomi.mipush.RECEIVE_MESSAGE and MESSAGE_ARRIVED; it turns the SDK's broadcasts into the callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.KEY_COMMAND);
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(MiPushClient.KEY_MESSAGE);
        // Every command result goes to onReceiveRegisterResult, whatever its command. MiPush also
        // calls onCommandResult, which this stub lacks.
        if (command != null) {
            onReceiveRegisterResult(context, command);
        } else if (message != null && MiPushClient.ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (message != null) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
