/*
 * Request describing a red packet to be sent: sender id, total amount, packet count, target and
 * split method. Values pass through the constructor or setters unchanged and are read back by
 * getters, and the message code is 0x1631.
 */
package com.brirovio.sina.libcommon.crs.req;

public class CRSRedPacketRQ {
	public static int CRS_MSG = 0x1631; // 5681

	private long redPacketSenderId;// 发送红包者id
	/**
	 * The total is a long while the count is an int; nothing here checks that the count is
	 * positive or that the total covers every packet.
	 */
	private long redPacketSumMoney;// 红包总额
	private int redPacketNum;// 红包个数
	private int type;// 红包目标
	private int redPacketSplitMethod;// 拆红包方式

	public CRSRedPacketRQ() {
	}

	public CRSRedPacketRQ(long redPacketSenderId, long redPacketSumMoney,
			int redPacketNum, int type, int redPacketSplitMethod) {
		this.redPacketSenderId = redPacketSenderId;
		this.redPacketSumMoney = redPacketSumMoney;
		this.redPacketNum = redPacketNum;
		this.type = type;
		this.redPacketSplitMethod = redPacketSplitMethod;
	}

	public int getRedPacketNum() {
		return redPacketNum;
	}

	public long getRedPacketSenderId() {
		return redPacketSenderId;
	}

	public int getRedPacketSplitMethod() {
		return redPacketSplitMethod;
	}

	public long getRedPacketSumMoney() {
		return redPacketSumMoney;
	}

	public int getType() {
		return type;
	}

	public void setRedPacketNum(int redPacketNum) {
		this.redPacketNum = redPacketNum;
	}

	public void setRedPacketSenderId(long redPacketSenderId) {
		this.redPacketSenderId = redPacketSenderId;
	}

	public void setRedPacketSplitMethod(int redPacketSplitMethod) {
		this.redPacketSplitMethod = redPacketSplitMethod;
	}

	public void setRedPacketSumMoney(long redPacketSumMoney) {
		this.redPacketSumMoney = redPacketSumMoney;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Returns an empty string, so logs show none of the fields.
		return "";
	}
}
