/*
 * Builds an anchor login request with message id 1007 from thirteen constructor arguments copied
 * into matching fields. It shares the leading fields of ChatAnchorLoginProxyRQ but ends with a uid
 * instead of region and language codes.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatAnchorLoginPtpcrsRQ extends BaseProtecal{

	public final static int MSG=1007;
	
	int plamid;
	int pid;
	String token;
	String nick;
	int pnum;
	String ver;
	String mac;
	int sex;
	long birthDay;
	String location;
	/**
	 * Boxed, so null is accepted for either coordinate.
	 */
	Float longitude;
	Float latitude;
	long uid;
	
	
	public ChatAnchorLoginPtpcrsRQ(int plamid, int pid, String token, String nick, int pnum,
			String ver, String mac, int sex, long birthDay, String location,
			Float longitude, Float latitude, long uid) {
		this.plamid = plamid;
		this.pid = pid;
		this.token = token;
		this.nick = nick;
		this.pnum = pnum;
		this.ver = ver;
		this.mac = mac;
		this.sex = sex;
		this.birthDay = birthDay;
		this.location = location;
		this.longitude = longitude;
		this.latitude = latitude;
		this.uid = uid;
	}
	
	@Override
	public int getMsg() {
		return MSG;
	}

}
