/*
 * Holds a coin-consumption notice under message id 1022, which getMsg returns. Each of the seven
 * fields has a plain getter and setter pair with no checks, so any value, including a negative
 * one, is stored as given. Every field starts at Java's default of zero until its setter runs.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 直播间广播发送消费金币通知
 * 
 */
public class CLCrsConsumeCoinNotify extends BaseProtecal{

	public final static int MSG=1022;
	
	long uid;
	long anchorId;
	int coin;
	int res;
	int destCoin;
	int srcFullValue;
	/**
	 * Kept in snake_case, so its accessors are named getDest_div and setDest_div.
	 */
	int dest_div;
	
	@Override
	public int getMsg() {
		return MSG;
	}

	public long getUid() {
		return uid;
	}

	public long getAnchorId() {
		return anchorId;
	}

	public int getCoin() {
		return coin;
	}

	public int getRes() {
		return res;
	}

	public int getDestCoin() {
		return destCoin;
	}

	public int getSrcFullValue() {
		return srcFullValue;
	}

	public int getDest_div() {
		return dest_div;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setAnchorId(long anchorId) {
		this.anchorId = anchorId;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public void setDestCoin(int destCoin) {
		this.destCoin = destCoin;
	}

	public void setSrcFullValue(int srcFullValue) {
		this.srcFullValue = srcFullValue;
	}

	public void setDest_div(int dest_div) {
		this.dest_div = dest_div;
	}

}
