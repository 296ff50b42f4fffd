/*
 * Response wrapper holding an int code, a message and a list of DataBean entries, each exposed by
 * a getter and setter. DataBean describes one item with an id, three name variants, gif and
 * picture paths, an int type and a list of JiageDetail prices, the same set of values the
 * GoodsDetail constructor takes. data stays null until set, so callers reading getData must handle
 * null.
 */
package com.brirovio.sina.libcommon.shopping.bean;

import java.util.List;

public class GoodsInfo {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * effect_id is a String here and in GoodsDetail, but an int in EffectDetail and a long in
         * SetEffectRet, so matching ids across these types needs conversion.
         */
        private String effect_id;
        private String effect_name;
        private String en_name;
        private String tc_name;
        private String g_gif;
        private String g_pic;
        private int type;
        private List<JiageDetail> price_list;

        public String getEffect_id() {
            return effect_id;
        }

        public String getEffect_name() {
            return effect_name;
        }

        public String getEn_name() {
            return en_name;
        }

        public String getG_gif() {
            return g_gif;
        }

        public String getG_pic() {
            return g_pic;
        }

        public List<JiageDetail> getPrice_list() {
            return price_list;
        }

        public String getTc_name() {
            return tc_name;
        }

        public int getType() {
            return type;
        }

        public void setEffect_id(String effect_id) {
            this.effect_id = effect_id;
        }

        public void setEffect_name(String effect_name) {
            this.effect_name = effect_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public void setG_pic(String g_pic) {
            this.g_pic = g_pic;
        }

        public void setTc_name(String tc_name) {
            this.tc_name = tc_name;
        }
    }
}
