/*
 * Read-only record of a paid message's type, gift id, gift name, per-language gift names and
 * price. It has no setters; price is kept as a String, and the oversea map can be null.
 */
package com.brirovio.sina.libcommon.info;

import java.io.Serializable;
import java.util.Map;

public class DanmuMoney implements Serializable {
    private String c_type;
    private String g_id;
    private String gift_name;
    private Map<String, String> gift_name_oversea;
    private String price;

    public String getC_type() {return this.c_type;}
    public String getG_id() {return this.g_id;}
    public String getGift_name() {return this.gift_name;}
    public String getPrice() {return this.price;}
    public Map<String,String> getGift_name_oversea(){return this.gift_name_oversea;}
}
