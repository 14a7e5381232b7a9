package com.base.commonlib.bridge;

/**
 * Region info of the device as the location endpoint answers it. A field the answer leaves out
 * stays null.
 */
public class LocationInfo {

    private String country;
    private String province;
    private String city;
    private String city_geocode;
    private String country_code;
    private String ip;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_geocode() {
        return city_geocode;
    }

    public void setCity_geocode(String city_geocode) {
        this.city_geocode = city_geocode;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "LocationInfo{country=" + country + ", province=" + province + ", city=" + city
                + ", city_geocode=" + city_geocode + ", country_code=" + country_code + ", ip=" + ip + "}";
    }
}
