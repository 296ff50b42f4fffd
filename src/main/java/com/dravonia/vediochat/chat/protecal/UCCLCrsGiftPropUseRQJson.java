/*
 * Builds a gift or prop use request with message id 1202 from the giver and receiver uids, the
 * prop id, the prop name and the count, each copied unchanged.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * (json)直播间礼物道具使用
 */
public class UCCLCrsGiftPropUseRQJson extends BaseProtecal {
	public final static int MSG = 1202;

	/**
	 * 赠送者uid
	 */
	long uid;
	/**
	 * 受赠者uid
	 */
	long destUid;
	/**
	 * 赠品id
	 */
	int propid;
	
	/**
	 * Sent alongside propid; nothing here checks that the name and the id agree.
	 */
	String propName;
	/**
	 * 赠品数量
	 */
	int useCount;

	public UCCLCrsGiftPropUseRQJson(long uid, long destUid, int propid, String propName, int useCount) {
		this.uid = uid;
		this.destUid = destUid;
		this.propid = propid;
		this.propName = propName;
		this.useCount = useCount;
	}

	@Override
	public int getMsg() {
		return MSG;
	}

}
