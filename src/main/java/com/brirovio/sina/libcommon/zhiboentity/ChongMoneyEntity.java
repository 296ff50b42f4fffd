/*
 * Serializable bag of string payment-order fields. Some appear in two spellings (prepayId and
 * prepay_id, appId and app_id), and each spelling is a separate field filled independently.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class ChongMoneyEntity implements Serializable{
    public String order_id;
    public String data;
    public String info;
    public String packages;
    public String partnerId;
    public String prepayId;
    public String pay_token;
    public String nonceStr;
    public String timeStamp;
    public String paySign;
    public String pay_type;
    public String appId;
    public String original_id;
    public String prepay_id;
    public String app_id;
}
