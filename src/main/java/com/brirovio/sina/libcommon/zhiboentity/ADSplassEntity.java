/*
 * Holds a parsed ad-list response: a numeric code plus a list of ADBean entries, each a plain
 * property bean for one ad. Two constants are exposed for callers: a base address for pictures and
 * the "jumpto=" marker. ADBean extends AbsInfo, so each ad can sit in the same multi-type list as
 * other AbsInfo items. Its entyType keeps the TYPE_AD default, so isAD reports true.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;
import java.util.List;

public class ADSplassEntity {
    public static final String PIC_PRETAG="https://img.liveapp.example/pic/";
    public static final String JUMP_PRETAG="jumpto=";
    private int code;
    /**
     * Null until set, because no default list is created; callers must check it before iterating.
     */
    private List<ADBean> data;

    public int getCode() {
        return code;
    }

    public List<ADBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<ADBean> data) {
        this.data = data;
    }
    /**
     * Java serialization writes only ADBean's own fields, because AbsInfo is not Serializable. On
     * reading, AbsInfo's no-arg constructor runs, so dataType comes back as 0, entyType as TYPE_AD
     * and isFalseData as false. Parcelling uses AbsInfo's writeToParcel, which writes only those
     * three base fields.
     */
    public static class ADBean extends AbsInfo implements Serializable{

        private int op_id;
        private int index;
        private int position;
        private String client;
        private int status;
        private String ad_id;
        private String type;
        private int charging;
        /**
         * Start and end dates and times are kept as the strings received; nothing here parses or
         * checks them.
         */
        private String star_date;
        private String star_time;
        private String end_date;
        private String end_time;
        /**
         * These counters are long, unlike the int ids and flags above, so large values are not
         * truncated.
         */
        private long exposure;
        private long click_time;
        private String materical;
        private String to_address;
        private String insert_time;
        private String ad_name;
        private String desciption;

        /**
         * Stored and returned unchanged; no method here interprets its value.
         */
        private int is_shield;


        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public int getCharging() {
            return charging;
        }

        public long getClick_time() {
            return click_time;
        }

        public String getClient() {
            return client;
        }

        public String getDesciption() {
            return desciption;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getEnd_time() {
            return end_time;
        }

        public long getExposure() {
            return exposure;
        }

        public int getIndex() {
            return index;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public int getIs_shield() {
            return is_shield;
        }

        public String getMaterical() {
            return materical;
        }

        public int getOp_id() {
            return op_id;
        }

        public int getPosition() {
            return position;
        }

        public String getStar_date() {
            return star_date;
        }

        public String getStar_time() {
            return star_time;
        }

        public int getStatus() {
            return status;
        }

        public String getTo_address() {
            return to_address;
        }

        public String getType() {
            return type;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public void setCharging(int charging) {
            this.charging = charging;
        }

        public void setClick_time(long click_time) {
            this.click_time = click_time;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public void setDesciption(String desciption) {
            this.desciption = desciption;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setExposure(long exposure) {
            this.exposure = exposure;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }

        public void setIs_shield(int is_shield) {
            this.is_shield = is_shield;
        }

        public void setMaterical(String materical) {
            this.materical = materical;
        }

        public void setOp_id(int op_id) {
            this.op_id = op_id;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setStar_date(String star_date) {
            this.star_date = star_date;
        }

        public void setStar_time(String star_time) {
            this.star_time = star_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTo_address(String to_address) {
            this.to_address = to_address;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
