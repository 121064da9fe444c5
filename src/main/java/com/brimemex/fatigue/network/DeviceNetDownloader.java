/*
 * Sends signed POST requests through the shared Volley queue, attaching a JSON device description
 * and an extra JSON block to each request body. sendRequest stamps the body, fills the common
 * fields, derives the sign from the filled body's map with SignedUrlBuilder, then builds a
 * GsonRequest and enqueues it. The single instance comes from a lazily loaded holder class and is
 * built with the parent's no-argument constructor, so init(Context) must have run on it before
 * sendRequest, because the queue is only created there.
 */
package com.brimemex.fatigue.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.brimemex.fatigue.bean.Device;
import com.brimemex.fatigue.bean.ExtraJson;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.util.DeviceInfo2;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.LogUtil2;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.fatigue.util.SignedUrlBuilder;

public class DeviceNetDownloader extends NetDownloader {
    public static DeviceNetDownloader getInstance() {
        return DeviceNetDownloader.InstanceHolder.instance;
    }

    @Override
    public <T> void sendRequest(Context context, String domain, RequestCommon requestCommon, String rSign, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Set before addCommonParams and buildUrl, so it is already on the body when its map is
        // read for the sign.
        requestCommon.setT(String.valueOf(System.currentTimeMillis()));
        addCommonParams(requestCommon, context);
        String sign = buildUrl(requestCommon, rSign);
        Request<T> request = new GsonRequest.RequestBuilder<T>()
                .setUrl(domain)
                .setRequestBody(requestCommon)
                .setSign(sign)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setResponseClass(responseClass)
                .build();

        // Ten-second timeout, zero retries and a backoff multiplier of 1.0, so a timed-out request
        // goes straight to errorListener.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000, 0, 1.0f));

        // Starts the queue on every call before enqueuing; the parent's sendRequest only adds the
        // request.
        requestQueue.start();

        requestQueue.add(request);
    }

    private DeviceNetDownloader() {
    }

    @Override
    protected String buildUrl(RequestCommon requestCommon, String rSign) {
        return SignedUrlBuilder.build(rSign, requestCommon.getMap());
    }

    @Override
    protected void addCommonParams(RequestCommon requestCommon, Context context) {
        requestCommon.setPlatformId(1);

        ExtraJson extraJson = new ExtraJson();
        extraJson.setSubchannelId(String.valueOf(OneUtil.getSubChannelId()));
        String extra = JsonUtil.toJson(extraJson, ExtraJson.class);
        LogUtil2.log("FatiguePlatform", "[Net] addParams extra=" + extra);
        requestCommon.setExtraJson(extra);

        // The same id fills both deviceId and ndid; udid comes from a separate getUdid call.
        String udid = DeviceInfo2.getDeviceId(context);

        Device device = new Device();
        // If any DeviceInfo2 call throws, the setters after it are skipped. Because the catch only
        // logs, the partly filled Device is still serialized and sent.
        try {
            device.setDeviceId(udid);
            device.setDeviceModel(DeviceInfo2.getDeviceModel());
            device.setDeviceSys(DeviceInfo2.getDeviceSys());
            device.setNdid(udid);
            device.setUdid(DeviceInfo2.getUdid(context));
            device.setIdfa(DeviceInfo2.getIdfa(context));
            device.setDeviceType(DeviceInfo2.getDeviceType());
            device.setAppVersion(DeviceInfo2.getAppVersionName(context) + "-" + DeviceInfo2.getAppVersionCode(context));
            device.setSdkVersion("5.140.0");
            device.setPackageName(context.getPackageName());
        } catch (Exception e) {
            LogUtil2.log("FatiguePlatform", "[Net] device e=" + e.getMessage());
        }

        String deviceJson = JsonUtil.toJson(device, Device.class);
        LogUtil2.log("FatiguePlatform", "[Net] addParams deiceJson=" + deviceJson);
        requestCommon.setDevice(deviceJson);
    }

    /**
     * The instance is created when getInstance first touches this class, and class loading makes
     * that construction happen once.
     */
    private static class InstanceHolder {
        public static final DeviceNetDownloader instance = new DeviceNetDownloader();
    }
}
