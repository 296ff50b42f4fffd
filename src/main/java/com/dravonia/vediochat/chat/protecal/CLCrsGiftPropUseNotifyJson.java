/*
 * Carries a gift or prop use notice under message id 1205: a sender and a receiver, the prop and
 * its count, plus level and experience values. There is no constructor and no setter, so the
 * package-private fields keep Java defaults (0 or null) unless code in the same package or
 * reflection assigns them. The getters only return those fields.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 直播间礼物道具使用通知 
 */

public class CLCrsGiftPropUseNotifyJson extends BaseProtecal{

	public final static int MSG = 1205;
	
	/**
	 * Declared long here, while the field of the same name in CLCrsConsumeCoinNotify is an int.
	 */
	long 		dest_div;
	long 		srcUid;
	long 		destUid;
	int 		propID;
	String 		propName;
	int 		useCount;
	long 		destCoin;
	String 		srcName;
	String 		destName;
	int 		srcPhoto;
	int 		destPhoto;
	int 		gbase;
	int 		glevel;
	long 		gexp;
	int 		destRbase;
	int 		destRlevel;
	long 		destRexp;
	
	
	@Override
	public int getMsg() {
		return MSG;
	}


	public long getDest_div() {
		return dest_div;
	}


	public long getSrcUid() {
		return srcUid;
	}


	public long getDestUid() {
		return destUid;
	}


	public int getPropID() {
		return propID;
	}


	public String getPropName() {
		return propName;
	}


	public int getUseCount() {
		return useCount;
	}


	public long getDestCoin() {
		return destCoin;
	}


	public String getSrcName() {
		return srcName;
	}


	public String getDestName() {
		return destName;
	}


	public int getSrcPhoto() {
		return srcPhoto;
	}


	public int getDestPhoto() {
		return destPhoto;
	}


	public int getGbase() {
		return gbase;
	}


	public int getGlevel() {
		return glevel;
	}


	public long getGexp() {
		return gexp;
	}


	public int getDestRbase() {
		return destRbase;
	}


	public int getDestRlevel() {
		return destRlevel;
	}


	public long getDestRexp() {
		return destRexp;
	}
	
}
