/*
 * Holds the closing summary of a red packet as public fields that are read and written directly,
 * and getMsg returns 5686. The taken and remaining counts and coins are separate values, and
 * nothing here checks that they add up to the totals.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsRedPacketEndRS extends CRSBase {
    public static final int CRS_MSG = 5686;

    /** 发起红包的用户ID */
    public long redPacketSenderId;
    /** 一个大红包内有几个小红包 */
    public int redPacketNum;
    /** 红包总金币数 */
    public long redPacketSumMoney;
    /** 已被用户抢走小红包的数量 */
    public int alreadyRobNum;
    /** 已经被抢走的小红包总金币 */
    public long alreadyRobMoney;
    /** 剩于小红包的数量 */
    public int redPacketResidueNum;
    /** 剩于小红包的金币总数 */
    public long redPacketResidueSumMoney;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
