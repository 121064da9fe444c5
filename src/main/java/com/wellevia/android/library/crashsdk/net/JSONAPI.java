/*
 * Builds the request bodies for the init, upload and trace calls. Each builder fills a common
 * header (app id, timestamp in seconds, an empty developer message, and a group id for init and
 * trace), adds its payload, and signs last. sign reads every non-null field by reflection, sorts
 * the values by field name, appends the app key and digests the result, so any field set after
 * signing is not covered. Moshi is used here only for logging and for Json2String.
 */
package com.wellevia.android.library.crashsdk.net;

import android.content.Context;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.wellevia.android.library.crashsdk.log.Logger2;
import com.wellevia.android.library.crashsdk.net.dynamic.CrashDump;
import com.wellevia.android.library.crashsdk.net.json.AppInfoData;
import com.wellevia.android.library.crashsdk.net.json.CrashAndroidInfoData;
import com.wellevia.android.library.crashsdk.net.json.CrashInfoData;
import com.wellevia.android.library.crashsdk.net.json.DeviceInfoData;
import com.wellevia.android.library.crashsdk.net.json.EngineInfoData;
import com.wellevia.android.library.crashsdk.net.json.EnvJson;
import com.wellevia.android.library.crashsdk.net.json.ExtraInfoData;
import com.wellevia.android.library.crashsdk.net.json.JsonModel;
import com.wellevia.android.library.crashsdk.net.json.PostInitJSON;
import com.wellevia.android.library.crashsdk.net.json.PostUploadJSON;
import com.wellevia.android.library.crashsdk.net.json.SDKInfoData;
import com.wellevia.android.library.crashsdk.net.json.TraceInfoData;
import com.wellevia.android.library.crashsdk.net.json.TraceJSON;
import com.wellevia.android.library.crashsdk.sys.CrashCore;
import com.wellevia.android.library.crashsdk.sys.CrashType;
import com.wellevia.android.library.crashsdk.utils.CrashRecordPrefs;
import com.wellevia.android.library.crashsdk.utils.DigestUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * gen JSON data
 */
public final class JSONAPI {

    private static Logger2 LOG = Logger2.getLogger(JSONAPI.class.getName());

    /**
     * The adapter comes from the runtime class, and the object is serialized twice: once for the
     * log and once for the return value. A null argument throws at getClass().
     */
    public static <T> String Json2String(T t) {
        JsonAdapter<T> jsonAdapter = (JsonAdapter<T>) new Moshi.Builder().build().adapter((Type) t.getClass());
        LOG.debug("/JSON String：" + jsonAdapter.toJson(t));
        return jsonAdapter.toJson(t);
    }

    /**
     * Exceptions are caught and printed only, so the returned object may be partly filled and
     * unsigned. The timestamp is in whole seconds, so 12345678 ms becomes 12345.
     */
    public static PostInitJSON generatePostInitJSON(Context context) {
        PostInitJSON postInitJSON = new PostInitJSON();
        try {
            /**
             * 公共头;
             */
            postInitJSON.setAppId(CrashCore.sUserStrategy.getAppID());
            postInitJSON.setTimestamp(System.currentTimeMillis() / 1000);
            postInitJSON.setGroupId(CrashCore.sUserStrategy.getGroupID());
            postInitJSON.setDevMsg("");
            /**
             * 设备信息;
             * Application 环境信息;
             * StartUp 参数信息;
             */
            postInitJSON.setDeviceInfo(DeviceInfoData.generate());
            postInitJSON.setAppInfo(AppInfoData.generate());
            postInitJSON.setSdkInfo(SDKInfoData.generate());
            postInitJSON.setEngineInfo(EngineInfoData.generate());
            // Signing comes after every other field is set, because sign covers all non-null
            // fields present at that moment.
            postInitJSON.setSign(sign(postInitJSON));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This adapter is used only for the debug log.
        JsonAdapter<PostInitJSON> jsonAdapter = new Moshi.Builder().build().adapter(PostInitJSON.class);
        LOG.debug("PostInitJSON" + "：" + jsonAdapter.toJson(postInitJSON));
        return postInitJSON;
    }

    /**
     * Any exception is swallowed, and whatever was built so far is returned. A null crashDump, for
     * example, returns a body with header and info objects but no crash info. The group id is not
     * set here and comes from the stored environment data.
     */
    public static PostUploadJSON generatePostUploadJSON(CrashDump crashDump) {
        PostUploadJSON postUploadJSON = null;
        try {
            postUploadJSON = new PostUploadJSON();
            /**
             * 公共头;
             */
            postUploadJSON.setAppId(CrashCore.sUserStrategy.getAppID());
            postUploadJSON.setTimestamp(System.currentTimeMillis() / 1000);
            postUploadJSON.setDevMsg("");

            /*
             * 设备信息;
             * 应用信息;
             */
            postUploadJSON.setDeviceInfo(DeviceInfoData.generateCore());
            postUploadJSON.setAppInfo(AppInfoData.generate());
            postUploadJSON.setSdkInfo(SDKInfoData.generate());

            CrashInfoData crashInfoData = new CrashInfoData();
            /**
             * 仅在ANR时有anrRecover数据
             */
            if (crashDump.getCrashType() == CrashType.BLOCKCRASH.getCrashType()) {
                crashInfoData.setAnrRecover(CrashRecordPrefs.isRecovered(CrashCore.sContext) ? 1 : 0);
                crashInfoData.setAnrRecoverTimestamp(CrashRecordPrefs.getRecoveredTime(CrashCore.sContext));
            }
            crashInfoData.setCrashType(crashDump.getCrashType());
            crashInfoData.setCosFileUrl(crashDump.getCosFileUrl());
            crashInfoData.setGuid(crashDump.getGuid());

            ExtraInfoData extraInfoData = new ExtraInfoData();
            extraInfoData.setExtraFilePath(crashDump.getExtraFilePath());
            extraInfoData.setExtraFileStatus(crashDump.getExtraFileStatus());
            crashInfoData.setExtraInfo(extraInfoData);

            // The extra info and Android info objects must be attached before the stored
            // environment data is copied in. That step does nothing unless all of these nested
            // objects are non-null.
            CrashAndroidInfoData crashAndroidInfoData = CrashAndroidInfoData.generate();
            crashInfoData.setCrashAndroidInfo(crashAndroidInfoData);

            postUploadJSON.setCrashInfo(crashInfoData);

            /*
             * 上一次环境参数数据;
             */
            generateUploadParamFromDisk(crashDump.getEnvJson(), postUploadJSON);

            /**
             * 次字段需要最后加，次字段参与sign；
             * 与初始化接口参数有公共字段，一定要保证一样
             */
            postUploadJSON.setSign(sign(postUploadJSON));

            // Serialized only for logging.
            JsonAdapter<PostUploadJSON> jsonAdapter = new Moshi.Builder().build().adapter(PostUploadJSON.class);
            LOG.debug("PostUploadJSON" + "：" + jsonAdapter.toJson(postUploadJSON));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return postUploadJSON;
    }

    /**
     * There is no try block here, so an exception such as a null sUserStrategy reaches the caller.
     */
    public static TraceJSON generateTraceJSON(int crashType) {
        TraceInfoData traceInfoData = new TraceInfoData();
        traceInfoData.setCrashType(crashType);

        TraceJSON traceJSON = new TraceJSON();
        traceJSON.setAppId(CrashCore.sUserStrategy.getAppID());
        traceJSON.setTimestamp(System.currentTimeMillis() / 1000);
        traceJSON.setGroupId(CrashCore.sUserStrategy.getGroupID());
        traceJSON.setCrashInfo(traceInfoData);
        traceJSON.setDevMsg("");
        /**
         * 次字段需要最后加，次字段参与sign；
         * 与初始化接口参数有公共字段，一定要保证一样
         */
        traceJSON.setSign(sign(traceJSON));

        return traceJSON;
    }

    /**
     * Overwrites the current values with those saved in the crash's EnvJson, such as app and SDK
     * versions, device state, group id and crash timestamp. It does nothing if json is null or any
     * nested info object is missing. An exception part-way through leaves earlier fields copied
     * and later ones unchanged.
     */
    private static void generateUploadParamFromDisk(EnvJson json, PostUploadJSON postUploadJSON) {
        if (json != null && postUploadJSON != null) {

            if (postUploadJSON.getCrashInfo() != null && postUploadJSON.getCrashInfo().getExtraInfo() != null
                    && postUploadJSON.getCrashInfo().getCrashAndroidInfo() != null && postUploadJSON.getDeviceInfo() != null
                    && postUploadJSON.getSdkInfo() != null && postUploadJSON.getAppInfo() != null) {

                try {

                    postUploadJSON.setGroupId(json.getGroupId());
                    postUploadJSON.getCrashInfo().setCrashTimestamp(json.getCrashTimestamp());

                    postUploadJSON.getCrashInfo().setProcessUpTime(json.getProcessUpTime());

                    String logcatPath = json.getLogcat();
                    postUploadJSON.getCrashInfo().setLogcat(logcatPath);

                    postUploadJSON.getCrashInfo().getExtraInfo().setExtraInfo(json.getExtraInfo());

                    postUploadJSON.getDeviceInfo().setDeviceIp(json.getDeviceIp());
                    postUploadJSON.getDeviceInfo().setNetType(json.getNetType());
                    postUploadJSON.getDeviceInfo().setCountry(json.getCountry());
                    postUploadJSON.getDeviceInfo().setDiskTotal(json.getDiskTotal());
                    postUploadJSON.getDeviceInfo().setDiskFree(json.getDiskFree());
                    postUploadJSON.getDeviceInfo().setRamTotal(json.getRamTotal());
                    postUploadJSON.getDeviceInfo().setRamFree(json.getRamFree());
                    postUploadJSON.getDeviceInfo().setRamUsage(json.getRamUsage());
                    postUploadJSON.getDeviceInfo().setBatteryFree(json.getBatteryFree());
                    postUploadJSON.getDeviceInfo().setOrientation(json.getOrientation());

                    postUploadJSON.getDeviceInfo().setLanguage(json.getLanguage());
                    postUploadJSON.getDeviceInfo().setDeviceSys(json.getDeviceSystem());

                    postUploadJSON.getSdkInfo().setSdkVersion(json.getSdkVersion());

                    postUploadJSON.getAppInfo().setAppVersion(json.getAppVersion());
                    postUploadJSON.getAppInfo().setUserId(json.getUserID());
                    postUploadJSON.getAppInfo().setRoleId(json.getRoleID());
                    postUploadJSON.getAppInfo().setTagVersion(json.getTagVersion());
                    postUploadJSON.getAppInfo().setHotfixVersion(json.getHotfixVersion());

                    postUploadJSON.getCrashInfo().getCrashAndroidInfo().setBlockTime(json.getBlockTime());

                } catch (Exception exception) {

                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Method For Sign
     */
    private static void getSignMap(Object obj, Map<String, String> params) {
        // Nested JsonModel values are flattened into the same map, so outer and nested fields
        // share one key space. Null fields are left out, and other values go in as String.valueOf
        // text.
        try {
            // getDeclaredFields returns only fields declared on the runtime class, including
            // static ones. That is why sign removes serialVersionUID.
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                if (f.get(obj) != null) {
                    if (f.get(obj) instanceof JsonModel) {
                        getSignMap(f.get(obj), params);
                    } else {
                        params.put(f.getName(), String.valueOf(f.get(obj)));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The TreeMap sorts by field name, but only the values are joined. With appId="a", devMsg=""
     * and timestamp=5, the string is "a"+""+"5" = "a5" before the app key is appended. The "sign"
     * key is dropped because it is the output, and logcat is dropped so it is not signed.
     */
    private synchronized static String sign(Object obj) {
        String result = "";
        Map<String, String> params = new TreeMap<>();
        getSignMap(obj, params);
        params.remove("$change");
        params.remove("serialVersionUID");
        params.remove("sign");
        params.remove("logcat");
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> item : params.entrySet()) {
            stringBuilder.append(item.getValue());
            LOG.debug(item.getKey() + " = " + item.getValue());
        }
        LOG.debug("start sign = " + stringBuilder.toString());
        // The digest covers the joined values followed directly by the app key, with no separator.
        result = DigestUtils.digest(stringBuilder.toString() + CrashCore.sUserStrategy.getAppKEY());
        LOG.debug("end sign = " + result);
        return result;
    }

}
