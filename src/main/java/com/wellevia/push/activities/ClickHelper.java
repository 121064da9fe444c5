/*
 * Turns a tapped push-notification Intent into a WPMessage and acts on it. handleClick must run
 * first, because it stores the application context and picks the parser that handleIntent then
 * reuses. If handleIntent runs before it, the parser is null, no message is parsed, and only
 * onClickIntent runs. A parsed message is reported to MessageManager and then offered to the
 * registered listeners. If no listener takes it, an Intent is built from the message's ExtSdk JSON
 * and started. Exceptions during handling are caught and logged.
 */
package com.wellevia.push.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wellevia.push.dispatch.IntentMessageParser;
import com.wellevia.push.dispatch.IntentPushResolver;
import com.wellevia.push.manager.MessageManager;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.utils.Log2;

import java.net.URISyntaxException;
import java.net.URL;

abstract class ClickHelper {

    /**
     * Application context set in handleClick. It is used for reporting messages, dispatching to
     * listeners and starting activities.
     */
    private Context          appContext;
    /**
     * Chosen per Intent by IntentPushResolver and kept afterwards, so handleIntent reuses the
     * parser from the last handleClick.
     */
    private IntentMessageParser messageParser;

    /**
     * 处理点击到的消息
     */
    private void reportMessage(WPMessage message) {
        MessageManager.getInstance().onMessage(appContext, message);
    }

    /**
     * Subclass hook that runs after message handling, even when no message was parsed. It is
     * skipped if an earlier step throws.
     */
    public abstract void onClickIntent(Intent intent);

    /**
     * 处理通知点击，根据 Intent 选择消息解析器
     *
     * @param context
     * @param intent
     */
    public void handleClick(Context context, Intent intent) {
        // Only the application context is kept, so every later startActivity call needs
        // FLAG_ACTIVITY_NEW_TASK, which dispatchJump adds.
        appContext = context.getApplicationContext();
        messageParser = IntentPushResolver.resolveChannel(intent);
        processIntent(intent);
    }

    public void handleIntent(Intent intent) {
        processIntent(intent);
    }

    private void processIntent(Intent intent) {

        try {
            Log2.debug("ClickHelper:buildMessage");
            WPMessage msg = parseMessage(intent);
            if (msg != null) {
                Log2.info("PushSdk:WPNotifyClickActivity msg -> " + msg.toString());
                // The message is reported before listeners see it, so it is recorded even when a
                // listener consumes it.
                reportMessage(msg);
                // 监听器未处理该消息时直接派发跳转
                if (!MsgListenerRegistry.getInstance().handleMessage(appContext, msg)) {
                    dispatchJump(msg);
                }
            }

            onClickIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.info("PushSdk:WPNotifyClickActivity msg处理异常 -> " + e.getMessage());
        }

    }

    /**
     * 通知跳转
     */
    private void dispatchJump(WPMessage msg) {
        Log2.debug("ClickHelper:disPatcherJump");
        JumpEvent event = null;
        try {
            // If the ExtSdk JSON is malformed, the event stays null. Gson also returns null for a
            // null string. Both cases fall back to the app's launcher Intent.
            event = new Gson().fromJson(msg.getExtSdk(), JumpEvent.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        Intent intent = null;
        // A parsed event whose target cannot be built or resolved makes buildJumpIntent return
        // null, and then nothing is started. For example, notify_effect 3 naming a missing class
        // gives no launcher fallback, unlike bad JSON.
        if (event != null) {
            intent = buildJumpIntent(event);
        } else {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }
        if (intent != null) {
            try {
                // The message's ext payload travels to the opened screen under the key
                // "wp_intent_key_data".
                intent.putExtra("wp_intent_key_data", msg.getExt());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                Log2.debug("ClickHelper:跳转成功");
            } catch (Exception e) {
                Log2.debug("ClickHelper:跳转异常" + e.getMessage());
                // If starting the chosen Intent throws, the app's launcher Intent is tried
                // instead, with the same extra and flag.
                Intent defaultLaunchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                defaultLaunchIntent.putExtra("wp_intent_key_data", msg.getExt());
                defaultLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(defaultLaunchIntent);
            }
        }
    }

    private Intent buildJumpIntent(JumpEvent jumpEvent) {
        Intent intent = null;

        // notify_effect 0 or 1 launches the app, 2 opens a web URL, and 3 opens an activity inside
        // this app. Any other value leaves intent null, so the method returns null.
        switch (jumpEvent.getNotify_effect()) {
            // 打开APP normal
            case 0:
            case 1: {
                try {
                    intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                } catch (Exception ignored) {
                    Log2.error(ignored.getMessage());
                }
                break;
            }
            // 打开APP 的 Activity
            case 3: {
                if (!TextUtils.isEmpty(jumpEvent.getIntent_uri())) {
                    try {
                        String packageName = appContext.getPackageName();
                        // The parsed intent: URI is narrowed before use. Its selector, clip data
                        // and URI-grant flags are removed, and its package is pinned to this app,
                        // so it can only resolve to this app's components without granting URI
                        // access.
                        intent = Intent.parseUri(jumpEvent.getIntent_uri(), Intent.URI_INTENT_SCHEME);
                        intent.setSelector(null);
                        intent.setClipData(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        intent.setPackage(packageName);
                        ComponentName component = intent.getComponent();
                        // An explicit component in another package discards the Intent entirely.
                        if (component != null && !packageName.equals(component.getPackageName())) {
                            intent = null;
                        }
                    } catch (URISyntaxException ignored) {
                        Log2.error(ignored.getMessage());
                    }
                } else if (!TextUtils.isEmpty(jumpEvent.getClass_name())) {
                    // class_name is used only when intent_uri is empty, and it names a component
                    // inside this app's package.
                    intent = new Intent();
                    intent.setComponent(new ComponentName(appContext.getPackageName(), jumpEvent.getClass_name()));
                }
                break;
            }
            // 打开 URI，解析成功时不再检查是否可被处理
            case 2: {
                String webUri = jumpEvent.getWeb_uri();
                if (!TextUtils.isEmpty(webUri)) {
                    webUri = webUri.trim();
                    if (!webUri.startsWith("http://") && !webUri.startsWith("https://")) {
                        webUri = "http://" + webUri;
                    }
                    try {
                        String scheme = new URL(webUri).getProtocol();
                        if ("http".equals(scheme) || "https".equals(scheme)) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(webUri));
                        }
                        // This return skips the resolveActivity check below. If new URL throws,
                        // the code falls through to break and the method returns null.
                        return intent;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        if (intent != null) {
            try {
                PackageManager packageManager = appContext.getPackageManager();
                // With MATCH_DEFAULT_ONLY, only activities accepting CATEGORY_DEFAULT count. No
                // match gives null, so dispatchJump starts nothing.
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    return intent;
                }
            } catch (Exception ignored) {
                Log2.error(ignored.getMessage());
            }
        }

        return null;
    }

    private WPMessage parseMessage(Intent intent) {
        // A null parser yields a null message, and processIntent then skips reporting and jumping.
        // This happens when handleClick never ran or the resolver found no parser.
        return messageParser == null ? null : messageParser.parseIntent(intent);
    }
}
