/*
 * Request for an operation on a mic seat, built once through the constructor and read through
 * getters; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchorOperatorConMicRQ extends CRSBase {

	public static final int CRS_MSG = 0x1776;

	/**
	 * Values meant for opType; the constructor does not check that the opType it receives is one
	 * of them.
	 */
	public static final int OP_TYPE_CLEAR = 1; //清零
	public static final int OP_TYPE_ON_MIC = 2; //上麦操作
	public static final int OP_TYPE_OFF_MIC = 3; //下麦操作
	public static final int OP_TYPE_OFF_ALL_MIC = 4; //断开全部麦上观众
	public static final int OP_TYPE_MUTE_ALL_MIC = 5; //其他人闭麦
	public static final int OP_TYPE_REMOVE_MIC = 7; //从房间里移除

	int opType;
	long anchor;
	long opUid;
	int micIndex;
	long bOpUid;




	/**
	 * Arguments run opType, anchor, opUid, micIndex, bOpUid; the three ids are all long, so
	 * passing them in the wrong order still compiles.
	 */
	public AnchorOperatorConMicRQ(int opType, long anchor, long opUid,
								  int micIndex,long bOpUid) {
		this.opType = opType;
		this.anchor = anchor;
		this.opUid = opUid;
		this.micIndex = micIndex;
		this.bOpUid = bOpUid;
	}

	@Override
	public int getMsg() {
		return CRS_MSG;
	}

	public int getOpType() {
		return opType;
	}

	public long getAnchor() {
		return anchor;
	}

	public long getOpUid() {
		return opUid;
	}

	public int getMicIndex() {
		return micIndex;
	}

	public long getbOpUid() {
		return bOpUid;
	}
	
	

}
