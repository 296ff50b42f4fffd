/*
 * Reply with message id 1203 to a gift or prop use request. Getters expose ret, chatBeans,
 * giveChatBeans, both uids, the prop id and name, useCount and phoneNum. With no constructor or
 * setters, each field stays 0 or null unless code in the same package or reflection fills it.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class UCCLCrsGiftPropUseRSJson extends BaseProtecal{
	
	public final static int MSG = 1203;
	
	int ret;
	long chatBeans;
	long giveChatBeans;
	long uid;
	long destuid;
	int propid;
	String propname;
	int useCount;
	int phoneNum;
	
	
	@Override
	public int getMsg() {
		return MSG;
	}

	public int getRet() {
		return ret;
	}

	public long getChatBeans() {
		return chatBeans;
	}
	
	public long getGiveChatBeans() {
		return giveChatBeans;
	}

	public long getUid() {
		return uid;
	}

	public long getDestuid() {
		return destuid;
	}

	public int getPropid() {
		return propid;
	}

	public String getPropname() {
		return propname;
	}

	public int getUseCount() {
		return useCount;
	}

	public int getPhoneNum() {
		return phoneNum;
	}

}
