/*
 * Holds the server host and the endpoint URLs derived from it as mutable static strings. Each URL
 * in Endpoints is built by concatenating host with a path when the class initialises. setHost
 * replaces the host and rebuilds all eleven URLs. Request code reads these fields at call time, so
 * a host change applies to requests made after it.
 */
package com.wellevia.push.network;

import android.text.TextUtils;

import com.wellevia.push.utils.Log2;

/**
 * 接口Api配置
 */
public final class ApiConfig {
    /**
     * Assigning this field directly does not change the Endpoints URLs once that class has been
     * initialised. Use Endpoints.setHost so that the URLs follow the new host.
     */
    public static String host = "https://push.example";
    /**
     * 各接口地址
     */
    public static class Endpoints {

        /**
         * 消息点击上报
         */
        public static String clickMsgUrl = host + "/push/device/clickMsg";
        /**
         * 开关请求上报
         */
        public static String pushOptionUrl = host + "/push/device/pushOption";
        /**
         * 用户设备上线Api
         */
        public static String saveDeviceUrl = host + "/push/device/save";
        /**
         * 绑定用户
         */
        public static String bindUserUrl = host + "/push/user/bind";
        /**
         * 解绑用户
         */
        public static String unbindUserUrl = host + "/push/user/unbind";
        /**
         * appId 公钥 获取对应推送秘钥
         */
        public static String mappingAppUrl = host + "/push/user/getMappingApp";
        /**
         * 获取推送的通道数据
         */
        public static String pushTypeListUrl = host + "/push/user/pushTypeList";
        /**
         * 上报推送类型到服务器
         */
        public static String userPushTypeTriggerUrl = host + "/push/user/userPushTypeTrigger";
        /**
         * 获取渠道配置
         */
        public static String androidSecretConfigUrl = host + "/push/app/androidSecretConfig";
        /**
         * 获取是否免打扰
         */
        public static String pushNotDisturbQueryUrl = host + "/push/device/getPushNotDisturb";
        /**
         * 设置免打扰
         */
        public static String pushNotDisturbUrl = host + "/push/device/pushNotDisturb";

        /**
         * Null or empty input leaves both the host and the URLs unchanged. For a host H,
         * bindUserUrl becomes H + "/push/user/bind", and likewise for the other ten URLs. Each
         * path here repeats one in the field initialisers above. A new endpoint must be added in
         * both places, or it keeps the old host after a reset.
         */
        public static void setHost(String host) {
            if (!TextUtils.isEmpty(host)) {
                ApiConfig.host = host;
                Log2.log("reset host:" + ApiConfig.host);
                /**
                 * 消息点击上报
                 */
                clickMsgUrl = ApiConfig.host + "/push/device/clickMsg";
                /**
                 * 开关请求上报
                 */
                pushOptionUrl = ApiConfig.host + "/push/device/pushOption";
                /**
                 * 用户设备上线Api
                 */
                saveDeviceUrl = ApiConfig.host + "/push/device/save";
                /**
                 * 绑定用户
                 */
                bindUserUrl = ApiConfig.host + "/push/user/bind";
                /**
                 * 解绑用户
                 */
                unbindUserUrl = ApiConfig.host + "/push/user/unbind";
                /**
                 * appId 公钥 获取对应推送秘钥
                 */
                mappingAppUrl = ApiConfig.host + "/push/user/getMappingApp";
                /**
                 * 获取推送的通道数据
                 */
                pushTypeListUrl = ApiConfig.host + "/push/user/pushTypeList";
                /**
                 * 上报推送类型到服务器
                 */
                userPushTypeTriggerUrl = ApiConfig.host + "/push/user/userPushTypeTrigger";
                /**
                 * 获取渠道配置
                 */
                androidSecretConfigUrl = ApiConfig.host + "/push/app/androidSecretConfig";
                /**
                 * 获取是否免打扰
                 */
                pushNotDisturbQueryUrl = ApiConfig.host + "/push/device/getPushNotDisturb";
                /**
                 * 设置免打扰
                 */
                pushNotDisturbUrl = ApiConfig.host + "/push/device/pushNotDisturb";

            }
        }
    }
}
