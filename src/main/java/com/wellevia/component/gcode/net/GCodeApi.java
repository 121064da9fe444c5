/*
 * Sends gcode role and redeem requests and maps the JSON answer onto listener callbacks. Each
 * public method hands post an Answer that turns a successful body into its listener's type. post
 * builds the form, enqueues it on a shared OkHttp client, reads code and msg, and then picks
 * onSuccess or onFail. A bad url fails at once on the caller's thread; every other outcome arrives
 * later on an OkHttp thread.
 */
package com.wellevia.component.gcode.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.wellevia.component.gcode.callback.OnRedeemListener;
import com.wellevia.component.gcode.callback.OnRolesListener;
import com.wellevia.component.gcode.model.RoleBean;
import com.wellevia.component.gcode.util.SdkLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the signed parameters as a form to the gmapi url. The answer is JSON {code, msg, data};
 * code 0 is success. Listeners are called on the network thread.
 */
public class GCodeApi {
    /**
     * One shared client, so all requests use the same connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Bridges the common JSON outcome to the two listener interfaces; onSuccess gets the whole
     * answer object.
     */
    private abstract static class Answer {
        abstract void onFail(int code, String msg);

        abstract void onSuccess(JsonObject body);
    }

    public static void getRoles(Context context, String url, Map<String, String> params, final OnRolesListener listener) {
        post(url, params, new Answer() {
            void onFail(int code, String msg) {
                listener.onFail(code, msg);
            }

            void onSuccess(JsonObject body) {
                // A missing data key gives null here, Gson turns that into null, and the listener
                // then gets an empty list.
                List<RoleBean> roles = new Gson().fromJson(body.get("data"), new TypeToken<List<RoleBean>>() {
                }.getType());
                listener.onSuccess(roles == null ? new ArrayList<RoleBean>() : roles);
            }
        });
    }

    public static void redeemCode(Context context, String url, Map<String, String> params, final OnRedeemListener listener) {
        post(url, params, new Answer() {
            void onFail(int code, String msg) {
                listener.onFail(code, msg);
            }

            void onSuccess(JsonObject body) {
                // The data part is ignored; a code of 0 alone counts as success.
                listener.onSuccess();
            }
        });
    }

    private static void post(final String url, Map<String, String> params, final Answer answer) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A form field cannot hold null, so such parameters are left out.
            if (entry.getValue() != null) {
                // OkHttp's FormBody.Builder.add percent-encodes both name and value.
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            // An empty url (no gmapi host configured) ends here.
            answer.onFail(-1, "invalid url: " + url);
            // By this point the listener has already been called on the caller's thread, before
            // post returns.
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as timeouts or no network report -1 together with the
                // exception text.
                answer.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status isn't checked first; any reply whose body parses and has a code
                // goes through the code check.
                String body = response.body().string();
                SdkLogger.log("response " + url + " : " + body);
                JsonObject json;
                int code;
                try {
                    json = JsonParser.parseString(body).getAsJsonObject();
                    code = json.get("code").getAsInt();
                } catch (RuntimeException e) {
                    // Covers a non-JSON body, a missing code and a non-numeric code. For example,
                    // a 502 HTML page gives onFail(502, that HTML).
                    answer.onFail(response.code(), body);
                    return;
                }
                if (code == 0) {
                    answer.onSuccess(json);
                } else {
                    // A nonzero code is passed on as is, with msg, or with an empty string when
                    // msg is absent.
                    answer.onFail(code, json.has("msg") ? json.get("msg").getAsString() : "");
                }
            }
        });
    }
}
