/*
 * Sends a broadcast restricted to this app's package, carrying one Serializable under the data
 * extra.
 */
package com.wellevia.push.message;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 在应用内发送推送事件广播
 */
public class BroadcastSender {

    public static void send(Context context, String action, Serializable data) {
        Intent intent = new Intent(action);
        // Setting the package means only receivers inside this app get the intent.
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }
}
