/*
 * Holds the settings an app fills in before starting the SDK: a log level, three storage
 * directories, a sub-channel ID, a district code, the TCP and HTTP access hosts, and an extension
 * string. It is a plain mutable holder. Each setter stores its argument unchanged and each getter
 * returns the stored value, with no validation, defaults or cross-field checks, so the caller must
 * set every needed field before handing the object on. The static int constants give the log
 * levels and district codes, and toString renders every field for logging.
 */
package com.sdk.mxsdk.bean;

/**
 * SDK初始化配置类
 */
public class MXConfig {

    /**
     * sdk的所有日志等级
     */
    public static final int MX_LOGLEVEL_VERBOSE = -1;
    /**
     * Levels rise by one from VERBOSE (-1) to SILENT (4). A logLevel field that is never set reads
     * as the int default 0, which matches MX_LOGLEVEL_DEBUG.
     */
    public static final int MX_LOGLEVEL_DEBUG = 0;
    public static final int MX_LOGLEVEL_INFO = 1;
    public static final int MX_LOGLEVEL_WARN = 2;
    public static final int MX_LOGLEVEL_FATAL = 3;
    public static final int MX_LOGLEVEL_SILENT = 4;

    /**
     * 大区类型
     */
    public static final class DistrictType {
        /**
         * 国内
         */
        public static final int MX_DISTRICT_MAINLAND = 0;
        /**
         * 港澳台
         */
        public static final int MX_DISTRICT_GAT = 1;
        /**
         * 海外
         */
        public static final int MX_DISTRICT_GLOBAL = 2;
    }

    /**
     * 日志等级
     */
    private int logLevel;

    /**
     * App缓存路径
     */
    private String appCacheDir;
    /**
     * App日志路径
     */
    private String appLogDir;
    /**
     * App数据库路径
     */
    private String appDBDir;
    /**
     * 子渠道ID
     */
    private String subAppId;
    /**
     * 大区类型
     */
    private int district;
    /**
     * 长链接接入域名
     * 内网时表示长链接的IP
     */
    private String tcpHost;
    /**
     * HTTP接入域名
     * 内网时表示HTTP的IP
     */
    private String httpHost;
    /**
     * 扩展参数。外网默认不传，内网为HTTP端口号
     */
    private String ext;

    public int getLogLevel() {
        return logLevel;
    }

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public String getAppLogDir() {
        return appLogDir;
    }

    public String getAppDBDir() {
        return appDBDir;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public String getTcpHost() {
        return tcpHost;
    }

    public String getHttpHost() {
        return httpHost;
    }

    public String getExt() {
        return ext;
    }

    public int getDistrict() {
        return district;
    }

    /**
     * 设置SDK的日志等级
     *
     * @param logLevel 日志等级
     */
    public void setLogLevel(int logLevel) {
        // Any int is accepted, including values outside -1..4; nothing here clamps or checks it.
        this.logLevel = logLevel;
    }

    /**
     * 设置App的缓存目录
     *
     * @param appCacheDir 用于存储图片语音等资源、例如 /User/app/cache/
     */
    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }

    /**
     * 设置App的日志目录
     *
     * @param appLogDir 用于存储日志 例如 /User/app/log/
     */
    public void setAppLogDir(String appLogDir) {
        this.appLogDir = appLogDir;
    }

    /**
     * 设置App的数据库目录
     *
     * @param appDBDir 用于存储数据库 例如 /User/app/dabatabase/
     */
    public void setAppDBDir(String appDBDir) {
        this.appDBDir = appDBDir;
    }

    /**
     * 设置子渠道Id
     *
     * @param subAppId 渠道ID
     */
    public void setSubAppId(String subAppId) {
        this.subAppId = subAppId;
    }

    /**
     * 扩展参数 内网为HTTP端口
     *
     * @param ext 扩展参数 内网为HTTP端口号
     */
    public void setExt(String ext) {
        // Kept as a String, so an internal-network port such as 8080 is passed as the text "8080".
        this.ext = ext;
    }

    /**
     * 设置长链接接入的域名，内网时为ip地址
     *
     * @param tcpHost 长链接地址
     */
    public void setTcpHost(String tcpHost) {
        this.tcpHost = tcpHost;
    }

    /**
     * 设置HTTP接入域名，内网时为ip地址
     *
     * @param httpHost HTTP接入域名
     */
    public void setHttpHost(String httpHost) {
        this.httpHost = httpHost;
    }

    /**
     * 设置大区类型
     *
     * @param district 大区类型
     */
    public void setDistrict(int district) {
        // Stored without checks. A config whose district is never set keeps the int default 0, the
        // same value as DistrictType.MX_DISTRICT_MAINLAND.
        this.district = district;
    }

    @Override
    public String toString() {
        // Directory and sub-app strings are wrapped in single quotes, while the host and ext
        // values are not. A null field prints as the text null.
        return "MXConfig{" +
                "logLevel=" + logLevel +
                ", appCacheDir='" + appCacheDir + '\'' +
                ", appLogDir='" + appLogDir + '\'' +
                ", appDBDir='" + appDBDir + '\'' +
                ", subAppId='" + subAppId + '\'' +
                ", district=" + district +
                ", tcpHost=" + tcpHost +
                ", httpHost=" + httpHost +
                ", ext=" + ext +
                '}';
    }
}
