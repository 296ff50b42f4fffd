/*
 * Anchor live-state message, code 5380, exposing the active flag, mic pull URL, experience values,
 * connection state and PK flag through getters only. The MIC_STATE constants are also read by
 * CrsLoginConnecMicNotify.isConnectMic, which counts any state above MIC_STATE_NORMAL, that is 2
 * or 3, as a mic link.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsLiveAnchorInfo extends CRSBase
{
	public final static int CRS_MSG = 5380;

	public static final int MIC_STATE_NORMAL = 1;
	public static final int MIC_STATE_CONN_ING = 2 ;
	public static final int MIC_STATE_CONN_ED = 3 ;
	int isActive ;
	// 主动pk mic url
	String micPullUrl ;


	long destExp ;
	long exp ; // 主播等级、
	int conState ;
	// 主动pk中：true
	boolean pkState ;

	public int getIsActive() {
		return isActive;
	}

	public String getMicPullUrl() {
		return micPullUrl;
	}

	public long getDestExp() {
		return destExp;
	}

	public long getExp() {
		return exp;
	}

	public int getConState() {
		return conState;
	}

	public boolean isPkState() {
		return pkState;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

}
