/*
 * Loads an encrypted JSON config from the app's assets and turns it into a map of ConfigEntry
 * objects. load reads the asset text, decrypt decodes it and decrypts it with a vector cut from
 * the key, and the subclass's buildConfigMap builds the map from the parsed JSON; getConfigMap
 * returns null until a load succeeds.
 */
package com.brimemex.oneshare.config;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.oneshare.common.Crypto;
import com.brimemex.oneshare.common.FileUtils;
import com.brimemex.oneshare.common.Logger2;
import com.brimemex.oneshare.core.ConfigEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigParser {
    protected abstract HashMap<String, ConfigEntry> buildConfigMap(JSONObject json)
        throws JSONException;

    private HashMap<String, ConfigEntry> configMap;

    private Context context;
    private String key;

    private String decrypt(String src) {
        //计算偏移向量
        String vi = key.substring(key.length() - 16, key.length());
        return Crypto.decrypt(Crypto.decode(src), vi);
    }

    public HashMap<String, ConfigEntry> getConfigMap() {
        return configMap;
    }

    ConfigParser(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    private void loadConfig(String preDecode) throws JSONException {
        // A missing or unreadable asset arrives here as null, so configMap keeps its previous
        // value instead of being cleared.
        if (TextUtils.isEmpty(preDecode)) {
            Logger2.log("ConfigParser","preDecode = NUll");
            return;
        }
        Logger2.log("ConfigParser", "File str: " + preDecode);
        String configStr = decrypt(preDecode);
        Logger2.log("ConfigParser", "File raw decrypted");
        configMap = buildConfigMap(new JSONObject(configStr));
    }

    private String readAssetFile(String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            return FileUtils.readStream(is);
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public void load(String configPath) throws JSONException {
        loadConfig(readAssetFile(configPath));
    }
}
