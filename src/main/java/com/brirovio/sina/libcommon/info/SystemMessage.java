/*
 * Model for one system notice. It serves both as an item for a multi-type list adapter and as the
 * object that SystemMessageDao reads and writes. getItemType turns the string type into the
 * adapter's view type.
 */
package com.brirovio.sina.libcommon.info;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A system notice; sys_msg_type 1 is text, 2 a link, 3 an image. sys_msg_time is epoch millis.
 */
public class SystemMessage implements MultiItemEntity {
    private String sys_msg_id;
    private String sys_msg_type;
    /**
     * Has a getter but no setter, and the DAO neither stores nor reads it, so messages loaded from
     * the database carry a null title.
     */
    private String sys_msg_title;
    private String sys_msg_content;
    private String sys_msg_detail_url;
    private String sys_msg_img_url;
    private String sys_msg_time;

    @Override
    public int getItemType() {
        // Integer.valueOf throws on null or non-numeric text, and the catch maps those cases to 1.
        // For example, "2" gives 2, while null or "abc" gives 1. A numeric value outside 1..3,
        // such as "7", is returned unchanged.
        try {
            return Integer.valueOf(sys_msg_type);
        } catch (Exception e) {
            return 1;
        }
    }

    public String getSys_msg_id() {
        return sys_msg_id;
    }

    public void setSys_msg_id(String sys_msg_id) {
        this.sys_msg_id = sys_msg_id;
    }

    public String getSys_msg_type() {
        return sys_msg_type;
    }

    public void setSys_msg_type(String sys_msg_type) {
        this.sys_msg_type = sys_msg_type;
    }

    public String getSys_msg_title() {
        return sys_msg_title;
    }

    public String getSys_msg_content() {
        return sys_msg_content;
    }

    public void setSys_msg_content(String sys_msg_content) {
        this.sys_msg_content = sys_msg_content;
    }

    public String getSys_msg_detail_url() {
        return sys_msg_detail_url;
    }

    public void setSys_msg_detail_url(String sys_msg_detail_url) {
        this.sys_msg_detail_url = sys_msg_detail_url;
    }

    public String getSys_msg_img_url() {
        return sys_msg_img_url;
    }

    public void setSys_msg_img_url(String sys_msg_img_url) {
        this.sys_msg_img_url = sys_msg_img_url;
    }

    public String getSys_msg_time() {
        return sys_msg_time;
    }

    public void setSys_msg_time(String sys_msg_time) {
        this.sys_msg_time = sys_msg_time;
    }
}
