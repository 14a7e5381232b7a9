package com.base.locationlib;

/**
 * 地区信息结果回调
 */
public interface LocationManagerCallback {

    /**
     * 回调
     * @param locCode            返回码
     * @param locCountry         国家
     * @param locProvince        省份
     * @param locCity            城市名称
     * @param locCityCode        城市编号
     * @param requestRegion      接口返回的地理位置编码
     * @param ip                 IP地址
     */
    void onLocationCallback(String locCode,String locCountry,String locProvince,String locCity,String locCityCode,String requestRegion, String ip);
}
