/*
 * Holds the result of one grab from a red packet as public fields: the small and big packet ids,
 * the sender's id, name and image, the coins won, and an error code with a message. getMsg returns
 * 5684.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsRedPacketResultRS extends CRSBase {
    public static final int CRS_MSG = 5684;

    /** 小红包ID */
    public long smallRedPacketId;
    /** 发起红包的用户ID */
    public long redPacketSenderId;
    /** 发送人头像 */
    public String senderHeaderImage;
    /** 发起红包的用户名称(小号名称) */
    public String redPacketSenderName;
    /** 大红包ID */
    public long bigRedPacketId;
    /** 用户实际获得的金币数  */
    public long robpoint;
    /** 抢红包用户的ID */
    public long robRedPacketId;
    /** 错误码 */
    public int err_code;
    /** 提示消息 */
    public String msg;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
