/*
 * Loads the asset oneSDKConfig.json into a static JSONObject the first time a non-null Context
 * asks, and remembers whether that worked. Later calls return the cached outcome without touching
 * the assets, so getConfig only holds data after a successful loadConfig.
 */
package com.wellevia.sdkinfosync.internal;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public abstract class OneSdkConfig {
    private static JSONObject config;
    /**
     * Null means no attempt yet. A true or false result is kept for the life of the process, so a
     * failed load is never retried.
     */
    private static Boolean loaded;

    public static boolean loadConfig(Context context) {
        if (context == null) {
            return false;
        }
        if (loaded != null) {
            return loaded;
        }

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("oneSDKConfig.json");
            // This flag is set as soon as the asset opens; a read or parse error then flips it
            // back to false in the catch.
            loaded = true;

            // available() is taken as the whole asset size and a single read fills the buffer, so
            // the parse depends on the stream reporting its full length up front.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);

            String json = new String(buffer, StandardCharsets.UTF_8);

            config = new JSONObject(json);
        } catch (Exception e) {
            loaded = false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return loaded;
    }

    public static JSONObject getConfig() {
        return config;
    }
}
