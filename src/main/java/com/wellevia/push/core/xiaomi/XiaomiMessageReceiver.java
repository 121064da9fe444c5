/*
 * Handles Xiaomi SDK callbacks. A register result is forwarded through PushLogger.dispatchResult.
 * Arrived and clicked notification messages are each turned into a PushCommand and sent through
 * MessageBroadcaster.sendMessageEvent.
 */
package com.wellevia.push.core.xiaomi;

import android.content.Context;

import com.wellevia.push.callback.PushLogger;
import com.wellevia.push.message.MessageBroadcaster;
import com.wellevia.push.message.PushCommand;
import com.wellevia.push.utils.Log2;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 接收小米推送的注册结果与消息；注册结果（成功时为 regId）经 PushLogger 交给 InitPushStep
 */
public class XiaomiMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Results of any other command are ignored, so only a register command leads to a
        // dispatch.
        if (!MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
            return;
        }
        List<String> arguments = message.getCommandArguments();
        // The regId is the first command argument; a null or empty argument list gives a null
        // regId.
        String regId = arguments != null && !arguments.isEmpty() ? arguments.get(0) : null;
        Log2.info("XiaomiMessageReceiver register result " + message.getResultCode());
        // Result code 0 is reported as 200 together with the regId. Any other code is passed on,
        // narrowed from long to int by the cast, with the SDK's reason string in the place of the
        // token.
        if (message.getResultCode() == 0) {
            PushLogger.dispatchResult(context, 200, regId);
        } else {
            PushLogger.dispatchResult(context, (int) message.getResultCode(), message.getReason());
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrival and click share toCommand and differ only in the sub type: 2027 here and 2029
        // for a click.
        MessageBroadcaster.sendMessageEvent(context, toCommand(message, 2027));
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        MessageBroadcaster.sendMessageEvent(context, toCommand(message, 2029));
    }

    /**
     * Only title and content are copied from the SDK message into the command.
     */
    private PushCommand toCommand(MiPushMessage message, int subType) {
        PushCommand.Builder builder = new PushCommand.Builder()
                .setSubType(subType)
                .setTitle(message.getTitle())
                .setContent(message.getContent());
        return builder.build();
    }
}
