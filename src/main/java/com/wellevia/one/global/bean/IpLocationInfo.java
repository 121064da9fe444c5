/*
 * Bare data holder for a looked-up IP location, with seven string fields behind plain getters and
 * setters that apply no validation, so any field can stay null.
 */
package com.wellevia.one.global.bean;

/**
 * IP归属地
 */
public class IpLocationInfo {
    /**
     * Kept as plain text and never parsed here, so both IPv4 and IPv6 notation fit.
     */
    private String ip;
    private String country;
    private String countryCode;
    private String region;
    private String city;
    private String cityCode;
    /**
     * Stored separately from country, region and city, and no setter derives it from them or the
     * reverse, so it can disagree with those fields.
     */
    private String attribution;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }
}
