/*
 * Turns a VIEW intent whose scheme is "wp" plus digits, or "wp" plus the app's package name, into
 * a JSON object of its query parameters. The JSON is cached under host+path for later reads
 * through consumeData. It is also sent with the host and path to the app's own messaging-event
 * service. The app's launch activity is then started.
 */
package com.wellevia.component.dl.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Deeplink消息处理器
 */
public class DeeplinkHandler {

    /**
     * Maps host+path keys to a JSON query string; a later link with the same key overwrites the
     * earlier entry.
     */
    private static final HashMap<String, String> dataCache = new HashMap<>();

    public static String consumeData(String url, boolean remove) {
        String data = dataCache.get(url);
        if (remove) {
            dataCache.remove(url);
        }
        // An unknown key returns "" while a stored link with no parameters returns "{}", so
        // callers can tell the two apart.
        return (null == data) ? "" : data;
    }

    public static void handleIntent(Activity activity) {
        Intent intent = activity.getIntent();
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        String scheme = intent.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // For example, scheme "wp123" matches the pattern, and for package a.b the scheme "wpa.b"
        // matches the second test.
        if (Pattern.matches("^wp[0-9]+$", scheme) || ("wp" + activity.getPackageName()).equals(scheme)) {
            Uri uri;
            if ((uri = intent.getData()) != null) {
                String host = uri.getHost();
                // Null parts become "" so the cache key never contains the text "null".
                host = (null == host) ? "" : host;
                String path = uri.getPath();
                path = (null == path) ? "" : path;
                JSONObject jsonObject = new JSONObject();
                // Each parameter name is stored once using getQueryParameter, which returns the
                // first value, so ?a=1&a=2 yields {"a":"1"}.
                Set<String> paramsKeys = uri.getQueryParameterNames();
                if (paramsKeys != null && paramsKeys.size() > 0) {
                    for (String key : paramsKeys) {
                        String value = uri.getQueryParameter(key);
                        value = (null == value) ? "" : value;
                        try {
                            jsonObject.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                String combineStr = host + path;
                dataCache.put(combineStr, jsonObject.toString());

                Intent serviceIntent = new Intent("com.wellevia.component.dl.action.MESSAGING_EVENT");
                // Setting the package limits the implicit action to a service inside this app.
                serviceIntent.setPackage(activity.getPackageName());
                serviceIntent.putExtra("host", host);
                serviceIntent.putExtra("path", path);
                serviceIntent.putExtra("query", jsonObject.toString());
                activity.startService(serviceIntent);

                PackageManager packageManager = activity.getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
                if (null != launchIntent) {
                    launchIntent.setPackage(null);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(launchIntent);
                }
            }
        }
    }
}
