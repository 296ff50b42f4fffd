/*
 * Plain holder with getters and no setters for a country code string and an ISP number.
 */
package com.brirovio.sina.libcommon.info;

/**
 * Where the device's address is: country code and ISP number.
 */
public class IPInfo {
    private String country_code;
    private int isp_nu;

    public String getCountry_code() {
        return country_code;
    }

    public int getIsp_nu() {
        return isp_nu;
    }
}
