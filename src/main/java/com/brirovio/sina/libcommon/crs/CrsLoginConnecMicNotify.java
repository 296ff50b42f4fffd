/*
 * Mic-link push reply, message code 5611, read through getters only. It carries the push and pull
 * URLs, the invited anchor, arena flags, scores, names, photo, and the PK and lucky-time state.
 * isConnectMic and isInvite turn int states into booleans.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 5611
 * 连麦推流 应答
 */
public class CrsLoginConnecMicNotify extends CRSBase
{
	public final static int CRS_MSG = 5611;

	private String conPushUrl ; // 推流地址
	String micPullUrl ; // 拉流地址
	long destAnchor  ; // 被邀请的 主播 uid
	@Override
	public int getMsg() {
		return CRS_MSG;
	}
	public String getDestName() {
		return destName;
	}
	public long getDestScore() {
		return destScore;
	}

	/**
	 * True when conMicState is above MIC_STATE_NORMAL (1), so 2 and 3 give true while 0 and 1 give
	 * false.
	 */
	public boolean isConnectMic() {
		return conMicState > CrsLiveAnchorInfo.MIC_STATE_NORMAL ? true : false ;
	}

	public int getActive() {
		return active;
	}

	public long getScore() {
		return score;
	}

	/**
	 * 是否在竞技场中
	 * {1参加 0 非参加}
	 */
	int active ;

	/**
	 * Reads isActive, not active, and is true only for exactly 1; getActive returns the separate
	 * active field raw.
	 */
	public boolean isInvite() {
		return isActive == 1 ;
	}

	int isActive ;
	//"commonid","score":"积分","destname","destscore"
	String destName,commonId ;
	long score; // 竞技积分

	public String getCommonId() {
		return commonId;
	}

	long destScore  ;

	public int getPhoto() {
		return photo;
	}

	/**
	 * 竞技场参与者头像
	 */
	int photo ;

	public String getConPushUrl() {
		return conPushUrl;
	}

	public long getDestAnchor() {
		return destAnchor;
	}

	private boolean pkMicState;
	private int conMicState;
	/**
	 * ptype 1 主动pk，2开运PK(垂直直播)
	 *
	 * 主动pk  推流地址，拉流地址  {"rpull":"推流地址","url":"拉流地址"}
	 * 开运pk  为开运时间(分钟(1定为3))  {"url":"5到10的倍数"}
	 */
	int luckTime ;
	boolean luckState ;
	int pkTime ;

	public int getLuckTime() {
		return luckTime;
	}

	public String getMicPullUrl() {
		return micPullUrl;
	}

	public boolean isLuckState() {
		return luckState;
	}

	public boolean isPkMicState() {
		return pkMicState;
	}

	public int getPkTime() {
		return pkTime;
	}
}
