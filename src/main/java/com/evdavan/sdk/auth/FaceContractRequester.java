/*
 * requestContract calls onStart at once, runs get on a new thread, parses the JSON answer, stores
 * a successful contract in FaceContractStore and posts onSuccess or onError to the main thread.
 * get swaps the URL's scheme, host and port for the configured host when that string is set, adds
 * the token as a query parameter and reads the body whatever the HTTP status.
 */
package com.evdavan.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.evdavan.sdk.util.ResourceUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the face contract for a token from the contract page. The page's origin can be pointed
 * elsewhere with the string lib_auth_static_host (e.g. a local server). The answer is JSON
 * {code, contract, sync (Base64)}; code 0 is success, anything else an error with its msg.
 */
public class FaceContractRequester {

    private static final FaceContractRequester INSTANCE = new FaceContractRequester();

    public static FaceContractRequester getInstance() {
        return INSTANCE;
    }

    /**
     * Each call starts its own thread; overlapping calls all write the one store, and the last to
     * finish wins.
     */
    public void requestContract(final Context context, final String url, final String token, final boolean retry,
            final FaceContractCallback callback) {
        // A Handler bound to the main looper can be created from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                String contract = null;
                byte[] sync = null;
                try {
                    JSONObject answer = new JSONObject(get(context, url, token));
                    // An answer without a code counts as -1, an error.
                    code = answer.optInt("code", -1);
                    message = answer.optString("msg");
                    if (code == 0) {
                        // getString throws when contract is missing, which the catch below turns
                        // into -1.
                        contract = answer.getString("contract");
                        // A missing sync field is "", which decodes to an empty array.
                        sync = Base64.decode(answer.optString("sync"), Base64.DEFAULT);
                        // Stored before the post, so the store already holds the contract when
                        // onSuccess runs.
                        FaceContractStore.getInstance().setContract(contract);
                    }
                } catch (Exception e) {
                    // Network failures, non-JSON answers and bad Base64 all report -1 with the
                    // exception's text.
                    code = -1;
                    message = e.toString();
                }
                final int finalCode = code;
                final String finalMessage = message;
                final String finalContract = contract;
                final byte[] finalSync = sync;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCode == 0) {
                            callback.onSuccess(finalContract, finalSync);
                        } else {
                            callback.onError(finalCode, finalMessage);
                        }
                    }
                });
            }
        }).start();
    }

    private static String get(Context context, String url, String token) throws Exception {
        String host = ResourceUtil.getString(context, "lib_auth_static_host");
        if (!host.isEmpty()) {
            // getFile keeps the path and query of url, so only scheme, host and port change; the
            // host string should not end with a slash.
            URL original = new URL(url);
            url = host + original.getFile();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?token="
                + URLEncoder.encode(token, "UTF-8")).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Reading the error stream for status 400 and up lets a JSON error body reach the parser.
        // getErrorStream may be null; try-with-resources skips closing a null resource, and the
        // loop checks for it.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end, which stops the loop.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // Decoded as UTF-8 whatever charset the server declares.
        return body.toString("UTF-8");
    }
}
