package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

/**
 * Sign-in result. gift_pic is filled only when gift_type is 2, meaning a gift.
 */
public class signedInfo implements Serializable {
    public int ret; // 返回结果
    public int times; // 连续签到的次数
    public int gift_num; // 赠送金币数量
    public String gift_name; //赠送名称 礼物或金币
    public int gift_type; //礼物类型 1:金币 2:礼物
    public String gift_pic; //礼物图片地址  礼物时返回
    public String msg; // 错误消息
}
