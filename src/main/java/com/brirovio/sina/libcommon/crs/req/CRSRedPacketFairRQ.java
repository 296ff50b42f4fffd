/*
 * Request object naming one red-packet grab: who grabs, who sent the packet, and which big packet
 * it belongs to. It only stores the three ids through its constructors and setters, and its
 * message code is 0x1633.
 */
package com.brirovio.sina.libcommon.crs.req;

public class CRSRedPacketFairRQ {
	public static  int CRS_MSG  = 0x1633;//5683
	
	private long robRedPacketId;//抢红包者id 	
	private long redPacketSenderId;//发红包者id 	
	private long bigRedPacketId; //大红包id 
	
	public  CRSRedPacketFairRQ()
	{
		
	}
	public  CRSRedPacketFairRQ(long robRedPacketId, long redPacketSenderId, long bigRedPacketId)
	{
		this.robRedPacketId=robRedPacketId;
		this.redPacketSenderId=redPacketSenderId;
		this.bigRedPacketId=bigRedPacketId;
	}
	public long getBigRedPacketId() {
		return bigRedPacketId;
	}
	public long getRedPacketSenderId() {
		return redPacketSenderId;
	}
	public long getRobRedPacketId() {
		return robRedPacketId;
	}
	public void setBigRedPacketId(long bigRedPacketId) {
		this.bigRedPacketId = bigRedPacketId;
	}
	public void setRedPacketSenderId(long redPacketSenderId) {
		this.redPacketSenderId = redPacketSenderId;
	}
	public void setRobRedPacketId(long robRedPacketId) {
		this.robRedPacketId = robRedPacketId;
	}
	@Override
	public String toString() {
		// Returns an empty string, so logging this request shows none of its ids.
		return  "";
	}
}
