/*
 * Answers permission-text queries as JSON strings built from one bundled asset, picking
 * language-dependent text by the string resource wellevia_permission_language. The "permissions"
 * array is parsed once and kept for the process, the per-game filtered list is rebuilt only when
 * the requested game key changes, and constants are cached per language and key. getPermissionList
 * must run loadPermissions before loadGameItems, because the latter iterates permissionsArray.
 * Errors are printed and become an empty string or partial JSON rather than exceptions.
 */
package com.wellevia.permission.opencore;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads permission texts from the asset lib_wellevia_permissions.json. The code reads the top-level
 * keys "permissions", "games" and "constants".
 */
public abstract class PermissionConfigReader {

    private static final String ASSETS_BASE_JSON = "lib_wellevia_permissions.json";
    /**
     * Items from permissionsArray that match the game stored in permissionInfosKey; the same
     * JSONObject instances, not copies.
     */
    private static List permissionInfos;
    private static String permissionInfosKey;
    private static JSONArray permissionsArray;

    /**
     * Keyed as language, underscore, key; e.g. language "en" and key "confirm" give "en_confirm".
     * Entries are never removed.
     */
    private static final Map constantsCache = new HashMap();

    /**
     * Shares the class lock with loadGameItems; after the first successful parse, later calls skip
     * reading the asset.
     */
    private static synchronized void loadPermissions(Context context) throws JSONException {
        if (permissionsArray == null) {
            String config = readAssetJson(context);
            JSONObject rootConfig = new JSONObject(config);
            permissionsArray = rootConfig.getJSONArray("permissions");
        }
    }

    public static String getPermissionList(Context context, String key) {
        JSONArray json = new JSONArray();

        // A null context or empty key yields "" rather than "[]".
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }

        try {
            loadPermissions(context);
            // Relies on permissionsArray from the line above; if loadPermissions throws, this call
            // is skipped.
            loadGameItems(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An unknown game key or no matching permissions returns "" instead of an empty array.
        if (permissionInfos == null || permissionInfos.isEmpty()) {
            return "";
        }

        // An exception on one item ends the loop, but the items already added are still returned.
        try {
            Iterator iterator = permissionInfos.iterator();
            while (iterator.hasNext()) {
                JSONObject item = (JSONObject) iterator.next();
                // getLanguageKey falls back to "en" when the info has no entry for the configured
                // language.
                JSONObject infoList = item.getJSONObject("info");
                JSONObject infoObj = infoList.getJSONObject(getLanguageKey(context, infoList));

                JSONObject temp = new JSONObject();
                temp.put("id", item.getString("id"));
                temp.put("title", infoObj.getString("title"));
                // The output field "desc" is filled from the config field "list_tip".
                temp.put("desc", infoObj.getString("list_tip"));

                json.put(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public static String getPermissionInfo(Context context, String permission) {
        JSONObject json = new JSONObject();

        if (context == null || TextUtils.isEmpty(permission)) {
            return "";
        }

        try {
            loadPermissions(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also covers the case where loading failed and the array is still null.
        int length = permissionsArray == null ? 0 : permissionsArray.length();
        if (length <= 0) {
            return "";
        }

        try {
            for (int index = 0; index < length; index++) {
                JSONObject item = permissionsArray.getJSONObject(index);
                String name = item.getString("name");
                // Substring test, and the break keeps the first match in array order; e.g.
                // "CAMERA" matches an item named "android.permission.CAMERA". With no match the
                // result is "{}".
                if (name.contains(permission)) {
                    JSONObject infoList = item.getJSONObject("info");
                    JSONObject infoObj = infoList.getJSONObject(getLanguageKey(context, infoList));

                    json.put("title", infoObj.getString("title"));
                    json.put("request_tip1", infoObj.getString("request_tip1"));
                    json.put("request_tip2", infoObj.getString("request_tip2"));
                    json.put("request_tip3", infoObj.getString("request_tip3"));
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return json.toString();
    }

    public static String getConstant(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }

        try {
            // 优先从缓存中获取
            String language = getLanguageKey(context, null);
            String cacheKey = language + "_" + key;
            String result = (String) constantsCache.get(cacheKey);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }

            // Each cache miss reads and parses the whole asset again, independent of
            // permissionsArray.
            String config = readAssetJson(context);
            JSONObject rootConfig = new JSONObject(config);
            JSONObject constants = rootConfig.getJSONObject("constants");
            JSONObject languageObj = constants.getJSONObject(getLanguageKey(context, constants));
            result = languageObj.getString(key);
            // 保存初始值到缓存中
            constantsCache.put(cacheKey, result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing asset or key, falls back to an app string resource
            // whose name equals key.
            int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
            return context.getString(resId);
        }
    }

    /**
     * Built while permissionInfos is null or was built for another key. Collects every permission item whose name
     * contains any of the game's entries, in permissionsArray order. The break adds
     * each permission at most once.
     */
    private static synchronized void loadGameItems(Context context, String key) throws JSONException {
        // Calls with "a", "a", "b" build the list twice. The key is recorded before parsing, so if
        // "games" lacks it, getJSONArray throws and later calls with that key find an empty list
        // without rereading.
        if (permissionInfos == null || !key.equals(permissionInfosKey)) {
            permissionInfos = new ArrayList();
            permissionInfosKey = key;

            String config = readAssetJson(context);
            JSONObject rootConfig = new JSONObject(config);
            JSONArray gameItems = rootConfig.getJSONObject("games").getJSONArray(key);
            int length = gameItems.length();
            if (length <= 0) {
                return;
            }

            // a permission whose `name` contains one of the game's entries is added to permissionInfos
            int count = permissionsArray.length();
            for (int index = 0; index < count; index++) {
                JSONObject item = permissionsArray.getJSONObject(index);
                String permissionName = item.getString("name");
                for (int t = 0; t < length; t++) {
                    String name = gameItems.getString(t);
                    if (permissionName.contains(name)) {
                        permissionInfos.add(item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns "" when the asset cannot be opened, which then makes the callers' JSONObject
     * constructors throw.
     */
    private static String readAssetJson(Context context) {
        String result = "";
        InputStream is = null;
        try {
            is = context.getAssets().open(ASSETS_BASE_JSON);
            // The buffer is sized from available() and filled by a single read.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            result = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The resource is looked up by name at run time, so its value comes from the host app's
     * resources. With a non-null object lacking that language the result is "en"; e.g. a
     * configured "fr" against info holding only "en" and "de" gives "en".
     */
    private static String getLanguageKey(Context context, JSONObject object) {
        int resId = context.getResources().getIdentifier("wellevia_permission_language", "string", context.getPackageName());
        String language = context.getString(resId);
        if (object != null && !object.has(language)) {
            return Locale.ENGLISH.getLanguage();
        }
        return language;
    }
}
