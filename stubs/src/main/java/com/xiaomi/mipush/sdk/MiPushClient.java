// Stand-in for Xiaomi's MiPush SDK client (com.xiaomi.mipush.sdk), which no registry serves. No Xiaomi push server is
// reached: registerPush gives the app a registration id made from the app id, app key, package and a per-install id,
// and hands it to the app's PushMessageReceiver (declared for com.xiaomi.mipush.RECEIVE_MESSAGE) by broadcast, as the
// SDK does; an empty app id or key is refused with an error result. enablePush keeps the switch.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String KEY_COMMAND = "key_command";
    static final String KEY_MESSAGE = "key_message";

    private static volatile boolean pushEnabled;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            result = new MiPushCommandMessage(COMMAND_REGISTER, 70000001L, "invalid app id or key",
                    Collections.<String>emptyList());
        } else {
            String regId = digest(appId + "/" + appKey + "/" + context.getPackageName() + "/" + installId(context));
            result = new MiPushCommandMessage(COMMAND_REGISTER, 0L, null, Collections.singletonList(regId));
        }
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_COMMAND, result);
        context.sendBroadcast(intent);
    }

    /**
     * Only a flag is set, and nothing here reads it. In MiPush, enablePush resumes delivery after
     * disablePush.
     */
    public static void enablePush(Context context) {
        pushEnabled = true;
    }

    private static String installId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
