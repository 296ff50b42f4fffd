/*
 * Serializable tab entry whose fields keep the reply's key names; the reply key default is a Java
 * keyword, so SerializedName maps it to defaultX.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home tab from the tab config: its name, order, list source (jumpto, url, key) and banner.
 */
public class PageTabEntityConfig implements Serializable {
    /**
     * Only tab_name has a setter; every other field is filled by deserialization and read through
     * its getter.
     */
    private String tab_name;
    private int order_id;
    private String jumpto;
    private String url;
    private String key;
    private String ym_arg;
    private String tab_ui;
    private int is_banner;
    private String banner_param;
    @SerializedName("default")
    private String defaultX;

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getJumpto() {
        return jumpto;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getYm_arg() {
        return ym_arg;
    }

    public String getTab_ui() {
        return tab_ui;
    }

    public int getIs_banner() {
        return is_banner;
    }

    public String getBanner_param() {
        return banner_param;
    }

    public String getDefaultX() {
        return defaultX;
    }
}
