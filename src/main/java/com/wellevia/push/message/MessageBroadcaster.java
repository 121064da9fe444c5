/*
 * Stamps a PushCommand with a type code, picks a broadcast action from its subType and hands it to
 * BroadcastSender as Serializable data. sendCommand covers results and sendMessageEvent covers
 * message events. Each private helper differs from the others only in the action string it passes
 * to broadcast.
 */
package com.wellevia.push.message;

import android.content.Context;

import java.io.Serializable;

public class MessageBroadcaster {

    /**
     * Null is ignored. The passed object is modified: its type is overwritten with 3001. Subtypes
     * 2021 and 2022 go out as register results, and every other subtype goes out as a command
     * result.
     */
    public static void sendCommand(Context context, PushCommand pushCommand) {
        if (pushCommand == null) return;
        pushCommand.setType(3001);
        int subType = pushCommand.getSubType();
        if (2021 == subType || 2022 == subType) {
            broadcastRegisterResult(context, pushCommand);
        } else {
            broadcastCommandResult(context, pushCommand);
        }
    }

    /**
     * Only commands with a non-null title are sent, typed 3000. A subtype other than 2027, 2028 or
     * 2029 still gets its type set, but nothing is broadcast.
     */
    public static void sendMessageEvent(Context context, PushCommand pushMessage) {
        if (pushMessage != null && pushMessage.getTitle() != null) {
            pushMessage.setType(3000);
            int subType = pushMessage.getSubType();
            if (2027 == subType) {
                broadcastNotification(context, pushMessage);
            } else if (2028 == subType) {
                broadcastMessage(context, pushMessage);
            } else if (2029 == subType) {
                broadcastNotificationClick(context, pushMessage);
            }

        }
    }

    private static void broadcastCommandResult(Context context, Serializable serializable) {

        broadcast(context, "com.brimemex.push.ACTION_RECEIVE_COMMAND_RESULT", serializable);
    }

    /**
     * Single point through which every action reaches BroadcastSender.
     */
    private static void broadcast(Context context, String action, Serializable data) {

        BroadcastSender.send(context, action, data);
    }

    private static void broadcastMessage(Context context, Serializable serializable) {
        broadcast(context, "com.brimemex.push.ACTION_RECEIVE_MESSAGE", serializable);
    }

    private static void broadcastNotification(Context context, Serializable serializable) {
        broadcast(context, "com.brimemex.push.ACTION_RECEIVE_NOTIFICATION", serializable);
    }

    private static void broadcastNotificationClick(Context context, Serializable serializable) {

        broadcast(context, "com.brimemex.push.ACTION_RECEIVE_NOTIFICATION_CLICK", serializable);
    }

    private static void broadcastRegisterResult(Context context, Serializable serializable) {
        broadcast(context, "com.brimemex.push.ACTION_RECEIVE_REGISTER_RESULT", serializable);
    }


}
