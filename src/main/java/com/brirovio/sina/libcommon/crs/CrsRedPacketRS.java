/*
 * Holds the reply to sending a red packet as public fields. It pairs an error code and message
 * with the new big packet's id, count, total coins and split method, and getMsg returns 5682.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsRedPacketRS extends CRSBase {
    public static final int CRS_MSG = 5682;

    /** 发起红包的用户ID */
    public long redPacketSenderId;
    /** 错误码 */
    public int err_code;
    /** 提示消息 */
    public String msg;
    /** 一个大红包内有几个小红包 */
    public int redPacketNum;
    /** 大红包生成id */
    public long bigRedPacketId;
    /** 红包总金币数 */
    public long redPacketSumMoney;
    /** 1:金币随机分割，2：金币固定分割 */
    public int redPacketSplitMethod;


    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
