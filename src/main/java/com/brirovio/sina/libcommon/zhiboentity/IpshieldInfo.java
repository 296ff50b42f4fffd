/*
 * Serializable response shape with a code, a message and a list of LocationBean entries. Each
 * entry holds a city, province and country plus two int flags, is_shield and ifallcountry. Both
 * levels have only getters and setters with no checks, so data stays null until it is set.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;
import java.util.List;

public class IpshieldInfo implements Serializable {


    private int code;
    private String msg;
    /**
     * Null until setData is called, so check it before iterating.
     */
    private List<LocationBean> data;

    public List<LocationBean> getData() {
        return data;
    }

    public void setData(List<LocationBean> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static, so each entry holds no reference to an outer IpshieldInfo and serializes on its own.
     */
    public static class LocationBean implements Serializable {

        private String city;
        private String country;
        private String province;
        /**
         * The flags are raw ints; no method here turns them into booleans or checks their range.
         */
        private int is_shield;
        private int ifallcountry;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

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

        public int getIs_shield() {
            return is_shield;
        }

        public void setIs_shield(int is_shield) {
            this.is_shield = is_shield;
        }

        public int getIfallcountry() {
            return ifallcountry;
        }

        public void setIfallcountry(int ifallcountry) {
            this.ifallcountry = ifallcountry;
        }
    }
}
