/*
 * Builds a string map of analytics fields for each chat milestone (init, login, token fetch, IM
 * login, channel quit or rejoin) and hands it with an event name to uploadEvent. Every builder
 * adds the same fixed versionCode, and most also add the current user id and login role id read
 * from ChatEnvironment. uploadEvent sends through DfgaPlatform only while ChatEnvironment holds a
 * context. It swallows any failure there, so a report does not break the chat flow that triggered
 * it.
 */
package com.wellevia.chat.dfga;

import com.wellevia.chat.core.ChatEnvironment;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.GsonUtil;
import com.wellevia.dfga.sdk.DfgaPlatform;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 打点上报
 */
public class EventReporter {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");

    /** 报点sdk初始化成功 */
    public static void reportInitSuccess() {
        Map<String, String> markValue = new HashMap<>();
        markValue.put("versionCode", "1.10.7");
        uploadEvent("initSuccess", markValue);
    }

    /** 报点聊天sdk登录start */
    public static void reportLoginBegin() {
        Map<String, String> markValue = new HashMap<>();
        markValue.put("versionCode", "1.10.7");
        uploadEvent("loginBegin", markValue);
    }

    /** 报点token获取字段 */
    public static void reportGetTokenField() {
        // These lookups run before uploadEvent and outside its catch, so the environment's login
        // role info has to be set before this method or the other role-reporting methods are
        // called.
        Map<String, String> markValue = new HashMap<>();
        markValue.put("userId", ChatEnvironment.getInstance().getUserId());
        markValue.put("roleId", ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId());
        markValue.put("versionCode", "1.10.7");
        uploadEvent("getTokenField", markValue);
    }

    /** 报点token获取成功 */
    public static void reportGetTokenSuccess() {
        Map<String, String> markValue = new HashMap<>();
        markValue.put("userId", ChatEnvironment.getInstance().getUserId());
        markValue.put("roleId", ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId());
        markValue.put("versionCode", "1.10.7");
        uploadEvent("getTokenSuccess", markValue);
    }

    /** 聊天统计IM登录成功 */
    public static void reportLoginImSuccess() {
        Map<String, String> markValue = new HashMap<>();
        markValue.put("userId", ChatEnvironment.getInstance().getUserId());
        markValue.put("roleId", ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId());
        markValue.put("versionCode", "1.10.7");
        uploadEvent("loginImSuccess", markValue);
    }

    /** 聊天统计IM登录失败 */
    public static void reportLoginImFailed() {
        Map<String, String> markValue = new HashMap<>();
        markValue.put("userId", ChatEnvironment.getInstance().getUserId());
        markValue.put("roleId", ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId());
        markValue.put("versionCode", "1.10.7");
        uploadEvent("loginImFailed", markValue);
    }

    /** 聊天统计频道离线退出 */
    public static void reportChannelQuit(String channelId) {
        Map<String, String> markValue = new HashMap<>();
        markValue.put("userId", ChatEnvironment.getInstance().getUserId());
        markValue.put("roleId", ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId());
        markValue.put("versionCode", "1.10.7");
        // channelId is stored as given, so an empty or null id from the caller is sent unchanged.
        markValue.put("channelId", channelId);
        uploadEvent("channelOutOfLineQuit", markValue);
    }

    /** 聊天统计频道重新加入成功*/
    public static void reportChannelRejoin(List<String> joinedChannelList) {
        // The whole list goes into one string field because the map only holds strings: for
        // example, channels c1 and c2 become ["c1","c2"] under channelId.
        JSONArray jsonArray = new JSONArray(joinedChannelList);

        Map<String, String> markValue = new HashMap<>();
        markValue.put("userId", ChatEnvironment.getInstance().getUserId());
        markValue.put("roleId", ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId());
        markValue.put("versionCode", "1.10.7");
        markValue.put("channelId", jsonArray.toString());
        uploadEvent("channelRejoinSuccess", markValue);
    }


    /**
     * With no context the event is dropped without a log line. NoClassDefFoundError is caught next
     * to Exception so that a reporting library missing at runtime only prints a stack trace
     * instead of crashing the caller.
     */
    public static void uploadEvent(String event, Map<String, String> markValue) {
        try {
            if (ChatEnvironment.getInstance().getContext() != null) {
                DfgaPlatform.getInstance().uploadEventWithoutTaskId(ChatEnvironment.getInstance().getContext(), event, markValue);
                // The log line runs only after the upload call returns, so a failed upload leaves
                // no trace here beyond the printed stack trace.
                ChatLogUtils.debug("打点--->" + " event : " + event + " params : " + GsonUtil.toJson(markValue));
            }
        } catch (Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }
}
