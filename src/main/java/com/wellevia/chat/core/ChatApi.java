/*
 * Calls the chat backend over HTTP: each public method builds a string map of parameters, signs it
 * with signParams, and sends it as a form POST, either through sendForm or as an HttpTask queued
 * on TaskDispatcher. Most requests carry the same common fields: userId, oneAppId, a millisecond
 * timestamp and the deviceInfo JSON. The sign entry is added only after signing, so it never
 * covers itself. All endpoint URLs are static fields built from baseHost, and setHost rebuilds
 * them together. Replies are parsed with Gson into HttpResponse, where code 0 means success, and
 * the outcome is passed to the caller's callback.
 */
package com.wellevia.chat.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.ChatConfig;
import com.wellevia.chat.bean.ChatGroupMember;
import com.wellevia.chat.bean.ChatToken;
import com.wellevia.chat.bean.ChatUserSilence;
import com.wellevia.chat.bean.HttpResponse;
import com.wellevia.chat.core.im.MxChatDelegate;
import com.wellevia.chat.net.Callback;
import com.wellevia.chat.net.FormBody;
import com.wellevia.chat.net.HttpClient;
import com.wellevia.chat.net.Request;
import com.wellevia.chat.task.HttpTask;
import com.wellevia.chat.task.TaskDispatcher;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.GsonUtil;
import com.wellevia.chat.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the static URL fields, which setHost rewrites for every caller at once.
 */
public class ChatApi {

    /**
     * Base for every URL field below. Each field is concatenated once when the class loads, so
     * assigning baseHost alone does not move them; setHost reassigns all of them.
     */
    public static String baseHost = "https://im-mainland.example";
    public static String configUrl = baseHost + "/app/config/get";
    public static String tokenUrl = baseHost + "/im/user/getToken";
    public static String tokenV2Url = baseHost + "/im/user/getToken/v2";
    public static String createGroupUrl = baseHost + "/im/create/group";
    public static String addGroupMemberUrl = baseHost + "/im/add/group/member";
    public static String dismissGroupUrl = baseHost + "/im/dismiss/group";
    public static String removeGroupMemberUrl = baseHost + "/im/remove/group/member";
    public static String updateGroupOwnerUrl = baseHost + "/im/update/group/owner";
    public static String updateGroupNameUrl = baseHost + "/im/update/group/name";
    public static String updateUserInfoUrl = baseHost + "/im/update/user/info";
    public static String silenceListUrl = baseHost + "/im/get/user/silence/list";

    /**
     * Builds the deviceInfo value from ChatEnvironment, MxChatDelegate and the OS release. The
     * whole JSON string is one form value, so it is signed as one value. If a put throws
     * JSONException, the fields added so far are still returned.
     */
    private static String buildDeviceInfo() {
        JSONObject deviceInfoJSONObject = new JSONObject();
        try {
            deviceInfoJSONObject.put("deviceId", ChatEnvironment.getInstance().getDeviceUuid());

            deviceInfoJSONObject.put("subAppId", MxChatDelegate.getDefault().getSubAppId());
            deviceInfoJSONObject.put("version", "1.10.7");
            deviceInfoJSONObject.put("packageName", ChatEnvironment.getInstance().getPackageName());
            deviceInfoJSONObject.put("phoneSystemVersion", Build.VERSION.RELEASE);
            deviceInfoJSONObject.put("device_type", ChatEnvironment.getInstance().getPlatformType());
            deviceInfoJSONObject.put("channelId", ChatEnvironment.getInstance().getChannelIdString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfoJSONObject.toString();
    }

    /**
     * Callback used inside this class for a raw HTTP exchange. onSuccess gets the unparsed body;
     * onFail gets a transport-level code, which is -100 when sendForm's client reports an error.
     */
    public interface ResponseCallback {
        void onSuccess(String body);

        void onFail(int code, String message);
    }

    /**
     * Requests a chat token and caches it. Fails with -1 before any network call unless login role
     * info is set. The request travels as an HttpTask through TaskDispatcher rather than sendForm.
     */
    public static void getImToken(final WMChatValueCallBack<ChatToken> callback) {

        if (ChatEnvironment.getInstance().getLoginRoleInfo() == null) {
            callback.onFail(-1, "please call the login method first");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId", ChatEnvironment.getInstance().getUserId());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("deviceInfo", buildDeviceInfo());

        // Role fields come from the logged-in role info, not from arguments, so they reflect the
        // last login.
        map.put("roleId", ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId());
        map.put("avatar", ChatEnvironment.getInstance().getLoginRoleInfo().getAvatar());
        map.put("nickname", ChatEnvironment.getInstance().getLoginRoleInfo().getRoleName());

        // If building the ext JSON throws, ext is simply left out of the map and the request still
        // goes out, signed without it.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameExt", ChatEnvironment.getInstance().getLoginRoleInfo().getGameExt());
            jsonObject.put("serverId", ChatEnvironment.getInstance().getLoginRoleInfo().getServerId());
            map.put("ext", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Signing must follow every put. A field added after this line would reach the server
        // without being covered by sign.
        String sign = signParams(map);
        map.put("sign", sign);

        ChatLogUtils.debug("imTokenGetV2 :request: " + GsonUtil.toJson(map));

        HttpTask httpTask = new HttpTask(tokenV2Url, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                ChatLogUtils.debug("imTokenGetV2 :response : " + body);
                HttpResponse<ChatToken> response = GsonUtil.fromJson(body, new TypeToken<HttpResponse<ChatToken>>() {
                }.getType());
                // A token is cached only when code is 0 and the result is non-null. Code 0 with no
                // result goes to onFail with the server's code and message.
                if (response != null) {
                    if (response.getCode() == 0 && response.getResult() != null) {
                        ChatEnvironment.getInstance().setChatToken(response.getResult());
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onFail(response.getCode(), response.getMessage());
                    }
                } else {
                    callback.onFail(-1, "json convert to bean failed");
                }

            }

            @Override
            public void onFail(int code, String message) {
                ChatLogUtils.debug("imTokenGetV2  失败 : code" + code + " msg " + message);
                // The transport's own code is replaced by -1, so callers cannot tell network
                // errors from parse failures by code.
                callback.onFail(-1, message);
            }
        });

        TaskDispatcher.getInstance().addTask(httpTask);
    }


    /**
     * Computes the request signature. Keys are sorted with String.compareTo, so uppercase letters
     * sort before lowercase. They are joined as key=value pairs with '&', skipping null values. A
     * key taken from the app key is prefixed, and the result is hashed with Md5Util.sha256Byte and
     * Base64-encoded with NO_WRAP. For example, {userId=u1, oneAppId=a, timestamp=5} gives
     * oneAppId=a&timestamp=5&userId=u1.
     */
    private static String signParams(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        //对参数名进行字典排序
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = keys.size(); i < size; i++) {
            String value = map.get(keys.get(i));
            String key = keys.get(i);
            // Values are joined without URL encoding. A null value is left out, as in the form body.
            if (value == null) {
                continue;
            }
            sb.append((sb.length() == 0 ? "" : "&") + key + "=" + value);
        }

        ChatLogUtils.debug(sb.toString());
        String appKey = ChatEnvironment.getInstance().getAppKey();
        // Joins four slices of the app key: 2, 5, 3 and 6 characters, 16 in all. The app key must
        // therefore be at least 31 characters long, or substring throws
        // StringIndexOutOfBoundsException before any request is sent.
        String key = appKey.substring(1, 3) + appKey.substring(7, 12) + appKey.substring(15, 18) + appKey.substring(25, 31);

        // NO_WRAP keeps the Base64 text on one line, so the sign value carries no line breaks into
        // the form body.
        String sign = Base64.encodeToString(Md5Util.sha256Byte(key + sb), Base64.NO_WRAP);

        ChatLogUtils.debug("sign = %s", sign);
        return sign;

    }

    /**
     * Fetches the app config. Unlike getImToken, it has no login check, and a code 0 reply passes
     * its result to onSuccess even when that result is null.
     */
    public static void getConfig(final WMChatValueCallBack<ChatConfig> callback) {

        Map<String, String> map = new HashMap<>();
        map.put("userId", ChatEnvironment.getInstance().getUserId());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("deviceInfo", buildDeviceInfo());
        String sign = signParams(map);
        map.put("sign", sign);
        HttpTask httpTask = new HttpTask(configUrl, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                HttpResponse<ChatConfig> response = GsonUtil.fromJson(body, new TypeToken<HttpResponse<ChatConfig>>() {
                }.getType());
                if (response != null) {
                    if (response.getCode() == 0) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onFail(response.getCode(), response.getMessage());
                    }

                } else {
                    callback.onFail(-1, "json convert failed");
                }
            }

            @Override
            public void onFail(int code, String message) {
                // As in getImToken, the transport code is replaced by -1.
                callback.onFail(-1, message);
            }

        });

        TaskDispatcher.getInstance().addTask(httpTask);
    }

    /**
     * Points all endpoints at a new host. An empty or null host picks the preset for the current
     * region. A region outside the three cases leaves baseHost unchanged. The URL fields are then
     * rebuilt from baseHost in either case.
     */
    static void setHost(String host) {
        ChatLogUtils.debug("reset host :" + host);
        if (TextUtils.isEmpty(host)) {
            switch (ChatEnvironment.getInstance().getReginCode()) {
                case Mainland:
                    host = "https://im-mainland.example";
                    baseHost = host;
                    break;
                case HongKongMacauTaiwan:
                    host = "https://im-hmt.example";
                    baseHost = host;
                    break;
                case Global:
                    host = "https://im-global.example";
                    baseHost = host;
                    break;
                default:
                    break;
            }
        } else {
            baseHost = host;
        }

        // Must run after baseHost is settled. The static initializers above ran only once, so
        // without this reassignment, requests would keep using the old host.
        configUrl = baseHost + "/app/config/get";
        tokenUrl = baseHost + "/im/user/getToken";
        tokenV2Url = baseHost + "/im/user/getToken/v2";
        addGroupMemberUrl = baseHost + "/im/add/group/member";
        createGroupUrl = baseHost + "/im/create/group";
        dismissGroupUrl = baseHost + "/im/dismiss/group";
        removeGroupMemberUrl = baseHost + "/im/remove/group/member";
        updateGroupOwnerUrl = baseHost + "/im/update/group/owner";
        updateGroupNameUrl = baseHost + "/im/update/group/name";
        updateUserInfoUrl = baseHost + "/im/update/user/info";
        silenceListUrl = baseHost + "/im/get/user/silence/list";

    }

    /**
     * 创建群
     *
     * @param callback
     */
    public static void createGroup(String gameGroupId, String groupName, String ownerRoleId, String gameExt, List<ChatGroupMember> members, final WMChatCallBack callback) {
        // Null arguments such as gameExt or ownerRoleId are dropped from both the signature and
        // the body, so the server sees those fields as absent rather than empty.
        Map<String, String> map = new HashMap<>();
        map.put("gid", gameGroupId);
        map.put("name", groupName);
        map.put("ownerRoleId", ownerRoleId);
        map.put("gameExt", gameExt);
        map.put("serverId", ChatEnvironment.getInstance().getServerId());
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatEnvironment.getInstance().getUserId());
        // A null or empty member list becomes an empty string, not null, so groupMembers is still
        // signed and sent, with an empty value.
        map.put("groupMembers", buildMembersJson(members));

        String sign = signParams(map);
        map.put("sign", sign);
        sendForm(createGroupUrl, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                handleSimpleResponse(body, callback);
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });

    }


    /**
     * 群聊增加人
     *
     * @param callback
     */
    public static void addGroupMembers(String gameGroupId, String groupName, boolean isNotice, List<ChatGroupMember> members, final WMChatCallBack callback) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gameGroupId);
        map.put("groupName", groupName);
        // isNotice true sends isInvited=1. Compare removeGroupMembers, where isNotice true sends
        // isKicked=0.
        map.put("isInvited", isNotice ? "1" : "0");
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatEnvironment.getInstance().getUserId());
        map.put("groupMembers", buildMembersJson(members));

        String sign = signParams(map);
        map.put("sign", sign);
        sendForm(addGroupMemberUrl, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                handleSimpleResponse(body, callback);
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });

    }


    /**
     * 解散群
     *
     * @param callback
     */
    public static void dismissGroup(String gid, final WMChatCallBack callback) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatEnvironment.getInstance().getUserId());

        String sign = signParams(map);
        map.put("sign", sign);

        sendForm(dismissGroupUrl, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                handleSimpleResponse(body, callback);
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });

    }


    /**
     * * 变更群主
     *
     * @param callback
     */
    public static void updateGroupOwner(String gid, String ownerRoleId, final WMChatCallBack callback) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("ownerRoleId", ownerRoleId);
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatEnvironment.getInstance().getUserId());

        String sign = signParams(map);
        map.put("sign", sign);

        sendForm(updateGroupOwnerUrl, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                handleSimpleResponse(body, callback);
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });


    }


    /**
     * * 禁言列表
     *
     * @param callback
     */
    public static void getUserSilenceList(int chatFunctionType, List<String> roleIdList, final WMChatValueCallBack<List<ChatUserSilence>> callback) {

        // Rejects a null or empty list with -1 before signing, so no request is made.
        if (roleIdList == null || roleIdList.isEmpty()) {
            if (callback != null) {
                callback.onFail(-1, "roleIdList is empty");
            }
            return;
        }

        // Joins role ids with commas and no trailing separator. For example, [r1, r2, r3] becomes
        // r1,r2,r3, while removeGroupMembers sends a JSON array instead.
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < roleIdList.size(); i++) {
            stringBuilder.append(roleIdList.get(i));
            if (i < roleIdList.size() - 1) {
                stringBuilder.append(",");
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        // The function type is sent as its decimal string. The server interprets the value; this
        // code does not check its range.
        map.put("functionType", String.valueOf(chatFunctionType));
        map.put("roleIds", stringBuilder.toString());
        map.put("userId", ChatEnvironment.getInstance().getUserId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));

        String sign = signParams(map);
        map.put("sign", sign);

        sendForm(silenceListUrl, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {

                // Without a callback, the reply is not even parsed.
                if(callback==null){
                    return;
                }

                // An empty body calls neither onSuccess nor onFail, so the caller gets no answer
                // in that case.
                if (!TextUtils.isEmpty(body)) {
                    HttpResponse<List<ChatUserSilence>> response = GsonUtil.fromJson(body, new TypeToken<HttpResponse<List<ChatUserSilence>>>() {
                    }.getType());
                    if (response != null) {
                        if (response.getCode() == 0) {
                            callback.onSuccess(response.getResult());
                        } else {
                            callback.onFail(response.getCode(), response.getMessage());
                        }

                    } else {
                        callback.onFail(-1, "json convert to bean failed");
                    }
                }

            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });

    }


    /**
     * 群聊踢出
     *
     * @param callback
     */
    public static void removeGroupMembers(String gid, String[] roleIds, boolean isNotice, final WMChatCallBack callback) {
        // roleIds must be non-null; its length is read directly.
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatEnvironment.getInstance().getUserId());
        // Role ids are serialized as a JSON array string. For example, {"r1","r2"} becomes
        // ["r1","r2"], and that text is signed as one value.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < roleIds.length; i++) {
            jsonArray.put(roleIds[i]);
        }
        map.put("roleIds", jsonArray.toString());
        // The mapping is inverted relative to the parameter name: isNotice true gives isKicked=0,
        // and false gives isKicked=1.
        map.put("isKicked", isNotice ? "0" : "1");

        String sign = signParams(map);
        map.put("sign", sign);

        sendForm(removeGroupMemberUrl, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                handleSimpleResponse(body, callback);
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });

    }


    /**
     * * 变更群名称
     *
     * @param callback
     */
    public static void updateGroupName(String gid, String groupName, final WMChatCallBack callback) {
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        map.put("groupName", groupName);
        map.put("deviceInfo", buildDeviceInfo());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("userId", ChatEnvironment.getInstance().getUserId());

        String sign = signParams(map);
        map.put("sign", sign);

        sendForm(updateGroupNameUrl, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                handleSimpleResponse(body, callback);
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });

    }


    /**
     * 用户信息更新
     *
     * @param callback
     */
    public static void updateUserInfo(String nickName, String iconUrl, String gameRoleId, String gameExt, final WMChatCallBack callback) {

        // Requires a prior login. getLoginRoleInfo() is dereferenced without the null check that
        // getImToken makes.
        Map<String, String> map = new HashMap<>();
        map.put("userId", ChatEnvironment.getInstance().getUserId());
        map.put("oneAppId", ChatEnvironment.getInstance().getAppId());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("deviceInfo", buildDeviceInfo());

        map.put("roleId", ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId());
        // Avatar and nickname come from the arguments, while roleId and serverId come from the
        // stored role info.
        map.put("avatar", iconUrl);
        map.put("nickname", nickName);

        try {

            // ext is sent only when gameExt is non-empty. Otherwise, the server receives no ext
            // field at all.
            if (!TextUtils.isEmpty(gameExt)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gameExt", gameExt);
                jsonObject.put("serverId", ChatEnvironment.getInstance().getLoginRoleInfo().getServerId());
                map.put("ext", jsonObject.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String sign = signParams(map);
        map.put("sign", sign);

        ChatLogUtils.debug("UpdateUserInfo :request: " + GsonUtil.toJson(map));

        sendForm(updateUserInfoUrl, map, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                ChatLogUtils.debug("UpdateUserInfo :response: " + body);
                handleSimpleResponse(body, callback);
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });


    }

    /**
     * Serializes members into a JSON array of objects with roleId, nickname, type and ext, where
     * ext is taken from gameExt. If an exception is thrown midway, the members added so far are
     * returned.
     */
    private static String buildMembersJson(List<ChatGroupMember> members) {
        if (members == null || members.isEmpty()) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (ChatGroupMember member : members) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("roleId", member.roleId);
                jsonObject.put("nickname", member.nickname);
                jsonObject.put("type", member.type);
                jsonObject.put("ext", member.gameExt);

                jsonArray.put(jsonObject);
            }

        } catch (Exception e) {
        }

        return jsonArray.toString();
    }

    /**
     * Sends one signed form POST with the user token as a header and relays the raw result to
     * callback, which must be non-null. A new HttpClient is built for every call.
     */
    public static void sendForm(String url, Map<String, String> params, final ResponseCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            try {
                // Null values are left out of the form body, as signParams leaves them out of
                // the signature.
                if (params.get(key) == null) {
                    ChatLogUtils.debug("key 为：%s 的value为null 被过滤了", key);
                    continue;
                }
                // The value is URL-encoded as UTF-8 here and added with addEncoded, so it is not
                // encoded a second time. The signature was computed over the unencoded value, so
                // the server must decode before verifying.
                builder.addEncoded(key, URLEncoder.encode(params.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", ChatEnvironment.getInstance().getUserToken())
                .post(builder.build())
                .build();
        // The logged params are the unencoded map, including sign, not the form body actually
        // sent.
        ChatLogUtils.debug("url = %s params= %s", request.url(), GsonUtil.toJson(params));

        HttpClient client = new HttpClient.Builder().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onError(Exception e) {
                // Any client exception is reported as code -100 with the exception's message.
                callback.onFail(-100, e.getMessage());
            }

            @Override
            public void onSuccess(String body) {
                ChatLogUtils.debug("response : " + body);
                callback.onSuccess(body);
            }
        });

    }

    /**
     * 通用请求结果处理
     *
     * @param body
     * @param callback
     */
    private static void handleSimpleResponse(String body, final WMChatCallBack callback) {
        // Only code and message are read; any result in the body is ignored. A null callback is
        // ignored.
        if (callback == null) {
            return;
        }
        // Parsed with the raw HttpResponse type, since no result type is needed. If Gson returns
        // null, the callback gets -1 and a conversion message.
        HttpResponse response = GsonUtil.fromJson(body, new TypeToken<HttpResponse>() {
        }.getType());

        if (response != null) {
            if (response.getCode() == 0) {
                callback.onSuccess();
            } else {
                callback.onFail(response.getCode(), response.getMessage());
            }
        } else {
            callback.onFail(-1, "json convert failed");
        }

    }
}
