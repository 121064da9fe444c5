/*
 * Read-only location record for an IP address: country, province, city and isp, all strings that
 * stay null until filled.
 */
package com.brimemex.fatigue.extension.net.bean;

/**
 * IP归属地
 */
public class UserIpInfo {

    private String ip;
    private String country;
    private String province;
    private String city;
    private String isp;

    public String getIp() {
        return ip;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIsp() {
        return isp;
    }
}
