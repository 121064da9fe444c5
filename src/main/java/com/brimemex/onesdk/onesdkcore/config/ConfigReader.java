/*
 * Splits a channel config JSON into its init, login and pay sections and keeps each as its own
 * map. readParams hands each section to the subclass's reader, stores the results and returns them
 * merged. setBasic clears the stored maps, so the getters return null until the next readParams.
 */
package com.brimemex.onesdk.onesdkcore.config;

import android.content.Context;

import com.brimemex.onesdk.onesdkcore.param.Param;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel config has three sections, "init", "login" and "pay"; the channel reads each.
 */
public abstract class ConfigReader extends ConfigParser {
    private HashMap<String, Param> initConfig;
    private HashMap<String, Param> loginConfig;
    private HashMap<String, Param> payConfig;

    public ConfigReader(Context c) {
        super(c);
    }

    /**
     * Starts a new read: the sections of an earlier config are dropped.
     */
    public void setBasic(String appKey, String channelVersion) {
        // appKey and channelVersion are not used here; the method only clears the three maps.
        initConfig = null;
        loginConfig = null;
        payConfig = null;
    }

    @Override
    protected HashMap<String, Param> readParams(JSONObject j) throws JSONException {
        // init and login are required: getJSONObject throws JSONException when either is missing.
        initConfig = readChannelInitParams(j.getJSONObject("init"));
        loginConfig = readChannelLoginParams(j.getJSONObject("login"));
        // optJSONObject also gives null when "pay" is present but not an object, so in that case
        // the subclass reads an empty object.
        payConfig = readChannelPayParams(j.optJSONObject("pay") == null ? new JSONObject() : j.getJSONObject("pay"));
        // The readers must return non-null maps, since the copy and putAll throw on null. Maps are
        // merged in the order init, login, pay, so a key "x" found in both init and pay ends with
        // pay's Param.
        HashMap<String, Param> all = new HashMap<>(initConfig);
        all.putAll(loginConfig);
        all.putAll(payConfig);
        return all;
    }

    /**
     * Returns the stored map itself, not a copy; it is null before readParams and after setBasic.
     */
    public HashMap<String, Param> getInitConfig() {
        return initConfig;
    }

    public HashMap<String, Param> getLoginConfig() {
        return loginConfig;
    }

    public HashMap<String, Param> getPayConfig() {
        return payConfig;
    }

    public abstract HashMap<String, Param> readChannelInitParams(JSONObject jsonObject) throws JSONException;

    public abstract HashMap<String, Param> readChannelLoginParams(JSONObject jsonObject) throws JSONException;

    public abstract HashMap<String, Param> readChannelPayParams(JSONObject jsonObject) throws JSONException;
}
